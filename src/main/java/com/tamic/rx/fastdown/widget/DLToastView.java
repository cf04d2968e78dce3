package com.tamic.rx.fastdown.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Floating clickable toast, added to the window manager over other windows. A click calls the
 * callback and removes it; like a toast, it also removes itself after a few seconds.
 */
public class DLToastView {

    public interface ToastCallback {
        void onToastClicked();
    }

    // How long the toast stays, in milliseconds
    private static final long SHOW_DURATION = 3500;
    private static final long FADE_DURATION = 300;

    private WindowManager mWindowManager;
    private TextView mView;
    private boolean mIsShowing;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mDismissRunnable = new Runnable() {
        public void run() {
            dismiss();
        }
    };

    public DLToastView(Context aContext, CharSequence aText, final ToastCallback aCallback) {
        mWindowManager = (WindowManager) aContext.getSystemService(Context.WINDOW_SERVICE);
        int padding = (int) (12 * aContext.getResources().getDisplayMetrics().density);
        mView = new TextView(aContext);
        mView.setText(aText);
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(0xDD333333);
        mView.setPadding(padding, padding, padding, padding);
        mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                aCallback.onToastClicked();
                dismiss();
            }
        });
    }

    /**
     * Add the view to the window and fade it in
     */
    public void showWithAnimation() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Above the navigation bar, where a toast sits
        params.y = mView.getPaddingBottom() * 6;
        mView.setAlpha(0f);
        mWindowManager.addView(mView, params);
        mIsShowing = true;
        mView.animate().alpha(1f).setDuration(FADE_DURATION);
        mHandler.postDelayed(mDismissRunnable, SHOW_DURATION);
    }

    /**
     * Remove the view; nothing happens when it is already gone
     */
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        if (mIsShowing) {
            mIsShowing = false;
            mWindowManager.removeView(mView);
        }
    }

}

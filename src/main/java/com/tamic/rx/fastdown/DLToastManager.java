package com.tamic.rx.fastdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.rx.fastdown.core.RxDownloadManager;
import com.tamic.rx.fastdown.settings.DLSettings;
import com.tamic.rx.fastdown.settings.INoProguard;
import com.tamic.rx.fastdown.widget.DLToastView;

/**
 * Static toast helper. It uses the RxDownloadManager context when init was never called.
 */
public final class DLToastManager implements INoProguard {

    // Normal Toast
    public static final int TYPE_NORMAL = 0;
    // Clickable Toast
    public static final int TYPE_CLICKABLE = 1;

    private static Context mContext;
    // Floating view instance
    private static DLToastView mToastview;


    private DLToastManager() {

    }

    /**
     * Initialization settings
     *
     * @param aContext
     */
    public static void init(Context aContext) {
        mContext = aContext;
    }

    /**
     * Show toast
     *
     * @param content
     * @param type
     */
    public static void showToast(final String content,  final int type) {
        if (mContext == null) {
            mContext = RxDownloadManager.getInstance().getContext();
        }
        // Types other than TYPE_NORMAL and TYPE_CLICKABLE show nothing.
        switch (type) {
            case TYPE_NORMAL:
                showNormalToast(content, mContext);
                break;
            case TYPE_CLICKABLE:
                // The callback is empty, so clicking this toast has no effect.
                showClickableToast(content, mContext, new DLToastView.ToastCallback() {
                    @Override
                    public void onToastClicked() {
                    }
                });
                break;
        }
    }

    /**
     * Clickable toast that hands the downloaded package over for installation
     *
     * @param aName
     */
    public static void showToast(final String aName) {
        if (mContext == null) {
            mContext = RxDownloadManager.getInstance().getContext();
        }
        // Clicking passes aName to the download listener's onInstallFrame. A listener must be set
        // on RxDownloadManager.
        showClickableToast("安装包已经下载完成", mContext, new DLToastView.ToastCallback() {
            @Override
            public void onToastClicked() {
                RxDownloadManager.getInstance().getListener().onInstallFrame(aName);
            }
        });
    }

    // Display TOAST
    private static void showNormalToast(final String content, final Context aContext) {
        // Post to the main thread so the toast can be shown from any thread
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // Only when text hints are enabled in the settings
                if (DLSettings.getInstance(null).getTextHint()) {
                    //Destroy the previous one first
                    if (mToastview != null) {
                        mToastview.dismiss();
                    }
                    RxDownloadManager.getInstance().getListener().showToast(content);
                }
            }
        });

    }

    // Show clickable Toast
    public static void showClickableToast(final CharSequence content, final Context aContext,
                                    final DLToastView.ToastCallback aCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // The latest view is kept so that a later normal toast can dismiss it. Both
                // runnables run on the main thread, so mToastview is touched from one thread only.
                mToastview = new DLToastView(aContext, content, aCallback);
                mToastview.showWithAnimation();
            }
        });
    }

}

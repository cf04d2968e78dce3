package com.tamic.rx.fastdown.core;

import android.content.Context;

import com.tamic.rx.fastdown.DLReceiver;
import com.tamic.rx.fastdown.listener.IDownloadListener;
import com.tamic.rx.fastdown.settings.DLSettings;

/**
 * The library's start. An app calls init once, with any of its contexts, and sets its listener.
 */
public final class RxDownloadManager {

    private static RxDownloadManager sInstance;
    private Context mContext;
    private IDownloadListener mListener;

    private RxDownloadManager() {

    }

    public static synchronized RxDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new RxDownloadManager();
        }
        return sInstance;
    }

    /**
     * Keep the application context and start the settings, the task center and the receiver
     *
     * @param aContext
     */
    public void init(Context aContext) {
        mContext = aContext.getApplicationContext();
        DLSettings.getInstance(mContext);
        DLTaskCenter.getInstance(mContext);
        DLReceiver.getInstance(mContext).register();
    }

    public Context getContext() {
        return mContext;
    }

    public void setListener(IDownloadListener aListener) {
        mListener = aListener;
    }

    public IDownloadListener getListener() {
        return mListener;
    }

}

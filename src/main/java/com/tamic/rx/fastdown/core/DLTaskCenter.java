package com.tamic.rx.fastdown.core;

import android.content.Context;

import com.tamic.rx.fastdown.DLReceiver;
import com.tamic.rx.fastdown.DLToastManager;

/**
 * Singleton that reacts to network changes forwarded by DLReceiver and tells the user of them.
 */
public final class DLTaskCenter {

    private static final String TEXT_NONET = "网络连接已断开";
    private static final String TEXT_MOBILE = "当前处于移动网络，下载将消耗流量";

    private static DLTaskCenter sInstance;

    private DLTaskCenter() {

    }

    /**
     * The context is not kept: the toasts go through DLToastManager.
     */
    public static synchronized DLTaskCenter getInstance(Context aContext) {
        if (sInstance == null) {
            sInstance = new DLTaskCenter();
        }
        return sInstance;
    }

    /**
     * Is initialized
     *
     * @return
     */
    public static boolean isInited() {
        return sInstance != null;
    }

    /**
     * Network type changed
     *
     * @param aState one of DLReceiver's STATE_ values
     */
    public void onNetTypeChange(int aState) {
        switch (aState) {
            case DLReceiver.STATE_ENTER_NONET:
                DLToastManager.showToast(TEXT_NONET, DLToastManager.TYPE_NORMAL);
                break;
            case DLReceiver.STATE_ENTER_NET:
            case DLReceiver.STATE_ENTER_CMWAP:
            case DLReceiver.STATE_ENTER_CTWAP:
                DLToastManager.showToast(TEXT_MOBILE, DLToastManager.TYPE_NORMAL);
                break;
            default:
                break;
        }
    }

}

package com.tamic.rx.fastdown.listener;

/**
 * Implemented by the app that uses the library and set on RxDownloadManager.
 */
public interface IDownloadListener {

    /**
     * Show a text hint to the user
     *
     * @param aText
     */
    void showToast(String aText);

    /**
     * The user clicked the toast of a downloaded installation package
     *
     * @param aName
     */
    void onInstallFrame(String aName);

}

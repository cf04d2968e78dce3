package com.tamic.rx.fastdown.listener;

/**
 * Told by DLReceiver each time the network type changes. The types are DLReceiver.WIFI, NET,
 * CMWAP, CTWAP or NONET; the old type is null on the first change.
 */
public interface INetStateListener {

    void onNetStateChange(String aOldType, String aNewType);

}

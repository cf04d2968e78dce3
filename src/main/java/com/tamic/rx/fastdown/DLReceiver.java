/*
 * Tracks the device's network type and storage mount events and passes changes to the task center
 * and the settings. One shared instance, created with the first context given, registers itself
 * for connectivity and media broadcasts. On each connectivity broadcast, checkApnType moves the
 * current type into the last type and reads a new one. getChangeState then compares the two,
 * notifies listeners and maps the new type to a state code for DLTaskCenter. onNetStatChanged runs
 * the same sequence on demand, and the query methods read the fields that checkApnType last set.
 */
package com.tamic.rx.fastdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tamic.rx.fastdown.core.DLTaskCenter;
import com.tamic.rx.fastdown.listener.INetStateListener;
import com.tamic.rx.fastdown.settings.DLSettings;
import com.tamic.rx.fastdown.util.LogWraper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DLReceiver extends BroadcastReceiver {

    //Broadcast receiving module event configuration
    public static final int STATE_ENTER_WIFI = 0;
    public static final int STATE_ENTER_NET = 1;
    public static final int STATE_ENTER_CMWAP = 2;
    public static final int STATE_ENTER_CTWAP = 3;
    public static final int STATE_ENTER_NONET = 4;
    public static final int STATE_NOT_CHANGE = 5;

    /**
     * Values stored in mNetType. The private APN prefixes are folded into NET or CMWAP and are
     * never stored.
     */
    public static final String WIFI = "wifi";
    public static final String NET = "net";
    private static final String G3NET = "3gnet";
    private static final String CMNET = "cmnet";
    private static final String UNINET = "uninet";
    private static final String CTNET = "ctnet";
    private static final String G3WAP = "3gwap";
    public static final String CMWAP = "cmwap";
    private static final String UNIWAP = "uniwap";
    public static final String CTWAP = "ctwap";
    public static final String NONET = "nonet";

    private static DLReceiver sInstance;
    private Context mContext;
    /**
     * Both are null until the constructor's checkApnType runs. After it, mNetType is always one of
     * WIFI, NET, CMWAP, CTWAP or NONET, while mLastType stays null until the second check.
     */
    private String mNetType;
    private String mLastType;
    private boolean mIsCMWap;
    private boolean mIsCTWap;
    private List<INetStateListener> mListeners;

    /**
     * The first check leaves mLastType null, so the first getChangeState call always reports a
     * change, from null to the current type.
     */
    private DLReceiver(Context aContext) {
        mContext = aContext;
        mListeners = new ArrayList<>();
        checkApnType();
    }

    /**
     * Later calls ignore their context and return the instance built with the first one.
     */
    public static synchronized DLReceiver getInstance(Context aContext) {
        if (sInstance == null) {
            sInstance = new DLReceiver(aContext);
        }
        return sInstance;
    }

    /**
     * Is initialized
     *
     * @return
     */
    public static boolean isInit() {
        return sInstance != null;
    }

    /**
     * Register monitor (called only once after initialization)
     */
    public void register() {
        // The same receiver is registered under two filters, and the single unregisterReceiver
        // call in unregister drops both. Failures are only logged, so a failed registration leaves
        // the receiver hearing nothing.
        try {
            // Connectivity broadcasts carry no data, so they need a filter without a scheme
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, netFilter);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentfilter.addDataScheme("file");//Media broadcasts carry a file: URI
            mContext.registerReceiver(this, intentfilter);
        } catch (Exception e) {
            LogWraper.d("register exception!");
        }
    }

    public void unregister() {
        try {
            mContext.unregisterReceiver(this);
        } catch (Exception e) {
            LogWraper.d("unregister exception!");
        }
    }

    /**
     * Set up the network listener
     *
     * @param aListener
     */
    public void setListener(INetStateListener aListener) {
        // There is no duplicate check: a listener added twice is notified twice for each change.
        mListeners.add(aListener);
    }

    public void removeListener(INetStateListener aListener) {
        mListeners.remove(aListener);
    }

    /**
     * Is the current wifi
     *
     * @return
     */
    public boolean isWifi() {
        // mNetType is set in the constructor, so these comparisons never see a null type.
        return mNetType.equals(WIFI);
    }

    public boolean isOffline() {
        return mNetType.equals(NONET);
    }

    public String getNetType() {
        return mNetType;
    }

    public boolean isCMWap() {
        return mIsCMWap;
    }

    public boolean isCTWap() {
        return mIsCTWap;
    }

    /**
     * Get the network change state, inform the listener
     *
     * @return
     */
    private int getChangeState() {
        // Listeners hear about every real change before it is mapped to a state, and they get the
        // old type first, which is null on the first check. For example, moving from WIFI to NONET
        // notifies listeners with ("wifi", "nonet") and returns STATE_ENTER_NONET.
        if (!mNetType.equals(mLastType)) {
            for (INetStateListener listener : mListeners) {
                listener.onNetStateChange(mLastType, mNetType);
            }
            if (mNetType.equals(WIFI)) {
                return STATE_ENTER_WIFI;
            } else if (mNetType.equals(NET)) {
                return STATE_ENTER_NET;
            } else if (mNetType.equals(CMWAP)) {
                return STATE_ENTER_CMWAP;
            } else if (mNetType.equals(CTWAP)) {
                return STATE_ENTER_CTWAP;
            } else if (mNetType.equals(NONET)) {
                return STATE_ENTER_NONET;
            } else {
                return STATE_NOT_CHANGE;
            }
        }
        return STATE_NOT_CHANGE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            // A broadcast with no action throws here and is swallowed by the catch, like any other
            // failure in this method.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//In response to the broadcast network connection state
                checkApnType();
                int state = getChangeState();
                DLTaskCenter.getInstance(mContext).onNetTypeChange(state);
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
                    || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                DLSettings.getInstance(context).onSDcardStatusChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network state change need to be confined to a special occasion to deal with
     *
     * @param aSkipIfNotInited
     */
    public void onNetStatChanged(boolean aSkipIfNotInited) {
        // The check and the listener calls happen before the init test, so even a skipped call
        // advances the type history; a later broadcast compares against this new type.
        checkApnType();
        int state = getChangeState();
        if (aSkipIfNotInited) {
            if (!DLTaskCenter.isInited()) {
                return;
            }
        }
        DLTaskCenter.getInstance(mContext).onNetTypeChange(state);
    }

    /**
     * Each branch first moves mNetType into mLastType, so one call advances the history by one
     * step. For mobile networks, an APN name such as "3gwap" gives CMWAP with mIsCMWap true, and
     * an unknown APN gives NONET.
     */
    private void checkApnType() {
        // Only the active network counts; having no active network gives NONET.
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                mLastType = mNetType;
                mNetType = WIFI;
                mIsCMWap = false;
                mIsCTWap = false;
            } else {
                // Any non-wifi network type, not just mobile, is classified by its extra info,
                // read as lowercase text and matched by prefix.
                String typeName = null;
                try {
                    // Missing extra info throws here and gives NONET.
                    typeName = info.getExtraInfo().toLowerCase(Locale.getDefault());
                } catch (Exception ex) {
                    mLastType = mNetType;
                    mNetType = NONET;
                    mIsCMWap = false;
                    mIsCTWap = false;
                    return;
                }
                // For example, "3gnet" matches the second prefix and gives NET, "uniwap" gives
                // CMWAP, and "ctwap" gives CTWAP.
                if (typeName.startsWith(CMNET) || typeName.startsWith(G3NET)
                        || typeName.startsWith(UNINET) || typeName.startsWith(CTNET)) {
                    mLastType = mNetType;
                    mNetType = NET;
                    mIsCMWap = false;
                    mIsCTWap = false;
                } else if (typeName.startsWith(CMWAP) || typeName.startsWith(G3WAP)
                        || typeName.startsWith(UNIWAP)) {
                    mLastType = mNetType;
                    mNetType = CMWAP;
                    mIsCMWap = true;
                    mIsCTWap = false;
                } else if (typeName.startsWith(CTWAP)) {
                    mLastType = mNetType;
                    mNetType = CTWAP;
                    mIsCMWap = false;
                    mIsCTWap = true;
                } else {
                    mLastType = mNetType;
                    mNetType = NONET;
                    mIsCMWap = false;
                    mIsCTWap = false;
                }
            }
        } else {
            mLastType = mNetType;
            mNetType = NONET;
            mIsCMWap = false;
            mIsCTWap = false;
        }
    }

}

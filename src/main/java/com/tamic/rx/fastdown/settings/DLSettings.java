package com.tamic.rx.fastdown.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tamic.rx.fastdown.RxConstants;

/**
 * Singleton of the library's settings. The text hint switch is kept in SharedPreferences; the
 * download folder follows the SD card state.
 */
public final class DLSettings {

    private static final String PREFS_NAME = "fastdown_settings";
    private static final String KEY_TEXT_HINT = "text_hint";

    private static DLSettings sInstance;
    private Context mContext;
    // null while the SD card is not mounted
    private String mDownloadPath;

    private DLSettings(Context aContext) {
        mContext = aContext;
        onSDcardStatusChanged();
    }

    /**
     * Only the context from the first call is kept. Later arguments are ignored, so later callers
     * may pass null.
     */
    public static synchronized DLSettings getInstance(Context aContext) {
        if (sInstance == null) {
            sInstance = new DLSettings(aContext);
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether text hints are shown, true by default
     *
     * @return
     */
    public boolean getTextHint() {
        return getPreferences().getBoolean(KEY_TEXT_HINT, true);
    }

    public void setTextHint(boolean aTextHint) {
        getPreferences().edit().putBoolean(KEY_TEXT_HINT, aTextHint).apply();
    }

    /**
     * Re-read the SD card state: the download folder lies on it while it is mounted
     */
    public void onSDcardStatusChanged() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + RxConstants.DEFAULT_PATH;
        } else {
            mDownloadPath = null;
        }
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

}

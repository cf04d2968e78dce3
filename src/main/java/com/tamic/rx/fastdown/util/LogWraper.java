package com.tamic.rx.fastdown.util;

import android.util.Log;

/**
 * Writes the library's debug messages to android.util.Log under one tag.
 */
public final class LogWraper {

    private static final String TAG = "fastdown";

    private LogWraper() {

    }

    public static void d(String aMessage) {
        Log.d(TAG, aMessage);
    }

}

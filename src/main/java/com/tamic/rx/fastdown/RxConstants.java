/*
 * Holds the same error codes, paths, rate, suffixes and task tag as DLConstants, with the same
 * values, plus a class name string. The private constructor stops instances, so every member is
 * read statically.
 */
package com.tamic.rx.fastdown;

import com.tamic.rx.fastdown.settings.INoProguard;

public final class  RxConstants implements INoProguard {

    private RxConstants() {

    }

    // Original Error Message
    public static final String ERROR_NET_DISCONNECT = "net_disconnect";
    public static final String ERROR_NOT_SUPPORT_RANGE = "not_support_range";
    public static final String ERROR_WRONG_TASK = "wrong_task";
    public static final String ERROR_INVALID_FILE = "invalid_file";
    public static final String ERROR_INSUFFICIENT_STORAGE = "insufficient_storage";
    public static final String ERROR_SDCARD_UNMOUNTED = "sdcard_unmounted";
    public static final String ERROR_OTHERS = "others";

    // The default save path
    public static final String COMMENPATH = "/fastdown";
    public static final String DEFAULT_PATH = "/fastdown/downloads/";
    public static final String KERNEL_PATH = "/fastdown/plugin";
    public static final String FRAME_PATH = "/fastdown/hostFrame";

    /**
     * Neither name is final, so any code can reassign them at runtime, while the other constants
     * stay fixed.
     */
    public static String DEFAULT_FRAME_NAME = "hostframe.apk";
    public static String CLASSNAME = "MainActivity";

    public static final double TOLERANT_RATE = 0.1;
    public static final String HTML_SUFFIX = "";
    public static final String FILES_SUFFIX = "_files";

    public static final String TYPE_PLUGIN_DOWNLOAD = "type_download";

}

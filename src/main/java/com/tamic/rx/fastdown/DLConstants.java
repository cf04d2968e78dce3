/*
 * Holds the constants shared by the download code: error codes passed around as plain strings,
 * save and plugin paths under one common folder, a frame package file name, a rate value and a
 * task type tag. The private constructor stops instances, so every member is read statically.
 */
package com.tamic.rx.fastdown;

import com.tamic.rx.fastdown.settings.INoProguard;

public final class  DLConstants implements INoProguard {

    private DLConstants() {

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
     * Unlike its neighbours, this is not final, so any code can reassign the frame file name at
     * runtime.
     */
    public static String DEFAULT_FRAME_NAME = "hostframe.apk";

    public static final double TOLERANT_RATE = 0.1;
    public static final String HTML_SUFFIX = "";
    public static final String FILES_SUFFIX = "_files";

    public static final String TYPE_PLUGIN_DOWNLOAD = "type_download";

}

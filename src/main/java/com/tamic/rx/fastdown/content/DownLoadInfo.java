package com.tamic.rx.fastdown.content;

/**
 * Plain data holder of one download, read by DLMimeType to classify it.
 */
public class DownLoadInfo {

    // File name as saved, with its suffix
    public String mRealName;

    // Type reported for the download, "video" for a video
    public String mType;

    // Attribute given by the page, "video" for a video
    public String mAttribute;

}

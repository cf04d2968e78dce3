/*
 * Sorts file extensions into categories and decides which downloads are supported. One lazily
 * created instance holds two lookups built in its constructor: a map from each category key to its
 * extensions, and a whitelist of document and archive extensions. getMimeType turns an extension,
 * or a download's info, into a category key. isSupport checks a file name's extension against the
 * whitelist. Both lookups compare lowercase extensions, so the case of the input does not matter.
 */
package com.tamic.rx.fastdown;

import com.tamic.rx.fastdown.content.DownLoadInfo;
import com.tamic.rx.fastdown.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DLMimeType {

    // Video suffix name
    public static final String RMVB = "rmvb";
    public static final String AVI = "avi";
    public static final String MPG = "mpg";
    public static final String MPEG = "mpeg";
    public static final String WMV = "wmv";
    public static final String MKV = "mkv";
    public static final String MP4 = "mp4";
    public static final String ThreeGP = "3gp";
    public static final String RM = "rm";
    public static final String FLV = "flv";

    // Music suffix name
    public static final String MP3 = "mp3";
    public static final String WMA = "wma";
    public static final String WAV = "wav";

    // Image suffix name
    public static final String PNG = "png";
    public static final String JPG = "jpg";
    public static final String JPEG = "jpeg";
    public static final String GIF = "gif";
    public static final String BMP = "bmp";

    // Document suffix name
    public static final String HTML = "html";
    public static final String TXT = "txt";
    public static final String DOC = "doc";
    public static final String DOCX = "docx";
    public static final String XLS = "xls";
    public static final String XLSX = "xlsx";
    public static final String PPT = "ppt";
    public static final String PPTX = "pptx";
    public static final String PDF = "pdf";

    // Installation package
    public static final String APK = "apk";

    // Compressed package
    public static final String ZIP = "zip";
    public static final String RAR = "rar";
    public static final String GZIP = "gzip";
    public static final String GZ = "gz";
    public static final String BZ2 = "bz2";
    public static final String CAB = "cab";
    public static final String Z7 = "7z";

    // Classification Identification
    public static final String VIDEO = "ded_video";
    public static final String MUSIC = "ded_music";
    public static final String OTHERS = "ded_others";
    public static final String DED_APK = "ded_apk";
    public static final String DED_ZIP = "ded_zip";
    public static final String FILES = "ded_files"; //Document
    public static final String IMAGES = "ded_images";
    public static final String ALL = "ded_all";

    // Suffix name classification
    private Map<String, List<String>> mMimeTypeMap;
    // Support file suffix whitelist
    private List<String> mWhitelist;

    private static DLMimeType sInstance;

    /**
     * The map is created before loadEntry fills it, and the list before makeWhitelist fills it;
     * swapping either pair would throw a NullPointerException.
     */
    private DLMimeType() {
        mMimeTypeMap = new HashMap<>();
        loadEntry();
        mWhitelist = new ArrayList<>();
        makeWhitelist();
    }

    /**
     * Only documents and archives are listed, so media, images and apk files are not supported.
     * "gz" is in the archive category but not here, so "a.gz" fails isSupport while "a.gzip"
     * passes.
     */
    private void makeWhitelist() {
        // Document files
        mWhitelist.add(TXT);
        mWhitelist.add(ZIP);
        mWhitelist.add(RAR);
        mWhitelist.add(Z7);
        mWhitelist.add(GZIP);
        mWhitelist.add(BZ2);
        mWhitelist.add(CAB);
        mWhitelist.add(PDF);
        mWhitelist.add(DOC);
        mWhitelist.add(DOCX);
        mWhitelist.add(XLS);
        mWhitelist.add(XLSX);
        mWhitelist.add(PPT);
        mWhitelist.add(PPTX);
    }

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static DLMimeType getInstance() {
        if (sInstance == null) {
            sInstance = new DLMimeType();
        }
        return sInstance;
    }

    // Fill the category map with the known suffixes
    private void loadEntry() {
        // Video
        List<String> video = new ArrayList<>();
        video.add(RMVB);
        video.add(AVI);
        video.add(MPG);
        video.add(MPEG);
        video.add(WMV);
        video.add(MKV);
        video.add(MP4);
        video.add(ThreeGP);
        video.add(RM);
        video.add(FLV);
        mMimeTypeMap.put(VIDEO, video);

        // music
        List<String> music = new ArrayList<>();
        music.add(MP3);
        music.add(WMA);
        music.add(WAV);
        mMimeTypeMap.put(MUSIC, music);

        //Installation package
        List<String> apk = new ArrayList<>();
        apk.add(APK);
        mMimeTypeMap.put(DED_APK, apk);

        //Compressed package
        List<String> dedZip = new ArrayList<>();
        dedZip.add(ZIP);
        dedZip.add(RAR);
        dedZip.add(GZIP);
        dedZip.add(GZ);
        dedZip.add(BZ2);
        dedZip.add(CAB);
        dedZip.add(Z7);
        mMimeTypeMap.put(DED_ZIP, dedZip);

        //Document
        List<String> doc = new ArrayList<>();
        doc.add(TXT);
        doc.add(DOC);
        doc.add(DOCX);
        doc.add(XLS);
        doc.add(XLSX);
        doc.add(PPT);
        doc.add(PPTX);
        doc.add(PDF);
        mMimeTypeMap.put(FILES, doc);

        //picture
        List<String> photo = new ArrayList<>();
        photo.add(PNG);
        photo.add(JPG);
        photo.add(JPEG);
        photo.add(GIF);
        photo.add(BMP);
        mMimeTypeMap.put(IMAGES, photo);
    }

    /**
     * Identify the type of the file
     *
     * @param aExtension
     * @return
     */
    public String getMimeType(String aExtension) {
        // For example, "MP4" is lowercased to "mp4", found in the video list, and gives VIDEO;
        // "exe" matches no list and stays OTHERS. A null extension skips the search and gives null
        // rather than OTHERS.
        String category = OTHERS;
        if (mMimeTypeMap != null && aExtension != null) {
            // HashMap order is unspecified, but each known extension is in exactly one list, so
            // the first match is the only match.
            for (String str : mMimeTypeMap.keySet()) {
                if (mMimeTypeMap.get(str).contains(aExtension.toLowerCase())) {
                    category = str;
                    break;
                }
            }
            return category;
        }
        return null;
    }

    public String getMimeType(DownLoadInfo aInfo) {
        // A "video" attribute or type wins over the file name, so a file saved as "clip.bin" is
        // still VIDEO. Both fields must be non-null or equals throws. Otherwise the category comes
        // from the extension of mRealName.
        if (aInfo.mAttribute.equals("video") || aInfo.mType.equals("video")) {
            return VIDEO;
        }
        return getMimeType(Utils.getExtension(aInfo.mRealName));
    }

    /**
     * According to the file type, determine if the specified task is supported
     *
     * @param aFilename
     *
     * @return
     */
    public boolean isSupport(String aFilename) {
        // Any exception, such as one from a null file name or extension, counts as unsupported.
        try {
            // Lowercasing lets "Report.PDF" match the "pdf" entry.
            String suffix = Utils.getExtension(aFilename).toLowerCase();
            for (String str : mWhitelist) {
                if (str.equals(suffix)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}

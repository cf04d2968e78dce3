package com.tamic.rx.fastdown.util;

/**
 * Static helpers for file names.
 */
public final class Utils {

    private Utils() {

    }

    /**
     * The text after the last '.', without the dot
     *
     * @param aName
     * @return null when the name holds no '.'
     */
    public static String getExtension(String aName) {
        int index = aName.lastIndexOf('.');
        if (index < 0) {
            return null;
        }
        return aName.substring(index + 1);
    }

}

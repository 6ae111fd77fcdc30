package com.calverex.smart.transferpeertopeer;

/** File name suffixes. */
public final class SuffixUtils {
    private SuffixUtils() {
    }

    /** The suffix of a file name with its dot (".jpg" of "a.b.jpg"); "" for a name with none. */
    public static String getFileFormat(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot <= 0 ? "" : fileName.substring(dot);
    }
}

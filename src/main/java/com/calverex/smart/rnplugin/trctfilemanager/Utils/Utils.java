package com.calverex.smart.rnplugin.trctfilemanager.Utils;

import java.io.File;
import java.io.FileNotFoundException;

/** The file module's file helpers. */
public final class Utils {

    private Utils() {
    }

    /** The file's size in bytes; a missing file throws. */
    public static double getFileSize(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return file.length();
    }
}

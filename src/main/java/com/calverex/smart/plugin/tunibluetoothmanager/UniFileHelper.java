/*
 * A static helper only; the private constructor keeps it from being instantiated.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Reads a file a mini-app names, whole. */
final class UniFileHelper {
    private UniFileHelper() {
    }

    static byte[] getFileData(String path) throws IOException {
        // Paths.get would throw NullPointerException on null, so this check keeps every failure an
        // IOException.
        if (path == null) throw new IOException("no file path");
        return Files.readAllBytes(Paths.get(path));
    }
}

/*
 * Copies a response body's stream into a file in one pass, answering true or false rather than
 * throwing.
 */
package com.dorbevo.common.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Writes downloaded bodies to files. */
public class FileIoUtil {

    /** Writes body to filePath/fileName (creating the folder); true when the whole body was written. */
    public static boolean writeBodyToFile(ResponseBody body, String filePath, String fileName) {
        // Any null argument answers false before the disk is touched.
        if (body == null || filePath == null || fileName == null) {
            return false;
        }
        File dir = new File(filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The try closes both streams, and an existing file of that name is truncated and
        // replaced.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            // A failed read or write can leave a partly written file behind.
            return false;
        }
    }
}

/*
 * Reads a whole file into a byte array, either from a URI string opened through the Android
 * ContentResolver or from a plain filesystem path, both sharing one chunked copy loop.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static byte[] inputStream2ByteArray(Context context, String filePath) throws Exception {
        FileInputStream in = (FileInputStream) context.getContentResolver().openInputStream(Uri.parse(filePath));
        byte[] data = toByteArray(in);
        in.close();
        return data;
    }


    /**
     * Copies in 1024-byte reads until read returns -1; a 2500-byte file takes reads of 1024, 1024
     * and 452 bytes.
     */
    private static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Takes a plain filesystem path, not a URI.
     */
    public static byte[] inputStream2ByteArray(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        byte[] data = toByteArray(in);
        in.close();
        return data;
    }
}

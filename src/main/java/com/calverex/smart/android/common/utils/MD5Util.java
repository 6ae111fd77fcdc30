/*
 * Hashes a string's UTF-8 bytes or a file's contents with MD5 and returns the 16-byte digest as
 * Base64 text on one line.
 */
package com.calverex.smart.android.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests, Base64 encoded. */
public final class MD5Util {
    private MD5Util() {
    }

    public static String md5AsBase64(String text) {
        MessageDigest md = md5();
        return Base64.encodeToString(md.digest(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String md5AsBase64(File file) throws IOException {
        MessageDigest md = md5();
        try (InputStream in = new FileInputStream(file)) {
            // Reads in 8 KB chunks, so a large file never has to fit in memory; the loop ends when
            // read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) md.update(buffer, 0, n);
        }
        return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
    }

    /**
     * Each call gets its own digest, so concurrent hashes share no state.
     */
    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

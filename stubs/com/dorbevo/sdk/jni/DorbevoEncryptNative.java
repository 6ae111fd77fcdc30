// Stand-in for the JNI class com.dorbevo.sdk.jni.DorbevoEncryptNative. The real class binds to a
// native .so that no registry serves and whose uid encryption cannot be worked out from the Java
// code. This stand-in keeps the called members and derives a stable token from the uid instead:
// the lowercase hex SHA-256 of its UTF-8 bytes, so one uid always gives the same token.
package com.dorbevo.sdk.jni;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DorbevoEncryptNative {

    private static final DorbevoEncryptNative INSTANCE = new DorbevoEncryptNative();

    public static DorbevoEncryptNative getInstance() {
        return INSTANCE;
    }

    /** Null stays null. */
    public String nativeEncryptUID(String uid) {
        if (uid == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(uid.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

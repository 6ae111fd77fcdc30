/*
 * Computes MD5 digests of byte arrays or strings and renders them as hex text. A missing MD5
 * provider becomes an unchecked IllegalStateException, so callers never handle a checked
 * exception.
 */
package com.calverex.smart.transferpeertopeer;

import android.annotation.SuppressLint;

import com.calverex.smart.android.common.utils.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private MD5Utils() {
    }

    @SuppressLint({"all"})
    public static byte[] computeMD5Hash(byte[] buffer) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            return messageDigest.digest(buffer);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Despite the name, returns the MD5 digest as a hex string
    public static String md5AsBase64(byte[] data) {
        byte[] md5 = computeMD5Hash(data);
        return HexUtil.bytesToHexString(md5);
    }

    public static String md5AsBase64(String data) {
        // The string is encoded with the platform default charset before hashing.
        return md5AsBase64(data.getBytes());
    }
}

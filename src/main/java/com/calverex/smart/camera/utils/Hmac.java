/*
 * Computes an HMAC-SHA256 over the given bytes, keyed with the UTF-8 bytes of a string; each call
 * builds its own Mac.
 */
package com.calverex.smart.camera.utils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class Hmac {

    private Hmac() {
    }

    public static byte[] encryptHMAC(byte[] data, String key) throws Exception {
        SecretKey secretKey = null;
        byte[] keyBytes = key.getBytes("UTF-8");
        Mac mac = null;
        mac = Mac.getInstance("HmacSHA256");
        secretKey = new SecretKeySpec(keyBytes, mac.getAlgorithm());
        mac.init(secretKey);
        return mac.doFinal(data);
    }

}

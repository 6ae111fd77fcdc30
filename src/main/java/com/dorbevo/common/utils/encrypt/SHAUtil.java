/*
 * HMAC-SHA256 with lowercase hex output, plus a Base64 helper; DorbevoEncrypt chains the two to
 * build signatures.
 */
package com.dorbevo.common.utils.encrypt;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SHAUtil {

    public static String hmacSha256Hex(String sysSecret, String queryData) {
        // Both strings are converted with the platform default charset. A null argument throws
        // here, before the try, so it is not caught.
        byte[] sysSecretBytes = sysSecret.getBytes();
        byte[] queryDataBytes = queryData.getBytes();
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(sysSecretBytes, "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] signResult = sha256_HMAC.doFinal(queryDataBytes);
            StringBuilder sign = new StringBuilder();
            for (byte item : signResult) {
                String hexTemp = Integer.toHexString(item & 0xFF);
                // Pads single-digit values, so byte 0x07 gives "07" and the 32-byte MAC always
                // becomes 64 hex characters.
                if (hexTemp.length() == 1) {
                    hexTemp = "0" + hexTemp;
                }
                sign.append(hexTemp);
            }
            return sign.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while setting up the Mac or signing returns an empty string instead of
        // throwing.
        return new String();
    }

    public static String base64Encode(String data) {
        byte[] dataBytes = data.getBytes();
        return Base64.encodeToString(dataBytes, Base64.NO_WRAP);
    }
}

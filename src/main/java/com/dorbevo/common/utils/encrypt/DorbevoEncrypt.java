/*
 * Builds request signatures. It concatenates the parts, computes HMAC-SHA256 keyed with sysSecret,
 * and Base64-encodes the 64-character hex digest, which always gives 88 characters.
 */
package com.dorbevo.common.utils.encrypt;

public class DorbevoEncrypt {

    public static String generateSign(String sysSecret, String svrSecret, long timestamp, String path, String data) {
        // The parts are joined without separators: "s", 100, "/a" and "x" give "s100/ax".
        String queryData = svrSecret + timestamp + path + data;
        String sign = SHAUtil.hmacSha256Hex(sysSecret, queryData);
        return SHAUtil.base64Encode(sign);
    }

    public static String generateSimpleSign(String sysSecret, String svrSecret, long timestamp) {
        String queryData = svrSecret + timestamp;
        String sign = SHAUtil.hmacSha256Hex(sysSecret, queryData);
        return SHAUtil.base64Encode(sign);
    }
}

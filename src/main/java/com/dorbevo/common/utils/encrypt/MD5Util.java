/*
 * Computes MD5 digests as lowercase hex. md5 hashes a string's bytes in the default charset, and
 * md5File streams a file in 10 MB chunks. Both give 32 characters with leading zeros kept, by
 * different routes. md5File returns an empty string for a null or missing file, or on any
 * exception.
 */
package com.dorbevo.common.utils.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String toHexString(byte[] bytes) {
        StringBuilder sf = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int b = 0xff & bytes[i];
            // Pads bytes below 0x10, so 0x0a becomes "0a" and each byte takes exactly two
            // characters.
            if (b < 0x10) {
                sf.append("0");
            }
            sf.append(Integer.toHexString(b));
        }
        return sf.toString();
    }

    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHexString(md.digest(str.getBytes()));
    }

    public static String md5File(File file){

        FileInputStream fileInputStream = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            if (file == null || !file.exists()) return "";
            // 分块（每次 10MB）读取文件计算 md5，避免一次性读入大文件导致 oom
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[10 * 1024 * 1024];
            int length = -1;
            // read returns -1 at end of file, so an empty file skips the loop and yields the MD5
            // of no input.
            while ((length = fileInputStream.read(buffer)) > 0) {
                md5.update(buffer, 0, length);
            }

            // Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
            // beginning 00 3f prints as 30 characters, and the loop below restores the two zeros.
            BigInteger bigInt = new BigInteger(1, md5.digest());

            String md5String = bigInt.toString(16);
            while(md5String.length() < 32){
                md5String = "0"+md5String;
            }
            return md5String;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}

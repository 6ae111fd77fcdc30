package com.calverex.smart.messagepush.utils;

public class UnicodeUtils {

    /**
     * "A" gives {0x41, 0x00}. A char outside the BMP is stored as its two surrogate chars, so four
     * bytes.
     */
    public static byte[] getBytes(String string) {
        byte[] result = new byte[string.length() * 2];
        int n = 0;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            result[n++] = (byte) (c & 0xFF);//低位
            result[n++] = (byte) ((c&0xFFFF) >> 8 & 0xFF);//高位
        }
        return result;
    }

    public static String toUnicode(String string) {
        //中文转 unicode
        String[] unicodeArray = new String[string.length()];
        StringBuffer unicodeBuffer = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            unicodeArray[i] = Integer.toHexString(string.charAt(i) & 0xffff);
            unicodeBuffer.append("\\u").append(unicodeArray[i]);
        }
        return unicodeBuffer.toString();
    }

    public static String unicodeToString(String dataStr) {
        StringBuilder buffer = new StringBuilder();
        String[] hex = dataStr.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            buffer.append((char) data);
        }
        return buffer.toString();
    }
}

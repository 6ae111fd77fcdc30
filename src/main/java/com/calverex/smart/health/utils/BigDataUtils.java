package com.calverex.smart.health.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class BigDataUtils {

    private static final String KEY_ENCODING = "UTF-8";

    /**
     * Base64-decodes raw dp data and returns it as a hex string; a null data throws
     * NullPointerException.
     */
    public static String dpRawToString(String data) {
        byte[] decode = Base64.decode(data.getBytes(), Base64.DEFAULT);
        return HexUtils.toHex(decode);
    }

    /**
     * Encodes chars as UTF-8 into an array sized exactly to the encoded length; null or empty
     * input gives null.
     */
    public static byte[] getBytes(char[] chars) {
        if (chars != null && chars.length != 0) {
            Charset cs = Charset.forName(KEY_ENCODING);
            CharBuffer cb = CharBuffer.wrap(chars);
            ByteBuffer bb = cs.encode(cb);
            byte[] byteArrays = new byte[bb.limit()];
            bb.get(byteArrays);
            return byteArrays;
        } else {
            return null;
        }
    }

    /**
     * Returns a new list on each call, so callers may modify it freely.
     */
    public static ArrayList<String> getDpList() {
        ArrayList<String> dpList = new ArrayList<>();
        dpList.add("sleep_report");
        dpList.add("exercise_record_raw");
        return dpList;
    }

}

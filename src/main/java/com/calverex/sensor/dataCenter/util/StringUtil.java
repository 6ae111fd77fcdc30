/*
 * Wraps Float.parseFloat, which throws on null or unparsable text.
 */
package com.calverex.sensor.dataCenter.util;

public class StringUtil {

    public static float String2Float(String text){
       return Float.parseFloat(text);
    }
}

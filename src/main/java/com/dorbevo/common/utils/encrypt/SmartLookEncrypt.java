/*
 * Holds a regex for an optional leading sign followed by digits, such as "-42" or "+7", and a
 * two-element short array.
 */
package com.dorbevo.common.utils.encrypt;

import java.util.regex.Pattern;

public class SmartLookEncrypt {
    public static final Pattern integerPattern = Pattern.compile("^[-\\+]?[\\d]*$");

    public static short[] shortBuffer = new short[2];

}

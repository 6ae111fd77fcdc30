/*
 * Identifies specific phones from Build.MODEL, and for a few also from the Android API level. Each
 * check reads the model through deviceModel, so a missing model becomes an empty string and simply
 * fails to match. Most checks are case-sensitive prefix tests, and the Android-version checks use
 * exact case-insensitive equality. MediaCodecUtil uses some of these checks to refuse codec
 * support outright.
 */
package com.dorbevo.sdk.util;

import android.os.Build;

public class PhoneUtil {
    private static final String TAG = "PhoneUtil";

    public static String deviceModel(){
        // Returning "" instead of null means callers can call startsWith or equalsIgnoreCase
        // without a null check.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static boolean isHuaWeiHonor7X(){
        String model = deviceModel();
        // A prefix test, so any model string that begins with this text matches, including longer
        // variants.
        return model.startsWith("BND-AL");
    }

    public static boolean isPixel3XL(){
        String model = deviceModel();
        return model.startsWith("Pixel 3 XL");
    }

    public static boolean isPixel3A(){
        String model = deviceModel();
        return model.startsWith("Pixel 3a");
    }

    public static boolean isPixel4A(){
        String model = deviceModel();
        return model.startsWith("Pixel 4a");
    }

    public static boolean isRedmi7A(){
        String model = deviceModel();
        return model.startsWith("Redmi 7A");
    }

    public static boolean isXM8Android10() {
        // Needs both API level 29 (Q) or later and an exact model match, ignoring case, so a model
        // with a suffix does not match.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && deviceModel().equalsIgnoreCase("MI 8");
    }

    public static boolean isOnePlus7Android10(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && deviceModel().equalsIgnoreCase("GM190");
    }

    public static boolean isSMG960Android10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && deviceModel().equalsIgnoreCase("SM-G960");
    }

    public static boolean isSMS767Android9() {
        // Here the floor is API 28 (P), not Q as in the neighbouring checks.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && deviceModel().equalsIgnoreCase("SM-S767");
    }

    public static boolean isSamSungSMJ330() {
        return deviceModel().startsWith("SM-J330");
    }

    public static boolean isSamSungSMG9910() {
        return deviceModel().startsWith("SM-G9910");
    }

    public static boolean isPixel7Pro() {
        return deviceModel().startsWith("Pixel 7 Pro");
    }

    public static boolean isSamSungSMS908B() {
        return deviceModel().startsWith("SM-S908B");
    }

    public static boolean isSamSungSMX916B() {
        return deviceModel().startsWith("SM-X916B");
    }

    public static boolean isMotoG55() {
        return deviceModel().startsWith("moto g55");
    }

    public static boolean isSamSungSMG8750() {
        return deviceModel().startsWith("SM-G8750");
    }

    public static boolean isPixel9() {
        return deviceModel().startsWith("Pixel 9");
    }
}

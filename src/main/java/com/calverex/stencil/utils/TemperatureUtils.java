package com.calverex.stencil.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/** The temperature unit the app shows, kept on the phone by its sign (Celsius unless set). */
public final class TemperatureUtils {
    public static final String TEMPER_CELSIUS_SIGN = "\u2103";
    public static final String TEMPER_FAHRENHEIT_SIGN = "\u2109";
    private static final String KEY_TEMP_UNIT = "temp_unit_sign";

    private TemperatureUtils() {
    }

    public static String getTempUnitSign() {
        return PreferencesUtil.getString(KEY_TEMP_UNIT, TEMPER_CELSIUS_SIGN);
    }

    public static void setTempUnit(String sign) {
        PreferencesUtil.set(KEY_TEMP_UNIT, sign);
    }
}

package com.dorbevo.common.utils.configure;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Country codes (ISO 3166 alpha-2, upper case) and the time zone of this phone.
 */
public class CountryUtil {

    /**
     * Country of the locale the app runs in now; null when that locale names no country.
     */
    public static String getCurrentCountryCode(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        String country = locale == null ? null : locale.getCountry();
        return TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.US);
    }

    /**
     * Country of the SIM card, else of the mobile network; null when the phone knows neither.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String country = tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = tm.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.US);
    }

    /**
     * The phone's country (getCountryCode), else that of the current locale; empty when neither is
     * known.
     */
    public static String getDefaultCountryCode(Context context) {
        String country = getCountryCode(context);
        if (country == null) {
            country = getCurrentCountryCode(context);
        }
        return country == null ? "" : country;
    }

    /**
     * Offset of the phone's time zone from UTC now, in hours (daylight saving included), e.g. 8.0
     * or -3.5.
     */
    /** The id of the phone's time zone, such as "Europe/Berlin". */
    public static String getTimeZoneId() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** The phone's time-zone offset in whole hours. */
    public static int xGetTimeZoneOffset() {
        return (int) getZone();
    }

    public static float getZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }

    /** The same offset as text, e.g. "8.0" or "-3.5" (the players send it as the zone). */
    public static String getCurrentTimeZone() {
        return String.valueOf(getZone());
    }

    /**
     * Whole hours of the phone's time zone offset from UTC now, e.g. "8", "-5" (see getZone).
     */
    public static String getRegionCode() {
        return String.valueOf((int) getZone());
    }

    /**
     * International calling code of the phone's country (getDefaultCountryCode), e.g. "1" for US
     * and "86" for CN; "1" when the country is unknown.
     */
    public static String getPhoneCountryCode(Context context) {
        int code = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
                .getCountryCodeForRegion(getDefaultCountryCode(context));
        return code == 0 ? "1" : String.valueOf(code);
    }
    /** ISO key of the phone's country, e.g. "US" (getDefaultCountryCode). */
    public static String getCountryKey(Context context) {
        return getDefaultCountryCode(context);
    }

    /** Calling code of the phone's country, e.g. "1" (getPhoneCountryCode). */
    public static String getCountryNumber(Context context) {
        return getPhoneCountryCode(context);
    }

    /** Name of the phone's country in the app's language; empty when the country is unknown. */
    public static String getCountryName(Context context) {
        String key = getDefaultCountryCode(context);
        return key.isEmpty() ? "" : new Locale("", key).getDisplayCountry(displayLocale(context));
    }

    /** Every country with a calling code, named in the app's language (unsorted). */
    public static java.util.List<com.dorbevo.common.widget.contact.ContactItemInterface> getCountryList(Context context) {
        Locale display = displayLocale(context);
        com.google.i18n.phonenumbers.PhoneNumberUtil util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        java.util.List<com.dorbevo.common.widget.contact.ContactItemInterface> list = new java.util.ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry(display);
            list.add(new com.dorbevo.common.bean.CountryViewBean(region, name,
                    String.valueOf(util.getCountryCodeForRegion(region)), "", context));
        }
        return list;
    }

    private static Locale displayLocale(Context context) {
        Locale locale = context == null ? null : context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? Locale.getDefault() : locale;
    }
}

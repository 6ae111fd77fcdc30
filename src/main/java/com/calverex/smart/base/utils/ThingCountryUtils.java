package com.calverex.smart.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** The phone's country as its calling code ("+86"), read from the SIM or the mobile network. */
public final class ThingCountryUtils {
    private ThingCountryUtils() {
    }

    public static String getCountryCodeBySim(String def) {
        TelephonyManager telephony = (TelephonyManager) MicroContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        return callingCode(telephony == null ? null : telephony.getSimCountryIso(), def);
    }

    public static String getCountryCodeByNetwork(String def) {
        TelephonyManager telephony = (TelephonyManager) MicroContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        return callingCode(telephony == null ? null : telephony.getNetworkCountryIso(), def);
    }

    /** The calling code of a country (ISO 3166 code), or def for none. */
    private static String callingCode(String iso, String def) {
        int code = TextUtils.isEmpty(iso) ? 0 : PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso.toUpperCase(java.util.Locale.ROOT));
        return code == 0 ? def : "+" + code;
    }
}

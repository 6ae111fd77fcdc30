package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.android.base.bean.CountryBean;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

/** The countries the app knows without the country-select module: each region with its telephone code and its English and Chinese names. */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static ArrayList<CountryBean> getCountriesData(Context context) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        ArrayList<CountryBean> countries = new ArrayList<>();
        for (String region : new TreeSet<>(util.getSupportedRegions())) {
            CountryBean bean = new CountryBean();
            bean.setAbbr(region);
            bean.setCode(String.valueOf(util.getCountryCodeForRegion(region)));
            Locale country = new Locale("", region);
            bean.setEnglish(country.getDisplayCountry(Locale.ENGLISH));
            bean.setChinese(country.getDisplayCountry(Locale.SIMPLIFIED_CHINESE));
            countries.add(bean);
        }
        return countries;
    }

    /** The file a country list is kept in: the cloud's or the bundled one, the sign-up or the full list, per language. */
    public static String transferFileName(Context context, boolean fromCloud, boolean fromRegister) {
        return "country_" + (fromCloud ? "cloud" : "local") + (fromRegister ? "_register_" : "_")
                + com.calverex.smart.android.common.utils.ThingUtil.getLang(context) + ".json";
    }

    /** The telephone code of the signed-in account's country ("86"), else of the phone's region. */
    public static String getCountryNumberCode(Context context) {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        if (user != null && user.getPhoneCode() != null && !user.getPhoneCode().isEmpty()) {
            return user.getPhoneCode();
        }
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry()));
    }
}

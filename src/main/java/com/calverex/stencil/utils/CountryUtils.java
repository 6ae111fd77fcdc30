package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.android.base.bean.CountryBean;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.TreeSet;

/** The countries the app knows without the country-select module: each region with its telephone code. */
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
            countries.add(bean);
        }
        return countries;
    }
}

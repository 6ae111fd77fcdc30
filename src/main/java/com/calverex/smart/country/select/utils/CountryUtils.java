package com.calverex.smart.country.select.utils;

import android.content.Context;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the cloud's countries into the SDK's country beans (one name: the Chinese and English names alike, as
 * RegisterCountryUtils does); the countries the app knows and the user's country (SIM, else locale or time zone),
 * looked up by abbreviation as RegisterCountryUtils does.
 */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static ArrayList<CountryBean> transforToCountryBean(List<CountryDataRespBean> list) {
        ArrayList<CountryBean> beans = new ArrayList<>();
        if (list == null) return beans;
        for (CountryDataRespBean item : list) {
            CountryBean bean = new CountryBean();
            bean.setAbbr(item.getA());
            bean.setChinese(item.getN());
            bean.setEnglish(item.getN());
            bean.setCode(item.getC());
            bean.setSpell(item.getP());
            beans.add(bean);
        }
        return beans;
    }

    public static ArrayList<CountryBean> getCountryBeans() {
        return com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());
    }

    public static CountryData getCountryData(Context context) {
        return RegisterCountryUtils.getCountryData(context);
    }

    public static String getCountryDefault(Context context) {
        return RegisterCountryUtils.getCountryDefault(context);
    }

    public static String getCountryKey(Context context) {
        return RegisterCountryUtils.getCountryKey(context);
    }

    public static String getCountryNum(String key) {
        return RegisterCountryUtils.getCountryNum(key);
    }

    public static String getCountryTitle(String key) {
        return RegisterCountryUtils.getCountryTitle(key);
    }
}

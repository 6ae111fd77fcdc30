package com.calverex.smart.country.select.utils;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;

import java.util.ArrayList;
import java.util.List;

/** Turns the cloud's countries into the SDK's country beans (one name: the Chinese and English names alike, as RegisterCountryUtils does). */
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
}

package com.calverex.smart.country.select.utils;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;

import java.util.ArrayList;
import java.util.List;

/** Turns the cloud's countries into the SDK's country beans. */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static ArrayList<CountryBean> transforToCountryBean(List<CountryDataRespBean> list) {
        ArrayList<CountryBean> beans = new ArrayList<>();
        if (list == null) return beans;
        for (CountryDataRespBean item : list) {
            CountryBean bean = new CountryBean();
            bean.setAbbr(item.getAbbr());
            bean.setCode(item.getCode());
            bean.setChinese(item.getName());
            bean.setSpell(item.getSpell());
            beans.add(bean);
        }
        return beans;
    }
}

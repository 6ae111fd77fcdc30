package com.calverex.smart.country.select.api.service;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.api.service.MicroService;

import java.util.ArrayList;

/** The country-select module's service: the countries it offers. */
public abstract class CountrySelectService extends MicroService implements ICountrySelectService {
    public abstract ArrayList<CountryBean> getCountryBeans();
}

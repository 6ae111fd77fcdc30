package com.calverex.smart.country.select.api.service;

import android.content.Context;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;

import java.util.ArrayList;

/** The country selection: the user's country. */
public interface ICountrySelectService {
    CountryData getCountryData(Context context);

    /** The phone codes (comma-separated) whose users bind a phone rather than an email. */
    String getCountryConfig(Context context);

    void setCountryCodeShow(boolean show);

    /** Opens the country list; the country the user picks there is handed to the callback. */
    void gotoCountryListPage(Context context, String countryCode, IGotoCountryListCallback callback);

    void gotoCountryListPage(Context context, boolean needFilter, String countryCode, IGotoCountryListCallback callback);

    void gotoCountryListPage(Context context, String countryCode, boolean isRegister, IGotoCountryListCallback callback);

    String getCountryNum(String key);

    String getCountryKey(Context context);

    CountryData getRegisterCountryData(Context context);

    String getCountryDefault(Context context);

    String getCountryName(String countryCode);

    String getCountryTitle(String key);

    String getConfigCountry(Context context);

    ArrayList<CountryBean> getCountryBeans();

    boolean isChina(Context context);

    void registerSignupDefaultCountryData(IGotoCountryListCallback callback);
}

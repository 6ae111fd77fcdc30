package com.calverex.smart.country.select.api.service;

import android.content.Context;

import com.calverex.smart.country.select.api.bean.CountryData;

/** The country selection: the user's country. */
public interface ICountrySelectService {
    CountryData getCountryData(Context context);

    /** The phone codes (comma-separated) whose users bind a phone rather than an email. */
    String getCountryConfig(Context context);

    /** Whether the user's country is China. */
    boolean isChina(Context context);
}

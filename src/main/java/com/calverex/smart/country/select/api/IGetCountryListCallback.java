package com.calverex.smart.country.select.api;

import com.calverex.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

/** The countries the cloud lists, or why it could not. */
public interface IGetCountryListCallback {
    void onSuccess(ArrayList<CountryBean> countryList);

    void onError(String errorCode, String errorMessage);
}

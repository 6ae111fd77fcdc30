package com.calverex.smart.country.select.view;

import com.calverex.smart.country.select.api.bean.CountryData;

import java.util.List;

/** The country list page as its presenter drives it. */
public interface ICountryView {
    void updateView(List<CountryData> data);

    void finishActivity();
}

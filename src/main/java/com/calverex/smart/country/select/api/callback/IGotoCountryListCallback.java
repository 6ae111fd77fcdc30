package com.calverex.smart.country.select.api.callback;

import com.calverex.smart.country.select.api.bean.CountryRespBean;

/** Told the country the user picked on the country list (or the sign-up's default country once the cloud's list is in). */
public interface IGotoCountryListCallback {
    void selectCountry(CountryRespBean bean);
}

package com.calverex.smart.country.select;

/** The country list's display setting: whether each country's telephone code is shown. */
public final class CountrySelectManager {
    private static boolean countryCodeShow = true;

    private CountrySelectManager() {
    }

    public static void setCountryCodeShow(boolean show) {
        countryCodeShow = show;
    }

    public static boolean isCountryCodeShow() {
        return countryCodeShow;
    }
}

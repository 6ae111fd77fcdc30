package com.calverex.smart.country.select.api.bean;

/** The country the user is in: its name and its calling code. */
public class CountryData {
    private final String countryName;
    private final String countryCode;

    public CountryData(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

package com.calverex.smart.country.select.api.bean;

/** A country as the list shows it: its name, telephone code, flag and the spelling searched. */
public class CountryData {
    private final String countryName;
    private final String countryCode;
    private final String countryFlagUrl;
    private final String pinyin;

    /** The country the user is in: its name and its calling code. */
    public CountryData(String countryName, String countryCode) {
        this(countryName, countryCode, null, null);
    }

    public CountryData(String countryName, String countryCode, String countryFlagUrl, String pinyin) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryFlagUrl = countryFlagUrl;
        this.pinyin = pinyin;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }

    public String getPinyin() {
        return pinyin;
    }
}

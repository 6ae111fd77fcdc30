package com.calverex.smart.android.base.bean;

/** A country as the app lists it: its abbreviation (ISO region) and its telephone country code. */
public class CountryBean {
    private String abbr;
    private String code;

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

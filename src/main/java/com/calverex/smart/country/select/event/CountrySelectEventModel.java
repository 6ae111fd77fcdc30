package com.calverex.smart.country.select.event;

/** The text typed into the country list's search box. */
public class CountrySelectEventModel {
    private final String text;

    public CountrySelectEventModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

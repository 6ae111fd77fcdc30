package com.dorbevo.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevo.common.widget.contact.ContactItemInterface;

import java.util.Locale;

/**
 * A country as the country list shows it: its ISO key ("US"), its name, its calling code ("1") and
 * the text the list sorts and indexes it by (the name when none is given).
 */
public class CountryViewBean implements ContactItemInterface {
    private final String key;
    private String countryName;
    private final String number;
    private final String sortText;

    public CountryViewBean(String key, String countryName, String number, String sortText, Context context) {
        this.key = key;
        this.countryName = countryName;
        this.number = number;
        this.sortText = sortText;
    }

    public String getKey() {
        return key;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getItemForIndex() {
        String text = TextUtils.isEmpty(sortText) ? countryName : sortText;
        return text == null ? "" : text.toUpperCase(Locale.ROOT);
    }

    @Override
    public String getDisplayInfo() {
        return countryName + " +" + number;
    }
}

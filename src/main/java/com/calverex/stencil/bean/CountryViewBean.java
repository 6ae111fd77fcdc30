package com.calverex.stencil.bean;

import com.calverex.smart.uispecs.component.contact.ContactItemInterface;

/** A country as the country list shows it: its key ("US"), its name, its calling code ("1") and its spelling. */
public class CountryViewBean implements ContactItemInterface {
    private final String key;
    private final String countryName;
    private final String number;
    private final String spell;

    public CountryViewBean(String key, String countryName, String number, String spell) {
        this.key = key;
        this.countryName = countryName;
        this.number = number;
        this.spell = spell;
    }
}

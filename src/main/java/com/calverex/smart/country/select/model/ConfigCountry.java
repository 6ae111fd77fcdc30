package com.calverex.smart.country.select.model;

import android.content.Context;

import com.calverex.smart.country.select.R;

/** The app's country configuration: the telephone codes (comma-separated) where an account registers and binds a phone. */
public final class ConfigCountry {
    private ConfigCountry() {
    }

    public static String getCountryConfig(Context context) {
        return context.getString(R.string.is_mobile_register_support);
    }
}

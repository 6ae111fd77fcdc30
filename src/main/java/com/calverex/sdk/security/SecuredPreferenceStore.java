package com.calverex.sdk.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/**
 * The SDK's store for secrets (e.g. a database passphrase), kept in the app's private preferences.
 */
public class SecuredPreferenceStore {
    private static final String NAME = "thing_secured_preference_store";

    public static SharedPreferences getSharedInstance() {
        return MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

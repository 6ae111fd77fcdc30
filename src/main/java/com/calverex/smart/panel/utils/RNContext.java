package com.calverex.smart.panel.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

/** The application context the RN panel's reports read the phone's state from. */
public final class RNContext {

    public static final Context appContext = MicroContext.getApplication();

    private RNContext() {
    }
}

package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

/** The app's usage events: each is written to the log with its values. */
public class UmengHelper {

    public static void event(Context context, String eventId) {
        L.i("UmengHelper", eventId);
    }

    public static void event(Context context, String eventId, Map<String, String> values) {
        L.i("UmengHelper", eventId + " " + values);
    }
}

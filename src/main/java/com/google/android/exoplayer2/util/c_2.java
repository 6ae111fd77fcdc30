package com.google.android.exoplayer2.util;

import android.app.NotificationChannel;

/**
 * Synthetic API-outline helper (as R8 writes them): keeps the API 26 constructor of
 * NotificationChannel out of classes that also run on older releases.
 */
public final class c_2 {
    private c_2() {
    }

    public static NotificationChannel a(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

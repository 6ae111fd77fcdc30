package com.google.android.exoplayer2.util;

import android.app.NotificationChannel;

/**
 * Synthetic API-outline helper (as R8 writes them) called right before c_2.a: it loads the API 26
 * class NotificationChannel, so a release without it fails here, before any channel is built.
 */
public final class d_2 {
    private d_2() {
    }

    public static Class<NotificationChannel> a() {
        return NotificationChannel.class;
    }
}

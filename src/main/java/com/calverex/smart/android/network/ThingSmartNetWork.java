package com.calverex.smart.android.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The SDK's HTTP client, shared by its downloads. */
public final class ThingSmartNetWork {
    private static volatile OkHttpClient client;

    private ThingSmartNetWork() {
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (ThingSmartNetWork.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}

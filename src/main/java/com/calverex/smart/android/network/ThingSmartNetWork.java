package com.calverex.smart.android.network;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/** The SDK's HTTP client, shared by its downloads. */
public final class ThingSmartNetWork {
    private static volatile OkHttpClient client;
    private static final ThingSmartNetWorkConfig config = new ThingSmartNetWorkConfig();

    /** Whether the traffic is being captured for inspection (certificate pinning is then skipped): never in the app. */
    public static boolean mPacketCaptureEnabled;
    /** Whether the SDK runs on its own, outside the app (the app is not such a case). */
    public static boolean mSdk;

    private ThingSmartNetWork() {
    }

    public static ThingSmartNetWorkConfig getThingSmartNetWorkConfig() {
        return config;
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

    /** A client of the shared one's settings that speaks HTTP/1.1 only (storage uploads). */
    public static OkHttpClient newH1OkHttpClient() {
        return getOkHttpClient().newBuilder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
    }
}

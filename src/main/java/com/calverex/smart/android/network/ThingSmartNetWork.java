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

    /** The signed-in account's region code (its domain's), empty when no one is signed in. */
    public static String getRegion() {
        com.calverex.sdk.user.api.IThingUserAggregationPlugin plugin =
                com.calverex.sdk.core.PluginManager.service(com.calverex.sdk.user.api.IThingUserAggregationPlugin.class);
        com.calverex.smart.android.user.bean.User user = plugin == null || plugin.getUserCoreManager() == null ? null
                : plugin.getUserCoreManager().getUser();
        String region = user == null || user.getDomain() == null ? null : user.getDomain().getRegionCode();
        return region == null ? "" : region;
    }

    /** The app's channel id of its package (pack setting "ttid"), empty when it has none. */
    public static String getTtid() {
        return com.calverex.smart.thingpackconfig.PackConfig.getString("ttid", "");
    }

    /** The app's client id on the cloud (the app's: Wgine.appId). */
    public static String mAppId = com.calverex.stencil.app.Wgine.appId;

    /** The app's context (set as the network starts). */
    public static android.content.Context mAppContext;

    /** The support site (help and agreement pages) of the cloud the app talks to, without a trailing slash. */
    public static String getSupportUrl() {
        String url = Business.getServerUrl();
        return url == null ? null : url.replaceAll("/+$", "");
    }
}

/*
 * Hands out Retrofit service proxies. It picks a base URL from an int type and keeps one Retrofit
 * per distinct base URL, in a map shared through the single instance. Each new Retrofit gets a
 * client built from clientBuilder, an RxJava call adapter and a Gson converter. An inner logger
 * collects the lines of one POST exchange and writes them out as one block when the exchange ends.
 */
package com.dorbevo.sdk.api.network.base.core;

import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.mivizo.business.apisdk.client.configure.YRApiConfigure;
import com.mivizo.business.apisdk.client.proxy.YROkHttpHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DorbevoServiceManager {
    /**
     * Maps each base URL string to its Retrofit. createService fills it lazily, and nothing here
     * clears it.
     */
    public Map retrofitCache;
    // The program's OkHttp set-up is the gateway's (timeouts, logging, TLS); the SDK builds on it.
    public OkHttpClient.Builder clientBuilder = YROkHttpHelper.INSTANCE.createOkHttpClient().newBuilder();

    private DorbevoServiceManager() {
        this.retrofitCache = new HashMap();
    }

    public static DorbevoServiceManager getInstance() {
        return DorbevoServiceManager.SingletonHolder.get();
    }

    /**
     * Type 1 uses the global web URL, 2 the S3 URL with a fallback, 3 a fixed collection address,
     * and 0 the decoded base URL of the current environment. Any other type leaves the URL empty,
     * and an empty URL makes the method return null.
     */
    public final Object createService(int type, Class clazz) {
        String baseUrl = "";
        switch (type) {
            case 1:
                baseUrl = SDKGlobalData.getInstance().getWebUrl();
                if (!TextUtils.isEmpty(baseUrl)) {
                    // Retrofit rejects a base URL without a trailing slash, so one is appended. It
                    // is appended unconditionally: "a/b" becomes "a/b/", and a URL that already
                    // ends in a slash gets a second one.
                    baseUrl = NetConfigure.getInstance().appendSlash(baseUrl);
                }
                break;
            case 2:
                baseUrl = SDKGlobalData.getInstance().getS3Url();
                if (!TextUtils.isEmpty(baseUrl)) {
                    baseUrl = NetConfigure.getInstance().appendSlash(baseUrl);
                } else {
                    // The account module keeps the S3 address in the gateway's setting "s3_baseurl" (slash included).
                    baseUrl = YRApiConfigure.INSTANCE.getS3UrlValue();
                }
                break;
            case 3:
                baseUrl = "http://datacollect.vendor.example/v1/";
                break;
            case 0:
                baseUrl = NetConfigure.getInstance().getBaseUrl();
        }

        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        } else {
            // A Retrofit is built only on the first use of a URL, and later calls reuse it. A
            // change to clientBuilder therefore does not reach URLs that are already cached.
            if (!this.retrofitCache.containsKey(baseUrl) || this.retrofitCache.get(baseUrl) == null) {
                this.retrofitCache.put(baseUrl, this.buildRetrofit(baseUrl));
            }

            Retrofit retrofit = (Retrofit) this.retrofitCache.get(baseUrl);
            return retrofit != null ? retrofit.create(clazz) : null;
        }
    }

    public Object createDefaultService(Class clazz) {
        return this.createService(2, clazz);
    }

    /**
     * Builds a fresh OkHttpClient from the shared builder on every call, so each base URL gets its
     * own client with the builder's settings at that moment.
     */
    public final Retrofit buildRetrofit(String baseUrl) {
        return (new Retrofit.Builder()).client(this.clientBuilder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).build();
    }

    public static class SingletonHolder {
        public static final DorbevoServiceManager INSTANCE = new DorbevoServiceManager();

        public static DorbevoServiceManager get() {
            return DorbevoServiceManager.SingletonHolder.INSTANCE;
        }
    }

    /**
     * Collects the logging interceptor's lines into one buffer. A line starting "--> POST" empties
     * it, and a line starting "<-- END HTTP" writes the whole block at debug level.
     */
    public class HttpLogger implements HttpLoggingInterceptor.Logger {
        public StringBuilder buffer = new StringBuilder();

        @Override
        public void log(String message) {
            try {
                if (message.startsWith("--> POST")) {
                    this.buffer.setLength(0);
                }

                // Only a line that is a complete JSON object or array on its own is reindented by
                // JsonUtil.format. JSON split over lines or mixed with other text stays as it is.
                if (message.startsWith("{") && message.endsWith("}") || message.startsWith("[") && message.endsWith("]")) {
                    message = JsonUtil.format(message);
                }

                this.buffer.append(message + "\n");
                if (message.startsWith("<-- END HTTP")) {
                    DorbevoLog.debugCaller(this.buffer.toString());
                }
            } catch (Exception e) {
                // A failure while formatting or logging is reported here and does not propagate
                // into the HTTP call.
                DorbevoLog.printException(e);
            }
        }
    }
}

package com.calverex.smart.plugin.tunidownloadfilemanager.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The download client; a timeout (ms) above 0 bounds the connect, read and write of a download.
 */
public class OKHttpClientProvider {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient createClient(int timeout) {
        if (timeout <= 0) {
            return CLIENT;
        }
        return CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }
}

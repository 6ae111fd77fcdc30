/*
 * Lazily builds and caches the Retrofit used for downloads. getRetrofit reads the base URL from
 * YRApiConfigure on every call. While nothing is cached, it asks DorbevoServiceManager to build a
 * Retrofit on that URL.
 */
package com.dorbevo.common.utils.downloader.base;

import android.text.TextUtils;

import com.dorbevo.sdk.api.network.base.core.DorbevoServiceManager;
import com.mivizo.business.apisdk.client.configure.YRApiConfigure;

import retrofit2.Retrofit;

public class RetrofitHelper {

    public Retrofit retrofit;

    public static class SingletonHolder {
        public static final RetrofitHelper instance = new RetrofitHelper();

        public static RetrofitHelper getInstance() {
            return instance;
        }
    }

    private RetrofitHelper() {

    }


    public static RetrofitHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public Retrofit getRetrofit() {
        // Nothing assigns retrofit: the SDK's Retrofit on the gateway's base URL serves the downloads.
        String baseUrl = YRApiConfigure.INSTANCE.getBaseUrlValue();
        // An empty base URL leaves retrofit null, so the method returns null and a later call
        // tries again. Once a Retrofit is cached, later changes to the URL do not rebuild it.
        if (retrofit == null && !TextUtils.isEmpty(baseUrl)) {
            retrofit = DorbevoServiceManager.getInstance().buildRetrofit(baseUrl);
        }
        return retrofit;
    }
}

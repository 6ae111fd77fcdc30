package com.dorbevo.common.utils.downloader.base;

import retrofit2.Retrofit;

public class RetrofitHelper {

    /**
     * Public and initially null. While it is null, DownloadModule provides no download service.
     */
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
        return retrofit;
    }
}

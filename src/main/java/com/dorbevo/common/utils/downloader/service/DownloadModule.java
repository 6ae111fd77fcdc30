/*
 * Creates the DownloadService proxy from RetrofitHelper's Retrofit and returns a Call for a URL.
 * It returns null when no Retrofit is available.
 */
package com.dorbevo.common.utils.downloader.service;

import com.dorbevo.common.utils.downloader.base.RetrofitHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DownloadModule {

    public Call<ResponseBody> downloadFile(String url) {
        if (getModule() == null) {
            return null;
        }
        return getModule().downloadFileWithDynamicUrl(url);
    }

    public DownloadService getModule() {
        // Creates a new service proxy on every call, and calls getRetrofit twice.
        return RetrofitHelper.getInstance().getRetrofit() != null ? RetrofitHelper.getInstance().getRetrofit().create(DownloadService.class) : null;
    }
}

/*
 * Retrofit declaration of a GET on a full URL supplied by the caller; @Streaming leaves the body
 * unbuffered so large files stream.
 */
package com.dorbevo.common.utils.downloader.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrl(@Url String url);
}

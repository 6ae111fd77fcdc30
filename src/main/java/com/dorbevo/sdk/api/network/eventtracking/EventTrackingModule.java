package com.dorbevo.sdk.api.network.eventtracking;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit service for event reporting; the body is sent as given, and the md5 and sign headers
 * are passed through unchanged, so callers must compute them for this exact body.
 */
public interface EventTrackingModule {

    /**
     * Send event tracking data.
     *
     * @param requestBody The request body.
     * @param md5 The md5.
     * @param sign The sign.
     * @return The call of the response body.
     */
    @POST("data/report")
    Call<ResponseBody> sendEventTrackingData(@Body RequestBody requestBody, @Header("md5") String md5,
                                             @Header("sign") String sign);

}

/*
 * Declares the Retrofit GET endpoints that look up server base URLs and the global server time.
 * Each call returns an RxJava Observable that emits the response wrapped in BaseResponse once
 * subscribed, and query values come from the method arguments under the keys in Constant.
 */
package com.dorbevo.sdk.api.network.brain;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainAllResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.api.network.base.utils.Constant;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BrainModule {
    @GET("server/baseurls")
    Observable<BaseResponse<BrainAllResult>> getBrainAllUrl();

    @GET("global/time")
    Observable<BaseResponse<BrainTimeResult>> getBrainTime();

    @GET("account/baseurl")
    Observable<BaseResponse<BrainUrlResult>> getBrainUrlByAccount(
            @Query(Constant.REQUEST_PARAM_FIELD_ACCOUNT) String account
    );

    /**
     * The uid key is a literal here rather than a Constant field.
     */
    @GET("account/uid-baseurl")
    Observable<BaseResponse<BrainUrlResult>> getBrainUrlByUid(
            @Query("uid") String uid
    );

    @GET("account/country")
    Observable<BaseResponse<BrainUrlResult>> getBrainUrlByCountry(
            @Query(Constant.REQUEST_PARAM_FIELD_COUNTRY) String country
    );

    @GET("server/region")
    Observable<BaseResponse<BrainUrlResult>> getBrainUrlByRegion(
            @Query(Constant.REQUEST_PARAM_FIELD_REGION) String region
    );

    /**
     * Takes the same two query values as getBrainUrlByThird but targets a different path, so the
     * two are not interchangeable.
     */
    @GET("open/base")
    Observable<BaseResponse<BrainUrlResult>> getBaseUrlByOpenId(
            @Query(Constant.REQUEST_PARAM_FIELD_OPEN_ID) String openId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_TYPE) int userType
    );

    @GET("open/geturl")
    Observable<BaseResponse<BrainUrlResult>> getBrainUrlByThird(
            @Query(Constant.REQUEST_PARAM_FIELD_OPEN_ID) String openId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_TYPE) int userType
    );

    /**
     * Retrofit leaves out a query parameter whose value is null, so either account or country may
     * be passed as null.
     */
    @GET("account/get-baseurl")
    Observable<BaseResponse<BrainUrlResult>> getBrainUrlByAccountOrCountry(
            @Query(Constant.REQUEST_PARAM_FIELD_ACCOUNT) String account,
            @Query(Constant.REQUEST_PARAM_FIELD_COUNTRY) String country
    );
}

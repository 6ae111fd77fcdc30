/*
 * Declares the settings-side HTTP endpoints as a Retrofit interface: operation and video-watch
 * logging, feedback lookup and submission, and app, hardware and gateway version queries. Each
 * method returns an RxJava 1 Observable of BaseResponse, parameterised with the payload type the
 * response is parsed into, or raw where no payload is read. GET methods send their arguments as
 * query parameters. POST methods send a request Body object serialized by the converter registered
 * on Retrofit.
 */
package com.dorbevo.sdk.api.network.setting;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.AppVersionResult;
import com.dorbevo.sdk.api.network.base.bean.entity.FeedbackProduct;
import com.dorbevo.sdk.api.network.base.bean.entity.FeedbackType;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayAndChildVersionResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RecordVisitVideoResult;
import com.dorbevo.sdk.api.network.base.bean.request.PostFeedbackRequest;
import com.dorbevo.sdk.api.network.base.bean.request.RecordFinishVideoRequest;
import com.dorbevo.sdk.api.network.base.bean.request.RecordOperationEventRequest;
import com.dorbevo.sdk.api.network.base.bean.request.RecordVisitVideoRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpApkDownloadNumRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations, so a return type of
 * rx.Observable needs an RxJava call adapter registered on the Retrofit builder.
 */
public interface SettingModule {

    /**
     * Record operation event
     *
     * @param body
     * @return
     */
    @POST("log/event")
    Observable<BaseResponse> recordOperationEvent(@Body RecordOperationEventRequest.Body body);

    /**
     * Get feedback product
     * @return
     */
    @GET("feedback/product")
    Observable<BaseResponse<List<FeedbackProduct>>> getFeedbackProduct();

    /**
     * Get feedback type
     * @return
     */
    @GET("feedback/type")
    Observable<BaseResponse<List<FeedbackType>>> getFeedbackType();

    /**
     * Takes no arguments and declares no payload type, so the result is an untyped BaseResponse.
     */
    @GET("feedback/check")
    Observable<BaseResponse> checkFeedback();


    /**
     * Submits the PostFeedbackRequest.Body as the POST body; like the check call it returns an
     * untyped BaseResponse.
     */
    @POST("feedback/create")
    Observable<BaseResponse> postFeedback(@Body PostFeedbackRequest.Body body);

    /**
     * Get soft version
     *
     * @return
     */
    @GET("version/soft")
    Observable<BaseResponse<AppVersionResult>> getSoftVersion();

    /**
     * Get gateway and child version
     * @param gateWayModel
     * @param childModel
     * @return
     */
    @GET("version/gateway-child")
    Observable<BaseResponse<GatewayAndChildVersionResult>> getGatewayAndChildVersion(@Query("gateway") String gateWayModel, @Query("child") String childModel);

    /**
     * Get hard version
     * @param model
     * @param uid
     * @return
     */
    @GET("version/hard")
    Observable<BaseResponse<AppVersionResult>> getHardVersion(@Query("model") String model, @Query("uuid") String uid);

    /**
     * Report apk download count
     *
     * @param body
     * @return
     */
    @POST("version/up-num")
    Observable<BaseResponse> upApkDownloadNum(@Body UpApkDownloadNumRequest.Body body);

    /**
     * log create
     *
     * @param body
     * @return
     */
    @POST("log/create")
    Observable<BaseResponse<RecordVisitVideoResult>> recordVisitVideo(@Body RecordVisitVideoRequest.Body body);

    /**
     * record watch logs
     *
     * @param body
     * @return
     */
    @POST("log/up-time")
    Observable<BaseResponse> recordFinishVideo(@Body RecordFinishVideoRequest.Body body);
}

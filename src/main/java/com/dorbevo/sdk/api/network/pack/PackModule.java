/*
 * Declares the cloud-package and order HTTP endpoints as a Retrofit interface. Each method maps to
 * a relative path under the Retrofit instance's base URL and returns an RxJava 1 Observable of
 * BaseResponse, typed with the expected payload where one is parsed. Device identity travels as a
 * uuid, either in the path or as a query parameter. Request bodies are serialized by the converter
 * registered on Retrofit.
 */
package com.dorbevo.sdk.api.network.pack;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.CloudPackageResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceCloudPackResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceOfOrderResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DredgeOrderResult;
import com.dorbevo.sdk.api.network.base.bean.entity.OrdersResult;
import com.dorbevo.sdk.api.network.base.bean.entity.PackInfoResult;
import com.dorbevo.sdk.api.network.base.bean.request.DredgeCloudOrderRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PackModule {

    /**
     * Get device own pack list
     * @param uuid
     * @return
     */
    @GET("pack/file/{uuid}")
    Observable<BaseResponse<DeviceCloudPackResult>> getDeviceCloudPack(@Path("uuid") String uuid);

    /**
     * Get cloud info
     *
     * @param uuid
     * @return
     */
    @GET("cloud/info3")
    Observable<BaseResponse<CloudPackageResult>> getCloudInfo3(@Query("uuid") String uuid);

    /**
     * Get current pack info
     *
     * @param uuid
     * @return
     */
    @GET("pack/info")
    Observable<BaseResponse<PackInfoResult>> getPackInfo(@Query("uuid") String uuid);

    /**
     * Get shared pack info
     *
     * @param uuid
     * @return
     */
    @GET("pack/share-get")
    Observable<BaseResponse<PackInfoResult>> getSharePackInfoFo(@Query("uuid") String uuid);

    /**
     * Get all pack category
     *
     * @return
     */
    @GET("pack/get-all")
    Observable<BaseResponse<List<PackInfoResult>>> getAllPackInfo();

    /**
     * Posts the order request body and expects a DredgeOrderResult payload inside the
     * BaseResponse.
     */
    @POST("order/dredge")
    Observable<BaseResponse<DredgeOrderResult>> dredgeCloudOrder(@Body DredgeCloudOrderRequest.Body body);

    /**
     * page and rows are primitive ints, so both query parameters are always sent.
     */
    @GET("order/get")
    Observable<BaseResponse<OrdersResult>> getOrderList(@Query("uuid") String uuid, @Query("page") int page, @Query("rows") int rows);

    /**
     * The argument, whatever it holds, is sent as the uuid query parameter; the raw BaseResponse
     * carries no typed payload.
     */
    @GET("order/cancel")
    Observable<BaseResponse> cancelOrder(@Query("uuid") String code);

    /**
     * Get device order list
     *
     * @param uid
     * @return
     */
    @GET("order/devices")
    Observable<BaseResponse<List<DeviceOfOrderResult>>> getDeviceOfOrder(@Query("uuid") String uid);

}

/*
 * Declares device, share, printer, model and promotion endpoints as a Retrofit service interface,
 * whose implementation Retrofit generates. Each call returns an RxJava 1 Observable of
 * BaseResponse, typed with a payload bean where the method declares one. Query and Header
 * arguments travel in the URL and request headers, Body arguments are serialized by the Retrofit
 * converter, and Path arguments fill the braces in the path. Retrofit's RxJava adapter sends the
 * request only when the Observable is subscribed, and the relative paths resolve against the base
 * URL the Retrofit instance is built with.
 */
package com.dorbevo.sdk.api.network.device;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.BindTyDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.CloudInfo;
import com.dorbevo.sdk.api.network.base.bean.entity.CloudInfoResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceAttr;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceBindStatusResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceOnlineResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceRelationResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceStatusResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceUpdateStatusResult;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.PrinterCommandResult;
import com.dorbevo.sdk.api.network.base.bean.entity.ShareDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UpdateVersionResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UserBindResult;
import com.dorbevo.sdk.api.network.base.bean.request.BindGatewayRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DanaDeviceAddRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DeleteDeviceRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DeviceAttrGetRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DeviceAttrSetRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DeviceSortRequest;
import com.dorbevo.sdk.api.network.base.bean.request.FeedbackShareRequest;
import com.dorbevo.sdk.api.network.base.bean.request.PrinterRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ShareDeviceRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateDeviceNameRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateDeviceNoticeRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateDeviceOnlineRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateDeviceOpenRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateTimingConfigRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DeviceModule {
    /**
     * Declared with a raw BaseResponse, so callers get only the common wrapper and no typed
     * payload.
     */
    @GET("device/exist")
    Observable<BaseResponse> checkDeviceExist(@Query("uuid") String uuid);

    /**
     * The device uuid goes out twice, once as a uuid header and once as a uuid query parameter;
     * local_ip is a String here.
     */
    @GET("device/cloud-info")
    Observable<BaseResponse<CloudInfoResult>> getCloudInfo(@Header("uuid") String headerUuid, @Query("uid") String uid, @Query("uuid") String uuid, @Query("version") String version, @Query("local_ip") String localIp, @Query("zone") String zone);

    /**
     * bind_type is a primitive int and is always sent, while Retrofit omits any query parameter
     * whose String argument is null.
     */
    @GET("device/verify")
    Observable<BaseResponse<CloudInfo>> verifyCloud(@Query("uid") String uid, @Query("appid") String appId, @Query("uuid") String uuid, @Query("bind_type") int bindType);

    /**
     * Shares the device/wake path with the one-argument overload below; this one also sends
     * version and data, and Java picks between them by parameter list.
     */
    @GET("device/wake")
    Observable<BaseResponse> wakeDevice(@Query("version") int version, @Query("uuid") String uuid, @Query("data") String data);

    /**
     * Sends only uuid to device/wake, leaving out the version and data parameters of the overload
     * above.
     */
    @GET("device/wake")
    Observable<BaseResponse> wakeDevice(@Query("uuid") String uuid);

    /**
     * Like getCloudInfo, sends uuid as both header and query parameter, but here local_ip is
     * declared int, so it is sent as a number.
     */
    @GET("device/bind")
    Observable<BaseResponse<UserBindResult>> bindUser(@Header("uuid") String headerUuid, @Query("uid") String uid, @Query("uuid") String uuid, @Query("sn") String sn, @Query("mac") String mac, @Query("version") String version, @Query("type") String type, @Query("zone") String zone, @Query("local_ip") int localIp);

    /**
     * Takes no arguments, and the payload is a bare list of BindDevice rather than the paged
     * BindDeviceResult that getBindDevices returns.
     */
    @GET("device/newlist")
    Observable<BaseResponse<List<BindDevice>>> getRecentBindDevices();

    /**
     * Paged by page and per_page; both are primitive ints, so they are always present in the
     * query.
     */
    @GET("device/bind-list")
    Observable<BaseResponse<DeviceRelationResult>> getDeviceRelationList(@Query("uuid") String uuid, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * The id fills the {id} segment, so id 42 posts to device/del-bind/42 with no request body.
     */
    @POST("device/del-bind/{id}")
    Observable<BaseResponse> deleteDeviceRelation(@Path("id") int id);

    /**
     * Uses the same paging parameters as getDeviceRelationList, but sends no uuid and answers with
     * a BindDeviceResult.
     */
    @GET("device/list")
    Observable<BaseResponse<BindDeviceResult>> getBindDevices(@Query("page") int page, @Query("per_page") int perPage);

    @GET("device/status")
    Observable<BaseResponse<DeviceStatusResult>> getDeviceStatus(@Query("uuid") String uuid);

    /**
     * Answers with the same DeviceStatusResult type that getDeviceStatus reads, so both calls can
     * be handled by the same code.
     */
    @POST("device/up-status")
    Observable<BaseResponse<DeviceStatusResult>> updateDeviceOpen(@Body UpdateDeviceOpenRequest.Body body);

    @GET("device/upgrade-status")
    Observable<BaseResponse<DeviceUpdateStatusResult>> getDeviceUpdateStatus(@Query("uuid") String uuid);

    @GET("device/online")
    Observable<BaseResponse<DeviceOnlineResult>> getDeviceOnline(@Query("uuid") String uuid);

    /**
     * Answers with the DeviceOnlineResult type that getDeviceOnline also returns.
     */
    @POST("device/up-online")
    Observable<BaseResponse<DeviceOnlineResult>> updateDeviceOnline(@Body UpdateDeviceOnlineRequest.Body body);

    /**
     * Each body is the nested Body class of its request type, which the converter serializes as
     * the POST body.
     */
    @POST("device/up-name")
    Observable<BaseResponse> updateDeviceName(@Body UpdateDeviceNameRequest.Body body);

    @POST("device/up-notice")
    Observable<BaseResponse> updateDeviceNotice(@Body UpdateDeviceNoticeRequest.Body body);

    @POST("device/delete")
    Observable<BaseResponse> deleteDevice(@Body DeleteDeviceRequest.Body body);

    @GET("device/info")
    Observable<BaseResponse<BindDevice>> getDeviceInfo(@Query("uuid") String uuid);

    /**
     * Reading attributes is a POST rather than a GET, so its inputs go in
     * DeviceAttrGetRequest.Body instead of the query.
     */
    @POST("device/attr/get")
    Observable<BaseResponse<DeviceAttr>> getDeviceAttr(@Body DeviceAttrGetRequest.Body body);

    @POST("device/attr/set")
    Observable<BaseResponse> setDeviceAttr(@Body DeviceAttrSetRequest.Body body);

    @POST("device/up-sort")
    Observable<BaseResponse> updateDeviceSort(@Body DeviceSortRequest.Body body);

    /**
     * share/send answers with a ShareDeviceResult, while share/feedback below parses no payload.
     */
    @POST("share/send")
    Observable<BaseResponse<ShareDeviceResult>> shareDevice(@Body ShareDeviceRequest.Body body);

    @POST("share/feedback")
    Observable<BaseResponse> feedbackShare(@Body FeedbackShareRequest.Body body);

    @POST("printer/command/report")
    Observable<BaseResponse<PrinterCommandResult>> printerCommand(@Body PrinterRequest.Body body);

    /**
     * Looks up an UpdateVersionResult by model, whereas checkDanaDeviceUpdatePackage gets the same
     * type from a uuid and version.
     */
    @GET("device/dana-version")
    Observable<BaseResponse<UpdateVersionResult>> getDanaDeviceUpdateVersionInfo(@Query("model") String model);

    @GET("device/dana-inquire")
    Observable<BaseResponse<UpdateVersionResult>> checkDanaDeviceUpdatePackage(@Query("uuid") String uuid, @Query("version") String version);

    @GET("device/upgrade")
    Observable<BaseResponse> changeDanaDeviceUpdateState(@Query("uuid") String uuid, @Query("type") int type);

    @POST("device/dana")
    Observable<BaseResponse> addDanaDevice(@Body DanaDeviceAddRequest.Body body);

    @POST("device/up-timing-config")
    Observable<BaseResponse> updateTimingConfig(@Body UpdateTimingConfigRequest.Body body);

    /**
     * Takes a uuid query and returns a bare list of GatewayDevice, not a paged wrapper.
     */
    @GET("device/level-list")
    Observable<BaseResponse<List<GatewayDevice>>> getGatewayDevices(@Query("uuid") String uuid);

    /**
     * The gateway uuid is sent as the uuid query parameter.
     */
    @GET("device/gateway-child-list")
    Observable<BaseResponse<List<BindDevice>>> getSubDevices(@Query("uuid") String uuid);

    /**
     * Posts a BindGatewayRequest.Body to device/app-bind; DeviceService.bindAppDevice reaches the
     * same path through WebApiRxHelper.
     */
    @POST("device/app-bind")
    Observable<BaseResponse> bindGatewayDevice(@Body BindGatewayRequest.Body body);

    /**
     * Reuses DeleteDeviceRequest.Body, the body type deleteDevice sends, on a different path.
     */
    @POST("device/del-gateway")
    Observable<BaseResponse> deleteGatewayDevice(@Body DeleteDeviceRequest.Body body);

    @GET("device/bind-status")
    Observable<BaseResponse<DeviceBindStatusResult>> getDeviceBindStatus();

    /**
     * model_code goes as a query parameter; DeviceService.getTuyaModel builds the same request
     * through WebApiRxHelper.
     */
    @GET("model/info")
    Observable<BaseResponse<BindTyDeviceResult>> getTuyaModel(@Query("model_code") String modelCode);

    /**
     * Sends no parameters and parses only the common BaseResponse wrapper.
     */
    @GET("chargebee/promotion/check")
    Observable<BaseResponse> promotionCheck();
}

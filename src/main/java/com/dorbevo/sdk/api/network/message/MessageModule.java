package com.dorbevo.sdk.api.network.message;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.BannerResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceMessage;
import com.dorbevo.sdk.api.network.base.bean.entity.DoorbellAccessResult;
import com.dorbevo.sdk.api.network.base.bean.entity.Message;
import com.dorbevo.sdk.api.network.base.bean.entity.MsgActiveInfo;
import com.dorbevo.sdk.api.network.base.bean.entity.MsgUnreadResult;
import com.dorbevo.sdk.api.network.base.bean.entity.QuickMessage;
import com.dorbevo.sdk.api.network.base.bean.request.DeleteDeviceRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DeleteMsgRequest;
import com.dorbevo.sdk.api.network.base.bean.request.DoorbellAccessStateRequest;
import com.dorbevo.sdk.api.network.base.bean.request.SetDeviceMsgReadRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UnsubscribePackageRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for message endpoints; every call returns an Rx Observable that performs the
 * request only when subscribed, and the paths are relative to the base URL of the Retrofit
 * instance.
 */
public interface MessageModule {
    /**
     * Update msg status.
     *
     * @param body
     * @return
     */
    @POST("msg/status")
    Observable<BaseResponse> updateMsgStatus(@Body DeleteMsgRequest.Body body);

    /**
     * Delete msg by ids.
     *
     * @param body
     * @return
     */
    @POST("msg/del")
    Observable<BaseResponse> deleteMsgById(@Body DeleteMsgRequest.Body body);

    /**
     * Delete all device msg
     *
     * @param body
     * @return
     */
    @POST("msg/delall")
    Observable<BaseResponse> deleteAllDeviceMsg(@Body DeleteDeviceRequest.Body body);

    /**
     * Delete all system msg
     *
     * @return
     */
    @POST("msg/sysall")
    Observable<BaseResponse> deleteAllSystemMsg();

    /**
     * Posts to the pack/del path although it lives in the message service, so it depends on the
     * same base URL as the message calls.
     */
    @POST("pack/del")
    Observable<BaseResponse> unSubscribePackage(@Body UnsubscribePackageRequest.Body body);

    /**
     * Set device all msg read
     *
     * @param body
     * @return
     */
    @POST("msg/dev-all-read")
    Observable<BaseResponse> setDeviceAllMsgRead(@Body SetDeviceMsgReadRequest.Body body);

    /**
     * Set system all msg read
     *
     * @return
     */
    @POST("msg/sys-all-read")
    Observable<BaseResponse> setSystemAllMsgRead();

    /**
     * Get system msg list
     *
     * @param time
     * @param rows
     * @return
     */
    @GET("msg/sys-list")
    Observable<BaseResponse<List<Message>>> getSystemMsg(@Query("time") int time, @Query("rows") int rows);

    /**
     * Get device msg: request latest device msg
     *
     * @param uid
     * @param time
     * @param rows
     * @return
     */
    @GET("msg/device-list")
    Observable<BaseResponse<List<DeviceMessage>>> getDeviceMsg(@Query("uuid") String uid, @Query("time") int time, @Query("rows") int rows);

    /**
     * Get device msg filtered by type
     *
     * @param uid
     * @param type
     * @param time
     * @param rows
     * @return
     */
    @GET("msg/device-list")
    Observable<BaseResponse<List<DeviceMessage>>> getDeviceMsg(@Query("uuid") String uid, @Query("type") int type, @Query("time") int time, @Query("rows") int rows);

    /**
     * Get device msg: filter msg by time
     *
     * @param uid
     * @param time
     * @param rows
     * @return
     */
    @GET("msg/device-time-list")
    Observable<BaseResponse<List<DeviceMessage>>> getDeviceMsgByTime(@Query("uuid") String uid, @Query("device_time") int time, @Query("direction") int direction,
                                                                     @Query("zero_device_time") int zeroTime, @Query("rows") int rows, @Query("sort") String sort);

    /**
     * Filter device msg by time and type.
     * @param uid
     * @param time
     * @param direction
     * @param zeroTime
     * @param type
     * @param rows
     * @param sort
     * @return
     */
    @GET("msg/device-time-list")
    Observable<BaseResponse<List<DeviceMessage>>> getDeviceMsgByTime(@Query("uuid") String uid, @Query("device_time") int time, @Query("direction") int direction,
                                                                     @Query("zero_device_time") int zeroTime, @Query("type") int type, @Query("rows") int rows, @Query("sort") String sort);

    /**
     * Get specified device msg
     *
     * @param uid
     * @param time
     * @param type
     * @return
     */
    @GET("msg/device")
    Observable<BaseResponse> dispatchDeviceEvent(@Query("uuid") String uid, @Query("time") int time, @Query("type") int type, @Query("files") String files);

    /**
     * @param type
     * @param device uuid
     * @return
     */
    @GET("msg/unread/{type}")
    Observable<BaseResponse<MsgUnreadResult>> getMsgUnread(@Path("type") int type, @Query("uuid") String device);

    /**
     * Get banner list
     *
     * @param position
     * @param language
     * @param uid
     * @param schemaName
     * @return
     */
    @GET("banner/list")
    Observable<BaseResponse<BannerResult>> getBannerList(@Query("code") String position, @Query("language_code") String language, @Query("uid") String uid, @Query("schema") String schemaName);

    /**
     * Get last active msg
     *
     * @return
     */
    @GET("msg/get-last-active")
    Observable<BaseResponse<MsgActiveInfo>> getLastActiveMsg();

    /**
     * Get quick msg
     *
     * @param uuid
     * @return
     */
    @GET("quick/list")
    Observable<BaseResponse<List<QuickMessage>>> getQuickMsg(@Query("uuid") String uuid);

    /**
     * Notice quick msg
     *
     * @param msgId
     * @param uuid
     * @param sort
     * @return
     */
    @GET("quick/notice")
    Observable<BaseResponse> noticeQuickMsg(@Query("msg_id") int msgId, @Query("uuid") String uuid, @Query("sort") String sort);

    /**
     * Get doorbell access result
     *
     * @param msgId
     * @param uuid
     * @return
     */
    @GET("access/check")
    Observable<BaseResponse<DoorbellAccessResult>> checkDoorbellAccessMsg(@Query("msg_id") int msgId, @Query("uuid") String uuid);

    /**
     *  Update doorbell access status
     *
     * @param body
     * @return
     */
    @POST("access/status")
    Observable<BaseResponse> updateDoorbellAccessStatus(@Body DoorbellAccessStateRequest.Body body);

    /**
     * Get last doorbell access msg
     *
     * @return
     */
    @GET("access/last")
    Observable<BaseResponse> getLastDoorbellAccessMsg();

}

/*
 * Declares the Retrofit endpoints for cloud file storage: GET calls that return presigned URLs,
 * tokens and file lists wrapped in BaseResponse, a POST that reports download state, and PUT calls
 * that upload a file body straight to a full URL. Presign and list calls return Observables that
 * run when subscribed, while the uploads return a Call that the caller must execute or enqueue.
 * Query keys come from Constant, except the literal filename key.
 */
package com.dorbevo.sdk.api.network.cloud;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.RingFileInfo;
import com.dorbevo.sdk.api.network.base.bean.entity.aws.AwsFileListResult;
import com.dorbevo.sdk.api.network.base.bean.entity.aws.AwsFilePreSign;
import com.dorbevo.sdk.api.network.base.bean.entity.aws.AwsTokenResult;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateDownloadStateRequest;
import com.dorbevo.sdk.api.network.base.utils.Constant;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface CloudModule {
    /**
     * Asks for a token scoped by both the device id and the user id.
     */
    @GET("get_awstoken")
    Observable<BaseResponse<AwsTokenResult>> getAwsToken(
            @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId
    );

    /**
     * Sends the name under the file_name key, while the photo, log and feedback endpoints below
     * use the literal filename key; the two spellings are not interchangeable.
     */
    @GET("get_userfilepresignurl")
    Observable<BaseResponse<AwsFilePreSign>> getDownloadPrinterFilePresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_NAME) String fileName,
            @Query(Constant.REQUEST_PARAM_FIELD_UPLOAD_TARGET) String uploadTarget
    );

    /**
     * Sends seven query values; the int size and count are written as decimal text, and Retrofit
     * leaves out any String value that is null.
     */
    @GET("put_userfilepresignurl")
    Observable<BaseResponse<AwsFilePreSign>> getUploadPrinterFilePresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_NAME) String userName,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_SIZE) int fileSize,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_EXTENSION) String fileExtension,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_NUM) int fileNum,
            @Query(Constant.REQUEST_PARAM_FIELD_UPLOAD_TARGET) String uploadTarget,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_MD5) String fileMd5
    );

    /**
     * The type argument goes out under the plain type key, not a device-specific key.
     */
    @GET("packget_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getPackPresignUrl (
            @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
            @Query(Constant.REQUEST_PARAM_FIELD_TYPE_DEVICE) String type,
            @Query(Constant.REQUEST_PARAM_FIELD_PRODUCT) String product,
            @Query(Constant.REQUEST_PARAM_FIELD_VERSION) String version,
            @Query(Constant.REQUEST_PARAM_FIELD_PACKAGE) String filePackage
    );

    /**
     * startTime is a long while expiration and bindType are ints; each is sent as its decimal
     * text.
     */
    @GET("fileget_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getDownloadFilePresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_START_TIME) long startTime,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_TYPE) String fileType,
            @Query(Constant.REQUEST_PARAM_FIELD_EXPIRATION) int expiration,
            @Query(Constant.REQUEST_PARAM_FIELD_BIND_TYPE) int bindType,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_PREFIX) String filePrefix
    );

    @GET("fileinfo_fetch")
    Observable<BaseResponse<AwsFileListResult>> getFileList(
            @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_DATE) String fileDate,
            @Query(Constant.REQUEST_PARAM_FIELD_BIND_TYPE) int bindType
    );

    /**
     * Overloaded with the next method on the same path; Retrofit handles each Java method
     * separately, so the only difference on the wire is whether the acl query key is present.
     */
    @GET("photoput_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getPhotoUploadPresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_NAME) String userName,
            @Query("filename") String fileName,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_SIZE) int fileSize
    );

    @GET("photoput_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getPhotoUploadPresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_NAME) String userName,
            @Query("filename") String fileName,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_SIZE) int fileSize,
            @Query(Constant.REQUEST_PARAM_FIELD_ACL) String acl
    );

    @GET("photoget_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getPhotoDownloadPresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query("filename") String fileName
    );

    /**
     * Carries seven values, including startTime as a long.
     */
    @GET("fileput_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getUploadFilePresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_NAME) String userName,
            @Query(Constant.REQUEST_PARAM_FIELD_START_TIME) long startTime,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_TYPE) String fileType,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_SIZE) int fileSize,
            @Query(Constant.REQUEST_PARAM_FIELD_EXPIRATION) int expiration
    );

    @PUT
    @Headers("x-amz-server-side-encryption:AES256")
    Call<ResponseBody> upLoadFileToCloud(
            @Url String url,
            @Header("Content-Type") String contentType,
            @Header("x-amz-tagging") String taggings,
            @Body RequestBody requestBody
    );

    /**
     * Same upload plus an x-amz-acl header; CloudService picks this overload only when the acl
     * string is non-empty.
     */
    @PUT
    @Headers("x-amz-server-side-encryption:AES256")
    Call<ResponseBody> upLoadFileToCloud(
            @Url String url,
            @Header("Content-Type") String contentType,
            @Header("x-amz-tagging") String taggings,
            @Body RequestBody requestBody,
            @Header("x-amz-acl") String acl
    );

    /**
     * Looks up a record by the uuid key; the response is a RingFileInfo rather than a file list.
     */
    @GET("file/last-ring")
    Observable<BaseResponse<RingFileInfo>> getLastRingFileInfo(
            @Query(Constant.REQUEST_PARAM_FIELD_UUID) String uuid
    );

    /**
     * Takes the same four query values as getFileList and the doorbell variant below; only the
     * path differs.
     */
    @GET("app/fetch/file_event")
    Observable<BaseResponse<AwsFileListResult>> getFileListInApp(
            @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_DATE) String fileDate,
            @Query(Constant.REQUEST_PARAM_FIELD_BIND_TYPE) int bindType
    );

    @GET("app/fetch/doorbell/file_event")
    Observable<BaseResponse<AwsFileListResult>> getDoorbellFileListInApp(
        @Query(Constant.REQUEST_PARAM_FIELD_DEVICE_ID) String deviceId,
        @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
        @Query(Constant.REQUEST_PARAM_FIELD_FILE_DATE) String fileDate,
        @Query(Constant.REQUEST_PARAM_FIELD_BIND_TYPE) int bindType
    );

    /**
     * The log and feedback presign calls take the same four values as the first photo upload
     * overload and differ only by path.
     */
    @GET("app/logput_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getLogUploadPresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_NAME) String userName,
            @Query("filename") String fileName,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_SIZE) int fileSize
    );

    @GET("feedbackput_presignurl")
    Observable<BaseResponse<AwsFilePreSign>> getFeedbackUploadPresignUrl(
            @Query(Constant.REQUEST_PARAM_FIELD_USER_ID) String userId,
            @Query(Constant.REQUEST_PARAM_FIELD_USER_NAME) String userName,
            @Query("filename") String fileName,
            @Query(Constant.REQUEST_PARAM_FIELD_FILE_SIZE) int fileSize
    );

    /**
     * The body object is serialized by whatever converter the Retrofit instance uses, and
     * BaseResponse is raw here, so its payload is not typed.
     */
    @POST("file/import-load-status")
    Observable<BaseResponse> updateDownloadState(
            @Body UpdateDownloadStateRequest.Body body
    );
}

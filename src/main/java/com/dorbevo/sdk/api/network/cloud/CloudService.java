/*
 * Prepares cloud storage requests: upload Calls that PUT a local file through CloudModule, and
 * presigned-URL lookups that pass parameter maps to WebApiRxHelper.requestGetSecretS3 on paths
 * matching CloudModule. The CloudModule is fetched from DorbevoServiceManager on every upload
 * call. When that module is null, a do-nothing Call is returned instead, so callers always receive
 * a Call object. One lazily created instance is shared through getInstance.
 */
package com.dorbevo.sdk.api.network.cloud;

import android.text.TextUtils;

import com.dorbevo.sdk.api.WebApiRxHelper;
import com.dorbevo.sdk.api.network.base.bean.entity.aws.AwsFilePreSign;
import com.dorbevo.sdk.api.network.base.core.DorbevoServiceManager;
import com.dorbevo.sdk.api.network.base.utils.Constant;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class CloudService {

    /**
     * Volatile for the double-checked locking in getInstance, so other threads never see a partly
     * built instance.
     */
    public static volatile CloudService instance;

    public static CloudService getInstance() {
        if (instance == null) {
            synchronized (CloudService.class) {
                if (instance == null) {
                    instance = new CloudService();
                }
            }
        }
        return instance;
    }

    /**
     * The module is not cached here; it is requested from DorbevoServiceManager each time, and the
     * callers below check it for null.
     */
    public final CloudModule getCloudModule() {
        return (CloudModule) DorbevoServiceManager.getInstance().createDefaultService(CloudModule.class);
    }

    public Call createUploadCall(String url, String conType, String taggings, File file) {
        CloudModule cloudModule = getCloudModule();
        if(cloudModule != null) {
            // MediaType.parse gives null for a string it cannot read, and the body is then created
            // without a content type, though the Content-Type header is still sent from conType.
            // The file is read when the call runs, not here.
            RequestBody requestBody = RequestBody.create(MediaType.parse(conType), file);
            return cloudModule.upLoadFileToCloud(url, conType, taggings, requestBody);
        }

        // placeholder call that does nothing when no service is available
        return new Call<ResponseBody>(){

            @Override
            public Response<ResponseBody> execute() {
                // execute returns null rather than a Response, so callers must check for null
                // before reading it.
                return null;
            }

            // enqueue never invokes the callback, so neither onResponse nor onFailure ever runs.
            @Override
            public void enqueue(Callback<ResponseBody> callback) {

            }

            @Override
            public boolean isExecuted() {
                return false;
            }

            @Override
            public void cancel() {

            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public Call<ResponseBody> clone() {
                // clone and request return null as well.
                return null;
            }

            @Override
            public Request request() {
                return null;
            }

            @Override
            public Timeout timeout() {
                return null;
            }
        };
    }

    public Call createUploadCallWithAcl(String url, String conType, String taggings, File file, String acl) {
        CloudModule cloudModule = getCloudModule();
        if(cloudModule != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(conType), file);
            // TextUtils.isEmpty treats null and the empty string alike, so both fall back to the
            // upload without an x-amz-acl header.
            return !TextUtils.isEmpty(acl) ? cloudModule.upLoadFileToCloud(url, conType, taggings, requestBody, acl) : cloudModule.upLoadFileToCloud(url, conType, taggings, requestBody);
        }

        // placeholder call that does nothing when no service is available
        return new Call<ResponseBody>(){

            @Override
            public Response<ResponseBody> execute() {
                // Behaves like the placeholder in createUploadCall: execute returns null and
                // enqueue never calls back.
                return null;
            }

            @Override
            public void enqueue(Callback<ResponseBody> callback) {

            }

            @Override
            public boolean isExecuted() {
                return false;
            }

            @Override
            public void cancel() {

            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public Call<ResponseBody> clone() {
                return null;
            }

            @Override
            public Request request() {
                return null;
            }

            @Override
            public Timeout timeout() {
                return null;
            }
        };
    }

    public Observable getPhotoUploadPresignUrl(String userId, String userName, String fileName, int fileSize) {
        HashMap<String, Object> params = new HashMap<>();
        // These keys are literals equal to the Constant values, so the two must change together;
        // the int size is boxed to Integer in the map.
        params.put("userid", userId);
        params.put("username", userName);
        params.put("filename", fileName);
        params.put("filesize", fileSize);
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecretS3("photoput_presignurl", params, headers, AwsFilePreSign.class, null);
    }

    public Observable getPhotoUploadPresignUrlWithAcl(String userId, String userName, String fileName, int fileSize, String acl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("username", userName);
        params.put("filename", fileName);
        // acl is put into the map even when null or empty; unlike createUploadCallWithAcl, this
        // method has no emptiness check.
        params.put("acl", acl);
        params.put("filesize", fileSize);
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecretS3("photoput_presignurl", params, headers, AwsFilePreSign.class, null);
    }

    public Observable getUploadPrinterFilePresignUrl(String userId, String userName, int fileSize, String fileExtension, int fileNum, String uploadTarget, String fileMd5) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the same seven keys as CloudModule.getUploadPrinterFilePresignUrl; HashMap does
        // not keep insertion order, so the order of these put calls does not matter.
        params.put("file_md5", fileMd5);
        params.put("userid", userId);
        params.put("username", userName);
        params.put("file_extension", fileExtension);
        params.put("file_num", fileNum);
        params.put("filesize", fileSize);
        params.put("upload_target", uploadTarget);
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecretS3("put_userfilepresignurl", params, headers, AwsFilePreSign.class, null);
    }

    public Observable getDownloadFilePresignUrl(String deviceId, String userId, long startTime, String fileType, int expiration, int bindType, String filePrefix) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the Constant fields for its keys; startTime goes in as a Long, and bindType and
        // expiration go in as Integers.
        params.put(Constant.REQUEST_PARAM_FIELD_DEVICE_ID, deviceId);
        params.put(Constant.REQUEST_PARAM_FIELD_USER_ID, userId);
        params.put(Constant.REQUEST_PARAM_FIELD_BIND_TYPE, bindType);
        params.put(Constant.REQUEST_PARAM_FIELD_START_TIME, startTime);
        params.put(Constant.REQUEST_PARAM_FIELD_FILE_TYPE, fileType);
        params.put(Constant.REQUEST_PARAM_FIELD_FILE_PREFIX, filePrefix);
        params.put(Constant.REQUEST_PARAM_FIELD_EXPIRATION, expiration);
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecretS3("fileget_presignurl", params, headers, AwsFilePreSign.class, null);
    }

}

/*
 * Uploads a local image or video file through an UploaderFactory uploader and reports the outcome
 * to the caller over two channel callbacks. Both upload methods follow the same path. Each builds
 * a File from params.filePath, starts the uploader, and on success picks a URL. It then sends one
 * progress event at 100 through onUploadProgressUpdate and passes the serialized upload result to
 * success. An uploader error, or a success that carries no URL, goes to fail with
 * ThingKIT_IMAGE_UPLOAD_FAILED, and the uploader's own code and message are not forwarded.
 */
package com.calverex.smart.plugin.tuniimagenetworkmanager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.file.uploader.UploaderFactory;
import com.calverex.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.ProgressEvent;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadParams;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadResponse;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.VideoUploadParams;

import java.io.File;

public class TUNIImageNetworkManager extends ThingBaseUniPlugin implements ITUNIImageNetworkManagerSpec {
    public TUNIImageNetworkManager(TUNIContext TUNIContext) {
        super(TUNIContext);
    }

    @Override
    public void onUploadProgressUpdate(ProgressEvent data) {
        TUNIEvent<ProgressEvent> event = new TUNIEvent<>();
        event.eventName = "TUNIImageNetworkManager.onUploadProgressUpdate";
        event.data = data;
        TUNIEventBus.sendEvent(getUniContext(),event);
    }

    @Override
    public void uploadImage(@NonNull UploadParams params, ITUNIChannelCallback<ThingPluginResult<UploadResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        File file = new File(params.filePath);
        // delayTime and pollMaxCount are unboxed here, so both must be non-null in params; only
        // the image uploader is given a delay and a poll limit.
        UploaderFactory.newImageUploader(params.bizType, file, Float.valueOf(params.delayTime.floatValue()), params.pollMaxCount.intValue())
                .startUpload(new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
            }

            @Override
            public void onSuccess(FileUploadResult fileUploadResult) {
                ProgressEvent progressEvent = new ProgressEvent();
                // The public URL takes precedence over the business URL. If both are null, the
                // upload is reported to fail even though the uploader called onSuccess.
                if (fileUploadResult.getPublicUrl() != null) {
                    progressEvent.filePath=fileUploadResult.getPublicUrl();
                }else if (fileUploadResult.getBizUrl()!=null){
                    progressEvent.filePath=fileUploadResult.getBizUrl();
                }
                if (progressEvent.filePath==null){
                    TUNIResultUtil.error(fail,TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
                    return;
                }
                progressEvent.progress=100f;
                // response.result holds the whole FileUploadResult as a fastjson string, not just
                // the chosen URL.
                String  result= JSON.toJSONString(fileUploadResult);
                UploadResponse response = new UploadResponse();
                response.result = result;
                // The progress event goes out before success is called, so event listeners see 100
                // percent first.
                onUploadProgressUpdate(progressEvent);
                TUNIResultUtil.success(success,response);
            }
        });
    }

    @Override
    public void uploadVideo(@NonNull VideoUploadParams params, ITUNIChannelCallback<ThingPluginResult<UploadResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        File file = new File(params.filePath);
        // The video uploader gets only bizType and the file. Its failures use the same image
        // upload error code as uploadImage.
        UploaderFactory.newVideoUploader(params.bizType, file)
                .startUpload(new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
            }

            @Override
            public void onSuccess(FileUploadResult fileUploadResult) {
                ProgressEvent progressEvent = new ProgressEvent();
                // Same URL choice and ordering as uploadImage: public URL first, then business
                // URL, with the progress event sent before success.
                if (fileUploadResult.getPublicUrl() != null) {
                    progressEvent.filePath=fileUploadResult.getPublicUrl();
                }else if (fileUploadResult.getBizUrl()!=null){
                    progressEvent.filePath=fileUploadResult.getBizUrl();
                }
                if (progressEvent.filePath==null){
                    TUNIResultUtil.error(fail,TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
                    return;
                }
                progressEvent.progress=100f;
                String  result= JSON.toJSONString(fileUploadResult);
                UploadResponse response = new UploadResponse();
                response.result = result;
                onUploadProgressUpdate(progressEvent);
                TUNIResultUtil.success(success,response);
            }
        });
    }
}

/*
 * Two upload calls and one event: uploadImage and uploadVideo each take a @NonNull parameter bean
 * and answer with an UploadResponse on success or an untyped result on fail.
 * onUploadProgressUpdate takes a ProgressEvent and has no callbacks.
 */
package com.calverex.smart.plugin.tuniimagenetworkmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.ProgressEvent;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadParams;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadResponse;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.VideoUploadParams;

/** The mini-app's image and video uploads to the cloud's storage, and their progress event. */
public interface ITUNIImageNetworkManagerSpec {
    void uploadImage(@NonNull UploadParams params, ITUNIChannelCallback<ThingPluginResult<UploadResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * VideoUploadParams has no delayTime or pollMaxCount, so a video upload takes only a file path
     * and bizType.
     */
    void uploadVideo(@NonNull VideoUploadParams params, ITUNIChannelCallback<ThingPluginResult<UploadResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onUploadProgressUpdate(ProgressEvent data);
}

/*
 * Declares the contract for a media plugin: clearing cached video thumbnails, cutting a clip from
 * a video, and generating thumbnails for a video. Each operation takes a non-null request bean and
 * reports asynchronously through separate success and error callbacks rather than a return value.
 */
package com.calverex.smart.plugin.tunicommonmediamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.ClearVideoThumbnailsBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipResult;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoThumbnailsBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoThumbnailsResult;

import java.io.IOException;

/**
 * Clip and thumbnail generation may throw IOException straight to the caller as well as reporting
 * failures through the error callback; clearing thumbnails declares no checked exception.
 */
public interface ITUNICommonMediaManagerSpec {

    /**
     * Clear Local video clip thumbnails
     */
    void clearVideoThumbnails(@NonNull ClearVideoThumbnailsBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Cut one video clip
     */
    void clipVideo(@NonNull VideoClipBean bean, ITUNIChannelCallback<ThingPluginResult<VideoClipResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) throws IOException;

    /**
     * Get video thumbnails
     */
    void fetchVideoThumbnails(@NonNull VideoThumbnailsBean bean, ITUNIChannelCallback<ThingPluginResult<VideoThumbnailsResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) throws IOException;

}

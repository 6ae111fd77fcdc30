/*
 * Serves the media operations to the plugin container by turning each channel request into a call
 * on one of two long-lived helpers: a transcoding wrapper for clipping and a thumbnail wrapper for
 * generating and clearing thumbnails. Each method builds a pair of Kotlin Function2 lambdas that
 * convert the helper's outcome into a success or INTERNAL_ERROR result on the caller's callbacks.
 * Output locations are derived from the host cache directory, and the thumbnails for one video
 * share a per-file subfolder that clearVideoThumbnails can later delete.
 */
package com.calverex.smart.plugin.tunicommonmediamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.ClearVideoThumbnailsBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipResult;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoThumbnailsBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoThumbnailsResult;
import com.calverex.smart.plugin.tunicommonmediamanager.transcoding.MediaTranscodingWrapper;
import com.calverex.smart.plugin.tunicommonmediamanager.utils.FileUtilsKt;
import com.calverex.smart.plugin.tunicommonmediamanager.videothumbnail.VideoThumbnailWrapper;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class TUNICommonMediaManager extends ThingBaseUniPlugin implements ITUNICommonMediaManagerSpec {

    private static final String TAG = "TUNICommonMediaManager";

    /**
     * Both helpers are created once in the constructor and live as long as the plugin;
     * onContainerDestroy releases them, so they should not be used after that.
     */
    private MediaTranscodingWrapper mediaTranscoding;
    private VideoThumbnailWrapper videoThumbnailWrapper;

    public TUNICommonMediaManager(TUNIContext context) {
        super(context);
        // Built with the application context rather than the plugin context, though clipVideo
        // still hands the plugin's own context to each call.
        mediaTranscoding = new MediaTranscodingWrapper(context.getContext().getApplicationContext());
        videoThumbnailWrapper = new VideoThumbnailWrapper();
    }

    // 清空本地视频缩略图
    @Override
    public void clearVideoThumbnails(
            @NonNull ClearVideoThumbnailsBean bean,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        // The second argument is ignored; the helper's result string is only logged, and the
        // caller gets an empty success.
        Function2<String, Integer, Unit> successFunction = (resultPath, success) -> {
            LogUtil.i(TAG, "clearVideoThumbnails success,msg=" + resultPath);
            TUNIResultUtil.success(successCallback);
            return Unit.INSTANCE;
        };

        Function2<String, Integer, Unit> failFunction = (errorMsg, code) -> {
            LogUtil.i(TAG, "clearVideoThumbnails fail, msg=" + errorMsg + ",code=" + code);
            // Every failure from the helper is mapped to INTERNAL_ERROR, with the helper's message
            // carried as text.
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, errorMsg);
            return Unit.INSTANCE;
        };


        // 裁剪文件路径 cacheDir/video_clip_thumbnails/
        String thumbnailsPath = context.getExtraEnv().getCacheDir() + "video_clip_thumbnails";

        // 如果传入文件名，则删除文件夹下的某个缓存视频的缩略图，否则删除文件夹下全部
        if (!TextUtils.isEmpty(bean.videoName)) {
            // Uses the same getFileName derivation as fetchVideoThumbnails, so passing the
            // original video path or name targets the folder that fetch wrote; with no name, the
            // whole thumbnails folder is passed for deletion.
            thumbnailsPath += "/" + FileUtilsKt.getFileName(bean.videoName);
        }

        videoThumbnailWrapper.clearVideoThumbnails(thumbnailsPath, successFunction, failFunction);
    }

    // 裁剪视频
    @Override
    public void clipVideo(
            @NonNull VideoClipBean bean,
            ITUNIChannelCallback<ThingPluginResult<VideoClipResult>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) throws IOException {
        Function2<String, Integer, Unit> successFunction = (resultPath, code) -> {
            L.i(TAG, "clipVideo success, clipVideoPath=" + resultPath);
            VideoClipResult temp = new VideoClipResult();
            temp.videoClipPath = resultPath;
            TUNIResultUtil.success(successCallback, temp);
            return Unit.INSTANCE;
        };

        Function2<String, Integer, Unit> failFunction = (msg, code) -> {
            L.i(TAG, "clipVideo fail, msg=" + msg + ",code=" + code);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, msg);
            return Unit.INSTANCE;
        };


        // 裁剪文件路径 cacheDir/clip_video/
        String clipOutPath = context.getExtraEnv().getCacheDir() + "clip_video";

        // Clips are written under the clip_video cache folder; the path the helper returns becomes
        // videoClipPath in the success result, while the Integer code is only logged.
        mediaTranscoding.clipVideo(context.getContext(), bean.filePath, clipOutPath, bean, successFunction, failFunction);
    }

    // 生成视频缩略图
    @Override
    public void fetchVideoThumbnails(
            @NonNull VideoThumbnailsBean bean,
            ITUNIChannelCallback<ThingPluginResult<VideoThumbnailsResult>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) throws IOException {
        // An empty or null path is rejected with INCORRECT_PARAM before any helper work starts,
        // since the output folder name is derived from it.
        if (TextUtils.isEmpty(bean.filePath)) {
            LogUtil.e(TAG, "fetchVideoThumbnails,filepath=" + bean.filePath);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        Function2<List, Integer, Unit> successFunction = (resultPath, code) -> {
            LogUtil.i(TAG, "fetchVideoThumbnails success, thumbnailPath=" + resultPath + ",code=" + code);
            VideoThumbnailsResult temp = new VideoThumbnailsResult();
            // The helper's List is passed through unchanged as the thumbnail paths.
            temp.thumbnailsPath = resultPath;
            TUNIResultUtil.success(successCallback, temp);
            return Unit.INSTANCE;
        };

        Function2<String, Integer, Unit> failFunction = (msg, code) -> {
            LogUtil.i(TAG, "fetchVideoThumbnails fail, msg=" + msg + ",code=" + code);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, msg);
            return Unit.INSTANCE;
        };

        String fileName = FileUtilsKt.getFileName(bean.filePath);
        // Here the separator follows the folder name, giving cacheDir + video_clip_thumbnails/ +
        // file name, which is one folder per source video.
        String thumbnailsPath = context.getExtraEnv().getCacheDir() + "video_clip_thumbnails/" + fileName;

        videoThumbnailWrapper.getVideoThumbnails(context.getContext(), bean.filePath, thumbnailsPath, bean.startTime, bean.endTime, bean.thumbnailCount, bean.thumbnailWidth, bean.thumbnailHeight, successFunction, failFunction);
    }

    @Override
    public void onContainerDestroy() {
        // Runs the base teardown first, then frees each helper that is present.
        super.onContainerDestroy();

        if (mediaTranscoding != null) {
            mediaTranscoding.release();
        }

        if (videoThumbnailWrapper != null) {
            videoThumbnailWrapper.clearRes();
        }
    }


}

/*
 * Bridges container calls to image and screenshot helpers: resizing, rotating in place, queuing
 * encrypted images for download and saving to the album, and capturing the current screen. Each
 * operation reports early input failures to fail with a TUNIPluginError code and delivers results
 * through TUNIResultUtil. From construction until onContainerDestroy the plugin listens on the SDK
 * event bus and relays every page close event to the container.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ScreenShotResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.compress.CompressHelperKt;
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils;
import com.calverex.smart.plugin.tuniutilsmanager.utils.FileUtil;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageDownLoadManager;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ScreenshotUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class TUNIUtilsManager extends ThingBaseUniPlugin implements ITUNIUtilsManagerSpec, PageCloseEvent {

    /**
     * Queue for saveToAlbum requests; each queued bean carries its own callbacks, so results are
     * reported by the manager rather than here.
     */
    private ImageDownLoadManager imageManager;
    private static final String TAG = "TUNIUtilsManager";
    private int currentType = 0;

    /**
     * Event bus registration here is undone only in onContainerDestroy, so each instance receives
     * page close events until its container is destroyed.
     */
    public TUNIUtilsManager(TUNIContext context) {
        super(context);
        imageManager = new ImageDownLoadManager(context);
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onContainerDestroy() {
        // Releases the download manager and stops event delivery, ending the lifetime started in
        // the constructor.
        super.onContainerDestroy();
        imageManager.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }


    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // The event model is not forwarded; listeners always receive a new, empty
        // PageCloseResponse.
        onFrontPageClose(new PageCloseResponse());
    }

    @Override
    public void onFrontPageClose(PageCloseResponse response) {
        // With no container context the event is dropped.
        if (null != getUniContext()) {
            // The event name is the tag plus the method name, so listeners subscribe to
            // TUNIUtilsManager.onFrontPageClose.
            TUNIEventBus.sendEvent(getUniContext(), TAG + ".onFrontPageClose", response);
        }
    }

    @Override
    @WorkerThread
    public void resizeImage(@NonNull ImageResizeBean params, ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) throws IOException {
        File file = new File(params.path);
        // A missing source file ends with an invalid path error before any temp file is created.
        if (!file.exists()) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_INVALID_IMAGE_PATH_ERROR);
            return;
        }
        // Output goes to the container's temp directory under a millisecond timestamp name, so the
        // source file is never overwritten.
        File saveFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis()+".jpg");
        Bitmap b = CompressHelperKt.resizeImage(params.path, params.aspectFitWidth, params.aspectFitHeight);
        // The bitmap is first written at full quality 100, then that starting quality and
        // params.maxFileSize are passed to loopQualityCompress, which works on the saved file by
        // its path.
        int quality = 100;
        CompressHelperKt.saveBitmap(saveFile, b, quality);
        CompressHelperKt.loopQualityCompress(saveFile.getAbsolutePath(), quality, params.maxFileSize);
        ImageResizeResultBean reslutParams = new ImageResizeResultBean();
        reslutParams.path = saveFile.getAbsolutePath();
        TUNIResultUtil.success(success, reslutParams);
        // The bitmap is recycled only after success is reported, since the result carries just the
        // file path.
        if (!b.isRecycled()) {
            b.recycle();
        }
    }

    @Override
    public void rotateImage(@NonNull ImageRotateBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.path)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(params.path);
        Bitmap mBitmap = EncryptUtils.rotateBitmap(bitmap, params.orientation);
        // The rotated bitmap is written back over the original path, so the file changes in place
        // and success carries no data.
        EncryptUtils.saveBitmapFile(mBitmap, params.path);
        TUNIResultUtil.success(success);
    }


    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @Override
    public void saveToAlbum(@NonNull ImageEncryptBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The URL is checked before the key, so a request missing both reports only the invalid
        // URL error.
        if (TextUtils.isEmpty(params.url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        if (TextUtils.isEmpty(params.encryptKey)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_ENCRYPT_KEY_INVALID);
            return;
        }
        ImageDownLoadBean imageDownLoadBean = new ImageDownLoadBean();
        // A random UUID gives each queued request a distinct task id even when the same URL is
        // saved twice.
        imageDownLoadBean.setTaskId(UUID.randomUUID().toString());
        imageDownLoadBean.setImagePath(params.url);
        imageDownLoadBean.setEncryptKey(params.encryptKey);
        imageDownLoadBean.setOrientation(params.orientation);
        // Both callbacks travel with the bean; this method returns before the download finishes
        // and never reports a result itself.
        imageDownLoadBean.setSuccess(success);
        imageDownLoadBean.setFail(fail);
        imageManager.addParams(imageDownLoadBean);
        currentType = 1;
        imageManager.downloadImage();
    }

    @Override
    public void takeScreenShot(ITUNIChannelCallback<ThingPluginResult<ScreenShotResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "takeScreenShot");
        // Capture and file writing run on the io scheduler, so this method returns at once and the
        // result arrives later through the callbacks.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {

                    // Captures the activity's content view rather than the whole decor view.
                    View view = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                    bitmap = ScreenshotUtil.INSTANCE.takeScreenshot(view);
                    if (bitmap == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                        return;
                    }
                    // The cache file name is fixed, so each screenshot replaces the previous one
                    // at the same path.
                    String path = getActivity().getCacheDir() + "/" + "robin_screenShot.png";
                    FileUtil.INSTANCE.saveFile(bitmap, path);
                    ScreenShotResultBean bean = new ScreenShotResultBean();
                    bean.path = path;
                    TUNIResultUtil.success(success, bean);
                } catch (Exception e) {
                    L.e(TAG, "takeScreenShot error=" + e.getMessage());
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR);
                } finally {
                    if (null != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        });
    }
}

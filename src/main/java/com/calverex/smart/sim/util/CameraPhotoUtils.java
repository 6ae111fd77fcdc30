/*
 * Builds and starts camera intents for photo or video capture into a fixed temp file, and reports
 * where that file lives. openCamera deletes an earlier capture, makes the directory, passes an
 * output Uri and starts the camera for a result under PHOTO_REQUEST or VIDEO_REQUEST.
 * getPicFilename returns the same path the caller reads back afterwards. Because each kind has one
 * fixed name, a new capture replaces the previous one.
 */
package com.calverex.smart.sim.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.utils.FileUtil;
import com.calverex.stencil.provider.ThingGWDetailContentProvider;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;

public class CameraPhotoUtils {
    public static final String TAG = "CameraPhotoUtils";

    /**
     * One fixed slot per media kind; photo and video captures do not overwrite each other.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "img.jpeg";
    public static final String TEMP_VIDEO_FILE_NAME = "temp.mp4";

    // 相机请求码
    public static final int PHOTO_REQUEST = 34;
    /**
     * Request codes the caller compares in onActivityResult; openCamera uses VIDEO_REQUEST when
     * isVideo is true.
     */
    public static final int VIDEO_REQUEST = 35;

    public static Uri getCaptureImageOutputUri(@NonNull Context context, File file) {
        Uri imageFileUri = Uri.fromFile(file);
        if (context.getExternalCacheDir() != null) {
            imageFileUri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, file);
        }
        return imageFileUri;
    }

    /**
     * E.g. for video the result is the capture directory followed directly by "temp.mp4", since
     * getPicPath ends with a separator.
     */
    public static String getPicFilename(Context context, boolean isVideo) {
        return getPicPath(context) + (isVideo ? TEMP_VIDEO_FILE_NAME : TEMP_PHOTO_FILE_NAME);
    }

    private static String getPicPath(Context context) {
        return StorageUtil.getThingDeletableCacheDirectory() + ThingGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }

    /**
     * Returns true when the directory already exists or was created, false when mkdirs fails.
     */
    private static boolean mkPicDirs(Context context) {
        File picDir = new File(getPicPath(context));
        if (!picDir.exists()) {
            return picDir.mkdirs();
        }
        return true;
    }

    /**
     * 打开相机拍照或录像
     */
    public static void openCamera(Fragment fragment, boolean isVideo) {
        if (fragment != null && fragment.requireContext() != null) {
            L.d(TAG, "openCamera.");
            Context context = fragment.requireContext();
            Intent intent = new Intent();
            if (isVideo) {
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);// 最长录制10秒
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 设置视频质量

            } else {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // 保存路径
            File file = new File(getPicFilename(context, isVideo));
            // 如果文件已经存在先删除
            if (file.exists()) {
                // Removing the old capture keeps a leftover file from being reported if the camera
                // app writes nothing.
                FileUtil.deleteFileSafely(file);
            }

            // The directory must exist before the camera app is given the output location.
            mkPicDirs(context);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(context, file));
            // 启动请求相机
            if (intent.resolveActivity(context.getPackageManager()) != null) { // 能打开相机
                L.d(TAG, "start to call camera.");
                fragment.startActivityForResult(intent, isVideo ? VIDEO_REQUEST : PHOTO_REQUEST);
            } else {
                L.d(TAG, "failed to call system camera.");
                // Feeding RESULT_CANCELED straight into the fragment lets it release its pending
                // callbacks as if the user had cancelled.
                fragment.onActivityResult(isVideo ? VIDEO_REQUEST : PHOTO_REQUEST, Activity.RESULT_CANCELED, null);
            }
        }
    }
}

/*
 * Lets a plugin request capture media with the camera or pick it from the gallery, on behalf of an
 * Activity. The camera path goes through the image picker micro-service. Each capture, plus its
 * thumbnail if one exists, is copied into the directory given as strFile and reported to the
 * listener as a ChooseMediaCB holding one TempMediaFileCB. The gallery path only launches a picker
 * for result with REQUEST_CODE_CHOOSE_MEDIA, so that selection comes back to the host Activity
 * rather than to the listener. setMediaPickerListener must be called before openCamera or
 * showSheet, because openCamera does nothing without a listener and the sheet's cancel handler
 * calls it directly.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.R;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.io.FilesKt;

public class MediaManager {

    private Activity mActivity;

    /**
     * Supplies mediaType, count, maxDuration and maxClipDuration for both the camera and the
     * gallery paths.
     */
    private ChooseMediaBean mMediaBean;

    /**
     * May be null if no implementation is registered, and openCamera looks it up again in that
     * case.
     */
    private AbsImagePickerService mImagePickerService;

    /**
     * Receives onSuccess and onFail for the camera path and for cancelling the sheet.
     */
    private MediaPickerListener mListener;

    /**
     * Directory where camera results are copied, used as the parent of each destination File.
     */
    private String mStrFile;

    /**
     * Request code passed both to the router and to startActivityForResult when opening the
     * gallery.
     */
    public final static int REQUEST_CODE_CHOOSE_MEDIA = 10001;

    public final static int REQUEST_CODE_REQUEST_VIDEO_CUT = 10002;

    private static int MIX = 0;

    private static int IMAGE = 1;

    private static int VIDEO = 2;

    public MediaManager(Activity mActivity, ChooseMediaBean mediaBean, String strFile) {
        this.mActivity = mActivity;
        this.mMediaBean = mediaBean;
        // The lookup result is cast without a null check, so the field can start out null.
        mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsImagePickerService.class.getName());
        mStrFile = strFile;
    }

    /**
     * Fails fast, in this order: no listener means a silent return, then a denied camera
     * permission, then a missing picker service.
     */
    public void openCamera() {
        if (mListener == null) return;

        // Reports APP_NO_PERMISSION_ERROR without requesting the permission.
        if (PackageManager.PERMISSION_DENIED == mActivity.checkSelfPermission(Manifest.permission.CAMERA)) {
            mListener.onFail(TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        // Tries the lookup again in case the service was not registered when the constructor ran.
        if (mImagePickerService == null)
            mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());

        if (mImagePickerService == null) {
            mListener.onFail(TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
        TempMediaFileCB tempMediaFileCB = new TempMediaFileCB();
        // Only the exact value "video" records video, with a duration limit of maxDuration. Any
        // other value, including null, takes a photo and sends no params.
        if (TextUtils.equals("video", mMediaBean.mediaType)) {
            params.put("mediaType", "video");
            params.put("durationLimit", mMediaBean.maxDuration);
            chooseMediaCB.type = "video";
            tempMediaFileCB.fileType = "video";
        } else {
            chooseMediaCB.type = "image";
            tempMediaFileCB.fileType = "image";
        }
        mImagePickerService.launchCamera(mActivity, params, resultMap -> {
            String originPath = null;
            String previewPath = null;
            // The "uri" entry is treated as a URI string, while "thumbnailPath" is treated as a
            // plain file path.
            if (resultMap.containsKey("uri") && resultMap.get("uri") != null) {
                originPath = (String) resultMap.get("uri");
            }

            if (resultMap.containsKey("thumbnailPath") && resultMap.get("thumbnailPath") != null) {
                previewPath = (String) resultMap.get("thumbnailPath");
            }
            // A result without "uri" counts as a failed or cancelled capture.
            if (originPath == null) {
                mListener.onFail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
            File originFile = ThingUriUtils.uri2File(Uri.parse(originPath));
            // The copy keeps the source name. For example, a capture named a.jpg becomes a.jpg
            // inside mStrFile.
            File destOriginFile = new File(mStrFile, originFile.getName());
            File destPreviewFile = null;
            File previewFile = null;
            if (previewPath != null) {
                previewFile = new File(previewPath);
                destPreviewFile = new File(mStrFile, previewFile.getName());
            }
            try {
                // Overwrite is true, so an existing file with the same name in mStrFile is
                // replaced. Bytes are copied with an 8 * 1024 = 8192-byte buffer.
                FilesKt.copyTo(originFile, destOriginFile, true, 8 * 1024);
                if (previewFile != null) {
                    FilesKt.copyTo(previewFile, destPreviewFile, true, 8 * 1024);
                    // thumbTempFilePath is set only when the service returned a thumbnail.
                    tempMediaFileCB.thumbTempFilePath = destPreviewFile.getAbsolutePath();
                }
                tempMediaFileCB.tempFilePath = destOriginFile.getAbsolutePath();
                // The reported size is the byte length of the copied file, not of the source.
                tempMediaFileCB.size = destOriginFile.length();
                if (chooseMediaCB.tempFiles == null) {
                    chooseMediaCB.tempFiles = new ArrayList<>();
                }
                chooseMediaCB.tempFiles.add(tempMediaFileCB);
                if (mListener != null) {
                    mListener.onSuccess(chooseMediaCB);
                }
            } catch (Exception e) {
                mListener.onFail(TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    public void openGallery() {
        // Below Android 13 (TIRAMISU), the app's own "gallerypicker" route is used. From Android
        // 13 on, the system pick intent is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Bundle extras = new Bundle();
            // With a null count, no max_picker extra is sent, and the router's default limit
            // applies.
            if (mMediaBean.count != null) {
                extras.putInt("max_picker", mMediaBean.count);
            }
            // A mediaType other than "image" or "video" sets neither flag, leaving the picker's
            // defaults.
            if (TextUtils.equals("image", mMediaBean.mediaType)) {
                extras.putBoolean("isShowImage", true);
                extras.putBoolean("isShowVideo", false);
            } else if (TextUtils.equals("video", mMediaBean.mediaType)) {
                extras.putBoolean("isShowVideo", true);
                // With maxClipDuration null, the clip limit falls back to 60.
                extras.putInt("maxClipDuration", mMediaBean.maxClipDuration != null ? mMediaBean.maxClipDuration : 60);
                extras.putBoolean("isShowImage", false);
            }
            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "gallerypicker",
                    extras, REQUEST_CODE_CHOOSE_MEDIA));
        } else {
            // For "image" or "video", the setType call that follows clears this images URI,
            // because Intent.setType resets the data. The chooser is then matched by type alone.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (TextUtils.equals("image", mMediaBean.mediaType)) {
                intent.setType("image/*");
            } else if (TextUtils.equals("video", mMediaBean.mediaType)) {
                intent.setType("video/*");
            }
            // Multi-select is requested only when count is above 1. A null count or a count of 1
            // gives a single pick.
            if (mMediaBean.count != null && mMediaBean.count > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, mMediaBean.count);
            }
            // The chooser title comes from thing_gallery_title, and the chosen items return to the
            // host Activity's onActivityResult.
            mActivity.startActivityForResult(Intent.createChooser(intent, mActivity.getString(R.string.thing_gallery_title)), REQUEST_CODE_CHOOSE_MEDIA);
        }
    }

    public void setMediaPickerListener(MediaPickerListener listener) {
        mListener = listener;
    }

    /**
     * Select the picture from the camera or the phone
     */
    public void showSheet(int showType) {
        // The options are built camera first, then local, and the click handler relies on that
        // order.
        String[] operatorInfo = new String[]{
                mActivity.getString(R.string.my_profile_choose_pic_from_camera),
                mActivity.getString(R.string.my_profile_choose_pic_from_local)
        };

        List<String> infoList = Arrays.asList(operatorInfo);

        // 这里注意点击事件中option的顺序和字符串数组的顺序一致
        new ThingCommonActionSheet.Builder(mActivity)
                .setOptions(infoList, (dialog, position, id) -> {
                    // Position 0 opens the camera, and any other position opens the gallery.
                    if(position == 0) { // 跳转相机拍摄
                        openCamera();
                    } else {
                        openGallery(); // 跳转到相册
                    }
                })
                .setCancelButton(mActivity.getString(R.string.thing_cancel))
                .setOnCancelListener(dialog -> {
                    // Cancelling the sheet is reported as BASEKIT_IMAGE_PICKER_ERROR, so a
                    // listener must already be set.
                    mListener.onFail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                }).create().show();
    }
}

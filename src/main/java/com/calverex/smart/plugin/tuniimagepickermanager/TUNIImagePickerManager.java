/*
 * Bridges a plugin container to image and video picking, camera capture, cropping, thumbnails,
 * file copying and saving to the photo album. Methods that open another screen store their success
 * and failure callbacks in fields, then start a picker service, a routed page or an activity.
 * onActivityResult later matches the request code and answers through those stored callbacks.
 * Because each new call overwrites the fields, a second request of the same kind made before the
 * first returns takes over the callbacks that receive the result. Picked or cropped files are
 * copied into the container's temp directory and reported by path. Info queries and album saving
 * are handed to TUNIImagePickerManagerKT, and thumbnails to ImageGalleryFetchThumbnail.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.bean.PhotoInfo;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginRequestCode;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoGuide;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoSaveAlbumResponse;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ActionPickUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.FileUtilKt;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ImageUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaPickerListener;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.OrientationUtils;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.VideoUtil;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names AbsImagePickerService as required, but the field holding it is still
 * nullable: openCamera, openCropCamera and openCropGallery look it up again when it is null and
 * report UNDEFINED_SERVICE_ERROR if it is still missing.
 */
@ThingRequireApi(types = {AbsImagePickerService.class})
public class TUNIImagePickerManager extends ThingBaseUniPlugin implements ITUNIImagePickerManagerSpec {
    private final String TAG = "TUNIImagePickerManager";
    // Shared by both gallery routes in openGallery, the routed picker below Android 13 and the
    // system ACTION_PICK chooser from 13 on, so onActivityResult must check the SDK level to know
    // how to read the result.
    public final static int REQUEST_CODE_CHOOSE = TUNIPluginRequestCode.IMAGE_PICKER_CODE.getCode();
    // onActivityResult handles this code by copying the returned data Uri into the temp dir and
    // answering the chooseCropImage callbacks.
    public final static int REQUEST_CODE_CROP = 4;
    // Used by openCropCamera and openCropGallery, which crop with return-data set to true, so the
    // result arrives as a Bitmap under the "data" extra instead of as a file Uri.
    public final static int REQUEST_CODE_CROP_BITMAP = 5;
    // Request code of the public cropImage(CropImageBean); its result is written to a file by
    // callbackCropImagePath.
    private final static int REQUEST_CODE_CROP_IMAGE = 15007;
    private static final int REQUEST_CODE_TAKE_PHOTO = 15008;
    // Size ceiling in kilobytes passed to compressImageOnByteArray for cropped bitmaps, so 2048
    // means 2048 KB.
    private static final int IMAGE_SIZE = 2048;
    // Edge length passed as both outputX and outputY when chooseCropImage starts CropActivity,
    // which gives a square crop of 600 by 600.
    private static final int SQUARE = 600;
    private final String tempFileName = "img";

    // Built once in the constructor from the Android context; getImageInfo, getVideoInfo and both
    // album-saving methods delegate to it.
    private final TUNIImagePickerManagerKT mImagePickerManagerKT;
    // Set by takePhoto and read only in the REQUEST_CODE_TAKE_PHOTO branch of onActivityResult.
    private ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> takePhotoSuccess;
    private ITUNIChannelCallback<ThingPluginResult> takePhotoFail;
    // The chooseImage pair, used by openCamera, the showSheet cancel listener and the
    // REQUEST_CODE_CHOOSE branches of onActivityResult.
    private ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> mChooseSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseFailure;
    // The chooseMedia pair, answered from onActivityResult for request codes 10001 and 10002 and
    // from interceptorGalleryPickLogic.
    private ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> mChooseMediaSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseMediaFailure;
    // Holds the pending cropImage(CropImageBean) request; callbackCropImagePath reads its type and
    // sets all three fields back to null after replying.
    private CropImageBean mCropImageBean;
    private ITUNIChannelCallback<ThingPluginResult<CropImageResult>> mCropImageSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mCropImageFailure;
    // The chooseCropImage pair, also used by the crop camera, crop gallery and crop sheet paths
    // and by the REQUEST_CODE_CROP and REQUEST_CODE_CROP_BITMAP results.
    private ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> mChooseCropImageSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseCropImageFail;
    private ImageGalleryFetchThumbnail imageGalleryFetchThumbnail;
    // Kept so videoCutter can read maxClipDuration after the picker has returned; it is null until
    // chooseMedia first runs.
    private ChooseMediaBean mChooseMediaBean;

    // May stay null if the service is not registered; onContainerDestroy skips the release call in
    // that case.
    @Nullable
    private AbsImagePickerService mImagePickerService;

    // Looks up the picker service eagerly and builds the helpers; no callbacks are stored until a
    // request method runs.
    public TUNIImagePickerManager(TUNIContext context) {
        super(context);
        this.mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsImagePickerService.class.getName());
        mImagePickerManagerKT = new TUNIImagePickerManagerKT(context.getContext());
        imageGalleryFetchThumbnail = new ImageGalleryFetchThumbnail();
    }

    @Override
    public void fetchImageThumbnail(@NonNull ImageThumbnailBean bean, ITUNIChannelCallback<ThingPluginResult<ImageThumbnailResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Derives the thumbnail name from originPath. For "/a/b/photo.png" the last '/' and '.'
        // give "photo"; for "/a.b/photo" the '.' comes before the last '/', so the whole last
        // segment "photo" is kept.
        int pathSeparator = bean.originPath.lastIndexOf('/');
        int fileExtensionSeparator = bean.originPath.lastIndexOf('.');
        String name = bean.originPath.substring(pathSeparator + 1);
        // An extension is stripped only when its dot lies after the last slash, so dots in
        // directory names never shorten the name.
        if (fileExtensionSeparator > pathSeparator) {
            name = bean.originPath.substring(pathSeparator + 1, fileExtensionSeparator);
        }
        // Names that come out empty are rejected: "/a/b/" gives "" after the slash, and
        // "/a/.hidden" gives "" because the dot directly follows the slash.
        if (TextUtils.equals("", name)) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // Kotlin Function2 adapter; it must return Unit.INSTANCE. The integer code is only logged,
        // and the path is wrapped in ImageThumbnailResult.
        Function2<String, Integer, Unit> success = (thumbnailLocalPath, code) -> {
            LogUtil.i(TAG, "fetchImageThumbnail success, thumbnailPath=" + thumbnailLocalPath + ",code=" + code + "," + successCallback);
            ImageThumbnailResult result = new ImageThumbnailResult();
            result.thumbnailPath = thumbnailLocalPath;
            TUNIResultUtil.success(successCallback, result);
            return Unit.INSTANCE;
        };
        // Every failure from the fetcher is reported as INTERNAL_ERROR with the fetcher's message
        // attached.
        Function2<String, Integer, Unit> fail = (errMsg, code) -> {
            LogUtil.i(TAG, "fetchImageThumbnail fail, msg=" + errMsg + ",code=" + code);
            TUNIResultUtil.error(failCallback, TUNIPluginError.INTERNAL_ERROR, errMsg);
            return Unit.INSTANCE;
        };
        // The fetcher receives a fixed mediaType of 1 and the requested width and height as they
        // were passed in.
        HashMap<String, Object> options = new HashMap<>();
        options.put("mediaType", 1);
        options.put("height", bean.thumbHeight);
        options.put("width", bean.thumbWidth);
        // The cache dir string is joined to "thumbnails/" with no separator added, so the folder
        // lands inside the cache dir only when that string already ends with one.
        String temp_dir = getUniContext().getExtraEnv().getCacheDir() + "thumbnails/";
        File file = new File(temp_dir);
        // The result of mkdirs is ignored; an existing folder is fine, and a folder that could not
        // be created shows up later as a fetch failure.
        file.mkdirs();
        // Sources with the same base name share one thumbnail path: "/x/img.png" and "/y/img.jpg"
        // both map to "img_pic_thumb.jpg".
        String savePath = temp_dir + name + "_pic_thumb.jpg";
        imageGalleryFetchThumbnail.fetchThumbnail(bean.originPath, savePath, options, success, fail);
    }

    @Override
    public void copyImage(@NonNull CopyImageBean copyImageBean, ITUNIChannelCallback<ThingPluginResult<CopyImageResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Checks run in a fixed order: a missing file gives BASEKIT_FILE_NOT_EXIST before
        // isCopyableFile is consulted, and a refused location gives INCORRECT_PARAM.
        File imageFile = new File(copyImageBean.imagePath);
        if (!imageFile.exists()) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }
        if (!isCopyableFile(imageFile)) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The copy goes to tempDir + "take_photo" + separator + the source name, the same folder
        // takePhoto passes as custom_file_path. The temp dir string is joined without a separator
        // of its own.
        String tempSavePath = getUniContext().getExtraEnv().getTempDir() + "take_photo" + File.separator + imageFile.getName();
        try {
            File tempSaveFile = new File(tempSavePath);
            // The parent folder is created on demand; any exception from the copy, including one
            // caused by a folder that could not be made, is reported as INTERNAL_ERROR.
            if (!tempSaveFile.getParentFile().exists()) {
                tempSaveFile.getParentFile().mkdirs();
            }
            // Copies through the file's Uri with an 8 KB buffer; the reported imagePath is the
            // destination string as it was built.
            FileUtilKt.copyTo(Uri.fromFile(imageFile), getContext(), tempSaveFile, 8 * 1024);
            CopyImageResult result = new CopyImageResult();
            result.imagePath = tempSavePath;
            TUNIResultUtil.success(successCallback, result);
        } catch (Exception e) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }


    // Any file outside the app's private data directories may be copied. A file inside them may be
    // copied only if it also lies in the container's temp or cache dir. The canonical path
    // resolves links and "..", so "tempDir/../x" is judged by where it really points. Failing to
    // resolve it returns false.
    private boolean isCopyableFile(File file) {
        try {
            String path = file.getCanonicalPath();
            boolean inPrivateData = isInsideDir(path, getContext().getApplicationInfo().dataDir);
            // deviceProtectedDataDir exists only from Android 7.0 (API 24), so the second private
            // area is checked only on those versions.
            if (!inPrivateData && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inPrivateData = isInsideDir(path, getContext().getApplicationInfo().deviceProtectedDataDir);
            }
            if (!inPrivateData) {
                return true;
            }
            return isInsideDir(path, String.valueOf(getUniContext().getExtraEnv().getTempDir()))
                    || isInsideDir(path, String.valueOf(getUniContext().getExtraEnv().getCacheDir()));
        } catch (IOException e) {
            return false;
        }
    }

    // Requires a canonical path as input. An empty dir never matches. Matching is either an exact
    // match or a prefix plus separator, so "/data/tmp2/a" is not counted as inside "/data/tmp".
    private static boolean isInsideDir(String canonicalPath, String dir) throws IOException {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        String base = new File(dir).getCanonicalPath();
        return canonicalPath.equals(base) || canonicalPath.startsWith(base + File.separator);
    }

    // Checks the camera permission without asking for it, so a missing grant fails at once with
    // APP_NO_PERMISSION_ERROR on the chooseImage callback.
    private void openCamera() {
        if (PackageManager.PERMISSION_GRANTED != getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        // Retries the lookup in case the service was not available when the constructor ran.
        if (mImagePickerService == null) {
            this.mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // Empty options map. The callback answers through the chooseImage fields, so it reports to
        // whichever chooseImage call stored them last.
        mImagePickerService.launchCamera(getActivity(), new HashMap<>(), new ImagePickerCallback() {
            @Override
            public void invoke(@NonNull HashMap<String, Object> map) {
                final String uri;
                // A missing "uri" key and a null value are treated the same; both lead to the
                // picker error below.
                if (map.containsKey("uri")) {
                    uri = map.get("uri") == null ? null : (String) map.get("uri");
                } else {
                    uri = null;
                }

                // With no URI, the camera callback reports a picker error to chooseImage's
                // callbacks, as the crop variant does.
                if (uri == null) {
                    TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }

                // The temp file takes its name from the resolved File, while the bytes are copied
                // from the Uri through the activity.
                Uri sourceUri = Uri.parse(uri);
                File sourceFile = ThingUriUtils.uri2File(sourceUri);
                File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());

                try {
                    FileUtilKt.copyTo(sourceUri, getActivity(), tempFile, 8 * 1024);
                    ChooseImageCB cb = new ChooseImageCB();
                    // The camera returns a single shot, so both lists hold one entry. The size is
                    // read after the copy, so it is the size of the temp file.
                    cb.tempFilePaths = Collections.singletonList(tempFile.getAbsolutePath());
                    TempFileCB tempFileCB = new TempFileCB();
                    tempFileCB.path = tempFile.getAbsolutePath();
                    tempFileCB.size = tempFile.length();
                    cb.tempFiles = Collections.singletonList(tempFileCB);
                    TUNIResultUtil.success(mChooseSuccess, cb);
                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }
        });
    }

    // Below Android 13, count goes to the routed picker as max_picker as it is, including 0. From
    // 13 on, the system picker allows multiple selection only when count is above 1, so 0 or 1
    // gives single selection.
    private void openGallery(int count) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_picker", count);
            bundle.putBoolean("isShowImage", true);
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "gallerypicker", bundle, REQUEST_CODE_CHOOSE));
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (count > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, count);
            }
            // Both routes answer with REQUEST_CODE_CHOOSE; onActivityResult reads "pickImgs" below
            // 13 and ActionPickUtil from 13 on.
            getActivity().startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.thing_gallery_title)), REQUEST_CODE_CHOOSE);
        }
    }

    // Index 0 (camera) opens the camera; any other index opens the gallery with count. Cancelling
    // the sheet reports BASEKIT_IMAGE_PICKER_ERROR to chooseImage's fail callback.
    private void showSheet(int count) {
        List<String> names = Arrays.asList(getContext().getString(R.string.my_profile_choose_pic_from_camera)
                , getContext().getString(R.string.my_profile_choose_pic_from_local));
        IThingCommonActionSheet build = new ThingCommonActionSheet.Builder(getActivity())
                .setOptions(names, (sheet, which, text) -> {
                    if (0 == which) {
                        openCamera();
                    } else {
                        openGallery(count);
                    }
                }).setCancelButton(getContext().getString(R.string.thing_cancel))
                .setOnCancelListener(sheet -> {
                    TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                }).create();
        build.show();
    }

    // Same two options as showSheet, but it leads to the crop flows, and a cancel is reported on
    // the chooseCropImage fail callback.
    private void showCropSheet() {
        List<String> names = Arrays.asList(getContext().getString(R.string.my_profile_choose_pic_from_camera)
                , getContext().getString(R.string.my_profile_choose_pic_from_local));
        IThingCommonActionSheet build = new ThingCommonActionSheet.Builder(getActivity())
                .setOptions(names, (sheet, which, text) -> {
                    if (0 == which) {
                        openCropCamera();
                    } else {
                        openCropGallery();
                    }
                }).setCancelButton(getContext().getString(R.string.thing_cancel))
                .setOnCancelListener(sheet -> {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                }).create();
        build.show();
    }


    @Override
    @WorkerThread
    public void chooseImage(@NonNull ChooseImageBean chooseImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Callbacks are stored before the activity check so the error below, and every later
        // asynchronous result, reaches this call's callbacks.
        this.mChooseSuccess = success;
        this.mChooseFailure = fail;
        if (getActivity() == null) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // Marked as a worker-thread entry, so the sheet, camera and gallery launches are posted to
        // the UI thread.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                List<String> sourceTypes = chooseImageBean.sourceType;
                // A null count becomes 0; only the sheet path uses this local, while the album
                // branch below repeats the same null check.
                int count = chooseImageBean.count == null ? 0 : chooseImageBean.count;
                // Exactly one source type chooses directly: "album" opens the gallery and any
                // other single value opens the camera. A null or empty list, or one with two or
                // more entries such as ["album","camera"], shows the sheet.
                if (sourceTypes != null && sourceTypes.size() == 1) {
                    if ("album".equals(sourceTypes.get(0))) {
                        openGallery(chooseImageBean.count != null ? chooseImageBean.count : 0);
                    } else {
                        openCamera();
                    }
                } else {
                    showSheet(count);
                }
            }
        });
    }

    @Override
    public void chooseMedia(@NonNull ChooseMediaBean chooseMediaBean, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checked despite the @NonNull annotation, so a null bean from the bridge fails with
        // INCORRECT_PARAM before any state is stored.
        if (chooseMediaBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        this.mChooseMediaFailure = fail;
        this.mChooseMediaSuccess = success;
        // Stored so videoCutter can read maxClipDuration when an Android 13+ video pick goes on to
        // the cutter.
        this.mChooseMediaBean = chooseMediaBean;
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh MediaManager is built for each call, with the activity, the request bean
                // and the temp dir as its output folder.
                MediaManager mediaManager = new MediaManager(getUniContext().getActivity(), chooseMediaBean, getUniContext().getExtraEnv().getTempDir());
                // This listener forwards straight to the callbacks passed in, while results that
                // come back through onActivityResult use the stored fields.
                mediaManager.setMediaPickerListener(new MediaPickerListener() {
                    @Override
                    public void onSuccess(ChooseMediaCB cb) {
                        TUNIResultUtil.success(success, cb);

                    }

                    @Override
                    public void onFail(TUNIPluginError error) {
                        TUNIResultUtil.error(fail, error);

                    }
                });

                // Same source rule as chooseImage; count is only passed to the sheet here.
                List<String> sourceTypes = chooseMediaBean.sourceType;
                int count = chooseMediaBean.count == null ? 0 : chooseMediaBean.count;
                if (sourceTypes != null && sourceTypes.size() == 1) {
                    if ("album".equals(sourceTypes.get(0))) {
                        mediaManager.openGallery();
                    } else {
                        mediaManager.openCamera();
                    }
                } else {
                    mediaManager.showSheet(count);
                }
            }
        });
    }


    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Lets the service release what it holds for this activity; skipped when the service was
        // never found or the activity is gone.
        if (mImagePickerService != null && getActivity() != null) {
            mImagePickerService.onResDestroy(getActivity());
        }
    }

    @Override
    public void previewImage(PreviewImageBean previewImageBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        if (getActivity() == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // An empty url list is rejected. current is forwarded as the start position as given.
        if (previewImageBean.urls.size() == 0) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        Bundle mBundle = new Bundle();
        ArrayList<PhotoInfo> list = new ArrayList<>();
        // Each url becomes a PhotoInfo carrying only its original url, in the same order, so
        // current indexes into the caller's list.
        for (String url : previewImageBean.urls) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setOriginalUrl(url);
            list.add(photoInfo);
        }
        mBundle.putParcelableArrayList("picture_content", list);
        mBundle.putInt("position", previewImageBean.current);
        mBundle.putBoolean("isShowIndicator", true);
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "gallery_preview", mBundle));
        // Success is reported as soon as the preview route is started, not when the preview
        // closes.
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void getImageInfo(@NonNull GetImageInfoParams param, ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Success is passed straight through; only failures need adapting from the Kotlin (code,
        // msg) callback, whose lambda returns null as its result value.
        mImagePickerManagerKT.getImageInfo(param, successCallback, (code, msg) -> {
            TUNIResultUtil.error(failCallback, code, msg);
            return null;
        });
    }

    @Override
    public void getVideoInfo(@NonNull GetVideoInfoParams param, ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        mImagePickerManagerKT.getVideoInfo(param, callback -> {
            TUNIResultUtil.success(successCallback, callback);
            return null;
        }, (code, msg) -> {
            TUNIResultUtil.error(failCallback, code, msg);
            return null;
        });
    }

    @Override
    public void saveImageToPhotosAlbum(@NonNull SaveImageParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Image saving reuses the video-saving path by copying filePath and modifyCreationDate
        // into SaveVideoParams.
        SaveVideoParams saveVideoParams = new SaveVideoParams();
        saveVideoParams.filePath = params.filePath;
        saveVideoParams.modifyCreationDate = params.modifyCreationDate;
        // The value given to the success lambda is dropped; the image caller gets a success with
        // no data.
        mImagePickerManagerKT.saveVideoToPhotosAlbum(saveVideoParams, callback -> {
            TUNIResultUtil.success(successCallback);
            return null;
        }, (code, msg) -> {
            TUNIResultUtil.error(failCallback, code, msg);
            return null;
        });
    }

    @Override
    public void saveVideoToPhotosAlbum(@NonNull SaveVideoParams param, ITUNIChannelCallback<ThingPluginResult<VideoSaveAlbumResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // The identifier returned by the helper is placed in localIdentifier before replying.
        VideoSaveAlbumResponse response = new VideoSaveAlbumResponse();
        mImagePickerManagerKT.saveVideoToPhotosAlbum(param, callback -> {
            response.localIdentifier = callback;
            TUNIResultUtil.success(successCallback, response);
            return null;
        }, (code, msg) -> {
            TUNIResultUtil.error(failCallback, code, msg);
            return null;
        });
    }

    @Override
    public void takePhoto(@NonNull TakePhotoBean param, ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Stored for onActivityResult. Only a RESULT_OK result for REQUEST_CODE_TAKE_PHOTO reaches
        // them; any other result code for this request matches no branch there, so neither
        // callback runs.
        this.takePhotoSuccess = successCallback;
        this.takePhotoFail = failCallback;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLocalModel", param.isLocalModel);
        bundle.putBoolean("isShowScan", param.isShowScan);
        TakePhotoGuide guideInfo = param.guideInfo;
        if (guideInfo != null) {
            // The guide is serialized to JSON only when present, so the page sees no guideInfo key
            // otherwise.
            bundle.putString("guideInfo", JSON.toJSONString(guideInfo));
        }
        bundle.putBoolean("isShowGuideImg", param.isLaunchGuideImg);
        bundle.putString("bizSource", param.bizSource);
        // The capture folder is tempDir + "take_photo", the same folder copyImage writes to.
        bundle.putString("custom_file_path", getUniContext().getExtraEnv().getTempDir() + "take_photo");
        UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "take_photo", bundle, REQUEST_CODE_TAKE_PHOTO));
    }

    @Override
    public void chooseCropImage(@NonNull ChooseCropImageBean chooseCropImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Unlike chooseImage, the early error uses the fail parameter directly; it is the same
        // object just stored in the field.
        this.mChooseCropImageSuccess = success;
        this.mChooseCropImageFail = fail;
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Same one-source rule as chooseImage: one "album" entry opens the crop gallery,
                // any other single entry opens the crop camera, and anything else shows the crop
                // sheet.
                List<String> sourceTypes = chooseCropImageBean.sourceType;
                if (sourceTypes != null && sourceTypes.size() == 1) {
                    if ("album".equals(sourceTypes.get(0))) {
                        openCropGallery();
                    } else {
                        openCropCamera();
                    }
                } else {
                    showCropSheet();
                }
            }
        });
    }

    // Draws the bitmap onto an ARGB_8888 canvas filled with white before encoding, so transparent
    // pixels turn white, because JPEG has no alpha channel. Missing parent folders and the file
    // itself are created first. The image is encoded at quality 100.
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!photo.exists()) {
            photo.getParentFile().mkdirs();
            photo.createNewFile();
        }
        FileOutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.close();
    }


    // Mirrors openCamera, but reports to the chooseCropImage callbacks and sends the shot on to
    // CropActivity instead of returning it.
    private void openCropCamera() {
        if (PackageManager.PERMISSION_GRANTED != getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        if (mImagePickerService == null) {
            this.mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        mImagePickerService.launchCamera(getActivity(), new HashMap<>(), new ImagePickerCallback() {
            @Override
            public void invoke(@NonNull HashMap<String, Object> map) {
                final String uri;
                if (map.containsKey("uri")) {
                    uri = map.get("uri") == null ? null : (String) map.get("uri");
                } else {
                    uri = null;
                }

                if (uri == null) {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }

                // The whole file is read into memory to test for a JPEG. Only a JPEG whose
                // orientation is not 0 is rotated and saved again; any other image goes to the
                // cropper unchanged.
                File sourceFile = ThingUriUtils.uri2File(Uri.parse(uri));
                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                if (OrientationUtils.isJPG(FilesKt.readBytes(sourceFile))
                        && getOrientation(sourceFile.getAbsolutePath()) != 0) {
                    // getOrientation rereads the whole file on each call, so rotating a file reads
                    // it three times in total, counting the JPEG test.
                    Bitmap rotate = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                    // The rotated copy is named from the current time in milliseconds, in the temp
                    // dir.
                    File saveJPGFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(rotate, saveJPGFile);
                        // Crops with return-data set to true under REQUEST_CODE_CROP_BITMAP, so
                        // the result is read from the "data" extra.
                        cropImage(saveJPGFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                } else {
                    cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                }
            }
        });
    }

    // Below Android 13 the crop starts only if WRITE_EXTERNAL_STORAGE is already granted, and
    // otherwise reports APP_NO_PERMISSION_ERROR to chooseCropImage. From 13 on there is no such
    // check.
    private void cropImage(File file, int requestCode, boolean isDataModel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (PackageManager.PERMISSION_GRANTED == getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent("com.calverex.action.CROP");
                if (null != file) {
                    intent.setData(Uri.fromFile(file));
                }
                intent.putExtra("return-data", isDataModel);
                intent.putExtra("outputX", SQUARE);
                intent.putExtra("outputY", SQUARE);
                // The custom action string is set, but setClass makes the intent explicit, so
                // CropActivity is always the target.
                intent.setClass(getContext(), CropActivity.class);
                getActivity().startActivityForResult(intent, requestCode);
            } else {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            }
        } else {
            Intent intent = new Intent("com.calverex.action.CROP");
            if (null != file) {
                intent.setData(Uri.fromFile(file));
            }
            intent.putExtra("return-data", isDataModel);
            intent.putExtra("outputX", SQUARE);
            intent.putExtra("outputY", SQUARE);
            intent.setClass(getContext(), CropActivity.class);
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    // Rotates by angle degrees with filtering. For 90 or 270 the width and height swap: a
    // 4000×3000 bitmap becomes 3000×4000.
    private Bitmap rotatingImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // No camera-permission check here, unlike openCropCamera; the image library is opened as soon
    // as the service is found.
    private void openCropGallery() {
        if (mImagePickerService == null) {
            this.mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        mImagePickerService.launchImageLibrary(getActivity(), new HashMap<>(), new ImagePickerCallback() {
            @Override
            public void invoke(@NonNull HashMap<String, Object> map) {
                final String uri;
                if (map.containsKey("uri")) {
                    uri = map.get("uri") == null ? null : (String) map.get("uri");
                } else {
                    uri = null;
                }

                if (uri == null) {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }

                File sourceFile = ThingUriUtils.uri2File(Uri.parse(uri));
                // Same orientation handling as openCropCamera: a rotated JPEG is written to a new
                // temp file before cropping, and other images are cropped as they are.
                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                if (OrientationUtils.isJPG(FilesKt.readBytes(sourceFile))
                        && getOrientation(sourceFile.getAbsolutePath()) != 0) {
                    Bitmap rotate = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                    File saveJPGFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(rotate, saveJPGFile);
                        cropImage(saveJPGFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                } else {
                    cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                }
            }
        });
    }

    @Override
    public void cropImage(@NonNull CropImageBean cropImageBean, ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An empty path fails with LACK_OF_PARAM before any state is stored, so an earlier pending
        // crop keeps its callbacks.
        if (TextUtils.isEmpty(cropImageBean.path)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (cropImageBean.path.indexOf("file://") != 0) {
            cropImageBean.path = "file://" + cropImageBean.path;
        }
        // All three fields are replaced, so a crop still pending from an earlier call will answer
        // this call's callbacks.
        this.mCropImageBean = cropImageBean;
        this.mCropImageSuccess = success;
        this.mCropImageFailure = fail;
        Intent intent = new Intent("com.calverex.action.CROP");
        intent.setData(Uri.parse(cropImageBean.path));
        // Output size comes from the bean. No return-data extra is set, so the result is read as a
        // data Uri by callbackCropImagePath.
        intent.putExtra("outputX", cropImageBean.width);
        intent.putExtra("outputY", cropImageBean.height);
        intent.setClass(getActivity(), CropActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this fails when data is null or when the result code is
        // neither RESULT_OK (-1) nor RESULT_CANCELED (0). A cancel that still carries data passes
        // this check and then matches no success branch, so no chooseImage callback runs.
        if (REQUEST_CODE_CHOOSE == requestCode && (null == data || -1 != resultCode && 0 != resultCode)) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        } else if (REQUEST_CODE_TAKE_PHOTO == requestCode && Activity.RESULT_OK == resultCode) {
            String path = data.getStringExtra("imagePath");
            // An empty path, or a missing success callback, gives the picker error, sent only if a
            // fail callback was stored.
            if (TextUtils.isEmpty(path) || takePhotoSuccess == null) {
                if (takePhotoFail != null) {
                    TUNIResultUtil.error(takePhotoFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                }
            } else {
                TakePhotoCB cb = new TakePhotoCB();
                cb.imagePath = path;
                TUNIResultUtil.success(takePhotoSuccess, cb);
            }
            return;
        }

        if (REQUEST_CODE_CHOOSE == requestCode && Activity.RESULT_OK == resultCode) {
            try {
                List<Uri> uriImages = new ArrayList<>();
                // From Android 13 the system picker's Uris are read by ActionPickUtil; older
                // devices get the routed picker's Uri strings in "pickImgs".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActionPickResultBean resultBean = ActionPickUtil.getActionPickResult(getActivity(), data);
                    uriImages.addAll(resultBean.imageUriList);
                } else {
                    // If "pickImgs" is absent the loop throws, and the catch below reports
                    // INTERNAL_ERROR to chooseImage.
                    for (String uri : data.getStringArrayListExtra("pickImgs")) {
                        uriImages.add(Uri.parse(uri));
                    }
                }

                List<String> paths = new ArrayList<>();
                List<TempFileCB> tempFiles = new ArrayList<>();
                // Each pick is copied into the temp dir under its source file name. A later pick
                // with a name already used in this batch gets a numeric prefix.
                for (Uri uri : uriImages) {
                    File sourceFile = ThingUriUtils.uri2File(uri);
                    File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                    // Worked example: three picks named IMG.jpg give IMG.jpg, then 1_IMG.jpg, then
                    // 2_IMG.jpg, because i keeps rising until the path is unused. Only paths from
                    // this batch are checked, so files left by earlier calls can be overwritten.
                    for (int i = 1; paths.contains(tempFile.getAbsolutePath()); i++) {
                        tempFile = new File(getUniContext().getExtraEnv().getTempDir(), i + "_" + sourceFile.getName());
                    }
                    FileUtilKt.copyTo(uri, getActivity(), tempFile, 8 * 1024);
                    paths.add(tempFile.getAbsolutePath());

                    TempFileCB tempFileCB = new TempFileCB();
                    tempFileCB.path = tempFile.getAbsolutePath();
                    // The size is taken after the copy, so it reflects the temp file.
                    tempFileCB.size = tempFile.length();
                    tempFiles.add(tempFileCB);
                }

                ChooseImageCB cb = new ChooseImageCB();
                cb.tempFilePaths = paths;
                cb.tempFiles = tempFiles;
                TUNIResultUtil.success(mChooseSuccess, cb);
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
        // Error checks for both crop codes use the same null-data or unexpected-code test and
        // return before any success branch.
        if (REQUEST_CODE_CROP == requestCode && (null == data || -1 != resultCode && 0 != resultCode)) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        } else if (REQUEST_CODE_CROP_BITMAP == requestCode && (null == data || -1 != resultCode && 0 != resultCode)) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }

        // 裁剪图片结果回调
        if (REQUEST_CODE_CROP_IMAGE == requestCode && Activity.RESULT_OK == resultCode) {
            callbackCropImagePath(data);
            return;
        }

        if (REQUEST_CODE_CROP == requestCode && Activity.RESULT_OK == resultCode) {
            //Use this path to display the picture after cropping
            try {
                // The cropper returns a Uri; its resolved name is reused for the temp copy, and
                // any exception is reported as INTERNAL_ERROR.
                Uri uri = data.getData();
                File sourceFile = ThingUriUtils.uri2File(uri);
                File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                FileUtilKt.copyTo(uri, getActivity(), tempFile, 8 * 1024);

                ChooseCropImageCB cb = new ChooseCropImageCB();
                cb.path = tempFile.getAbsolutePath();
                TUNIResultUtil.success(mChooseCropImageSuccess, cb);
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
            }
        }
        if (REQUEST_CODE_CROP_BITMAP == requestCode && Activity.RESULT_OK == resultCode) {
            Bitmap bitmap = null;
            try {
                // Missing extras or a value of another type throws here; the exception is printed
                // and bitmap stays null, which the next check reports as a picker error.
                bitmap = (Bitmap) data.getExtras().get("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
            // Re-encoded as PNG within IMAGE_SIZE (2048 KB) before writing.
            byte[] bytes = compressImageOnByteArray(bitmap, IMAGE_SIZE);
            // The name is a random int as text, so it can be negative, e.g. "-42.png". It is
            // written at tempDir + separator + name, the same file pictureFile points to.
            String fileName = "" + new SecureRandom().nextInt();
            if (FileUtil.byteToFile(bytes, getUniContext().getExtraEnv().getTempDir() + File.separator + fileName + ".png")) {
                File pictureFile = new File(getUniContext().getExtraEnv().getTempDir(), fileName + ".png");
                if (pictureFile.exists()) {
                    // Only logs the path; the callback is sent whether or not the exists check
                    // passes, since byteToFile has already reported success.
                    LogUtil.e("currentpic", pictureFile.getPath());
                }

                ChooseCropImageCB cb = new ChooseCropImageCB();
                cb.path = pictureFile.getAbsolutePath();
                TUNIResultUtil.success(mChooseCropImageSuccess, cb);
            } else {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
            }
        }

        // 10001 is treated as a chooseMedia result; null data or an unexpected code fails on the
        // chooseMedia callback.
        if (10001 == requestCode && (null == data || -1 != resultCode && 0 != resultCode)) {
            TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }

        // 10002 is the code videoCutter starts the cutter with. For 10001 on Android 13+,
        // interceptorGalleryPickLogic always returns true, so the code below runs only on older
        // devices or for cutter results.
        if ((10001 == requestCode || 10002 == requestCode) && -1 == resultCode) {
            if (10002 != requestCode && interceptorGalleryPickLogic(data)) {
                return;
            }
            // An absent or empty "pickImgs" skips the image branch; the video list below is still
            // read, so one result can answer with images, a video, or both.
            List<String> pickImgs = data.getStringArrayListExtra("pickImgs");
            if (pickImgs != null && pickImgs.size() > 0) {
                try {
                    List<String> paths = new ArrayList<>();
                    List<TempMediaFileCB> tempFiles = new ArrayList<>();
                    for (String path : pickImgs) {
                        File sourceFile = ThingUriUtils.uri2File(Uri.parse(path));
                        File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                        // These entries resolve to plain files, so the copy is file-to-file with
                        // overwrite enabled; a repeated name replaces the earlier copy.
                        FilesKt.copyTo(sourceFile, tempFile, true, 8 * 1024);
                        paths.add(tempFile.getAbsolutePath());

                        // The two values are read as width then height.
                        int[] dimensions = ImageUtil.getImageDimensions(tempFile);
                        TempMediaFileCB tempFileCB = new TempMediaFileCB();
                        tempFileCB.tempFilePath = tempFile.getAbsolutePath();
                        tempFileCB.size = tempFile.length();
                        tempFileCB.fileType = "image";
                        tempFileCB.width = dimensions[0];
                        tempFileCB.height = dimensions[1];
                        tempFileCB.duration = 0;
                        tempFileCB.thumbTempFilePath = "";
                        tempFiles.add(tempFileCB);
                    }
                    ChooseMediaCB cb = new ChooseMediaCB();
                    cb.type = "image";
                    cb.tempFiles = tempFiles;
                    TUNIResultUtil.success(mChooseMediaSuccess, cb);
                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }

            String videoJson = data.getStringExtra("videoListJson");
            try {
                com.alibaba.fastjson.JSONArray videoJsonArray = JSON.parseArray(videoJson);
                // An absent or empty video list returns here; when images were found above, their
                // callback has already been sent.
                if (videoJsonArray == null || videoJsonArray.size() <= 0) {
                    return;
                }
                // Only the first video entry is reported.
                com.alibaba.fastjson.JSONObject videoJsonObject = videoJsonArray.getJSONObject(0);
                ChooseMediaCB cb = new ChooseMediaCB();
                cb.type = "video";
                TempMediaFileCB tempFileCB = new TempMediaFileCB();
                tempFileCB.fileType = "video";

                String thumbPath = videoJsonObject.getString("path");
                try {
                    if (!TextUtils.isEmpty(thumbPath) && !new File(thumbPath).exists()) {
                        File sourceFile = new File(new URI(thumbPath));
                        File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                        FilesKt.copyTo(sourceFile, tempFile, true, 8 * 1024);
                        thumbPath = tempFile.getAbsolutePath();
                    }
                } catch (URISyntaxException | IllegalArgumentException e) {
                    // not a file URI; keep the path as given
                }
                tempFileCB.thumbTempFilePath = thumbPath;

                // Converted to a plain path the same way as the thumbnail, but the video itself is
                // not copied.
                String videoUri = videoJsonObject.getString("videoUri");
                try {
                    if (!TextUtils.isEmpty(videoUri) && !new File(videoUri).exists()) {
                        File sourceFile = new File(new URI(videoUri));
                        videoUri = sourceFile.getAbsolutePath();
                    }
                } catch (URISyntaxException | IllegalArgumentException e) {
                    // not a file URI; keep the path as given
                }
                tempFileCB.tempFilePath = videoUri;
                // The prefix is added to the path as converted above.
                tempFileCB.originalVideoPath = "thingotherfile://" + videoUri;
                tempFileCB.width = 0;
                tempFileCB.height = 0;
                // fastjson returns null for missing keys, so missing size or duration default to
                // 0; values pass through without unit conversion.
                tempFileCB.size = videoJsonObject.getInteger("size") == null ? 0 : videoJsonObject.getInteger("size");
                tempFileCB.duration = videoJsonObject.getInteger("duration") == null ? 0 : videoJsonObject.getInteger("duration");
                cb.tempFiles = Collections.singletonList(tempFileCB);
                TUNIResultUtil.success(mChooseMediaSuccess, cb);
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    // Encodes to PNG, then while the byte count in whole KB (integer division, so 2048.9 KB counts
    // as 2048) is above size, re-encodes at quality 100, 90, …, 10. It stops after the 10 pass and
    // returns the last encoding even if it is still over the limit.
    private byte[] compressImageOnByteArray(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > size) {
            if (options <= 0) break;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    private boolean interceptorGalleryPickLogic(Intent data) {
        // only Android 13 and above return results from the system picker
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        // Images take priority: when the result holds any image, videos are ignored. When both
        // lists are empty no callback runs, yet true is still returned and the caller returns too.
        ActionPickResultBean resultBean = ActionPickUtil.getActionPickResult(getActivity(), data);
        if (resultBean.imageUriList.size() > 0) {
            List<TempMediaFileCB> tempFiles = new ArrayList<>();
            for (Uri uri : resultBean.imageUriList) {
                File sourceFile = ThingUriUtils.uri2File(uri);
                File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                // The image loop has no try block of its own, so a copy failure here leaves
                // onActivityResult as an exception instead of a fail callback.
                FileUtilKt.copyTo(uri, getActivity(), tempFile, 8 * 1024);

                int[] dimensions = ImageUtil.getImageDimensions(tempFile);
                TempMediaFileCB tempFileCB = new TempMediaFileCB();
                tempFileCB.tempFilePath = tempFile.getAbsolutePath();
                tempFileCB.size = tempFile.length();
                tempFileCB.width = dimensions[0];
                tempFileCB.height = dimensions[1];
                tempFileCB.duration = 0;
                tempFileCB.thumbTempFilePath = "";
                tempFileCB.fileType = "image";
                tempFiles.add(tempFileCB);
            }

            ChooseMediaCB cb = new ChooseMediaCB();
            cb.type = "image";
            cb.tempFiles = tempFiles;
            TUNIResultUtil.success(mChooseMediaSuccess, cb);
        } else if (resultBean.videoUriList.size() > 0) {
            try {
                // Only the first picked video is used.
                Uri videoUri = resultBean.videoUriList.get(0);
                ChooseMediaCB cb = new ChooseMediaCB();
                cb.type = "video";
                TempMediaFileCB tempFileCB = new TempMediaFileCB();
                tempFileCB.fileType = "video";
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                String duration;
                Bitmap bitmap;
                try {
                    media.setDataSource(getActivity(), videoUri);
                    duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    bitmap = media.getFrameAtTime(0);
                } finally {
                    // Released in finally so the retriever is freed even when setDataSource or the
                    // frame grab throws.
                    media.release();
                }
                // The frame at time 0 becomes the thumbnail; ImageUtil writes it to a file, which
                // is then copied into the temp dir.
                File sourceFile = ImageUtil.getFile(getActivity(), bitmap);
                File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                FilesKt.copyTo(sourceFile, tempFile, true, 8 * 1024);
                tempFileCB.thumbTempFilePath = tempFile.getAbsolutePath();

                sourceFile = ThingUriUtils.uri2File(videoUri);
                tempFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                // Both tempFilePath and originalVideoPath point to the temp copy here, unlike the
                // routed branch, which prefixes the original path.
                FileUtilKt.copyTo(videoUri, getActivity(), tempFile, 8 * 1024);
                tempFileCB.tempFilePath = tempFile.getAbsolutePath();
                tempFileCB.originalVideoPath = tempFileCB.tempFilePath;

                tempFileCB.size = VideoUtil.getVideoSize(getActivity(), videoUri);
                tempFileCB.width = 0;
                tempFileCB.height = 0;
                // Milliseconds become whole seconds by integer division: "15999" gives 15 and
                // "16000" gives 16.
                tempFileCB.duration = TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration) / 1000;
                cb.tempFiles = Collections.singletonList(tempFileCB);
                // Videos longer than 15 seconds go to the cutter, and the chooseMedia reply then
                // comes through request code 10002. Up to 15 seconds, it is sent here.
                if (tempFileCB.duration > 15) {
                    videoCutter(tempFileCB);
                } else {
                    TUNIResultUtil.success(mChooseMediaSuccess, cb);
                }
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
        return true;
    }

    // Returns the rotation in degrees that rotatingImage applies; 0 means no rotation is needed.
    private int getOrientation(String imagePath) {
        // Read the entire contents of the file
        File file = new File(imagePath);
        byte[] fileData = FilesKt.readBytes(file);
        // Obtain picture direction information
        return OrientationUtils.getOrientation(fileData);
    }

    // Packs the picked video into a one-entry list with the same keys ("path", "videoUri", "size",
    // "duration") that the 10001/10002 branch of onActivityResult reads. maxClipDuration falls
    // back to 60 when no bean or value was given.
    private void videoCutter(TempMediaFileCB tempFileCB) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("path", tempFileCB.thumbTempFilePath);
        jsonObject.put("videoUri", tempFileCB.tempFilePath);
        jsonObject.put("size", tempFileCB.size);
        jsonObject.put("duration", tempFileCB.duration);
        jsonObject.put("maxClipDuration", mChooseMediaBean != null && mChooseMediaBean.maxClipDuration != null ? mChooseMediaBean.maxClipDuration : 60);
        jsonArray.put(jsonObject);
        UrlBuilder urlBuilder = new UrlBuilder(getActivity(), "videocutter");
        urlBuilder.setRequestCode(10002);
        Bundle bundle = new Bundle();
        bundle.putString("videoListJson", jsonArray.toString());
        urlBuilder.params = bundle;
        UrlRouter.execute(urlBuilder);
    }

    private void callbackCropImagePath(Intent data) {
        // With no activity this returns without replying and without clearing the crop fields.
        if (getActivity() == null) {
            return;
        }

        // A null Uri fails with METHOD_UNKNOWN and clears the pending state, like the normal exit
        // below.
        Uri destUri = data.getData();
        if (destUri == null) {
            L.i(TAG, "callbackCropImagePath destUri is null");
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
            mCropImageSuccess = null;
            mCropImageFailure = null;
            mCropImageBean = null;
            return;
        }
        L.i(TAG, "callbackCropImagePath destUri:" + destUri);
        // With no bean the type is 0, which getCropFilePath and copyFileAndCompress treat as JPEG;
        // only type 1 gives PNG.
        int type = mCropImageBean != null ? mCropImageBean.type : 0;
        String filePath = getCropFilePath(type);
        boolean ret = copyFileAndCompress(destUri, filePath, type);
        L.i(TAG, "callbackCropImagePath copyResult:" + ret);
        if (ret) {
            CropImageResult result = new CropImageResult();
            result.cropPath = filePath;
            TUNIResultUtil.success(mCropImageSuccess, result);
        } else {
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
        }

        // Cleared after every reply, so a later result for this request code has no callbacks left
        // to reach.
        mCropImageSuccess = null;
        mCropImageFailure = null;
        mCropImageBean = null;
    }

    // Decodes the cropped image from the content resolver and writes it to filePath at quality
    // 100, as PNG for type 1 and as JPEG otherwise. Returns false on any exception, and the output
    // stream is closed in finally.
    private boolean copyFileAndCompress(Uri destUri, String filePath, int type) {
        boolean ret = true;
        OutputStream outputStream = null;
        try {
            // A stream that cannot be decoded gives a null bitmap. The resulting
            // NullPointerException is caught and reported as false. The input stream is closed
            // after decoding.
            Bitmap bitmap;
            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(destUri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            outputStream = new FileOutputStream(filePath);
            if (type == 1) {
                // type of png must be lossless compression
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream.flush();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    private String getCropFilePath(int type) {
        // Builds "temp" + current milliseconds + "crop_img.png" for type 1, or "crop_img.jpg"
        // otherwise, and appends it to the temp dir string with no separator added.
        String output = "temp" + System.currentTimeMillis();
        output += 1 == type ? "crop_img.png" : "crop_img.jpg";
        return getUniContext().getExtraEnv().getTempDir() + output;
    }
}

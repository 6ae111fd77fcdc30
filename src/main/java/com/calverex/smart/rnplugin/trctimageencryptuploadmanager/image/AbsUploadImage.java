/*
 * Uploads a batch of images for one device and reports progress to React Native as
 * batchUploadProgress events. The constructor normalizes each path and starts one io-thread job
 * per image. Each job requests a signed storage location; upload then encrypts a copy with the
 * returned localKey, PUTs it to the signed URL and passes the result to the subclass's saveImage.
 * Each path shown here ends in uploadFail or uploadSuccess, which append to shared lists under the
 * instance lock and emit a progress event, plus a complete event once every image is accounted
 * for. cancelTask and onDestroy abort in-flight HTTP calls.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EncryptUtils;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.ImageUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.RealPathUtil;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AbsUploadImage {

    private static final String TAG = "AbsUploadImage";

    /**
     * The capacity is only a starting size, so both lists grow for larger batches; they are
     * written only inside the synchronized uploadFail and uploadSuccess.
     */
    private List<ImageOldBean> mSuccess = new ArrayList<>(9);
    private List<ImageOldBean> mFail = new ArrayList<>(9);

    protected String mDevId;
    protected UploadImageBusiness mUploadBusiness;
    private ReactContext mContext;
    /**
     * Set by cancelTask; once true, progress events omit the error map and the complete event
     * reports canceled true with empty image arrays.
     */
    private boolean isCancel = false;
    private String mTaskId;
    private File mImageCacheFile;
    /**
     * Batch size from the input list, which sendEvent compares against uploaded plus failed to
     * detect completion; it stays zero when the list is null.
     */
    private int mImageSize;
    /**
     * Guarded by its own monitor rather than the instance lock; upload adds to it and
     * cancelUploadCalls iterates it.
     */
    private final List<Call> mUploadCalls = new ArrayList<>();

    public AbsUploadImage(ReactApplicationContext context, String taskId, String devId, List<ImageOldBean> imageList) {
        this.mContext = context;
        this.mTaskId = taskId;
        this.mDevId = devId;
        mUploadBusiness = new UploadImageBusiness();
        // Encrypted copies are written here, under a unique prefix and the name of the source file.
        mImageCacheFile = mContext.getExternalFilesDir("Image");
        // With a null list no job starts and mImageSize stays zero, so no events are sent.
        if (imageList == null) {
            return;
        }
        mImageSize = imageList.size();
        for (final ImageOldBean imageOldBean : imageList) {
            if (!TextUtils.isEmpty(imageOldBean.image) && imageOldBean.image.startsWith("file://")) {
                imageOldBean.image = imageOldBean.image.replace("file://", "");
            } else if (!TextUtils.isEmpty(imageOldBean.image) && !imageOldBean.image.startsWith("file://")) {
                imageOldBean.image = getImagePath(context, Uri.parse(imageOldBean.image));
            }
            // Work starts inside the constructor, so callbacks can begin before it returns; images
            // run concurrently and events arrive in completion order, not list order.
            encrypt(imageOldBean);
        }
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot or the only dot
     * is the first character: photo.jpg gives jpg, a.tar.gz gives gz, .nomedia gives an empty
     * string.
     */
    private static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int i = fileName.lastIndexOf(".");
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }

    /**
     * Its result becomes the suffix of the contentType sent when requesting a storage location.
     */
    public static String getExtension(File file) {
        return getFileExtension(file);
    }

    /**
     * After cancellation this returns an empty array, even if failures were recorded.
     */
    private WritableArray collectFailedImages() {
        WritableArray failedImages = Arguments.createArray();

        if (isCancel) {
            return failedImages;
        }

        for (ImageOldBean imageOldBean : mFail) {
            WritableMap failedImage = Arguments.createMap();
            failedImage.putString("imagePath", imageOldBean.image);
            failedImage.putString("error", imageOldBean.error);
            failedImages.pushMap(failedImage);
        }

        return failedImages;
    }

    /**
     * Pairs each image path with the fileId passed to uploadSuccess; empty after cancellation,
     * like collectFailedImages.
     */
    private WritableArray collectSuccessImages() {
        WritableArray uploadedImages = Arguments.createArray();

        if (isCancel) {
            return uploadedImages;
        }

        for (ImageOldBean imageOldBean : mSuccess) {
            WritableMap uploadedImage = Arguments.createMap();
            uploadedImage.putString("imagePath", imageOldBean.image);
            uploadedImage.putString("fileId", imageOldBean.fileId);
            uploadedImages.pushMap(uploadedImage);
        }
        return uploadedImages;
    }

    private void delFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes every file directly inside dir, not only the copies this instance wrote; a null
     * listFiles result, when dir cannot be listed, is skipped.
     */
    private void delImageCacheFile(File dir) {
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delFile(file);
                }
            }
        }
    }

    /**
     * Runs on an io thread. A missing or non-regular file is reported through uploadFail.
     */
    private void encrypt(ImageOldBean bean) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // A failure here still goes through uploadFail, so it counts toward mImageSize and
                // the complete event can still fire.
                File originFile = new File(bean.image);
                if (!originFile.exists() || !originFile.isFile()) {
                    ThingLogUtil.d(TAG, "originFile no exist");
                    BusinessResponse businessResponse = new BusinessResponse();
                    businessResponse.setErrorCode("");
                    businessResponse.setErrorMsg("originFile no exist");
                    uploadFail(bean.image, "", "", businessResponse);
                    return;
                }

                // WebP sources are rejected before any network request, with
                // APP_ERROR_NO_SUPPORT_WEBP as both code and message.
                if (ImageUtil.isWebp(originFile)) {
                    BusinessResponse businessResponse = new BusinessResponse();
                    businessResponse.setErrorCode("APP_ERROR_NO_SUPPORT_WEBP");
                    businessResponse.setErrorMsg("APP_ERROR_NO_SUPPORT_WEBP");
                    uploadFail(bean.image, "", "", businessResponse);
                    return;
                }

                // Sends the file name, its extension and its unencrypted length in bytes; the
                // extension becomes the contentType suffix, e.g. photo.png is requested as
                // image/png. Success continues in upload, failure ends in uploadFail.
                mUploadBusiness.getImageStoragePath(mDevId, originFile.getName(), getExtension(originFile), originFile.length(), new Business.ResultListener<StorageSign>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, StorageSign result, String apiName) {
                        uploadFail(bean.image, "", "", bizResponse);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, final StorageSign storageSign, String apiName) {
                        uploadSigned(AbsUploadImage.this, bean, originFile, storageSign);
                    }
                });

            }
        });
    }

    /**
     * Builds the error map attached to a progress event from the response's code and message.
     */
    private WritableMap generateError(BusinessResponse response) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("code", response.getErrorCode());
        writableMap.putString("message", response.getErrorMsg());
        return writableMap;
    }

    private String getImagePath(Context context, Uri uri) {
        return RealPathUtil.getRealPathFromURI(context, uri);
    }

    /**
     * Each call emits one progress event with running counts for the image that just finished.
     * Both callers hold the instance lock, so the counts read here match the lists.
     */
    private void sendEvent(String image, String fileId, BusinessResponse response) {
        WritableMap responseMap = Arguments.createMap();
        int uploaded = mSuccess.size();
        int failed = mFail.size();

        responseMap.putString("batchTaskId", mTaskId);
        responseMap.putBoolean("complete", false);
        responseMap.putInt("uploaded", uploaded);
        responseMap.putInt("failed", failed);
        responseMap.putString("currentImage", image);
        responseMap.putString("encryptFileId", fileId);

        if (response != null && !isCancel) {
            responseMap.putMap("error", generateError(response));
        }
        EventUtil.INSTANCE.sendEvent(mContext, "batchUploadProgress", responseMap);

        // With three images, two successes and one failure give 2 + 1 == 3 and trigger the second
        // event with complete true. After cancellation the check passes regardless of counts, so
        // every later call also emits a complete event.
        if ((uploaded + failed) == mImageSize || isCancel) {
            WritableMap finishResponse = Arguments.createMap();
            finishResponse.putString("batchTaskId", mTaskId);
            finishResponse.putBoolean("complete", true);
            finishResponse.putInt("uploaded", uploaded);
            finishResponse.putInt("failed", failed);
            finishResponse.putBoolean("canceled", isCancel);
            finishResponse.putArray("uploadedImages", collectSuccessImages());
            finishResponse.putArray("failedImages", collectFailedImages());
            EventUtil.INSTANCE.sendEvent(mContext, "batchUploadProgress", finishResponse);
        }
    }

    /**
     * Forwards to the instance's private upload; it is called from the storage-path listener in
     * encrypt.
     */
    public static void uploadSigned(AbsUploadImage absUploadImage, ImageOldBean imageOldBean, File originFile, StorageSign sign) {
        absUploadImage.upload(imageOldBean, originFile, sign);
    }

    private void upload(ImageOldBean imageOldBean, final File originFile, StorageSign sign) {
        // A null sign is recorded as a failure.
        if (sign == null) {
            ThingLogUtil.d(TAG, "sign == null ");
            BusinessResponse signResponse = new BusinessResponse();
            signResponse.setErrorCode("");
            signResponse.setErrorMsg("sign == null");
            uploadFail(imageOldBean.image, "", "", signResponse);
            return;
        }
        // The signed headers carry both the keys and the values replayed on the PUT: localKey
        // encrypts the copy, cloudKey is reported with failures and stored on success, and each
        // other header is sent as given, or empty when absent.
        final String cloudKey = (String) sign.getHeaders().get("cloudKey");
        final String localKey = (String) sign.getHeaders().get("localKey");
        final String contentType = (String) sign.getHeaders().get("Content-Type");
        final String msDatae = (String) sign.getHeaders().get("x-ms-date");
        final String msBlobType = (String) sign.getHeaders().get("x-ms-blob-type");
        final String Date = (String) sign.getHeaders().get("Date");

        // A random UUID before the original name keeps same-named images in one batch from
        // overwriting each other. A null result is recorded as a failure before any request is
        // made.
        final File destFile = EncryptUtils.encryptFile(localKey, originFile, mImageCacheFile + File.separator + UUID.randomUUID() + "_" + originFile.getName());
        if (destFile == null) {
            ThingLogUtil.d(TAG, "destFile == null ");
            BusinessResponse encryptResponse = new BusinessResponse();
            encryptResponse.setErrorCode("");
            encryptResponse.setErrorMsg("destFile == null");
            uploadFail(originFile.getAbsolutePath(), "", cloudKey, encryptResponse);
            return;
        }

        // With no Content-Type, OkHttp's MediaType.parse of an empty string yields null, so the
        // body carries no media type.
        MediaType mediaType = MediaType.parse(contentType == null ? "" : contentType);
        Request.Builder builder = new Request.Builder()
                .url(sign.getUrl())
                .put(RequestBody.create(mediaType, destFile))
                .addHeader("Content-Type", contentType == null ? "" : contentType)
                .addHeader("x-ms-date", msDatae == null ? "" : msDatae)
                .addHeader("x-ms-blob-type", msBlobType == null ? "" : msBlobType)
                .addHeader("Date", Date == null ? "" : Date);

        // Authorization is added only when the signed headers include it.
        Object obj = sign.getHeaders().get("Authorization");
        if (obj != null) {
            builder.addHeader("Authorization", (String) obj);
        }

        // newBuilder keeps the shared client's settings and overrides only the write, read and
        // connect timeouts, each set to 60 seconds.
        OkHttpClient okClient = ThingSmartNetWork.getOkHttpClient().newBuilder().writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // Every call is kept, so cancel aborts all in-flight uploads.
        Call uploadCall = okClient.newCall(builder.build());
        synchronized (mUploadCalls) {
            mUploadCalls.add(uploadCall);
        }
        // When cancelTask aborts this call, OkHttp reports an IOException to onFailure, which is
        // recorded like any other failure.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BusinessResponse response = new BusinessResponse();
                response.setErrorCode("");
                response.setErrorMsg(e.getMessage());
                uploadFail(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, response);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only a 2xx status moves on to saveImage; the paths, keys and encrypted size
                    // are stored on the bean for the subclass to register and report.
                    if (response.isSuccessful()) {
                        imageOldBean.originPath = originFile.getAbsolutePath();
                        imageOldBean.destPath = destFile.getAbsolutePath();
                        imageOldBean.localKey = localKey;
                        imageOldBean.cloudKey = cloudKey;
                        imageOldBean.fileSize = destFile.length();
                        saveImage(sign.getUrl(), imageOldBean);
                    } else {
                        BusinessResponse businessResponse = new BusinessResponse();
                        // Other statuses use the HTTP code as the error code, e.g. 403 becomes
                        // "403".
                        businessResponse.setErrorCode("" + response.code());
                        businessResponse.setErrorMsg(response.message());
                        uploadFail(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, businessResponse);
                    }
                } finally {
                    // Closing in finally releases the response even if saveImage throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Called after a successful PUT on an OkHttp callback thread; an implementation must end in
     * uploadSuccess or uploadFail so the counts can reach mImageSize.
     */
    public abstract void saveImage(String url, ImageOldBean imageOldBean);

    /**
     * Synchronized because failures arrive from the io thread, OkHttp callbacks and business
     * listeners. Only the path and message are kept for failedImages; encryptImagePath and
     * encryptFileId go only to the progress event.
     */
    public synchronized void uploadFail(String imagePath, String encryptImagePath, String encryptFileId, BusinessResponse response) {
        ImageOldBean imageOldBean = new ImageOldBean();
        imageOldBean.image = imagePath;
        imageOldBean.error = response.getErrorMsg();
        ThingLogUtil.d(TAG, "error:" + imageOldBean.error);
        mFail.add(imageOldBean);
        sendEvent(encryptImagePath, encryptFileId, response);
    }

    /**
     * Deletes the encrypted copy before the event, which reports encryptImagePath as currentImage.
     */
    public synchronized void uploadSuccess(String imagePath, String encryptImagePath, String fileId) {
        ImageOldBean imageOldBean = new ImageOldBean();
        imageOldBean.fileId = fileId;
        imageOldBean.image = imagePath;
        mSuccess.add(imageOldBean);
        delFile(new File(encryptImagePath));
        sendEvent(encryptImagePath, fileId, null);
        ThingLogUtil.i(TAG, "uploadSuccess:" + fileId);
    }

    /**
     * Ids other than this batch's are ignored. The flag is set before calls are aborted, so events
     * from calls ending during cancellation are sent as canceled; the cached directory is emptied
     * last.
     */
    public void cancelTask(String taskId) {
        if (taskId.equals(mTaskId)) {
            isCancel = true;
            cancelUploadCalls();

            if(mUploadBusiness != null) {
                mUploadBusiness.onDestroy();
            }
            delImageCacheFile(mImageCacheFile);
        }
    }

    /**
     * Unlike cancelTask, this leaves isCancel false and keeps cached files.
     */
    public void onDestroy() {
        // no call exists until the first upload has started
        cancelUploadCalls();
        mUploadBusiness.onDestroy();
    }

    /**
     * Holding the list's lock keeps upload from adding a call mid-iteration.
     */
    private void cancelUploadCalls() {
        synchronized (mUploadCalls) {
            for (Call call : mUploadCalls) {
                call.cancel();
            }
        }
    }

}

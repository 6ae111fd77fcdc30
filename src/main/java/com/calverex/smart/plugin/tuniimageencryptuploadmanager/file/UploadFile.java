/*
 * Uploads a batch of local files for one task: it fetches an upload config, then for each file
 * resolves a filesystem path, splits large files into chunk files, gets a signed URL per file or
 * chunk, encrypts the data with the task key, PUTs the encrypted copy over OkHttp and records the
 * upload with the server. getConfig must finish before anything else runs, because mConfig, set in
 * its success callback, supplies the prefix, credentials and chunk size used everywhere after.
 * Chunk results gather on the parent file bean and each file's outcome ends in uploadSuccess or
 * uploadFail. Those add to mSuccess or mFail, post a progress event and post the completion event
 * once the two counts reach the file total. In-flight calls are kept in mUploadCallList so
 * cancelTask and onDestroy can cancel them.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FragInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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

/**
 * Each instance serves a single task id; cancelTask ignores any other id, and the upload starts
 * from the constructor, not from a separate call.
 */
public class UploadFile {
    private static final String TAG = "UploadFile";
    /**
     * Device id passed to every config, sign and save request.
     */
    protected String mDevId;
    /**
     * Set only by getConfig's success callback; the batch and event code reads it afterwards.
     */
    Config mConfig;
    protected UploadFileBusiness mUploadBusiness;

    /**
     * Passed unchanged as the action argument of each URL-sign request.
     */
    int mAction = 1;
    private TUNIContext mContext;
    private String mTaskId;
    private String mSid;

    /**
     * Key handed to EncryptUtils for every file or chunk before it is uploaded.
     */
    private byte[] mTcKey;
    private List<FileBean> mFileBeans;
    private Object mExtData;
    /**
     * Number of top-level files; sendEvent compares success plus fail counts against it, so chunks
     * are not counted here.
     */
    private int mTotalImageCount;
    /**
     * Holds the imagePath of each file reported successful; it is handed as is to the completion
     * event.
     */
    private List<String> mSuccess = new ArrayList<>(9);
    private List<String> mFail = new ArrayList<>(9);
    private IUploadFileCallback mCallback;
    /**
     * Set by cancelTask; once true, each later sendEvent also posts a completion event.
     */
    private boolean isCancel;
    /**
     * Directory holding the chunk files, one subdirectory per split source.
     */
    private String mFileFragCache;
    private String mFileEncryptCache;
    /**
     * Static, so it is shared by every instance. It is the default chunk size used when a task's
     * config has no maxFs.
     */
    private static int mChunkSize = 10 * 1024 * 1024;//10Mb
    /**
     * Synchronized because calls are added from IO threads and removed on the UI thread; a call is
     * in it from enqueue until its callback runs.
     */
    List<Call> mUploadCallList = Collections.synchronizedList(new ArrayList<>());

    public UploadFile(TUNIContext mContext, String taskId, UploadFileBean uploadFileBean, List<FileBean> fileBeans, byte[] tcKey,
               IUploadFileCallback uploadFileCallback) {
        this.mContext = mContext;
        this.mTaskId = taskId;
        this.mSid = uploadFileBean.sid;
        this.mDevId = uploadFileBean.deviceId;
        this.mUploadBusiness = new UploadFileBusiness();
        // Cache directories are created up front; mkdirs leaves existing ones alone.
        String path = mContext.getExtraEnv().getCacheDir() + "uploadImage";
        mFileFragCache = path + "/frag";
        mFileEncryptCache = path + "/encrypt";
        new File(mFileFragCache).mkdirs();
        new File(mFileEncryptCache).mkdirs();

        // With a null list the constructor stops here, so no config is requested, nothing is
        // uploaded and the callback is never stored.
        if (fileBeans == null) {
            return;
        }
        // The total is fixed here from the list size and is not changed later, even if files are
        // added to the list.
        mTotalImageCount = fileBeans.size();
        this.mCallback = uploadFileCallback;
        this.mFileBeans = fileBeans;
        this.mTcKey = tcKey;
        this.mExtData = uploadFileBean.extData;
        // Starts the asynchronous chain: config request, then batchUploadFiles from its success
        // callback.
        getConfig(uploadFileBean.type);
    }

    /**
     * 批量上传
     */
    private void batchUploadFiles() {
        // The start event is posted once, before any file is examined, so listeners see the prefix
        // and file count before any progress event.
        UploadStartEvent start = new UploadStartEvent();
        start.taskId = mTaskId;
        start.sid = mSid;
        start.prefix = mConfig.getPrefix();
        start.fileCount = mFileBeans.size();
        start.extData = mExtData;
        HashMap map = new HashMap<>();
        // The bucket is only added when credentials exist; otherwise configInfo is an empty map.
        if (mConfig.getCredentials() != null) {
            map.put("bucket", mConfig.getCredentials().getBucket());
        }
        start.configInfo = map;
        if (mCallback != null) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadStart,prefix=" + start.prefix + ",taskId=" + mTaskId);
            mCallback.onUploadCbStart(start);
        }
        // Files are handled one after another here, but their signing and uploading run
        // asynchronously, so progress events can arrive in any order.
        for (FileBean willSplitFileBean : mFileBeans) {
            //去除uri file://
            if (!TextUtils.isEmpty(willSplitFileBean.imagePath) && willSplitFileBean.imagePath.startsWith("file://")) {
                willSplitFileBean.realPath = willSplitFileBean.imagePath.replace("file://", "");
            } else {
                if (!TextUtils.isEmpty(willSplitFileBean.imagePath) && !willSplitFileBean.imagePath.startsWith("file://")) {
                    // Any other non-empty value is treated as a content URI and resolved through
                    // the media store.
                    willSplitFileBean.realPath = getImagePath(Uri.parse(willSplitFileBean.imagePath));
                }
            }
            //未能解析出路径时退回原始路径
            if (TextUtils.isEmpty(willSplitFileBean.realPath)) {
                willSplitFileBean.realPath = TextUtils.isEmpty(willSplitFileBean.imagePath) ? "" : willSplitFileBean.imagePath;
            }

            //设置分片大小
            int chunkSize = mChunkSize;
            // A missing skill or a maxFs of 0 keeps the shared 10 MB default; any other maxFs
            // replaces it for this file.
            if (mConfig.getSkill() != null && mConfig.getSkill().getMaxFs() != 0) {
                chunkSize = mConfig.getSkill().getMaxFs();
            }
            // Final copy so the split Runnable can capture the chunk size chosen for this file.
            final int fileChunkSize = chunkSize;

            // The size is taken from the resolved realPath.
            willSplitFileBean.fileSize = new File(willSplitFileBean.realPath).length();
            // Splitting reads the whole file, so it is moved to an IO thread; single-chunk files
            // go straight to signing, which schedules its own IO work.
            if (isNeedSplitFile(fileChunkSize, willSplitFileBean)) {
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        splitFileIntoChunks(fileChunkSize, willSplitFileBean);
                    }
                });
            } else {
                getFileUrlSign(willSplitFileBean, null);
            }
        }
    }

    /**
     * Deletes a single file; missing or null files are ignored.
     */
    private void delFile(File toDel) {
        if (toDel != null && toDel.exists()) {
            toDel.delete();
        }
    }

    /**
     * Deletes only the direct children of the directory; the directory itself is kept.
     */
    private void delImageCacheFile(File toDel) {
        if (toDel != null && toDel.exists()) {
            File[] caches = toDel.listFiles();
            if (caches != null) {
                for (File cacheFile : caches) {
                    delFile(cacheFile);
                }
            }
        }
    }

    /**
     * Builds an error with an empty code and routes it to the same fragment or file failure
     * handler used for network errors, on the UI thread. parentBean may be null only when bean is
     * not a fragment.
     */
    private void notifyFailOnUi(final FileBean bean, final FileBean parentBean, String errorMsg) {
        final BusinessResponse businessResponse = new BusinessResponse();
        businessResponse.setErrorCode("");
        businessResponse.setErrorMsg(errorMsg);
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                if (bean.isFrag) {
                    uploadFragFail(bean, parentBean, businessResponse);
                } else {
                    uploadFail(bean, businessResponse);
                }
            }
        });
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the only dot starts the
     * name, so ".jpg" gives "" and "a." gives "".
     */
    private static String getFileExtension(File file) {
        String fileName = file.getName();
        // 如果文件名是 "a.txt" -> "txt"，"a.b.cc.pic.jpg" -> "jpg"
        if (fileName.lastIndexOf(".") == -1 || fileName.lastIndexOf(".") == 0) {
            return "";  // 没有扩展名
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 获取文件签名
     */
    private void getFileUrlSign(final FileBean willSplitFileBean, final FileBean parentBean) {
        // Checking the file and building the request happen on an IO thread, so callers may call
        // this from any thread.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(willSplitFileBean.realPath);
                // A missing path, or one that names a directory, is reported as a failure of this
                // file or chunk before any network request.
                if (file.exists() && (file.isFile())) {
                } else {
                    L.e(TAG, "[" + Thread.currentThread().getId() + "]originFile no exist");
                    notifyFailOnUi(willSplitFileBean, parentBean, "originFile no exist");
                    return;
                }
                String credentials = JSON.toJSONString(mConfig.getCredentials());
                // Cloud names come from the config prefix and the bean's index; for a chunk the
                // index has "-frag-i" appended, so prefix "p", file index "3", chunk 1 gives
                // "p_3-frag-1".
                final String cloudFileName = mConfig.getPrefix() + "_" + willSplitFileBean.uploadFileIndex;
                // Stored on the bean because saveUploadSuccess and the progress events read it
                // later.
                willSplitFileBean.cloudFileName = cloudFileName;
                L.i(TAG, "[" + Thread.currentThread().getId() + "]cloudFileName=" + cloudFileName);
                //请求签名
                mUploadBusiness.getUrlSign(mDevId, mAction, credentials, cloudFileName, new Business.ResultListener<StorageSign>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, StorageSign sign, String errorMsg) {
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getFileUrlSign fail,code=" + businessResponse.getErrorCode() + ",cloudFileName" + cloudFileName);
                        if (willSplitFileBean.isFrag) {
                            uploadFragFail(willSplitFileBean, parentBean, businessResponse);
                        } else {
                            uploadFail(willSplitFileBean, businessResponse);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, StorageSign sign, String errorMsg) {
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getFileUrlSign success, cloudFileName=" + cloudFileName);
                        // Encryption and the PUT run on an IO thread, away from the thread that
                        // delivered the signature.
                        ThreadEnv.io().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The file checked above, not a fresh lookup, is passed on to be
                                // encrypted.
                                realUploadFile(willSplitFileBean, parentBean, file, sign);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 相册获取path
     */
    private String getImagePath(Uri uri) {
        // Returns the DATA column of the first row, or null when the query gives no cursor or no
        // rows; the caller then falls back to the original value.
        String path = null;
        Cursor cursor = mContext.getContext().getContentResolver().
                query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }
        return path;
    }

    private boolean isNeedSplitFile(int chunkSize, FileBean willSplitFileBean) {
        File originFile = new File(willSplitFileBean.realPath);
        // With 10 MB chunks, a 25 MB file gives ceil(2.5) = 3 chunks and a 10 MB file gives 1. An
        // empty file gives 0 and, like a single chunk, is uploaded whole.
        int totalChunks = (int) Math.ceil((double) originFile.length() / chunkSize);
        L.i(TAG, "is need split file,totalChunks=" + totalChunks + ",chunkSize=" + chunkSize + ",fileSize=" + originFile.length());
        if (totalChunks <= 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求真正上传文件
     */
    final void realUploadFile(FileBean willSplitFileBean, FileBean parentBean, File file, StorageSign urlSign) {
        // Without a signature or an encrypted copy the method returns before any request is made
        // or registered.
        if (urlSign == null) {
            return;
        }
        // The Content-Type from the signed headers is used for both the body media type and the
        // request header; a missing value becomes "".
        String mediaType = (String) urlSign.getHeaders().get("Content-Type");
        // The encrypted copy gets a unique name per upload, so sources that share a name do not
        // write to the same encrypted path.
        String encryptPath = mFileEncryptCache + File.separator + "encrypt-" + UUID.randomUUID() + "-" + file.getName();
        // The encrypted copy, not the source, is what gets uploaded; its path is kept so it can be
        // deleted after a successful upload.
        File encryptFile = EncryptUtils.encryptFile(mTcKey, file, encryptPath);
        if (encryptFile == null) return;
        L.i(TAG, "[" + Thread.currentThread().getId() + "]encrypt file path=" + encryptPath);
        MediaType mediaTypeObj = MediaType.parse(mediaType == null ? "" : mediaType);
        //请求上传真正的文件
        Request.Builder builder = new Request.Builder().url(urlSign.getUrl())
                .put(RequestBody.create(mediaTypeObj, encryptFile))
                .addHeader("Content-Type", mediaType == null ? "" : mediaType);
        // newBuilder derives a client from the shared one, keeping its other settings while
        // setting 60-second write, read and connect timeouts for this upload.
        Call call = ThingSmartNetWork.getOkHttpClient().newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).build().newCall(builder.build());
        // Registered before enqueue so a cancel issued while the request is running can reach it.
        mUploadCallList.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Removal and result handling are posted to the UI thread together, so the
                        // list changes and the counters are updated on one thread.
                        mUploadCallList.remove(call);
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]upload oss file fail=" + e.getMessage());
                        BusinessResponse businessResponse = new BusinessResponse();
                        businessResponse.setErrorCode("");
                        // The exception message becomes the error text, with an empty error code.
                        businessResponse.setErrorMsg(e.getMessage());
                        if (willSplitFileBean.isFrag) {
                            uploadFragFail(willSplitFileBean, parentBean, businessResponse);
                        } else {
                            uploadFail(willSplitFileBean, businessResponse);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so the response is closed at once; only the status code
                // and message are used afterwards.
                response.close();
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        mUploadCallList.remove(call);

                        L.i(TAG, "[" + Thread.currentThread().getId() + "]upload oss file success=" + response.isSuccessful() + ",message=" + response.message() + ",code=" + response.code());
                        // Only a 2xx response goes on to the save step; any other status fails
                        // with the HTTP code as the error code, e.g. "403".
                        if (response.isSuccessful()) {
                            // Recorded before saving so the success handlers can delete the
                            // encrypted copy.
                            willSplitFileBean.encryptPath = encryptFile.getAbsolutePath();
                            saveUploadSuccess(willSplitFileBean, new SaveUploadCallback() {
                                @Override
                                public void onSaveComplete(String errorCode, String errorMsg) {
                                    // A null error code is the save callback's signal for success;
                                    // any non-null code, including "", is a failure.
                                    if (errorCode == null) {
                                        if (willSplitFileBean.isFrag) {
                                            uploadFragSuccess(willSplitFileBean, parentBean, urlSign.getUrl());
                                        } else {
                                            uploadSuccess(willSplitFileBean, urlSign.getUrl());
                                        }
                                    } else {
                                        BusinessResponse businessResponse = new BusinessResponse();
                                        businessResponse.setErrorCode(errorCode);
                                        businessResponse.setErrorMsg(errorMsg);
                                        if (willSplitFileBean.isFrag) {
                                            uploadFragFail(willSplitFileBean, parentBean, businessResponse);
                                        } else {
                                            uploadFail(willSplitFileBean, businessResponse);
                                        }
                                    }
                                }
                            });
                        } else {
                            BusinessResponse businessResponse = new BusinessResponse();
                            businessResponse.setErrorCode("" + response.code());
                            businessResponse.setErrorMsg(response.message());
                            if (willSplitFileBean.isFrag) {
                                uploadFragFail(willSplitFileBean, parentBean, businessResponse);
                            } else {
                                uploadFail(willSplitFileBean, businessResponse);
                            }
                        }
                    }
                });

            }
        });
    }

    final void saveUploadSuccess(final FileBean file, final UploadFile.SaveUploadCallback callback) {
        // homeId stays -1 when no family service is registered.
        long homeId = -1L;
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }

        String cloudFileName = file.cloudFileName;
        String credentials = JSON.toJSON(mConfig.getCredentials()).toString();
        // The type is taken from the original imagePath, so a content URI with no extension is
        // sent as 0.
        int isImgOrVideo = isImgOrVideo(file.imagePath);

        Integer picType = file.picType;
        // A missing picType is sent as 0.
        int type = picType != null ? picType : 0;

        String businessType = file.businessType;
        if (TextUtils.isEmpty(businessType)) {
            businessType = "default";
        }

        String userType = "application/octet-stream";

        mUploadBusiness.saveUploadFile(mSid, businessType, userType, credentials, cloudFileName, mDevId, homeId, isImgOrVideo, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                // A null error code is turned into "", so a failure is never mistaken for success
                // by onSaveComplete.
                callback.onSaveComplete(businessResponse.errorCode == null ? "" : businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                // A success response whose result is false is also reported as a failure.
                if (result) {
                    callback.onSaveComplete(null, null);
                } else {
                    callback.onSaveComplete(businessResponse.errorCode == null ? "" : businessResponse.errorCode, businessResponse.errorMsg);
                }
            }
        });
    }

    /**
     * Posts one file's progress event and, when this result brings the counts to the total, the
     * completion event as well.
     */
    private void sendEvent(final FileBean finalBean, final BusinessResponse businessResponse, String url) {
        UploadProgressEvent event = new UploadProgressEvent();
        event.taskId = mTaskId;
        event.filePath = finalBean.imagePath;
        event.sid = mSid;
        event.cloudUrl = url;
        event.prefix = mConfig.getPrefix();
        event.fileSize = finalBean.fileSize;
        event.extData = mExtData;
        event.name = finalBean.cloudFileName;
        // Chunk details are only added for split files, one entry per chunk in split order, each
        // with the code and error set by the chunk handlers.
        if (finalBean.totalFragments > 1) {
            event.frags = new ArrayList<>(finalBean.totalFragments);
            for (FileBean f : finalBean.fragmentFiles) {
                FragInfoBean fragInfo = new FragInfoBean();
                fragInfo.fragCloudUrl = f.cloudUrl;
                fragInfo.fragName = f.cloudFileName;
                fragInfo.fragPath = f.realPath;
                fragInfo.code = f.code;
                fragInfo.error = f.error;
                event.frags.add(fragInfo);
            }
        }
        // A null response leaves code and error unset on the event.
        if (businessResponse != null) {
            event.code = businessResponse.getErrorCode();
            event.error = businessResponse.getErrorMsg();
        }

        if (mCallback != null) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadProgress,path=" + finalBean.imagePath + ",taskId=" + mTaskId);

            mCallback.onUploadCbProgress(event);

        }
        // uploadSuccess and uploadFail add to their list before calling here, so the last file's
        // progress event is posted before the completion event.
        if ((mSuccess.size() + mFail.size()) == mTotalImageCount || isCancel) {
            UploadCompleteEvent completeEvent = new UploadCompleteEvent();
            completeEvent.taskId = mTaskId;
            // The completion event holds the live lists, not copies.
            completeEvent.uploaded = mSuccess;
            completeEvent.failed = mFail;
            completeEvent.sid = mSid;
            completeEvent.prefix = mConfig.getPrefix();
            completeEvent.extData = mExtData;
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + mTaskId);
            if (mCallback != null) {
                mCallback.onUploadCbComplete(completeEvent);
            }
        }
    }

    /**
     * Posts one chunk's progress event; it never triggers completion, which only happens once the
     * parent file's result reaches sendEvent.
     */
    private void sendFragEvent(final FileBean finalBean, final FileBean finalParentBean, final BusinessResponse businessResponse, String
            url) {
        UploadFragProgressEvent event = new UploadFragProgressEvent();
        event.taskId = mTaskId;
        event.filePath = finalBean.imagePath;
        event.sid = mSid;
        event.fragCloudUrl = url;
        event.prefix = mConfig.getPrefix();
        event.extData = mExtData;
        event.fragName = finalBean.cloudFileName;
        // The bean's own code and error are the defaults; a non-null businessResponse overrides
        // them below.
        event.code = finalBean.code;
        event.error = finalBean.error;

        // File size and chunk count come from the parent, while index, size and offset describe
        // this chunk.
        event.fileSize = finalParentBean.fileSize;
        event.fragCount = finalParentBean.totalFragments;
        event.fragIndex = finalBean.fragmentIndex;
        event.fragSize = finalBean.fragmentSize;
        event.fragPos = finalBean.fragmentOffset;

        //打印发送信息
        L.i(TAG, "sendFragEvent,filePath=" + event.filePath + ",fileSize=" + event.fileSize + ",fragName=" + event.fragName + ",fragPos=" + event.fragPos
                + ",fragSize=" + event.fragSize + ",fragIndex=" + event.fragIndex + ",fragCount=" + event.fragCount);

        if (businessResponse != null) {
            event.code = businessResponse.getErrorCode();
            event.error = businessResponse.getErrorMsg();
        }
        if (mCallback != null) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFragProgress,path=" + finalBean.imagePath + ",taskId=" + mTaskId);
            mCallback.onUploadFragCbProgress(event);
        }
    }

    /**
     * Runs on an IO thread: it writes every chunk file first and only then starts signing, so no
     * chunk is uploaded before the split finishes.
     */
    private boolean splitFileIntoChunks(int chunkSize, FileBean willSplitFileBean) {
        File originFile = new File(willSplitFileBean.realPath);
        // 计算出文件大小和块数
        int totalChunks = (int) Math.ceil((double) originFile.length() / chunkSize);
        //初始化值
        willSplitFileBean.fragmentFiles = new ArrayList<>();
        // Size and chunk count are read again here and stored on the parent for the fragment
        // handlers and events.
        willSplitFileBean.fileSize = originFile.length();
        willSplitFileBean.totalFragments = totalChunks;
        // 读取原文件内容

        try (FileInputStream fis = new FileInputStream(originFile)) {
            byte[] buffer = new byte[1024]; // 定义每次读取的字节块大小
            int bytesRead;

            // The extension is dropped for the folder and part names, e.g. "clip.mp4" gives
            // frag/clip/clip-part-0, clip-part-1 and so on.
            String fileName = originFile.getName();
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex != -1) {
                fileName = fileName.substring(0, dotIndex);
            }

            String fragDirStr = mFileFragCache + "/" + fileName;
            //创建frag文件夹
            File fragDir = new File(fragDirStr);
            fragDir.mkdirs();
            // 逐块生成文件
            for (int i = 0; i < totalChunks; i++) {
                // 构造每个块文件的名称
                File chunkFile = new File(fragDir.toString(), fileName + "-part-" + i);
                // One input stream is shared across chunks, so each chunk carries on from where
                // the previous one stopped.
                try (FileOutputStream fos = new FileOutputStream(chunkFile)) {
                    long bytesThisChunk = 0;

                    // 读取数据直到达到当前块大小
                    while (bytesThisChunk < chunkSize && (bytesRead = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                        bytesThisChunk += bytesRead;  // 更新当前块已写入字节数
                    }
                    // The stream position after the read loop is the end offset of this chunk, so
                    // the chunk length is subtracted to get its start.
                    long pos = fis.getChannel().position() - bytesThisChunk;
                    // With the default 10 MB size, a 25 MB file gives chunks of 10, 10 and 5 MB at
                    // offsets 0, 10 MB and 20 MB.
                    long fragSize = bytesThisChunk;
                    L.i(TAG, "splitFileIntoChunks,name=" + chunkFile.getName() + ",pos=" + pos + ",fragSize=" + fragSize);
                    // 当前块写入完成
                    FileBean fragBean = new FileBean();
                    fragBean.imagePath = willSplitFileBean.imagePath;
                    fragBean.fileSize = willSplitFileBean.fileSize;//文件总大小
                    fragBean.realPath = chunkFile.getAbsolutePath();
                    fragBean.totalFragments = willSplitFileBean.totalFragments;//文件总切片大小
                    fragBean.fragmentSize = bytesThisChunk;
                    fragBean.fragmentOffset = pos;//当前切片在原文件中的起始偏移
                    fragBean.fragmentIndex = i;
                    // The chunk index extends the parent's, e.g. parent "3" gives "3-frag-0",
                    // which getFileUrlSign then turns into the cloud name.
                    fragBean.uploadFileIndex = willSplitFileBean.uploadFileIndex + "-frag-" + i;
                    // isFrag routes every later result of this bean to the fragment handlers with
                    // this file as parent.
                    fragBean.isFrag = true;
                    willSplitFileBean.fragmentFiles.add(fragBean);

                }
            }
        } catch (IOException e) {
            // On a read error no fragment is signed, and the whole file is reported failed.
            e.printStackTrace();
            notifyFailOnUi(willSplitFileBean, null, "split file fail");
            return false;
        }

        // Each chunk is signed and uploaded on its own; the parent's result is decided by
        // whichever chunk handler runs last.
        for (FileBean fragBean : willSplitFileBean.fragmentFiles) {
            getFileUrlSign(fragBean, willSplitFileBean);
        }
        return true;
    }

    /**
     * Only acts when the id matches this task; after it, further results still produce events,
     * each followed by a completion event.
     */
    public void cancelTask(String taskId) {
        if (taskId.equals(mTaskId)) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]cancelTask");
            isCancel = true;
            // The list is locked while iterating, since callbacks may remove calls at the same
            // time.
            synchronized (mUploadCallList) {
                for (Call call : mUploadCallList) {
                    if (call != null) {
                        call.cancel();
                    }
                }
                mUploadCallList.clear();
            }
            // Network requests made through the business object are released, so pending sign and
            // save callbacks may not arrive.
            if (mUploadBusiness != null) {
                mUploadBusiness.onDestroy();
            }

            //清空所有的加密缓存
            delImageCacheFile(new File(mFileEncryptCache));
        }
    }

    /**
     * Public but also called by the constructor; a success runs batchUploadFiles, so a second call
     * would start the whole batch again.
     */
    public void getConfig(final String type) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                mUploadBusiness.getConfig(mDevId, type, new Business.ResultListener<Config>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Config config, String errorMsg) {
                        // On failure no start or progress event is sent; every file goes straight
                        // into the failed list of one completion event, which has no prefix
                        // because no config exists.
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getConfig fail,code=" + businessResponse.getErrorCode() + ",error=" + businessResponse.getErrorMsg());
                        UploadCompleteEvent event = new UploadCompleteEvent();
                        event.taskId = mTaskId;
                        for (FileBean f : mFileBeans) {
                            mFail.add(f.imagePath);
                        }
                        event.failed = mFail;
                        event.sid = mSid;
                        event.extData = mExtData;
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + mTaskId);
                        if (mCallback != null) {
                            mCallback.onUploadCbComplete(event);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Config config, String errorMsg) {
                        // Stored before batchUploadFiles because that method and everything it
                        // starts read the config.
                        mConfig = config;
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getConfig success, config=" + config);
                        batchUploadFiles();
                    }
                });
            }
        });
    }

    /**
     * 判断文件是不是图片或视频属性
     *
     * @param fileName 文件路径
     * @return 0 不识别 1 图片 2 视频
     */
    public int isImgOrVideo(String fileName) {
        // An empty or null path counts as unknown.
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }
        File originFile = new File(fileName);

        // Case-insensitive: "IMG.JPG" gives 1, "a.mov" gives 2 and "a.gif" gives 0.
        String lowercaseFileName = getFileExtension(originFile).toLowerCase();

        // 判断是否是图片文件
        if (lowercaseFileName.equals("jpg") || lowercaseFileName.equals("jpeg") || lowercaseFileName.equals("png")) {
            return 1;
        }
        // 判断是否是视频文件
        if (lowercaseFileName.equals("mp4") || lowercaseFileName.equals("avi") || lowercaseFileName.equals("mov")) {
            return 2;
        }
        return 0;
    }

    /**
     * Cancels calls and releases the business object like cancelTask, but checks no task id,
     * leaves isCancel unset and keeps the cache files.
     */
    public void onDestroy() {
        synchronized (mUploadCallList) {
            for (Call call : mUploadCallList) {
                if (call != null) {
                    call.cancel();
                }
            }
            mUploadCallList.clear();
        }
        mUploadBusiness.onDestroy();
    }

    /**
     * Records the file as failed and posts its progress event with no cloud URL; this may also
     * post the completion event.
     */
    public void uploadFail(FileBean finalBean, BusinessResponse businessResponse) {
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFail,path=" + finalBean.imagePath);
        mFail.add(finalBean.imagePath);
        sendEvent(finalBean, businessResponse, null);
    }

    /**
     * 切片上传失败；全部切片处理完毕时通知当前文件上传失败
     */
    public void uploadFragFail(FileBean finalBean, FileBean finalParentBean, BusinessResponse businessResponse) {
        // Failed chunks are tracked by their chunk path on the parent, alongside the successful
        // ones.
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFragFail,path=" + finalBean.imagePath);
        if (finalParentBean.sendFailFrags == null) {
            finalParentBean.sendFailFrags = new ArrayList<>();
        }
        finalParentBean.sendFailFrags.add(finalBean.realPath);
        // The error is copied onto the chunk bean so sendEvent can later list it in the parent's
        // chunk details.
        if (businessResponse != null) {
            finalBean.code = businessResponse.getErrorCode();
            finalBean.error = businessResponse.getErrorMsg();
        }
        sendFragEvent(finalBean, finalParentBean, businessResponse, "");
        //检查当前文件是否全部发送完毕
        int sendSuccessFragCount = finalParentBean.sendSuccessFrags == null ? 0 : finalParentBean.sendSuccessFrags.size();
        int sendFailCount = finalParentBean.sendFailFrags.size() + sendSuccessFragCount;
        if (sendFailCount == finalParentBean.totalFragments) {
            BusinessResponse failResponse = new BusinessResponse();
            failResponse.setErrorCode("");
            failResponse.setErrorMsg("frag upload fail");
            uploadFail(finalParentBean, failResponse);
        }
    }

    public void uploadFragSuccess(FileBean finalBean, FileBean finalParentBean, String url) {
        // A chunk counts as a success only after the server save step has succeeded.
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFragSuccess,path=" + finalBean.imagePath);
        if (finalParentBean.sendSuccessFrags == null) {
            finalParentBean.sendSuccessFrags = new ArrayList<>();
        }
        finalParentBean.sendSuccessFrags.add(finalBean.realPath);
        // The encrypted copy of the chunk is deleted once it has been uploaded and saved.
        if (finalBean.encryptPath != null) {
            File encFile = new File(finalBean.encryptPath);
            delFile(encFile);
        }
        // When an encrypted copy existed, the chunk file itself is deleted too, since the upload
        // is done.
        if (finalBean.encryptPath != null) {
            File encFile = new File(finalBean.realPath);
            delFile(encFile);
        }

        // Marks the chunk as successful so its entry in the parent's progress event shows code
        // "0".
        finalBean.code = "0";
        finalBean.error = "success";
        finalBean.cloudUrl = url;
        sendFragEvent(finalBean, finalParentBean, null, finalBean.cloudUrl);
        //检查当前文件是否全部发送完毕
        int sendfailCount = finalParentBean.sendFailFrags == null ? 0 : finalParentBean.sendFailFrags.size();
        int sendSuccessCount = sendfailCount + finalParentBean.sendSuccessFrags.size();
        // The last chunk to report decides the parent: all 3 of 3 succeeding gives uploadSuccess,
        // while 2 successes after 1 earlier failure still sum to 3 but give uploadFail.
        if (sendSuccessCount == finalParentBean.totalFragments) {
            if (finalParentBean.sendSuccessFrags.size() == finalParentBean.totalFragments) {
                uploadSuccess(finalParentBean, "");
            } else {
                BusinessResponse failResponse = new BusinessResponse();
                failResponse.setErrorCode("");
                failResponse.setErrorMsg("frag upload fail");
                uploadFail(finalParentBean, failResponse);
            }
        }
    }

    public void uploadSuccess(FileBean finalBean, String cloudUrl) {
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadSuccess,path=" + finalBean.imagePath);
        // The original imagePath is recorded, not the resolved or encrypted path.
        mSuccess.add(finalBean.imagePath);
        // Only the encrypted copy is deleted; the source file is kept.
        if (finalBean.encryptPath != null) {
            File encFile = new File(finalBean.encryptPath);
            delFile(encFile);
        }
        BusinessResponse businessResponse = new BusinessResponse();
        businessResponse.setErrorCode("0");
        businessResponse.setErrorMsg("success");
        sendEvent(finalBean, businessResponse, cloudUrl);
    }

    /**
     * error is null when the server save succeeded and non-null, possibly "", when it failed.
     */
    public interface SaveUploadCallback {
        void onSaveComplete(String error, String msg);
    }

    /**
     * Start is posted once after the config loads, progress once per file, fragment progress once
     * per chunk result, and complete when all files have a result or the task was cancelled.
     */
    public interface IUploadFileCallback {
        void onUploadCbStart(UploadStartEvent start);

        void onUploadCbProgress(UploadProgressEvent progress);

        void onUploadCbComplete(UploadCompleteEvent complete);

        void onUploadFragCbProgress(UploadFragProgressEvent event);
    }
}

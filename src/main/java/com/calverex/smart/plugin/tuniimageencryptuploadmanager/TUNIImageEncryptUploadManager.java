/*
 * Serves the plugin calls of the spec: it asks the cloud for a device key, writes compressed or
 * cropped copies of images into cache folders, and starts encrypted uploads of file lists to a
 * device. initializeUploadFile must succeed first, because it stores the decoded key in mTcKey and
 * sets mGetKey, which uploadFileToDevice checks before it builds an UploadFile with that key. Each
 * upload gets a random UUID and stays in mUploadTask until it completes or is cancelled, and its
 * start, progress, fragment and completion callbacks go onto the event bus. Compression, cropping
 * and key requests run on the io pool, while compressVideo and upload setup answer on the calling
 * thread.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.bouncycastle.util.encoders.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CancelUploadBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressVideoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageItemBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.InitBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFileBusiness;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIImageEncryptUploadManager extends ThingBaseUniPlugin implements ITUNIImageEncryptUploadManagerSpec {
    private static final String TAG = "TUNIImageEncryptUploadManager";
    /**
     * Decoded key bytes from the last successful key request; each new upload takes whatever this
     * holds when the upload is created.
     */
    private byte[] mTcKey;
    /**
     * Key text exactly as the initKey reply gave it, before decoding; only the initKey path sets
     * it, and only invokeInitKey sends it back.
     */
    private String mUnDecodeKey;
    /**
     * Device abilities from the getKey reply; this is null until that path succeeds, and the
     * initKey path leaves it unchanged.
     */
    @Nullable
    private Key.Skill mSkill;
    protected UploadFileBusiness mUploadBusiness;
    /**
     * Live uploads keyed by task id. An entry is added when a task is built and removed either on
     * its completion event or by cancelUploadFileToDevice.
     */
    private Map<String, UploadFile> mUploadTask = new ConcurrentHashMap<String, UploadFile>();

    /**
     * Callbacks from the latest initializeUploadFile call; only the no-argument invokeGetKey and
     * invokeInitKey read the success callback.
     */
    private ITUNIChannelCallback<ThingPluginResult> initializeUploadFileSuccess;
    private ITUNIChannelCallback<ThingPluginResult> initializeUploadFileFail;
    /**
     * Set to true after either key request succeeds and never reset, so one successful initialize
     * allows every later upload. It is written in a key-request listener and read in
     * uploadFileToDevice, so it is volatile.
     */
    private volatile boolean mGetKey = false;

    /**
     * Count of files queued across all uploads on this instance; each file's uploadFileIndex comes
     * from it, so the numbers keep growing from call to call.
     */
    private long uploadFileCount = 0;

    public TUNIImageEncryptUploadManager(TUNIContext mUniContext) {
        super(mUniContext);
        mUploadBusiness = new UploadFileBusiness();
    }

    /**
     * Keeps the text after the last character 47 and then cuts it before the last character 46;
     * when either character is absent that step is skipped, so a string with neither comes back
     * unchanged.
     */
    private String getFileName(String path) {
        int start = path.lastIndexOf(47);
        if (start != -1) {
            path = path.substring(start + 1);
        }

        int end = path.lastIndexOf(46);
        if (end != -1) {
            path = path.substring(0, end);
        }

        return path;
    }

    /**
     * Replies through whichever success callback the latest initializeUploadFile stored, not
     * through one tied to a particular request.
     */
    private void invokeGetKey() {
        invokeGetKey(initializeUploadFileSuccess);
    }

    /**
     * Builds a success result whose data holds the decoded key bytes and, when present, the skill
     * object. It serializes the result to JSON text with fastjson and hands that text to the
     * callback; a null callback means no reply is sent.
     */
    private void invokeGetKey(ITUNIChannelCallback<ThingPluginResult> success) {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("tckey", mTcKey);
        if (mSkill != null) {
            Map<String, Object> jsonObjectContent = new HashMap<>();
            jsonObjectContent.put("sdkVer", mSkill.getSdkVer());
            jsonObjectContent.put("resolution", mSkill.getResolution());
            jsonObjectContent.put("maxFs", mSkill.getMaxFs());
            jsonObjectContent.put("maxFc", mSkill.getMaxFc());
            jsonObjectContent.put("checksumAlg", mSkill.getChecksumAlg());
            jsonObjectContent.put("allowFormats", mSkill.getAllowFormats());
            jsonObject.put("skill", mSkill);
        }
        ThingPluginResult<Object> result = new ThingPluginResult<Object>();
        result.data = jsonObject;
        result.errorCode = 0;
        result.errorMsg = "success";
        if (success != null) {
            success.invoke(JSON.toJSONString(result));
        }
    }

    private void invokeInitKey() {
        invokeInitKey(initializeUploadFileSuccess);
    }

    /**
     * Gives the same reply shape as invokeGetKey, but the data carries only the key text as
     * received, with no skill.
     */
    private void invokeInitKey(ITUNIChannelCallback<ThingPluginResult> success) {
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("tckey", mUnDecodeKey);
        ThingPluginResult<Object> result = new ThingPluginResult<Object>();
        result.data = jsonObject;
        result.errorCode = 0;
        result.errorMsg = "success";
        if (success != null) {
            success.invoke(JSON.toJSONString(result));
        }
    }

    @Override
    public void cancelUploadFileToDevice(@NonNull CancelUploadBean cancelUploadBean, ITUNIChannelCallback<ThingPluginResult> cancelUploadFileSuccess, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The task is removed before it is cancelled, so an id works only once: a second cancel,
        // or a cancel after the completion event has already removed the task, finds nothing and
        // answers INCORRECT_PARAM.
        UploadFile uploadFile = mUploadTask.remove(cancelUploadBean.taskId);
        if (uploadFile != null) {
            uploadFile.cancelTask(cancelUploadBean.taskId);
            TUNIResultUtil.success(cancelUploadFileSuccess);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    @Override
    public void compressImage(@NonNull final CompressImageBean compressBean, final ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> compressSuccess, final ITUNIChannelCallback<ThingPluginResult> fail) {
        // These are rejected before any background work: a null or empty list, or a missing
        // success callback, since the result would have nowhere to go.
        if (compressBean.fileList == null || compressBean.fileList.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (compressSuccess == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // The folder name is the cache dir text joined directly with compress_image. The
                // result of mkdirs is ignored, so a folder that already exists does not stop the
                // run.
                String cacheDirPath = context.getExtraEnv().getCacheDir() + "compress_image";
                File cache = new File(cacheDirPath);
                cache.mkdirs();

                CompressImageCb cb = new CompressImageCb();
                cb.fileList = new ArrayList(compressBean.fileList.size());
                // Blank entries are skipped, so the result list can be shorter than the input and
                // no longer match it by index. Each output name carries its position in the result
                // list, so sources with the same base name do not share an output file.
                for (String srcPath : compressBean.fileList) {
                    if (TextUtils.isEmpty(srcPath)) {
                        continue;
                    }
                    String fileName = getFileName(srcPath);
                    // For example, the third kept entry gets the suffix _2, because two paths are
                    // already in the result list.
                    String filePath = cacheDirPath + "/" + fileName + "_" + cb.fileList.size();

                    // Only format 1 gives a png name; null or any other value gives jpg.
                    if (compressBean.format != null
                            && 1 == compressBean.format) {
                        filePath = filePath + ".png";
                    } else {
                        filePath = filePath + ".jpg";
                    }
                    ImageUtil.compressImage(srcPath, filePath, compressBean);
                    cb.fileList.add(filePath);
                }
                // Success is sent once, after all entries are processed; the worker never calls
                // fail.
                TUNIResultUtil.success(compressSuccess, cb);
            }
        });
    }

    @Override
    public void compressVideo(@NonNull final CompressVideoBean compressVideoBean, final ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> compressVideoSuccess, final ITUNIChannelCallback<ThingPluginResult> fail) {
        // No compression happens here: the given list is sent back as the result, a null list
        // becomes an empty one, and the reply goes out on the calling thread.
        List<String> fileBeanArrayList = compressVideoBean.fileList;
        if (fileBeanArrayList == null) {
            fileBeanArrayList = new ArrayList<>();
        }
        CompressImageCb cb = new CompressImageCb();
        cb.fileList = fileBeanArrayList;
        TUNIResultUtil.success(compressVideoSuccess, cb);
    }

    @Override
    public void cropImages(@NonNull final CropImageBean cropBean, final ITUNIChannelCallback<ThingPluginResult<CropImageCb>> cropSuccess, final ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same checks as compressImage: a non-empty list and a success callback are required
        // before any thread work.
        if (cropBean.cropFileList == null || cropBean.cropFileList.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (cropSuccess == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                String cacheDirPath = context.getExtraEnv().getCacheDir() + "crop_image";
                File cache = new File(cacheDirPath);
                cache.mkdirs();
                CropImageCb cropImageCb = new CropImageCb();
                cropImageCb.fileList = new ArrayList<>(cropBean.cropFileList.size());

                for (CropImageItemBean itemBean : cropBean.cropFileList) {
                    if (TextUtils.isEmpty(itemBean.filePath)) {
                        continue;
                    }
                    // Named like the compress output, with a position suffix, and always given a
                    // jpg name even though itemBean.format is passed to the crop.
                    String filePath = cacheDirPath + "/" + getFileName(itemBean.filePath) + "_" + cropImageCb.fileList.size() + ".jpg";

                    // 调用裁剪方法
                    // 进行转换
                    Rect cropRect = new Rect();
                    // The crop box is built from the top-left and bottom-right corners; for
                    // example, corners (10,20) and (110,220) give a region 100 wide and 200 high.
                    cropRect.left = itemBean.topLeftX;
                    cropRect.top = itemBean.topLeftY;
                    cropRect.right = itemBean.bottomRightX;
                    cropRect.bottom = itemBean.bottomRightY;

                    boolean isSuc = ImageUtil.cropImage(itemBean.filePath, filePath,
                            cropRect, itemBean.format, itemBean.rotate);

                    L.i(TAG, "crop ret=" + isSuc + " crop rect=" + cropRect + ",dstPath=" + filePath + ",srcPath=" + itemBean.filePath);
                    // The first item that fails ends the run with INCORRECT_PARAM and no success
                    // reply; files already cropped stay in the cache folder.
                    if (!isSuc) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
                        return;
                    }
                    cropImageCb.fileList.add(filePath);
                }
                TUNIResultUtil.success(cropSuccess, cropImageCb);
            }
        });
    }

    @Override
    public void initializeUploadFile(@NonNull InitBean initBean, final ITUNIChannelCallback<ThingPluginResult> initSuccess, final ITUNIChannelCallback<ThingPluginResult> fail) {
        // Callbacks are also held in fields, but each request replies to its own caller's
        // callbacks.
        this.initializeUploadFileSuccess = initSuccess;
        this.initializeUploadFileFail = fail;
        // Copied into final locals so the anonymous runnable can capture them.
        final String deiceId = initBean.deviceId;
        final String type = initBean.type;
        final Object extData = initBean.extData;

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                //先执行getTcKey请求，更新TcKey
                if (TextUtils.isEmpty(type)) {
                    // A blank type chooses the getKey request; any non-empty type chooses initKey,
                    // which also sends extData.
                    mUploadBusiness.getKey(deiceId, new Business.ResultListener<Key>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, Key result, String errorMessage) {
                            // Fail carries the server message under INTERNAL_ERROR. mGetKey and
                            // the stored key stay as they were, so an earlier success still allows
                            // uploads.
                            L.i(TAG, "upload,getKey fail=" + businessResponse.getErrorMsg() + businessResponse.getErrorCode());
                            TUNIResultUtil.error(fail,
                                    TUNIPluginError.INTERNAL_ERROR, businessResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, Key result, String errorMessage) {
                            L.i(TAG, "upload,getKey success");
                            // The skill and decoded key replace the earlier ones. mGetKey is set
                            // after mTcKey, so a reader that sees true also finds the key.
                            String key = result.getTckey();
                            mSkill = result.getSkill();
                            mTcKey = Base64.decode(key);
                            mGetKey = true;
                            invokeGetKey(initSuccess);
                        }
                    });
                } else {
                    //指定了type时走initKey流程
                    mUploadBusiness.initKey(deiceId, extData, new Business.ResultListener<Key>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, Key result, String errorMessage) {
                            L.i(TAG, "upload,initKey fail=" + businessResponse.getErrorMsg() + businessResponse.getErrorCode());
                            TUNIResultUtil.error(fail,
                                    TUNIPluginError.INTERNAL_ERROR, businessResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, Key result, String errorMessage) {
                            L.i(TAG, "upload,initKey success");
                            // Stores both the raw text, which goes back to the caller, and its
                            // decoded bytes, which are used for uploads; mSkill keeps any value
                            // from an earlier getKey.
                            mUnDecodeKey = result.getTckey();
                            mTcKey = Base64.decode(mUnDecodeKey);
                            mGetKey = true;
                            invokeInitKey(initSuccess);
                        }
                    });
                }
            }
        });
    }


    /**
     * Publishes under the class name plus the method name; the four on methods differ only in that
     * name and the event type.
     */
    @Override
    public void onUploadFileFragToDeviceProgress(UploadFragProgressEvent event) {
        // 触发sendEvent
        TUNIEventBus.sendEvent(getUniContext(),
                "TUNIImageEncryptUploadManager.onUploadFileFragToDeviceProgress", event);
    }

    @Override
    public void onUploadFileToDeviceComplete(UploadCompleteEvent event) {
        // 触发sendEvent
        TUNIEventBus.sendEvent(getUniContext(),
                "TUNIImageEncryptUploadManager.onUploadFileToDeviceComplete", event);
    }

    @Override
    public void onUploadFileToDeviceProgress(UploadProgressEvent event) {
        // 触发sendEvent
        TUNIEventBus.sendEvent(getUniContext(),
                "TUNIImageEncryptUploadManager.onUploadFileToDeviceProgress", event);
    }

    @Override
    public void onUploadFileToDeviceStart(UploadStartEvent event) {
        // 触发sendEvent
        TUNIEventBus.sendEvent(getUniContext(),
                "TUNIImageEncryptUploadManager.onUploadFileToDeviceStart", event);
    }

    @Override
    public void uploadFileToDevice(@NonNull UploadFileBean uploadBean, final ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> uploadFileSuccess, final ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "uploadFileToDevice");
        // Checks run in this order: key present, device id, non-empty file list, success callback.
        // Any failure stops the call before a task is created.
        if (!mGetKey) {
            L.w(TAG, "uploadFileToDevice, not call initializeUploadFile");
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "not call initializeUploadFile");
            return;
        }
        //校验devId合法性
        if (TextUtils.isEmpty(uploadBean.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        //校验微端路径合法性
        if (uploadBean.fileList == null || uploadBean.fileList.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        //校验回调合法性
        if (uploadFileSuccess == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // 构建上传子路径
        ArrayList<FileBean> filesList = new ArrayList<>();
        // Each path becomes a FileBean with the request's businessType. Its picType is looked up
        // by path in fileTypeList and stays unset when that is null. For example, two calls of two
        // files each get indices 1, 2 and then 3, 4.
        for (int i = 0; i < uploadBean.fileList.size(); i++) {
            FileBean fileBean = new FileBean();
            String imageSubPath = uploadBean.fileList.get(i);
            fileBean.businessType = uploadBean.businessType;
            fileBean.imagePath = imageSubPath;
            if (uploadBean.fileTypeList != null) {
                fileBean.picType = uploadBean.fileTypeList.get(imageSubPath);
            }
            uploadFileCount++;
            fileBean.uploadFileIndex = uploadFileCount + "";
            filesList.add(fileBean);
        }

        // 调用上传方法
        String taskId = UUID.randomUUID().toString();
        // The task gets the key held at this moment; a later initialize replaces the field with a
        // new array and does not change tasks already built.
        UploadFile uploadFile = new UploadFile(getUniContext(), taskId, uploadBean, filesList, mTcKey, new UploadFile.IUploadFileCallback() {
            @Override
            public void onUploadCbComplete(UploadCompleteEvent event) {
                // 完成上传，删除mUploadTask对应的task
                if (mUploadTask.containsKey(event.taskId)) {
                    mUploadTask.remove(event.taskId);
                }
                onUploadFileToDeviceComplete(event);
            }

            @Override
            public void onUploadCbProgress(UploadProgressEvent progressEvent) {
                // 整体加密文件上传
                onUploadFileToDeviceProgress(progressEvent);
            }

            @Override
            public void onUploadCbStart(UploadStartEvent startEvent) {
                // 开始上传
                onUploadFileToDeviceStart(startEvent);
            }

            @Override
            public void onUploadFragCbProgress(UploadFragProgressEvent fragProgressEvent) {
                // 文件段加密文件上传
                onUploadFileFragToDeviceProgress(fragProgressEvent);
            }
        });
        // The task is registered after construction, and the caller learns its id only from this
        // success reply.
        mUploadTask.put(taskId, uploadFile);
        UploadFileCb uploadFileCb = new UploadFileCb();
        uploadFileCb.taskId = taskId;
        TUNIResultUtil.success(uploadFileSuccess, uploadFileCb);
    }
}

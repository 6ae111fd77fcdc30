/*
 * Drives the upload of one file of a batch over the shared P2PWorkManager and reports its state to
 * the React Native side as p2p_UploadProgress events. startUpload registers a callback and then
 * sends the file. The callback saves the result through P2PUploadUtil and records image successes
 * in a static list shared by every instance. Only the task whose index is size - 1 sends the
 * batch's final success or fail event. Image final events report success file ids, plus the failed
 * images and codes found by comparing listAllBeans with that shared list, which is then emptied.
 * Progress events are limited to about one per second.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventUtil;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.smart.transferpeertopeer.callback.P2PCallback;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class P2PTaskInfo {
    private final String TAG = "P2PTaskInfo";
    /**
     * Compared with the P2PChannelConst image and video channels to pick handling; taskBean is
     * cast to ImageOldBean or VideoBean on that basis, so the two must agree, and any other value
     * makes sendEvent and setErrorCode do nothing.
     */
    public int channel;
    public String deviceId;
    public String taskId;
    /**
     * Every image of the batch; the constructor does not set it, and it must be assigned before an
     * image task sends a final event, because the failed lists are built from it.
     */
    public List<ImageOldBean> listAllBeans;
    /**
     * Number of files in the batch; index is this file's 0-based position, so index == size - 1
     * marks the last file.
     */
    public int size;
    public int index = 0;
    public File file;
    public Object taskBean;
    public static final int UPLOAD_SUCCESS = 0x00;
    public static final int UPLOAD_PROGRESS = 0x01;
    public static final int UPLOAD_FAIL = 0x02;
    public static final int UPLOAD_CANCEL = 0x03;

    /**
     * 普通文件传输完成
     */
    public static final int UPLOAD_CURRENT_FILE_SUCCESS = 0x04;

    private ReactApplicationContext mContext;
    private volatile boolean isCancel = false;
    /**
     * Static, so successes collect across all tasks of a batch until an image final event or
     * clear() empties the list.
     */
    private static volatile List<ImageOldBean> listSuccessBeans = new ArrayList<>();
    /**
     * Time the last throttled progress event was sent, kept per instance for the one-second limit.
     */
    private long lastTime = 0;
    /**
     * Set by setRequestId; the argument passed to startUpload is only logged.
     */
    public long requestId;
    private boolean saveErrorInfo;

    public P2PTaskInfo(ReactApplicationContext mContext, int channel, String deviceId, String taskId, int size, File file, Object taskBean) {
        ThingLogUtil.i(TAG, "P2PTaskInfo init");
        this.mContext = mContext;
        this.channel = channel;
        this.deviceId = deviceId;
        this.taskId = taskId;
        this.size = size;
        this.file = file;
        this.taskBean = taskBean;
    }

    public void startUpload(long requestId) {
        ThingLogUtil.i(TAG, "start upload ----- " + file.getAbsolutePath() + " requestId = " + requestId);
        // The callback is registered before sendFile, so events from this transfer find it in
        // place.
        P2PWorkManager.INSTANCE.setP2PCallBack(new P2PCallback() {
            @Override
            public void cancel() {
                ThingLogUtil.i(TAG, "setP2PCallBack cancel");
                setErrorCode(-1);
            }

            @Override
            public void onError(@NotNull Exception e, int errorCode) {
                ThingLogUtil.i(TAG, "setP2PCallBack onError:" + errorCode + ", e:" + e.getMessage());
                // The code is stored on the bean first, so the failedCodes array of a later image
                // final event reports it.
                setErrorCode(errorCode);
                if (isSaveErrorInfo()) {
                    if (channel == P2PChannelConst.IMAGE_CHANNEL) {
                        ImageOldBean bean = (ImageOldBean) taskBean;
                        bean.fileId = P2PUploadUtil.saveImageFileAndErrorInDb(mContext, bean, file, deviceId, String.valueOf(errorCode));
                    } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
                        VideoBean bean = (VideoBean) taskBean;
                        P2PUploadUtil.saveVideoFileAndErrorInDb(bean, file, deviceId, String.valueOf(errorCode));
                    }
                }
                // Only the last file closes the batch: with size 3 the event fires when index is
                // 2; an earlier failure sends nothing itself and is reported later because its
                // bean never entered the success list.
                if (size - 1 == index) {
                    sendEvent(P2PTaskInfo.UPLOAD_FAIL, 0);
                }
            }

            @Override
            public void onFinish() {
                ThingLogUtil.i(TAG, "setP2PCallBack onFinish");
                if (channel == P2PChannelConst.IMAGE_CHANNEL) {
                    ImageOldBean bean = (ImageOldBean) taskBean;
                    // The file id returned by the save is stored on the bean before the bean joins
                    // the success list, so the batch's final event can report it.
                    bean.fileId = P2PUploadUtil.saveImageFileInDb(mContext, bean, file, deviceId);
                    listSuccessBeans.add(bean);
                } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
                    VideoBean bean = (VideoBean) taskBean;
                    P2PUploadUtil.saveVideoFileInDb(bean, file, deviceId);
                }
                if (size - 1 == index) {
                    sendEvent(UPLOAD_SUCCESS, 0);
                }
                sendResultCommandToDevice(UPLOAD_CURRENT_FILE_SUCCESS);
            }

            @Override
            public void onProgress(int progress) {
                ThingLogUtil.i(TAG, "setP2PCallBack onProgress:" + progress);
                // Progress is batch-wide: file index 2 at 40 percent gives 240, which
                // sendImageEvent measures against size * 100.
                sendEvent(UPLOAD_PROGRESS, index * 100 + progress);
            }
        });
        // Marked as uploading before the send; cancelRunningTask sets it back to false.
        P2PWorkManager.INSTANCE.setUploadStatus(true);
        P2PWorkManager.INSTANCE.sendFile(file, taskId);
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setSaveErrorInfo(boolean saveErrorInfo) {
        this.saveErrorInfo = saveErrorInfo;
    }

    public boolean isSaveErrorInfo() {
        return saveErrorInfo;
    }

    /**
     * For a task not yet sent: it only sets the flag and reports cancel, without touching the
     * transfer.
     */
    public void cancelPrepareTask() {
        ThingLogUtil.i(TAG, "cancelPrepareTask");
        isCancel = true;
        sendEvent(UPLOAD_CANCEL, 0);
    }

    /**
     * For a task in flight: it stops the transfer through P2PWorkManager but sends no event
     * itself.
     */
    public void cancelRunningTask() {
        ThingLogUtil.i(TAG, "cancelRunningTask");
        isCancel = true;
        P2PWorkManager.INSTANCE.setUploadStatus(false);
        P2PWorkManager.INSTANCE.cancelUpDownFile();
    }

    public void setCancel(boolean cancel) {
        ThingLogUtil.i(TAG, "setCancel:" + cancel);
        isCancel = cancel;
    }

    public boolean isCanceled() {
        return isCancel;
    }

    /**
     * Images keep the code as an int and videos as its string form, so -1 becomes "-1".
     */
    public void setErrorCode(int error) {
        if (channel == P2PChannelConst.IMAGE_CHANNEL) {
            ImageOldBean bean = (ImageOldBean) taskBean;
            bean.errorCode = error;
        } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
            VideoBean bean = (VideoBean) taskBean;
            bean.getError().errorCode = "" + error;
        }
    }

    /**
     * Empties the shared success list so a new batch does not report the previous batch's files.
     */
    public static void clear() {
        if (listSuccessBeans != null) {
            listSuccessBeans.clear();
        }
    }

    public void sendEvent(int code, int progress) {
        ThingLogUtil.i(TAG, "sendEvent progress:" + progress + ", status:" + code);
        if (channel == P2PChannelConst.IMAGE_CHANNEL) {
            sendImageEvent(code, progress);
        } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
            sendVideoEvent(code, progress);
        }
    }

    private void sendImageEvent(int code, int progress) {
        if (code == UPLOAD_PROGRESS) {
            // A progress of exactly size * 100 skips the throttle so completion always gets through. Any
            // other progress event is dropped if one was sent less than 1000 ms ago.
            if (size * 100 == progress) {
                //100%进度的事件需要抛出
            } else {
                //进度每秒抛出一次事件
                if ((System.currentTimeMillis() - lastTime) < 1000) {
                    return;
                } else {
                    lastTime = System.currentTimeMillis();
                }
            }
        }
        WritableMap resultData = Arguments.createMap();
        resultData.putInt("code", code);
        resultData.putString("batchTaskId", taskId);
        // Success, fail and cancel all carry the same batch summary: file ids of the successes,
        // plus the failed images and their codes.
        switch (code) {
            case UPLOAD_SUCCESS:
            case UPLOAD_FAIL:
            case UPLOAD_CANCEL:
                WritableMap successMap = Arguments.createMap();
                successMap.putArray("fileIds", collectSuccessImages());
                successMap.putArray("failedImages", collectFailedImages());
                successMap.putArray("failedCodes", collectFailedCodes());
                resultData.putMap("success", successMap);
                // Cleared only after the three arrays are built from it; clearing first would
                // report every image as failed and no file ids.
                listSuccessBeans.clear();
                sendResultCommandToDevice(code);
                break;
            case UPLOAD_PROGRESS:

                // The batch-wide value is passed with its total, size * 100, for example 240 of
                // 400 for the third file at 40 percent in a batch of four.
                resultData.putInt("progress", P2PUploadUtil.getProgress(progress, size * 100));
                break;
            default:
        }
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", resultData);
    }

    /**
     * The inner loop scans the same list, so it finds a bean with the same uniqueId, at least the
     * bean itself; each entry of the success list therefore adds its fileId, in the order the
     * successes were recorded.
     */
    private WritableArray collectSuccessImages() {
        WritableArray result = Arguments.createArray();
        for (ImageOldBean oldBean : listSuccessBeans) {
            for (ImageOldBean uploadBean : listSuccessBeans) {
                if (uploadBean.uniqueId == oldBean.uniqueId) {
                    result.pushString(oldBean.fileId);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Images in listAllBeans whose uniqueId is not in the success list, in batch order; with A, B
     * and C in the batch and A and C succeeded, this gives B's image.
     */
    private WritableArray collectFailedImages() {
        WritableArray result = Arguments.createArray();
        for (ImageOldBean bean : listAllBeans) {
            boolean contains = false;
            for (ImageOldBean b1 : listSuccessBeans) {
                if (b1.uniqueId == bean.uniqueId) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result.pushString(bean.image);
            }
        }
        return result;
    }

    /**
     * Uses the same test and order as collectFailedImages, so each code sits at the same position
     * as its image.
     */
    private WritableArray collectFailedCodes() {
        WritableArray result = Arguments.createArray();
        for (ImageOldBean bean : listAllBeans) {
            boolean contains = false;
            for (ImageOldBean b1 : listSuccessBeans) {
                if (b1.uniqueId == bean.uniqueId) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result.pushInt(bean.errorCode);
            }
        }
        return result;
    }

    public void sendVideoEvent(int code, int progress) {
        if (code == UPLOAD_PROGRESS) {
            // Unlike the image path, progress skips the throttle only when it is exactly 100.
            if (100 == progress) {

            } else {
                if ((System.currentTimeMillis() - lastTime) < 1000) {
                    return;
                } else {
                    lastTime = System.currentTimeMillis();
                }
            }
        }
        VideoBean bean = null;
        if (taskBean instanceof VideoBean) {
            bean = (VideoBean) taskBean;
        }
        WritableMap resultData = Arguments.createMap();
        resultData.putInt("code", code);
        resultData.putString("batchTaskId", taskId);
        // Success reports the bean's file id and URLs, and fail reports its error code and
        // message; cancel and progress add no bean data.
        switch (code) {
            case UPLOAD_SUCCESS:
                WritableMap successMap = Arguments.createMap();
                successMap.putString("fileId", String.valueOf(bean.getFileId()));
                successMap.putString("videoThumbUrl", bean.getVideoThumb().getImageUrl());
                successMap.putString("videoUrl", bean.getVideoUrl());
                resultData.putMap("success", successMap);
                break;
            case UPLOAD_FAIL:
                WritableMap failMap = Arguments.createMap();
                failMap.putString("errorCode", bean.getError().errorCode);
                failMap.putString("errorMessage", bean.getError().errorMsg);
                resultData.putMap("error", failMap);
                sendResultCommandToDevice(UPLOAD_FAIL);
                break;
            case UPLOAD_CANCEL:
                sendResultCommandToDevice(UPLOAD_CANCEL);
                break;
            case UPLOAD_PROGRESS:
                resultData.putInt("progress", progress);
                break;
            default:
        }
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", resultData);
    }

    private void sendResultCommandToDevice(int code) {

    }
}

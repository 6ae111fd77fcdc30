/*
 * Keeps the device's cloud list of doorbell voice clips, filed under
 * DoorbellVoiceSetModel.PACKAGE_NAME, and lets the caller upload, rename and delete clips and read
 * the selected clip id from the "voice_message_set" data point. The constructor looks up the
 * device bean and starts refreshData at once. Every public operation returns early when that
 * lookup gave null. All network work is asynchronous: each result is reported only by posting one
 * of the MSG_ codes to the handler, after which the caller reads getAudioBeanList.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.audiomanager.network.UploadHelper;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.List;

public class DoorbellVoiceManagerModel extends BaseMqttModel {

    private static final String TAG = DoorbellVoiceManagerModel.class.getSimpleName();
    /**
     * These codes belong to this model only; 101 to 103 mean different things in
     * DoorbellVoiceSetModel, so a handler must know which model posted them.
     */
    public static final int MSG_UPDATE = 101;
    public static final int MSG_DELETE_SUCCESS = 102;
    public static final int MSG_DELETE_FAIL = 103;
    public static final int MSG_ADD_SUCCESS = 104;
    public static final int MSG_ADD_FAIL = 105;

    private UploadHelper mUploadHelper;
    private DeviceBean mDeviceBean;
    /**
     * Null until the first successful fetch and replaced wholesale by each later one; deleteAudio
     * prunes it in place.
     */
    private List<AudioBean> mAudioBeanList;
    /**
     * Created by refreshData, which the constructor runs, so deleteAudio and updateAudioBean find
     * it set whenever the device bean is present.
     */
    private PlayListBusiness mPlayListBusiness;
    /**
     * Zero means not read yet, and getCheckId then queries the device.
     */
    private long checkId;
    /**
     * Set to the first clip of the first non-empty fetch and kept across later refreshes.
     */
    private AudioBean curAudioBean;

    public DoorbellVoiceManagerModel(Context ctx, String devId, SafeHandler handler) {
        super(ctx, devId, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        refreshData();
    }

    public void addAudioBean(String filePath, String audioVOName) {
        if (mDeviceBean == null) return;
        // The upload helper is created on first use and reused for later uploads.
        if (mUploadHelper == null) {
            mUploadHelper = new UploadHelper(mContext);
        }
        File file = new File(filePath);
        UploadHelper.AudioUploadParams params = new UploadHelper.AudioUploadParams(file,
                mDeviceBean.getDevId(),
                DoorbellVoiceSetModel.PACKAGE_NAME,
                audioVOName);
        // The progress callback does nothing, and only the final result matters: it is mapped to
        // MSG_ADD_SUCCESS or MSG_ADD_FAIL. The cached list is not changed here, so the new clip
        // appears only after a later refreshData.
        mUploadHelper.upload(params,
                uploadResult -> {
                    // 进度回调
                    return null;
                }, uploadInfoModelBaseDomain -> {
            boolean success = uploadInfoModelBaseDomain.isSuccess();
            L.d(TAG, "addAudioBean: success: " + success);
            if (success) {
                mHandler.sendEmptyMessage(MSG_ADD_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(MSG_ADD_FAIL);
            }
            return null;
        });
    }

    public void deleteAudio(AudioBean audioBean) {
        if (mDeviceBean == null) return;
        if (mPlayListBusiness != null) {
            mPlayListBusiness.deleteAudio(audioBean.getId(), mDeviceBean.getDevId(), DoorbellVoiceSetModel.PACKAGE_NAME, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.d(TAG, "deleteAudio onFailure: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                    mHandler.sendEmptyMessage(MSG_DELETE_FAIL);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.d(TAG, "deleteAudio onSuccess: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                    // The clip is dropped from the cached list, matched by List.remove(Object)
                    // equality, only when the response reports success. MSG_DELETE_SUCCESS is
                    // posted after any onSuccess callback.
                    if (bizResponse.isSuccess()) {
                        if (mAudioBeanList != null) {
                            mAudioBeanList.remove(audioBean);
                        }
                    }
                    mHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                }
            });
        }
    }

    public long getCheckId() {
        // Example: a stored value of {"code":"DoorbellVoice","id":7} yields 7, which is cached and
        // returned without querying again. An empty value leaves 0, so the next call queries the
        // device again.
        if (checkId == 0) {
            String value = mMQTTCamera.queryValueByDPCode("voice_message_set", String.class);
            L.d(TAG, "getCheckId: value: " + value);
            if (!TextUtils.isEmpty(value)) {
                JSONObject jsonObject = JSON.parseObject(value);
                if (jsonObject != null) {
                    checkId = jsonObject.getLong("id");
                }
            }
        }
        return checkId;
    }

    public void refreshData() {
        if (mDeviceBean == null) return;
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }
        // Fetches the clip list for this device and package. On failure only MSG_UPDATE is posted,
        // and the previous list stays.
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(),
                DoorbellVoiceSetModel.PACKAGE_NAME,
                new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean playListBean, String apiName) {
                L.d(TAG, "refreshData onFailure: bizResponse: " + bizResponse + " bizResult: " + playListBean + " apiName: " + apiName);
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean playListBean, String apiName) {
                L.d(TAG, "refreshData onSuccess: bizResponse: " + bizResponse + " bizResult: " + playListBean + " apiName: " + apiName);
                // A null body posts nothing, so the caller hears no update for that fetch.
                if (playListBean != null) {
                    List<AudioBean> audioInfoVOList = playListBean.getAudioInfoVOList();
                    if (curAudioBean == null) {
                        if (audioInfoVOList != null && audioInfoVOList.size() > 0) {
                            curAudioBean = audioInfoVOList.get(0);
                        }
                    }
                    // The cached list becomes null here when the body carries no clip list.
                    mAudioBeanList = audioInfoVOList;
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        });
    }

    public void updateAudioBean(AudioBean audioBean, String name) {
        if (mDeviceBean == null) return;
        if (mPlayListBusiness != null) {
            mPlayListBusiness.updateAudio(
                    audioBean.getId(),
                    mDeviceBean.getDevId(),
                    DoorbellVoiceSetModel.PACKAGE_NAME,
                    name,
                    new Business.ResultListener<String>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                            L.d(TAG, "updateAudioBean onFailure: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                            mHandler.sendEmptyMessage(MSG_UPDATE);
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                            L.d(TAG, "updateAudioBean onSuccess: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                            // The name is set on the passed bean itself, so when that bean came
                            // from getAudioBeanList the cached list shows the new name without a
                            // refetch. Failure also posts MSG_UPDATE, so the view redraws with the
                            // old name.
                            audioBean.setName(name);
                            mHandler.sendEmptyMessage(MSG_UPDATE);
                        }
                    });
        }
    }

    public List<AudioBean> getAudioBeanList() {
        return mAudioBeanList;
    }

    @Override
    public void onDestroy() {
        // Guarded because the playlist client exists only once refreshData has run with a device
        // bean.
        if (mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
    }

    public boolean isConnect() {
        return false;
    }

    public boolean isInitCamera() {
        return false;
    }
}

/*
 * Chooses which cloud clip the doorbell plays and loads the clip list it is chosen from. The list
 * comes from the same playlist service and package as DoorbellVoiceManagerModel. The choice is
 * published to the "voice_message_set" data point as JSON holding the package code and the clip
 * id, and getCheckId reads that same value back. Results reach the caller only as MSG_ codes on
 * the handler.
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
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DoorbellVoiceSetModel extends BaseMqttModel {

    private static final String TAG = DoorbellVoiceSetModel.class.getSimpleName();
    public static final int MSG_UPDATE = 101;
    public static final int MSG_UPDATE_SUCCESS = 102;
    public static final int MSG_UPDATE_FAIL = 103;
    /**
     * Package key that groups the doorbell clips on the server. DoorbellVoiceManagerModel uses it
     * for its list, upload, rename and delete calls, and it is written as "code" in the published
     * payload.
     */
    public static final String PACKAGE_NAME = "DoorbellVoice";

    private DeviceBean mDeviceBean;
    private List<AudioBean> mAudioBeanList;
    private PlayListBusiness mPlayListBusiness;
    /**
     * -1 means not read yet; unlike the manager model, a cached 0 is returned as is rather than
     * queried again.
     */
    private long checkId = -1;
    private AudioBean curAudioBean;

    public DoorbellVoiceSetModel(Context ctx, String devId, SafeHandler handler) {
        super(ctx, devId, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        refreshData();
    }

    public void chooseAudioId(long id) {
        // The cached id is set before the publish result is known, so getCheckId returns the new
        // id even after MSG_UPDATE_FAIL. For id 7 the payload carries code "DoorbellVoice" and id
        // 7.
        this.checkId = id;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", PACKAGE_NAME);
        jsonObject.put("id", id);
        L.d(TAG, "chooseAudioId: data: " + jsonObject.toJSONString());
        mMQTTCamera.publishDP("voice_message_set", jsonObject.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String code, String error) {
                mHandler.sendEmptyMessage(MSG_UPDATE_FAIL);
            }

            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
            }
        });
    }

    public long getCheckId() {
        // Reads the device's stored value once; if that value is empty the sentinel stays, and the
        // next call queries again.
        if (checkId == -1) {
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
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(),
                PACKAGE_NAME,
                new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean playListBean, String apiName) {
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean playListBean, String apiName) {
                // The first clip of the first non-empty fetch becomes curAudioBean and stays. Each
                // fetch replaces the cached list, which may become null. A failure posts
                // MSG_UPDATE with the old list kept, and a null body posts nothing.
                if (playListBean != null) {
                    List<AudioBean> audioInfoVOList = playListBean.getAudioInfoVOList();
                    if (curAudioBean == null) {
                        if (audioInfoVOList != null && audioInfoVOList.size() > 0) {
                            curAudioBean = audioInfoVOList.get(0);
                        }
                    }
                    mAudioBeanList = audioInfoVOList;
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        });
    }

    public List<AudioBean> getAudioBeanList() {
        return mAudioBeanList;
    }

    @Override
    public void onDestroy() {
        mPlayListBusiness.onDestroy();
    }

    public boolean isConnect() {
        return false;
    }

    public boolean isInitCamera() {
        return false;
    }
}

/*
 * Turns the doorbell chime rows and their user actions into data point publishes. getListShowData
 * fills mFuncList, and onOperate searches that same list, so an action only reaches a row after
 * the list has been built at least once. A slider move is kept in mVolumeProgress, so
 * getVolumeProgress shows the dragged value until a publish answers; after that it shows the
 * camera's reported volume again. Each publish tells the handler its fixed what whether the camera
 * took the value or refused it.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.FuncBellChimeManager;
import com.calverex.smart.ipc.panelmore.func.FuncChimeTime;
import com.calverex.smart.ipc.panelmore.func.FuncDoorBellRingRemove;
import com.calverex.smart.ipc.panelmore.func.FuncDoorBellRingSetting;
import com.calverex.smart.ipc.panelmore.func.FuncDoorBellRingSounds;
import com.calverex.smart.ipc.panelmore.func.FuncDoorBellRingVolume;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's chime settings over its data points: the rows follow whether a ring is bound (doorbell_ring_exist),
 * so they are built again each time; the volume (doorbell_ring_volume), the chime time (chime_time) and the ring
 * itself are published here, and the camera's report asks for the list again (10001).
 */
public class CameraSettingChimeModel extends BasePanelMoreModel implements ICameraSettingChime {
    /**
     * Holds DoorBellRingMode values: isRing compares it with ADD's value, and addRing and
     * removeRing publish mode values to it.
     */
    private static final String DP_RING = "doorbell_ring_exist";
    private static final String DP_RING_VOLUME = "doorbell_ring_volume";
    private static final String DP_CHIME_TIME = "chime_time";

    /**
     * onOperate walks this list in order and stops at the first func whose id the key starts with,
     * so the order matters when one id is the start of another.
     */
    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    /**
     * A value of -1 means no pending slider value. It is set by onOpreateProgressChanged and reset
     * to -1 when a publish answers, whether or not the camera took it.
     */
    private int mVolumeProgress = -1;

    public CameraSettingChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    private void initFuncList() {
        mFuncList.clear();
        // Without a camera the list stays empty, so getListShowData returns no rows and onOperate
        // finds no func.
        if (mMQTTCamera == null) {
            return;
        }
        // Read once, so every row built in this pass agrees on whether a ring is bound.
        boolean ring = isRing();
        mFuncList.add(new FuncBellChimeManager(mMQTTCamera, 1226));
        mFuncList.add(new FuncDoorBellRingSetting(mMQTTCamera, 1221, ring));
        mFuncList.add(new FuncDoorBellRingSounds(mMQTTCamera, 1222, ring));
        mFuncList.add(new FuncDoorBellRingVolume(mMQTTCamera, ring));
        mFuncList.add(new FuncChimeTime(mMQTTCamera, ring));
        mFuncList.add(new FuncDoorBellRingRemove(mMQTTCamera, 10004, ring));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt on each call, so the rows follow the latest doorbell_ring_exist value.
        initFuncList();
        List<IDisplayableItem> items = new ArrayList<>();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return items;
    }

    @Override
    public boolean isRing() {
        // False without a camera, and false when the data point has no value, because equals is
        // called on ADD's value.
        return mMQTTCamera != null
                && DoorBellRingMode.ADD.getDpValue().equals(mMQTTCamera.queryValueByDPCode(DP_RING, String.class));
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(key) || key.startsWith(func.getId())) {
                func.onOperate(key, type, value, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOpreateProgressChanged(String key, int progress) {
        // Stored before dispatching, so getVolumeProgress returns the dragged value until a
        // publish answers. The SEEK is sent with false as its boolean.
        mVolumeProgress = progress;
        onOperate(key, ICameraFunc.OPERATE_TYPE.SEEK, false);
    }

    @Override
    public int getVolumeProgress() {
        // With no pending value, the camera's volume is read: a reported 7 gives 7, and a null or
        // non-number value gives 0. A pending 40 is returned even if the camera reports 7. With no
        // camera and no pending value, the result is -1.
        if (mVolumeProgress < 0 && mMQTTCamera != null) {
            Object volume = mMQTTCamera.getDoorBellRingVolume();
            return volume instanceof Number ? ((Number) volume).intValue() : 0;
        }
        return mVolumeProgress;
    }

    @Override
    public void controlRingVolume(int progress) {
        // 10001 is sent on either outcome, so the list is rebuilt from what the camera now
        // reports.
        publish(DP_RING_VOLUME, progress, 10001);
    }

    @Override
    public void removeRing(DoorBellRingMode mode) {
        publish(DP_RING, mode.getDpValue(), 10001);
    }

    @Override
    public void addRing() {
        publish(DP_RING, DoorBellRingMode.ADD.getDpValue(), 10001);
    }

    @Override
    public int getRuntimeValue() {
        // No camera, or a non-number value, gives 0.
        Object time = mMQTTCamera == null ? null : mMQTTCamera.getChimeTimeValue();
        return time instanceof Number ? ((Number) time).intValue() : 0;
    }

    @Override
    public void setRuntimeValue(int runtime) {
        // Answers with 10008, unlike the volume and ring publishes, which use 10001.
        publish(DP_CHIME_TIME, runtime, 10008);
    }

    /** Publishes one data point; what is told whether the camera took it or not, the list then showing its state. */
    private void publish(String dpCode, Object value, final int what) {
        mMQTTCamera.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // Cleared on both outcomes, so a refused volume does not stay on the slider.
                mVolumeProgress = -1;
                mHandler.sendEmptyMessage(what);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mVolumeProgress = -1;
                mHandler.sendEmptyMessage(what);
            }
        });
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Sent for any reported data point, not only the chime ones.
        mHandler.sendEmptyMessage(10001);
    }
}

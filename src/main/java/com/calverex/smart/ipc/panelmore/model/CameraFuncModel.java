package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncAntiFlickerSetting;
import com.calverex.smart.ipc.panelmore.func.FuncCalibrate;
import com.calverex.smart.ipc.panelmore.func.FuncMirror;
import com.calverex.smart.ipc.panelmore.func.FuncMirrorFlip;
import com.calverex.smart.ipc.panelmore.func.FuncStatusLight;
import com.calverex.smart.ipc.panelmore.func.FuncTalkMode;
import com.calverex.smart.ipc.panelmore.func.FuncWDR;
import com.calverex.smart.ipc.panelmore.func.FuncWaterMark;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic settings page (camera_base_setting) over the camera's data points: its rows are the basic functions the
 * camera supports. A switch's publish answer comes on the camera event bus under the row's id: 120 taken, 119 refused,
 * then 112 shows the list again; a data point the device reports shows it again too (112). Rows that open a page send
 * their message: 121 talk mode, 123 anti-flicker, 124 picture flip, 125 player flip, 2093 calibration.
 */
public class CameraFuncModel extends BasePanelMoreModel implements ICameraFuncModel {

    private final List<ICameraFunc> mFuncList;
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList = getBasicFuncList(devId, mMQTTCamera);
    }

    /** The basic functions (the settings page shows its basic row when one of them is supported). */
    public static List<ICameraFunc> getBasicFuncList(String devId, IThingMqttCameraDeviceManager camera) {
        List<ICameraFunc> list = new ArrayList<>();
        list.add(new FuncStatusLight(camera));
        list.add(new FuncMirror(camera));
        list.add(new FuncMirrorFlip(camera, 124));
        list.add(new FuncMirrorFlip(camera, 125, true));
        list.add(new FuncWaterMark(camera));
        list.add(new FuncWDR(camera));
        list.add(new FuncAntiFlickerSetting(camera, 123));
        list.add(new FuncTalkMode(121, devId));
        list.add(new FuncCalibrate(camera));
        return list;
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    @Override
    public void startCalibrate() {
        mMQTTCamera.publishDP("ptz_calibration", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(120);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(119);
            }
        });
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        mHandler.sendEmptyMessage(112);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (model.getDevId() != null && model.getDevId().equals(getDevId())
                && getCameraFuncById(model.getAction().name()) != null) {
            mHandler.sendEmptyMessage(model.getStatus() == CameraNotifyModel.STATUS_SUCCESS ? 120 : 119);
            mHandler.sendEmptyMessage(112);
        }
    }
}

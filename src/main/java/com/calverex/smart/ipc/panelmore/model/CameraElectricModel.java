/*
 * Three funcs (battery level, power mode and low-power tip) are built once in a fixed order. They
 * drive both the list, which keeps only the supported ones, and the routing of row operations. The
 * tip level is held in mLowPowerLevel between the dialog's steps: it is read from the device,
 * optionally replaced with the user's choice, then published. The tip schema supplies the dialog's
 * min, max and step.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncElectric;
import com.calverex.smart.ipc.panelmore.func.FuncElectricLowPowerTip;
import com.calverex.smart.ipc.panelmore.func.FuncElectricMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery page over the camera's data points: its level, its power source and its low-power tip level (the
 * rows the camera supports). The tip level chosen in the dialog is published on confirm (1327 taken, 1328 refused);
 * a data point the device reports shows the rows again (1).
 */
public class CameraElectricModel extends BasePanelMoreModel implements ICameraElectricModel {

    /**
     * The order of this list is the order of the rows on screen.
     */
    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();
    /** The tip level chosen in the dialog, published by putElectricLowPowerLevelValue. */
    private int mLowPowerLevel;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncElectric(mMQTTCamera));
        mFuncList.add(new FuncElectricMode(mMQTTCamera));
        mFuncList.add(new FuncElectricLowPowerTip(mMQTTCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // The same list object is cleared and refilled on each call, so a reference a caller kept
        // changes with it. The leading SpaceItem is always present, even when no func is
        // supported.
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
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        // Ids are matched exactly; the first matching func handles the operation and an unknown id
        // is ignored.
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, type, status, mHandler);
                return;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        // Any reported data point, not only the battery ones, sends 1 so the rows are rebuilt.
        mHandler.sendEmptyMessage(1);
    }

    /** The device's tip level, which the dialog starts from (and confirms unless another is chosen). */
    @Override
    public int getLowPowerLevelValue() {
        mLowPowerLevel = mMQTTCamera.getElectricLowPowerTipValue();
        return mLowPowerLevel;
    }

    @Override
    public void setLowPowerLevelValue(int value) {
        mLowPowerLevel = value;
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        // This publishes whatever mLowPowerLevel holds, which is 0 until getLowPowerLevelValue or
        // setLowPowerLevelValue has run, so one of them must be called first.
        mMQTTCamera.publishDP(MqttIPCCameraDeviceManager.DP_ELECTRIC_LOW_POWER, mLowPowerLevel, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1327);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(1328);
            }
        });
    }

    private ValueSchemaBean tipSchema() {
        // A default bean stands in when the camera has no schema for the tip data point, so the
        // max, min and step getters need no null checks.
        ValueSchemaBean schema = mMQTTCamera.querySchemaPropertyByDPCode(MqttIPCCameraDeviceManager.DP_ELECTRIC_LOW_POWER, ValueSchemaBean.class);
        return schema == null ? new ValueSchemaBean() : schema;
    }

    @Override
    public int getMaxElectricTip() {
        return tipSchema().getMax();
    }

    @Override
    public int getMinElectricTip() {
        return tipSchema().getMin();
    }

    @Override
    public int getStepElectricTip() {
        return tipSchema().getStep();
    }
}

package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncMsgMotionDetectionCheck;
import com.calverex.smart.ipc.panelmore.func.FuncMsgNotificationSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncMsgPirSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncMsgPushSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's message settings over its data points: ring push, notification and PIR switches, and the motion
 * detection sensitivity (the rows the camera supports). A change is published by its func; the camera taking it
 * shows the rows again (1678).
 */
public class CameraMsgPushModel extends BasePanelMoreModel {

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraMsgPushModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncMsgPushSwitch(mMQTTCamera));
        mFuncList.add(new FuncMsgNotificationSwitch(mMQTTCamera));
        mFuncList.add(new FuncMsgPirSwitch(mMQTTCamera));
        mFuncList.add(new FuncMsgMotionDetectionCheck(mMQTTCamera));
    }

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

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        for (ICameraFunc func : mFuncList) {
            if (id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler);
                return;
            }
        }
    }
}

/*
 * Shows an on/off row for the camera's PIR function and passes toggles on to the camera. Unlike
 * the DpFunc items, it extends DevFunc, passes the message code to it, and keeps its own camera
 * reference, which every method null-checks. getDisplayableItemClassType emits a spacer plus a
 * switch whose state is read from isIpcPIROpen, and onOperate writes the new state through
 * enableIpcPIR.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncIPCPIRSwitch extends DevFunc {
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncIPCPIRSwitch(IThingMqttCameraDeviceManager camera, int msgwhat) {
        super(msgwhat);
        this.mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        result.add(new SpaceItem());
        result.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE,
                mThingCamera != null && mThingCamera.isIpcPIROpen()));
        return result;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {
        if (mThingCamera != null) {
            // The operate type and id are ignored; any operation sets PIR to isOpen.
            mThingCamera.enableIpcPIR(isOpen);
        }
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_ipc_pir_switch";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportIpcPIR();
    }
}

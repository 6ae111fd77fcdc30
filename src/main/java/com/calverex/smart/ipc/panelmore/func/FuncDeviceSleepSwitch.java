/*
 * Offers a hibernate switch whose support and state come directly from the device manager's sleep
 * methods. A toggle calls enableSleep directly with no callback, so nothing is reported back to
 * the handler from here. The dynamic type name is the PRIVATE_MODE entry.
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
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncDeviceSleepSwitch extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncDeviceSleepSwitch(IThingMqttCameraDeviceManager mThingCamera, int msgClick) {
        super(msgClick);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_hibernate;
    }

    @Override
    public boolean isSupport() {
        // Returns false when no device manager is held; otherwise the device's own sleep support
        // decides.
        return this.mThingCamera !=null? this.mThingCamera.isSupportSleep():false;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean open, Handler handler) {
        if (this.mThingCamera != null) {
            // The handler is not used; the switch state on the next rebuild depends on what
            // isSleepOpen returns then.
            this.mThingCamera.enableSleep(open);
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Reads the live sleep state each time the rows are built.
        dataList.add(DelegateUtil.generateSwitchItem(this.getId(), context.getString(this.getNameResId()), NormaItem.LOCATE.MIDDLE, this.mThingCamera.isSleepOpen()));
        return dataList;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PRIVATE_MODE.getName();
    }

}

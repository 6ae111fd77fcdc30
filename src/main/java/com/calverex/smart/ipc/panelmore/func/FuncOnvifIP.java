/*
 * Shows a read-only row labelled with the IP address string and the value returned by the camera
 * manager's getOnvifIp. It appears only when the manager reports ONVIF IP support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:　onvif ip
 */
public class FuncOnvifIP extends DevFunc {

    /**
     * Set once in the constructor and read by both the list builder and isSupport.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncOnvifIP(int fatherFuncType, IThingMqttCameraDeviceManager thingCameraDevice) {
        super(fatherFuncType);
        this.mThingCamera = thingCameraDevice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The id is empty and the final flag is false, unlike the clickable rows that pass getId()
        // and true.
        list.add(DelegateUtil.generateCheckClickItem(
                "",
                context.getString(R.string.thing_ip_addr),
                (String) mThingCamera.getOnvifIp(),
                NormaItem.LOCATE.END,
                CheckClickItem.CHECK_STATUS.NONE,
                false));

        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_convif_ip";
    }

    @Override
    public int getNameResId() {
        return R.string.thing_ip_addr;
    }

    @Override
    public boolean isSupport() {
        // A null camera manager hides the row, so the list builder's unguarded dereference runs
        // only on a built row.
        return mThingCamera != null && mThingCamera.isSupportOnvifIp();
    }
}

/*
 * Adds a clickable remote unlock row to the settings panel when the camera reports remote unlock
 * support. The row has a localized title, an empty description and no check state. onOperate is
 * not overridden here, so what a tap does is left to DevFunc and the panel.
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
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程开锁
 *
 *
 */

public class FuncRemoteUnlock extends DevFunc {

    /**
     * Used only for the support check, and may be null.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncRemoteUnlock(int changeDisplayWhat, IThingMqttCameraDeviceManager thingCamera) {
        super(changeDisplayWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // A null camera hides the row instead of throwing.
        return mThingCamera != null && mThingCamera.isSupportRemoteUnlock();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_remote_unlock;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.UNLOCK.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The empty string leaves the description blank.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }


}

/*
 * Adds a single clickable screen-settings entry to the settings list, shown only when the device
 * reports the "screen_set" data point. The entry holds no value of its own. Its dynamicTypeName
 * links the row to the SCREEN_SETTING_FUN entry of DynamicSettingItemName.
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

public class ScreenSettingFun extends DevFunc {
    private String TAG = ScreenSettingFun.class.getSimpleName();
    /**
     * Kept here because DevFunc is built only from a name resource; isSupport reads it on every
     * call, so it must not be null.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public ScreenSettingFun(IThingMqttCameraDeviceManager cameraDevice, int nameResId) {
        super(nameResId);
        this.mThingCamera = cameraDevice;
    }

    @Override
    public int getNameResId() {
        // The row title comes from this fixed resource, not from the nameResId passed to the
        // constructor.
        return R.string.ipc_setting_screen_set;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.querySupportByDPCode("screen_set");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Built with an empty second text and CHECK_STATUS.NONE, so the row shows no check mark;
        // the returned list always holds exactly this one item.
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(item);

        return list;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.SCREEN_SETTING_FUN.getName();
    }
}

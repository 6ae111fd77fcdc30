/*
 * A DevFunc row with no support check of its own, so DevFunc decides whether it shows; the msgWhat
 * passed up is its click message, and its name and dynamic type name are fixed.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The device information row; a click opens the information page (camera_panel_info).
 */
public class FuncDevInfo extends DevFunc {

    public FuncDevInfo(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.thing_equipment_information;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.INFO.getName();
    }
}

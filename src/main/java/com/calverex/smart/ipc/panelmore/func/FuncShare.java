/*
 * A DevFunc row with no support check of its own, leaving whether it shows to DevFunc; its click
 * message is the msgWhat passed up, and its name and dynamic type name are fixed.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The share device row; a click opens the device's sharing page.
 */
public class FuncShare extends DevFunc {

    public FuncShare(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_share_device;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.SHARE.getName();
    }
}

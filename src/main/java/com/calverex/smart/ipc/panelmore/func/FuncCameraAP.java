package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The camera's access point (AP) mode row; whether it shows is found out by the settings model (setSupport).
 */
public class FuncCameraAP extends DevFunc {

    private boolean isSupport;

    public FuncCameraAP(int msgWhat, boolean isSupport) {
        super(msgWhat);
        this.isSupport = isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ap_mode;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.AP_MODE.getName();
    }
}

package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The feedback row; a click opens the help centre for the device.
 */
public class FuncFeedback extends DevFunc {

    public FuncFeedback(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_feedback;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.FEEDBACK.getName();
    }
}

/*
 * Adds an "add to desktop" entry that is offered only on layouts that LargeScreenUtil does not
 * treat as a pad.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

public class FuncAddDesktop extends DevFunc {


    public FuncAddDesktop(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.speech_add_to_desktop;
    }

    @Override
    public boolean isSupport() {
        // showAsPad is called with a null argument, so no particular context is passed into the
        // decision.
        return !LargeScreenUtil.showAsPad(null);
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.ADD_TO_HOME.getName();
    }
}

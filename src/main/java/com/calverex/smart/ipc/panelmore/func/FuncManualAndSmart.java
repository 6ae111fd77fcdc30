/*
 * Entry that leads to scenes and automation and carries only a message code, a name and a dynamic
 * type name through DevFunc. It is shown only when the layout is not treated as a pad and the app
 * configuration reports scene support.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.stencil.config.ThingAppConfig;

public class FuncManualAndSmart extends DevFunc {

    public FuncManualAndSmart(int msgwhat) {
        super(msgwhat);
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.AUTO.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.thing_scene_and_automation;
    }

    @Override
    public boolean isSupport() {
        // Neither check looks at a camera; support depends on the layout check and the app
        // configuration read through the application context.
        return !LargeScreenUtil.showAsPad(null) && ThingAppConfig.getAppConfigBean(AppUtils.getContext()).isSupportScene();
    }

}

package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

/**
 * A button of the camera panel's control bar: it describes itself as a {@link ControlFuncBean} and, when
 * pressed, hands its work to the panel's handler as a message.
 */
public abstract class BasePanelFunc {

    public ControlFuncBean getControlBean() {
        return new ControlFuncBean(getIconResId(), getNameResId());
    }

    public abstract void onOperate(String obj, Handler handler);

    public abstract int getIconResId();

    public abstract int getNameResId();

    public abstract void setStatus(ControlFuncBean.STATUS status);
}

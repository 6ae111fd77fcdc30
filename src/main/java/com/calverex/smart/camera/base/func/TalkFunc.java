/*
 * Panel button for two-way talk. Each press posts message code 91293 to the caller's handler and
 * passes the caller's obj through unchanged; no device id or path is involved. The status set from
 * outside is copied into each control bean this class builds.
 */
package com.calverex.smart.camera.base.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

public class TalkFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean bean = super.getControlBean();
        bean.setContentDescription("thing_ipc_preview_talk");
        bean.setStatus(status);
        return bean;
    }

    @Override
    public void onOperate(String obj, Handler handler) {
        Message msg = new Message();
        // obj is forwarded as given, including null, so the receiver of 91293 must handle whatever
        // the caller supplied.
        msg.obj = obj;
        msg.what = 91293;
        handler.sendMessage(msg);
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_mic_selector;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_button_speak;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }
}

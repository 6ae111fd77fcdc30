/*
 * Panel button that asks the preview screen to start or stop recording. Each press posts message
 * code 91294 to the caller's handler with a record path for the stored device id. The status set
 * from outside is copied into every control bean this class builds, so the button's look follows
 * the latest setStatus call.
 */
package com.calverex.smart.camera.base.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class RecordFunc extends BasePanelFunc {

    private final String mDevId;

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;


    public RecordFunc(String devId) {
        mDevId = devId;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean bean = super.getControlBean();
        bean.setContentDescription("thing_ipc_preview_record");
        bean.setStatus(status);
        return bean;
    }

    @Override
    public void onOperate(String obj, Handler handler) {
        Message msg = new Message();
        msg.what = 91294;
        // Unlike the snapshot button, the path is recomputed from the device id on every press
        // rather than cached in the constructor.
        msg.obj = IPCCameraUtils.recordPath(mDevId);
        handler.sendMessage(msg);
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_record_selector;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_button_record;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }
}

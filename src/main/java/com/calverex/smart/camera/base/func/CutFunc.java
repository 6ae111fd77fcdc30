/*
 * Panel button that asks the preview screen to take a snapshot. The constructor works out a
 * snapshot path for the device once, and each press posts message code 91295 carrying that path to
 * the caller's handler. The selection status set from outside is copied into the control bean each
 * time the bean is built.
 */
package com.calverex.smart.camera.base.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CutFunc extends BasePanelFunc {
  private String mPicturePath;

  private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

  public CutFunc(String devId) {
    // The path is resolved once per instance, so every snapshot taken through this object reuses
    // the same value even if the device's storage settings change later.
    mPicturePath = IPCCameraUtils.recordSnapshotPath(devId);
  }

  @Override
  public ControlFuncBean getControlBean() {
    ControlFuncBean bean = super.getControlBean();
    bean.setContentDescription("thing_ipc_preview_snap");
    bean.setStatus(status);
    return bean;
  }

  @Override
  public void onOperate(String obj, Handler handler) {
    Message msg = new Message();
    msg.what = 91295;
    msg.obj = mPicturePath;
    handler.sendMessage(msg);
  }

  @Override
  public int getIconResId() {
    return R.drawable.camera_operation_photo_selector;
  }

  @Override
  public int getNameResId() {
    return R.string.ipc_panel_button_screenshot;
  }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }
}

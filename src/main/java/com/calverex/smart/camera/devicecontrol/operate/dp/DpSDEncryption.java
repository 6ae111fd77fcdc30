/*
 * Binds the sd_encryption data point, id 234, to a camera device bean, and tags notifications from
 * it as the SD card action with the encryption sub-action; any behaviour beyond these four values
 * comes from BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpSDEncryption extends BaseDpOperator{
    public static final String CODE = "sd_encryption";
    public static final String ID = "234";
    public DpSDEncryption(CameraDeviceBean cameraBean) {
        super(cameraBean);
    }

    @Override
    public String getDpCode() {
        return CODE;
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.ENCRYPTION;
    }
}

package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.hub.CameraInfo;

/**
 * Callback that receives an int result code together with a CameraInfo object.
 */
public interface OnGetSubCamInfoListener {
    void onSubCamInfo(int result, CameraInfo cameraInfo);
}

package com.calverex.smart.camera.chaos.middleware.log;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.bean.CameraLinkLogBean;
import com.calverex.smart.camera.utils.L;

/** Writes a camera's connection steps to the camera kit's log. */
public final class CameraLinkLogUtil {
    private static final String TAG = "CameraLinkLog";

    private CameraLinkLogUtil() {
    }

    public static void sendCameraLinkLog(CameraLinkLogBean bean) {
        L.i(TAG, JSON.toJSONString(bean));
    }
}

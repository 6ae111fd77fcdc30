/*
 * Implements the camera push service: it supplies the notification small icon, starts and stops
 * DoorBellCallService, and passes notification posting to CameraNotifactionManager.
 */
package com.calverex.smart.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.ThingResConfig;

/**
 * ipc 推送的
 */
@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPushService")
public class CameraPushServiceImpl extends AbsCameraPushService {

    private static final String TAG = "CameraPushServiceImpl";

    /**
     * -1 means no icon has been set, 0 means icons are turned off, and any other value is used as
     * the icon.
     */
    private int notificationResId = -1;

    @Override
    public int getNotificationSmallIconResId() {
        int defaultResId = R.drawable.transpant_bg;
        int resId;
        // Unset falls back to the app's push icon, or to the transparent drawable when that is 0.
        // An explicit 0 is returned as is, which makes CameraNotifactionManager.sendNotification
        // skip posting.
        if (notificationResId == -1) {
            int pushResId = ThingResConfig.getPushIconResId();
            resId = pushResId == 0 ? defaultResId : pushResId;
        } else if (notificationResId == 0) {
            return 0;
        } else {
            resId = notificationResId;
        }
        return resId;
    }


    @Override
    public void setNotificationSmallIconResId(int resId) {
        notificationResId = resId;
        L.e(TAG, "setNotificationSmallIconResId " + resId);
    }

    @Override
    public void starThingCameraService(Intent intent) {
        // Below Android O the request is ignored; otherwise the intent is pointed at
        // DoorBellCallService before it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(AppUtils.getContext(), DoorBellCallService.class));
            DoorBellCallService.startDoorBellCallService(intent);
        }
    }

    @Override
    public void stopThingCameraService() {
        //停止门铃通话
        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().stopRinging();
        }

    }

    @Override
    public void sendNotification(Intent intent, Context context,String cameraUuid) {
        CameraNotifactionManager.sendNotification(intent,context,cameraUuid);
    }

}

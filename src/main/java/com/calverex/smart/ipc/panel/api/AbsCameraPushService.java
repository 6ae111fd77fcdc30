package com.calverex.smart.ipc.panel.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

/** The camera's pushes: the notification icon, the doorbell call's ringing service and plain notifications. */
public abstract class AbsCameraPushService extends MicroService {
    public abstract int getNotificationSmallIconResId();

    public abstract void setNotificationSmallIconResId(int resId);

    /** Rings for a doorbell call; the intent carries the page's "url" and the call's "params". */
    public abstract void starThingCameraService(Intent intent);

    public abstract void stopThingCameraService();

    public abstract void sendNotification(Intent intent, Context context, String cameraUuid);
}

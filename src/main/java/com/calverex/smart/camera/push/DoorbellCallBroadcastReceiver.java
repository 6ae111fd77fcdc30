package com.calverex.smart.camera.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The doorbell call notification's buttons: hands the action to the ringing DoorBellCallService. */
public class DoorbellCallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DoorBellCallService service = DoorBellCallService.getSharedInstance();
        if (service != null) {
            service.handleNotificationAction(intent);
        }
    }
}

package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconNotifyInstance;

/** The beacon fence notification's tap and dismissal (its content and delete intent): the notification is closed. */
public class BeaconFenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BeaconNotifyInstance.getInstance().closeFindNotify();
    }
}

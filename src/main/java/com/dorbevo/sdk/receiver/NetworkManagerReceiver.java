/*
 * Routes three broadcast actions to empty hook methods that a subclass can override. A null intent
 * is ignored, and any other action makes no call.
 */
package com.dorbevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NetworkManagerReceiver extends BroadcastReceiver {
    public NetworkManagerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }

        if("com.app.network_manager_on_changed".equals(intent.getAction())) {
            onNetworkManagerChanged();
        } else if("com.app.network_manager_on_detected".equals(intent.getAction())) {
            onNetworkManagerDetected(intent.getExtras());
        } else if("com.app.network_manager_on_operate".equals(intent.getAction())) {
            onNetworkManagerOperate(intent.getExtras());
        }
    }

    /**
     * Takes no data. The two hooks below get the intent's extras, which may be null.
     */
    public void onNetworkManagerChanged() {

    }

    public void onNetworkManagerDetected(Bundle bundle) {

    }

    public void onNetworkManagerOperate(Bundle bundle) {

    }
}

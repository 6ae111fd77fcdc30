/*
 * Decides from a wired-plug broadcast or a Bluetooth headset connection change whether a headset
 * is now on, and only logs the result; any other action is logged as off.
 */
package com.calverex.smart.camera.utils.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.utils.L;

/** A camera screen's headset watch: a wired or Bluetooth headset plugged in or out. */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private static final String TAG = "HeadsetPlugReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean headsetOn = false;
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // The wired broadcast's state extra is 1 when plugged in, and a missing extra counts
            // as unplugged.
            headsetOn = intent.getIntExtra("state", 0) == 1;
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Only STATE_CONNECTED counts as on; the connecting and disconnecting states read as
            // off.
            headsetOn = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                    == BluetoothProfile.STATE_CONNECTED;
        }
        L.d(TAG, "headset " + (headsetOn ? "on" : "off"));
    }
}

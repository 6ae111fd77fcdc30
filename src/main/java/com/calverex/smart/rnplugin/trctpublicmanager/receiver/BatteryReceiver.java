/*
 * Reads level, scale and status from each battery-changed broadcast and posts a BatteryEventModel
 * with a percentage and a charging flag on the SDK's event bus.
 */
package com.calverex.smart.rnplugin.trctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.stencil.event.type.BatteryEventModel;

/** Turns the system's battery broadcasts into a BatteryEventModel posted on the SDK's event bus. */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored, so registering this receiver for extra
        // actions posts nothing for them.
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) return;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery also counts as charging, so a phone left plugged in at full charge still
        // reports true.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // For example, level 45 with scale 50 gives 45*100/50 = 90. A missing level (-1) or a
        // scale of zero or less gives 0, which avoids dividing by zero.
        int percent = level < 0 || scale <= 0 ? 0 : level * 100 / scale;
        ThingSmartSdk.getEventBus().post(new BatteryEventModel(percent, charging));
    }
}

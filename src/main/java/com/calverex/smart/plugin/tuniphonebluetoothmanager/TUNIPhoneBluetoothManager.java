/*
 * Listens for system Bluetooth adapter state broadcasts and forwards on/off changes as events on
 * the plugin event bus. onBluetoothAdapterStateChange registers one receiver on the application
 * context, and offBluetoothAdapterStateChange or container destruction unregisters it.
 * mStatusFilter being non-null marks that the receiver is registered, so repeated on or off calls
 * never register or unregister twice. When a state broadcast arrives, only the off and on states
 * build a BlueToothStateBean, which bluetoothAdapterStateChange sends under a fixed event name.
 * Both subscribe calls report CONTEXT_IS_INVALID through the error callback when no context is
 * available.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

public class TUNIPhoneBluetoothManager extends ThingBaseUniPlugin implements ITUNIPhoneBluetoothManagerSpec {
    /**
     * Created on register and nulled on unregister, so it doubles as the "receiver is registered"
     * marker checked before every register or unregister.
     */
    private IntentFilter mStatusFilter;
    /**
     * Set and cleared alongside mStatusFilter; onContainerDestroy requires both before
     * unregistering.
     */
    private boolean mReceiveTag = false;
    private final BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                boolean available = true;
                BlueToothStateBean blueToothStateBean = new BlueToothStateBean();
                // Falls back to 0 when the extra is missing, which matches neither on nor off and
                // so is dropped.
                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                // 10 = STATE_OFF, 12 = STATE_ON; other states are ignored
                if (intExtra == 10) {
                    available = false;
                } else if (intExtra != 12) {
                    return;
                }
                blueToothStateBean.available = available;
                // Routes through the public event method so broadcast-driven changes go out the
                // same way as any other caller's.
                TUNIPhoneBluetoothManager.this.bluetoothAdapterStateChange(blueToothStateBean);
            }
        }
    };

    public TUNIPhoneBluetoothManager(TUNIContext context) {
        super(context);
    }

    @Override
    @WorkerThread
    public void bluetoothAdapterStateChange(BlueToothStateBean blueToothStateBean) {
        // With no UNI context the event is dropped silently rather than reported as an error.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange", blueToothStateBean);
        }
    }

    @Override
    @WorkerThread
    public void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() != null) {
            // When nothing is registered the unregister is skipped but success is still reported,
            // so calling off twice is harmless.
            if (this.mStatusFilter != null) {
                getContext().getApplicationContext().unregisterReceiver(this.mStatusReceive);
                this.mStatusFilter = null;
                this.mReceiveTag = false;
            }
            TUNIResultUtil.success(successCallback);
            return;
        }
        TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
    }

    @Override
    @WorkerThread
    public void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() != null) {
            // A second on call while already registered skips registration and just reports
            // success.
            if (this.mStatusFilter == null) {
                this.mStatusFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                // The overload that takes a flags argument is available from API 26; older
                // versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= 26) {
                    getContext().getApplicationContext().registerReceiver(this.mStatusReceive, this.mStatusFilter, 2);
                } else {
                    getContext().getApplicationContext().registerReceiver(this.mStatusReceive, this.mStatusFilter);
                }
                this.mReceiveTag = true;
            }
            TUNIResultUtil.success(successCallback);
            return;
        }
        TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // The superclass teardown runs first, and any exception from unregistering is printed and
        // swallowed so container destruction is not interrupted.
        try {
            if (getContext() != null && this.mStatusFilter != null && this.mReceiveTag) {
                getContext().getApplicationContext().unregisterReceiver(this.mStatusReceive);
                this.mReceiveTag = false;
                this.mStatusFilter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

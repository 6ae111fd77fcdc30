package com.calverex.smart.panel.ota;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits for a Bluetooth device to be online locally: asks the BLE manager every POLL_MS (the wait on the
 * SDK's io thread) until it is, the time runs out or there is no BLE manager, then answers once on the main thread.
 */
public class DeviceOnlineCheck {
    private static final long POLL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public void checkoutLocalOnline(long timeout, String devId, OnlineCheckCallback callback) {
        long end = System.currentTimeMillis() + timeout;
        ThreadEnv.io().execute(() -> {
            boolean online = false;
            while (!destroyed) {
                IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
                IThingBleManager manager = plugin == null ? null : plugin.getThingBleManager();
                // Without a BLE manager the device can never come online locally: answer at once.
                online = manager != null && manager.isBleLocalOnline(devId);
                if (online || manager == null || System.currentTimeMillis() >= end) break;
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
            boolean result = online;
            if (!destroyed && callback != null) handler.post(() -> callback.onResult(result));
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

package com.calverex.smart.home.sdk;

import com.calverex.smart.android.ble.IThingBleCommRodCtrl;
import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A generic Bluetooth device (bound to no account) heard by a scan, linked by its uuid at its address over the SDK's
 * LE links: its link state and the data points it acknowledges go to its listeners (by its uuid).
 */
public final class ThingBleCommRodCtrl implements IThingBleCommRodCtrl {
    static final byte DPS = 0x06;

    private final ThingBle ble;
    private final String uuid;
    private final List<IDevListener> devListeners = new CopyOnWriteArrayList<>();
    private final BleConnectStatusListener watcher;

    public ThingBleCommRodCtrl(String uuid, String mac) {
        this.ble = (ThingBle) ThingHomeSdk.getBleManager();
        this.uuid = uuid;
        ble.unboundMacs.put(uuid, mac);
        watcher = (devId, status) -> {
            if (!uuid.equals(devId)) return;
            for (IDevListener listener : devListeners) listener.onStatusChanged(uuid, ThingBle.CONNECTED.equals(status));
        };
        ble.linkWatchers.add(watcher);
    }

    /** The device here reports no schema of its own. */
    @Override
    public void registerSchemaListener(SchemaListener listener) {
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        if (listener != null) devListeners.add(listener);
    }

    /** Success once the link takes commands; "TIMEOUT" after 15 s. */
    @Override
    public void connect(IResultCallback callback) {
        if (ble.isLinked(uuid)) {
            callback.onSuccess();
            return;
        }
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        BleConnectStatusListener[] linked = new BleConnectStatusListener[1];
        Runnable timeout = () -> {
            if (ble.linkWatchers.remove(linked[0])) callback.onError("TIMEOUT", "the device was not linked in time");
        };
        linked[0] = (devId, status) -> {
            if (uuid.equals(devId) && ThingBle.CONNECTED.equals(status) && ble.linkWatchers.remove(linked[0])) {
                handler.removeCallbacks(timeout);
                callback.onSuccess();
            }
        };
        ble.linkWatchers.add(linked[0]);
        handler.postDelayed(timeout, 15_000L);
        ble.connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(uuid)));
    }

    /** Writes the device its data points (JSON text); once it acknowledged them they are its state, told to the listeners. */
    @Override
    public void publishDps(String dps, IResultCallback callback) {
        ble.send(uuid, DPS, dps.getBytes(StandardCharsets.UTF_8), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
                for (IDevListener listener : devListeners) listener.onDpUpdate(uuid, dps);
            }
        });
    }

    @Override
    public void disconnect() {
        ble.disconnectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(uuid)));
    }

    @Override
    public void destroy() {
        ble.linkWatchers.remove(watcher);
        devListeners.clear();
        ble.unboundMacs.remove(uuid);
    }
}

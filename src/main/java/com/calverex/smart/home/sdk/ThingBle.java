/*
 * Drives the phone's own Bluetooth adapter for the SDK: GATT links per device id, one acknowledged
 * command at a time per device, and three kinds of LE scan. A link enters links when connectGatt
 * returns. Service discovery then finds a write and a notify characteristic, and once the notify
 * descriptor is written the write characteristic moves into writers, which send, isLinked and
 * postFileTransfer require. Notifications either acknowledge the command waiting in commands or go
 * to the transfer and response listeners. Discovery, beacon and bind scans each keep their own
 * callback, and results and timeouts are mostly delivered through main-thread handlers.
 */
package com.calverex.smart.home.sdk;

import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingThirdProtocolSupport;
import com.calverex.smart.android.ble.api.ExtModuleStatusListener;
import com.calverex.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's Bluetooth LE side over the phone's adapter: Bluetooth on/off reaches the state
 * listeners, scans deliver to a PendingIntent, and devices are linked over GATT by their mac.
 */
final class ThingBle implements IThingBleManager, IThingBleOperator, com.calverex.smart.android.ble.IThingBeaconManager,
        com.calverex.smart.bluet.api.IBeaconFilterManager {
    /**
     * Told of each on or off change by stateReceiver; the copy-on-write list lets the receiver
     * iterate while listeners are added or removed on other threads.
     */
    private final List<BluetoothStateChangedListener> stateListeners = new CopyOnWriteArrayList<>();
    /** Modules that take devices' reported data for processing on the phone. */
    final List<OnDataLocalProcessingListener> localProcessingListeners = new CopyOnWriteArrayList<>();
    /**
     * Per device id, the GATT link opened by connectBleDevice, held from the connectGatt call on;
     * being here alone does not mean the device takes commands (see writers).
     */
    private final Map<String, BluetoothGatt> links = new ConcurrentHashMap<>();
    /**
     * One pending RSSI read per device: a second read before the first answers replaces the first
     * listener, which then hears nothing.
     */
    private final Map<String, BleRssiListener> rssiListeners = new ConcurrentHashMap<>();
    private final List<ExtModuleStatusListener> extModuleListeners = new CopyOnWriteArrayList<>();
    /**
     * The application stateReceiver is registered on, so further listeners registered with the
     * same application add no second registration.
     */
    private Application receiverOn;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // Transitional states and the -1 default of a missing extra are ignored, so listeners
            // hear only true for on and false for off.
            if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) return;
            for (BluetoothStateChangedListener listener : stateListeners) {
                listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    @Override
    public synchronized void registerBluetoothStateListener(BluetoothStateChangedListener listener) {
        stateListeners.add(listener);
        Application app = ThingHomeSdk.getApplication();
        // The receiver is registered when the first listener arrives with an application known,
        // and again only if that application object changes.
        if (app != null && app != receiverOn) {
            receiverOn = app;
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Context.RECEIVER_EXPORTED exists from API 33; older versions take the two-argument
            // registration.
            if (Build.VERSION.SDK_INT >= 33) app.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
            else app.registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public void unregisterBluetoothStateListener(BluetoothStateChangedListener listener) {
        stateListeners.remove(listener);
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when the phone has no adapter, and getBluetoothLeScanner itself returns null while
        // Bluetooth is off; the scan methods here check for it.
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        BluetoothLeScanner scanner = scanner();
        // Scans delivered to a PendingIntent exist from API 26; below that, or with no scanner,
        // the call does nothing and reports nothing.
        if (scanner != null && Build.VERSION.SDK_INT >= 26) scanner.startScan(filters, settings, callbackIntent);
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null && callbackIntent != null && Build.VERSION.SDK_INT >= 26) scanner.stopScan(callbackIntent);
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        for (BleConnectBuilder builder : builders) {
            String devId = builder.getDevId();
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // A device of the account is found by its bean's mac; otherwise a generic device's id
            // is looked up in unboundMacs, so a bean with no mac is not looked up there.
            String mac = bean != null ? bean.getMac() : devId == null ? null : unboundMacs.get(devId);
            // Skipping ids already in links keeps a second connect call from opening a second link
            // while the first is still connecting.
            if (TextUtils.isEmpty(mac) || links.containsKey(devId)) continue;
            // autoConnect false makes this a direct attempt; the link is stored as soon as
            // connectGatt returns, before the device answers.
            BluetoothGatt gatt = adapter.getRemoteDevice(mac)
                    .connectGatt(ThingHomeSdk.getApplication(), false, callback(devId));
            if (gatt != null) links.put(devId, gatt);
        }
    }

    private BluetoothGattCallback callback(String devId) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Notifications are turned on only after discovery, in onServicesDiscovered;
                    // until then the device is in links but not in writers.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // The two-argument remove drops the entry only if it still holds this gatt, so
                    // a newer link opened for the same id is left alone.
                    links.remove(devId, gatt);
                    writers.remove(devId);
                    gatt.close();
                    localOnline(devId, false);
                    // Clearing writers first makes isLinked false before listeners hear
                    // DISCONNECTED; answered with null then fails any command still waiting with
                    // -1.
                    answered(devId, null);
                }
            }

            /** The device's service with a write and a notify characteristic: its notifications turned on. */
            @Override
            @SuppressWarnings("deprecation")
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                for (android.bluetooth.BluetoothGattService service : gatt.getServices()) {
                    android.bluetooth.BluetoothGattCharacteristic write = null;
                    android.bluetooth.BluetoothGattCharacteristic notify = null;
                    for (android.bluetooth.BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        // Within a service, the last write and the last notify characteristic
                        // listed win; the search stops at the first service where both exist and
                        // the notify one carries the CCCD descriptor.
                        if ((c.getProperties() & android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) write = c;
                        if ((c.getProperties() & android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
                    }
                    android.bluetooth.BluetoothGattDescriptor cccd = notify == null ? null : notify.getDescriptor(ThingBleActivator.CCCD);
                    if (write == null || cccd == null) continue;
                    // The write characteristic is parked in writing, not writers, until
                    // onDescriptorWrite confirms the notifications are on.
                    writing.put(devId, write);
                    gatt.setCharacteristicNotification(notify, true);
                    cccd.setValue(android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(cccd);
                    return;
                }
            }

            /** Notifications on: the device takes commands, and is online locally. */
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status) {
                // Removed whatever the outcome, so a failed descriptor write leaves nothing
                // parked; a callback from a link no longer held in links is also ignored.
                android.bluetooth.BluetoothGattCharacteristic write = writing.remove(devId);
                if (status != BluetoothGatt.GATT_SUCCESS || write == null || links.get(devId) != gatt) return;
                writers.put(devId, write);
                localOnline(devId, true);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicChanged(BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic c) {
                byte[] value = c.getValue();
                // what acknowledges no command waiting is the device's own data, for its transfer listeners
                if (!answered(devId, value)) {
                    List<com.calverex.smart.android.ble.api.OnBleDataTransferListener> listeners = transferListeners.get(devId);
                    if (listeners != null && value != null) {
                        // Each listener gets its own copy of the bytes, so one that changes its
                        // array cannot change what the next receives.
                        for (com.calverex.smart.android.ble.api.OnBleDataTransferListener listener : listeners) listener.onReceive(value.clone());
                    }
                    if (value != null) {
                        for (com.calverex.smart.android.ble.api.OnBleToDeviceListener listener : respListeners) {
                            com.calverex.smart.android.ble.api.DeviceDataBean bean = new com.calverex.smart.android.ble.api.DeviceDataBean();
                            bean.setData(value.clone());
                            listener.onReceive(devId, bean);
                        }
                    }
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                // Removing first means one read gets one answer; with a status other than
                // GATT_SUCCESS the listener hears false with the rssi given.
                BleRssiListener listener = rssiListeners.remove(devId);
                if (listener != null) listener.onResult(status == BluetoothGatt.GATT_SUCCESS, rssi);
            }
        };
    }

    /** Per linked device: its write characteristic while notifications are being turned on, then once they are. */
    private final Map<String, android.bluetooth.BluetoothGattCharacteristic> writing = new ConcurrentHashMap<>();
    /**
     * Per device: the write characteristic once notifications are on; its presence is what
     * isLinked, send and publishTransferData test.
     */
    private final Map<String, android.bluetooth.BluetoothGattCharacteristic> writers = new ConcurrentHashMap<>();
    /** Per linked device: the command written that waits for the device's acknowledgement. */
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    /**
     * Main-thread handler for command timeouts, link-state callbacks, connect timeouts, and
     * bind-scan results and their end.
     */
    private final android.os.Handler commandHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Command byte that publishTimers writes; ANSWER_MS is how long send waits for an
     * acknowledgement, and the two codes are the errors its callbacks receive.
     */
    static final byte TIMERS = 0x05;
    static final long ANSWER_MS = 10_000;
    static final String NOT_CONNECTED = "-1";
    static final String NO_ANSWER = "205112";

    /**
     * A command waiting for its acknowledgement: the request is kept so answered can compare the
     * device's notification with it.
     */
    private static final class Command {
        final byte[] request;
        final com.calverex.smart.sdk.api.IResultCallback callback;
        /**
         * Set after construction because the runnable refers to the command itself, which
         * commands.remove compares by identity.
         */
        Runnable timeout;

        Command(byte[] request, com.calverex.smart.sdk.api.IResultCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    /**
     * A device that takes commands over its link is online locally; unlinked, it is online as far as the cloud reaches it.
     * Its link state ("CONNECTED", "DISCONNECTED") is told, on the main thread, to its listener and the SDK's watchers.
     */
    private void localOnline(String devId, boolean linked) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            bean.setIsLocalOnline(linked);
            // A device the cloud reports offline is online while linked and returns to the cloud's
            // state when unlinked: cloud false and linked true give online true, then false after
            // unlinking.
            bean.setIsOnline(linked || bean.isCloudOnline());
        }
        String status = linked ? CONNECTED : DISCONNECTED;
        // Listeners hear the change on the main thread, after the bean has already been updated.
        commandHandler.post(() -> {
            com.calverex.smart.android.ble.api.BleConnectStatusListener listener = statusListeners.get(devId);
            if (listener != null) listener.onConnectStatusChanged(devId, status);
            for (com.calverex.smart.android.ble.api.BleConnectStatusListener watcher : linkWatchers) watcher.onConnectStatusChanged(devId, status);
        });
    }

    static final String CONNECTED = "CONNECTED";
    static final String DISCONNECTED = "DISCONNECTED";
    /** Per device: the listener of its link state a caller registered. */
    private final Map<String, com.calverex.smart.android.ble.api.BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();
    /** The SDK's own watchers of every device's link state (a link waited for, the mesh links). */
    final List<com.calverex.smart.android.ble.api.BleConnectStatusListener> linkWatchers = new CopyOnWriteArrayList<>();
    /** Per device: the listeners of the data it sends on its own. */
    private final Map<String, List<com.calverex.smart.android.ble.api.OnBleDataTransferListener>> transferListeners = new ConcurrentHashMap<>();
    /** The listeners of the data every linked device sends on its own. */
    private final List<com.calverex.smart.android.ble.api.OnBleToDeviceListener> respListeners = new CopyOnWriteArrayList<>();
    /** Generic devices (bound to no account) linked by their uuid: their addresses. */
    final Map<String, String> unboundMacs = new ConcurrentHashMap<>();

    /** Whether the phone's link to the device takes commands. */
    boolean isLinked(String devId) {
        // A device counts as linked only once its notifications are on, not merely once connected.
        return devId != null && writers.containsKey(devId);
    }

    /**
     * The device's notification: the waiting command acknowledged (its command byte with the top bit set, then what
     * was sent) answers success; a lost link (null) answers "not connected".
     */
    private boolean answered(String devId, byte[] answer) {
        Command command = commands.get(devId);
        if (command == null) return false;
        // An acknowledgement has the request's first byte with its top bit set, then the rest of
        // the request unchanged: for a request 05 61 62 the device must send 85 61 62; anything
        // else, including an empty notification, is not one.
        if (answer != null && (answer.length == 0 || answer[0] != (byte) (command.request[0] | 0x80)
                || !java.util.Arrays.equals(java.util.Arrays.copyOfRange(answer, 1, answer.length),
                java.util.Arrays.copyOfRange(command.request, 1, command.request.length)))) return false;
        // The two-argument remove fails if the timeout or a newer send already took this command,
        // so its callback is called once.
        if (!commands.remove(devId, command)) return false;
        commandHandler.removeCallbacks(command.timeout);
        if (answer == null) command.callback.onError(NOT_CONNECTED, "device not connected");
        else command.callback.onSuccess();
        return true;
    }

    @Override
    public void publishTimers(String devId, List<String> timers, com.calverex.smart.sdk.api.IResultCallback callback) {
        // The timers go as a JSON array of strings in UTF-8 after the command byte, so ["a"] is
        // sent as 05 followed by its five bytes.
        send(devId, TIMERS, com.alibaba.fastjson.JSON.toJSONString(timers).getBytes(java.nio.charset.StandardCharsets.UTF_8), callback);
    }

    /**
     * Writes a linked device a command (its byte, then the body) and waits 10 s for its acknowledgement: success, else
     * "-1" (no link) or "205112" (no answer in time).
     */
    @SuppressWarnings("deprecation")
    void send(String devId, byte commandByte, byte[] body, com.calverex.smart.sdk.api.IResultCallback callback) {
        BluetoothGatt gatt = devId == null ? null : links.get(devId);
        android.bluetooth.BluetoothGattCharacteristic write = devId == null ? null : writers.get(devId);
        // Both the link and the write characteristic are needed; a device still connecting or
        // turning on notifications fails at once with -1.
        if (gatt == null || write == null) {
            callback.onError(NOT_CONNECTED, "device not connected");
            return;
        }
        // The request is the command byte followed by the body: a 3-byte body makes a 4-byte
        // request with the command at index 0.
        byte[] request = new byte[body.length + 1];
        request[0] = commandByte;
        System.arraycopy(body, 0, request, 1, body.length);
        Command command = new Command(request, callback);
        // The timeout reports 205112 only if this command is still the one waiting; an
        // acknowledgement or a later send that took it first keeps it quiet.
        command.timeout = () -> {
            if (commands.remove(devId, command)) callback.onError(NO_ANSWER, "the device did not answer in time");
        };
        Command before = commands.put(devId, command);
        // One command waits per device: a new send ends the earlier one with 205112 and cancels
        // its timer before this one is armed.
        if (before != null) {
            commandHandler.removeCallbacks(before.timeout);
            before.callback.onError(NO_ANSWER, "another command was sent");
        }
        // Armed before the write, so an acknowledgement that comes while the write is being queued
        // finds a timer to cancel.
        commandHandler.postDelayed(command.timeout, ANSWER_MS);
        write.setValue(request);
        // A write the stack refuses fails with -1, unless the command was already taken from
        // commands, which keeps the callback to one call.
        if (!gatt.writeCharacteristic(write) && commands.remove(devId, command)) {
            commandHandler.removeCallbacks(command.timeout);
            callback.onError(NOT_CONNECTED, "the device took no write");
        }
    }

    @Override
    public void disconnectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder builder : builders) {
            // Removing from links first means a later disconnect callback for this gatt finds
            // nothing to remove; closing right after disconnecting can keep that callback from
            // arriving, so the cleanup is done here.
            BluetoothGatt gatt = builder.getDevId() == null ? null : links.remove(builder.getDevId());
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                writers.remove(builder.getDevId());
                localOnline(builder.getDevId(), false);
                answered(builder.getDevId(), null);
            }
        }
    }

    @Override
    public void readBleRssi(String devId, BleRssiListener listener) {
        BluetoothGatt gatt = devId == null ? null : links.get(devId);
        if (gatt == null) {
            // a beacon is not linked: its strength is that of its last advertisement heard
            Integer heard = devId == null ? null : beaconRssi.get(devId);
            // A beacon never heard, or one no longer listened for, reports false and 0.
            listener.onResult(heard != null, heard == null ? 0 : heard);
            return;
        }
        rssiListeners.put(devId, listener);
        // If the read cannot start, the listener is taken back and hears false and 0.
        if (!gatt.readRemoteRssi() && rssiListeners.remove(devId) != null) listener.onResult(false, 0);
    }

    /** How a BLE device can be reached, as the cloud names it in its meta ("bleConnectAbility"); -1 unknown. */
    @Override
    public int getBleConnectAbility(String devId) {
        return metaInt(devId, "bleConnectAbility");
    }

    /** The extension module of a device, as the cloud names it in its meta ("extModuleType"); -1 none known. */
    @Override
    public int getExtModuleType(String devId) {
        return metaInt(devId, "extModuleType");
    }

    private static int metaInt(String devId, String key) {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        Object value = bean == null || bean.meta == null ? null : bean.meta.get(key);
        // Only a number counts: a meta value of 2 gives 2, while the text "2" or a missing device,
        // meta or key gives -1.
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    @Override
    public void registerExtModuleStatus(ExtModuleStatusListener listener) {
        extModuleListeners.add(listener);
    }

    @Override
    public void unregisterExtModuleStatus(ExtModuleStatusListener listener) {
        extModuleListeners.remove(listener);
    }

    /** No device here speaks a third-party Bluetooth protocol. */
    @Override
    public IThingThirdProtocolSupport getThingThirdProtocolSupport() {
        return null;
    }

    /** Whether the phone holds a link to the device. */
    @Override
    public boolean isBleLocalOnline(String devId) {
        return devId != null && links.containsKey(devId);
    }

    /** The phone links each device itself: none is reached through a master. */
    @Override
    public boolean isBleLocalOnlineByMaster(String devId) {
        return false;
    }

    /** Links the devices of the JSON array of ids, as connectBleDevice does. */
    @Override
    public void addScanLinkTaskIds(String devIdsJson) {
        List<BleConnectBuilder> builders = new java.util.ArrayList<>();
        // A null string gives no ids, and an empty list connects nothing.
        List<String> ids = devIdsJson == null ? null : com.alibaba.fastjson.JSON.parseArray(devIdsJson, String.class);
        if (ids != null) for (String id : ids) builders.add(new BleConnectBuilder().setDevId(id));
        connectBleDevice(builders);
    }

    /** The firmware transfer runs in the device's Bluetooth stack, which no device here has: nothing is sent. */
    @Override
    public void startBleOta(String devId, int firmwareType, String fileVer, String localPath, OnBleUpgradeListener listener) {
    }

    /**
     * The data channel is the device's own Bluetooth protocol, which no device linked here speaks:
     * a device without a link fails as not connected, a linked one as not supporting the channel.
     */
    @Override
    public void postDataChannel(Map<String, Object> params, DataCustom2ChannelListener listener) {
        Object devId = params == null ? null : params.get("devId");
        // The id is compared as text through String.valueOf, so a non-string id in the map is
        // matched by its string form; -1 and -2 are the two failure codes.
        if (devId == null || !links.containsKey(String.valueOf(devId))) {
            listener.onFail(-1, "device not connected");
        } else {
            listener.onFail(-2, "data channel not supported");
        }
    }

    @Override
    public void postDataChannel(Map<String, Object> params, DataCustomChannelListener listener) {
        Object devId = params == null ? null : params.get("devId");
        if (devId == null || !links.containsKey(String.valueOf(devId))) {
            listener.onFail(-1, "device not connected");
        } else {
            listener.onFail(-2, "data channel not supported");
        }
    }

    @Override
    public void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener) {
        // The contains check keeps a listener that registers twice from being listed twice.
        if (!localProcessingListeners.contains(listener)) {
            localProcessingListeners.add(listener);
        }
    }

    private static android.bluetooth.BluetoothDevice bonded(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null without an adapter or address, when no bonded device has that address, and when the
        // Bluetooth permission is missing.
        if (adapter == null || mac == null) return null;
        try {
            java.util.Set<android.bluetooth.BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices != null) {
                for (android.bluetooth.BluetoothDevice device : devices) {
                    // Compared ignoring case, so a lower-case mac matches the adapter's upper-case
                    // address.
                    if (mac.equalsIgnoreCase(device.getAddress())) return device;
                }
            }
        } catch (SecurityException e) {
            // no Bluetooth permission: no pairing is known
        }
        return null;
    }

    @Override
    public void getBluetoothState(String devId, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.android.ble.api.BluetoothBondStateBean> callback) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        android.bluetooth.BluetoothDevice device = bean == null ? null : bonded(bean.getMac());
        if (device == null) {
            callback.onError("BOND_NOT_FOUND", "device not paired");
            return;
        }
        com.calverex.smart.android.ble.api.BluetoothBondStateBean state = new com.calverex.smart.android.ble.api.BluetoothBondStateBean();
        state.mac = device.getAddress();
        // Only bonded devices reach here, so bonding and pairing are set true; connectState is 2
        // while the phone holds a link and 0 otherwise.
        state.isBond = true;
        state.pair = true;
        state.connectState = links.containsKey(devId) ? 2 : 0;
        try {
            state.bluetoothName = device.getName();
        } catch (SecurityException e) {
            // no Bluetooth permission: the name is not known
        }
        callback.onSuccess(state);
    }

    /** BluetoothDevice.removeBond is hidden: it is reached by reflection. */
    @Override
    public void removeBond(String mac, com.calverex.smart.sdk.api.IResultCallback callback) {
        android.bluetooth.BluetoothDevice device = bonded(mac);
        if (device == null) {
            callback.onError("BOND_NOT_FOUND", "device not paired");
            return;
        }
        try {
            Object removed = device.getClass().getMethod("removeBond").invoke(device);
            // The hidden method's result is taken as a Boolean: only true counts as removed; false
            // or anything else fails.
            if (Boolean.TRUE.equals(removed)) callback.onSuccess();
            else callback.onError("REMOVE_BOND_FAIL", "bond not removed");
        } catch (ReflectiveOperationException e) {
            callback.onError("REMOVE_BOND_FAIL", String.valueOf(e));
        }
    }

    /**
     * The running discovery scan of startLeScan, at most one at a time.
     */
    private android.bluetooth.le.ScanCallback leScan;
    private final android.os.Handler leScanHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Scans the phone's radio; a device heard is reported once (unless the setting asks for each
     * advertisement) as a single Bluetooth device, its product the text of its advertised service data.
     */
    @Override
    public synchronized void startLeScan(com.calverex.smart.android.ble.api.LeScanSetting setting,
                                         com.calverex.smart.android.ble.api.BleScanResponse response) {
        // Starting again stops the earlier scan and, through stopLeScan, its pending timeout and
        // any results posted but not yet delivered.
        stopLeScan();
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) return;
        // Macs heard by this scan only, for the repeat filter.
        java.util.Set<String> heard = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
        leScan = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                String mac = result.getDevice().getAddress();
                // Without SINGLE in the setting's scan types nothing is reported; with the repeat
                // filter on, only a mac's first advertisement is.
                if (!setting.getScanTypeList().contains(com.calverex.smart.android.ble.api.ScanType.SINGLE)
                        || (setting.isRepeatFilter() && !heard.add(mac))) return;
                com.calverex.smart.android.ble.api.ScanDeviceBean bean = new com.calverex.smart.android.ble.api.ScanDeviceBean();
                bean.setAddress(mac);
                // The id is the mac without colons, in lower case: AA:BB:CC:DD:EE:FF gives
                // aabbccddeeff, which is also the uuid.
                bean.setId(mac.replace(":", "").toLowerCase(java.util.Locale.ROOT));
                bean.setRssi(result.getRssi());
                bean.setScanType(com.calverex.smart.android.ble.api.ScanType.SINGLE);
                bean.setUuid(bean.getId());
                bean.setMac(mac);
                android.bluetooth.le.ScanRecord record = result.getScanRecord();
                if (record != null) {
                    bean.setName(record.getDeviceName());
                    Map<android.os.ParcelUuid, byte[]> data = record.getServiceData();
                    if (data != null && !data.isEmpty()) {
                        // The first entry in the map's iteration order gives the product, its
                        // bytes read as UTF-8.
                        bean.setProductId(new String(data.values().iterator().next(), java.nio.charset.StandardCharsets.UTF_8));
                    }
                }
                leScanHandler.post(() -> response.onResult(bean));
            }
        };
        scanner.startScan(leScan);
        if (response instanceof com.calverex.smart.android.ble.api.ThingBleScanResponse) {
            ((com.calverex.smart.android.ble.api.ThingBleScanResponse) response).onScanStart();
        }
        // The scan stops itself after the setting's timeout, or 120 000 ms when that is 0 or less;
        // only a ThingBleScanResponse hears that it stopped.
        leScanHandler.postDelayed(() -> {
            stopLeScan();
            if (response instanceof com.calverex.smart.android.ble.api.ThingBleScanResponse) {
                ((com.calverex.smart.android.ble.api.ThingBleScanResponse) response).onScanStop("timeout");
            }
        }, setting.getTimeout() > 0 ? setting.getTimeout() : 120_000L);
    }

    @Override
    public synchronized void stopLeScan() {
        // Clears the timeout and the undelivered results of startLeScan; the handler carries
        // nothing else.
        leScanHandler.removeCallbacksAndMessages(null);
        BluetoothLeScanner scanner = scanner();
        if (leScan != null && scanner != null) scanner.stopScan(leScan);
        leScan = null;
    }

    /** Beacons whose advertisements the phone listens for, and the strength each was last heard at. */
    private final java.util.Set<String> beacons = new java.util.concurrent.CopyOnWriteArraySet<>();
    private final Map<String, Integer> beaconRssi = new ConcurrentHashMap<>();
    private android.bluetooth.le.ScanCallback beaconScan;

    @Override
    public synchronized void startScanBeacon(List<String> devIds) {
        beacons.addAll(devIds);
        scanBeacons();
    }

    @Override
    public synchronized void stopScanBeacon(List<String> devIds) {
        // Strengths of beacons no longer listened for are forgotten, so readBleRssi reports them
        // as not heard.
        beacons.removeAll(devIds);
        for (String devId : devIds) beaconRssi.remove(devId);
        scanBeacons();
    }

    /** One scan for all the beacons listened for (by their macs), started again as the set changes. */
    private void scanBeacons() {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) return;
        // Filters are fixed when a scan starts, so any change stops the old scan and starts a new
        // one with the current set.
        if (beaconScan != null) scanner.stopScan(beaconScan);
        beaconScan = null;
        Map<String, String> byMac = new java.util.HashMap<>();
        List<ScanFilter> filters = new java.util.ArrayList<>();
        // Beacons and monitored devices share one scan, and a device in both gets one filter;
        // devices without a bean or mac are left out.
        java.util.Set<String> heard = new java.util.HashSet<>(beacons);
        heard.addAll(monitored);
        for (String devId : heard) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean == null || TextUtils.isEmpty(bean.getMac())) continue;
            byMac.put(bean.getMac().toUpperCase(java.util.Locale.ROOT), devId);
            filters.add(new ScanFilter.Builder().setDeviceAddress(bean.getMac().toUpperCase(java.util.Locale.ROOT)).build());
        }
        // With no address to filter on, no scan runs; the old one has already been stopped.
        if (filters.isEmpty()) return;
        beaconScan = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                String devId = byMac.get(result.getDevice().getAddress().toUpperCase(java.util.Locale.ROOT));
                // One advertisement may both update a beacon's strength and reach the receivers,
                // when the device is in both sets.
                if (devId != null && beacons.contains(devId)) beaconRssi.put(devId, result.getRssi());
                if (devId != null && monitored.contains(devId)) {
                    DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                    com.calverex.smart.bluet.api.ScanDeviceResult heardResult = new com.calverex.smart.bluet.api.ScanDeviceResult(
                            bean == null ? null : bean.getUuid(), result.getDevice().getAddress(), result.getRssi());
                    // The result carries the device's uuid from its bean, or null when the bean is
                    // gone.
                    for (BeaconReceiveListener receiver : beaconReceivers.values()) receiver.onReceive(heardResult);
                }
            }
        };
        scanner.startScan(filters, new ScanSettings.Builder().build(), beaconScan);
    }

    /** Devices whose advertisements are monitored for the beacon receivers, and those receivers (one a caller's class). */
    private final java.util.Set<String> monitored = new java.util.concurrent.CopyOnWriteArraySet<>();
    /**
     * Keyed by the listener's class: registering another listener of the same class replaces the
     * earlier one.
     */
    private final Map<Class<?>, BeaconReceiveListener> beaconReceivers = new ConcurrentHashMap<>();

    @Override
    public synchronized void addBeaconScanFilterMonitor(List<com.calverex.smart.bluet.api.BeaconFilterSetting> settings) {
        for (com.calverex.smart.bluet.api.BeaconFilterSetting setting : settings) monitored.add(setting.getId());
        scanBeacons();
    }

    @Override
    public synchronized void removeBeaconScanFilterMonitor(List<com.calverex.smart.bluet.api.BeaconFilterSetting> settings) {
        for (com.calverex.smart.bluet.api.BeaconFilterSetting setting : settings) monitored.remove(setting.getId());
        scanBeacons();
    }

    @Override
    public void registerBeaconReceiveOnApplicationCreate(BeaconReceiveListener listener) {
        beaconReceivers.put(listener.getClass(), listener);
    }

    @Override
    public void directConnectBleDevice(BleConnectBuilder builder) {
        connectBleDevice(java.util.Collections.singletonList(builder));
    }

    @Override
    public void registerDeviceConnectStatus(String devId, com.calverex.smart.android.ble.api.BleConnectStatusListener listener) {
        // One listener per device: registering again replaces the earlier one.
        if (devId != null && listener != null) statusListeners.put(devId, listener);
    }

    @Override
    public void unregisterDevcieConnectStatus(String devId) {
        if (devId != null) statusListeners.remove(devId);
    }

    /** Links the device; success once its link takes commands, "TIMEOUT" when it did not in time (15 s when none is given). */
    @Override
    public void connectBleDevice(String devId, long timeoutMillis, com.calverex.smart.sdk.api.IResultCallback callback) {
        // A device that already takes commands succeeds at once; one merely in links, still
        // connecting, is waited for, since connectBleDevice skips ids already in links.
        if (isLinked(devId)) {
            callback.onSuccess();
            return;
        }
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null || TextUtils.isEmpty(bean.getMac())) {
            callback.onError("DEVICE_NOT_EXIST", "no Bluetooth device " + devId);
            return;
        }
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // A one-element array lets the watcher refer to itself, so it can remove itself from
        // linkWatchers.
        com.calverex.smart.android.ble.api.BleConnectStatusListener[] watcher = new com.calverex.smart.android.ble.api.BleConnectStatusListener[1];
        Runnable timeout = () -> {
            // done lets exactly one of the timeout and the CONNECTED event answer the callback.
            if (done.compareAndSet(false, true)) {
                linkWatchers.remove(watcher[0]);
                callback.onError("TIMEOUT", "the device was not linked in time");
            }
        };
        watcher[0] = (id, status) -> {
            if (devId.equals(id) && CONNECTED.equals(status) && done.compareAndSet(false, true)) {
                linkWatchers.remove(watcher[0]);
                commandHandler.removeCallbacks(timeout);
                callback.onSuccess();
            }
        };
        // The watcher is added before the link is opened so a quick CONNECTED is not missed; a
        // timeout of 0 or less waits 15 000 ms.
        linkWatchers.add(watcher[0]);
        commandHandler.postDelayed(timeout, timeoutMillis > 0 ? timeoutMillis : 15_000L);
        connectBleDevice(java.util.Collections.singletonList(new BleConnectBuilder().setDevId(devId).setLevel(BleConnectBuilder.Level.FORCE)));
    }

    static final byte JOIN_WIFI = 0x03;
    static final byte EXT_MODULE = 0x07;
    static final byte FILE = 0x0F;
    static final int FILE_CHUNK = 128;

    /** Has a linked device activate its extension module; it acknowledges the command. */
    @Override
    public void activeExtenModuleByBLEActived(String devId, com.calverex.smart.sdk.api.IResultCallback callback) {
        // With an empty body the request is the single command byte, and the acknowledgement must
        // be that byte with its top bit set and nothing else.
        send(devId, EXT_MODULE, new byte[0], callback);
    }

    /** Hands a linked device's extension module a network (JSON ssid, pwd) to join; it acknowledges the command. */
    @Override
    public void activeExtenModuleByBLEActived(String devId, Map<String, Object> config, com.calverex.smart.sdk.api.IResultCallback callback) {
        // The config map is sent as UTF-8 JSON text after the command byte.
        send(devId, JOIN_WIFI, com.alibaba.fastjson.JSON.toJSONString(config).getBytes(java.nio.charset.StandardCharsets.UTF_8), callback);
    }

    /** Writes a linked device the file in 128-byte pieces, each acknowledged before the next; progress after each. */
    @Override
    public void postFileTransfer(String devId, com.calverex.sdk.ble.core.bean.FileTransferInfo info,
                                 com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse<Boolean> response) {
        if (!isLinked(devId)) {
            response.onError(Integer.parseInt(NOT_CONNECTED), "device not connected");
            return;
        }
        // Marking the transfer lets cancelFileTransfer find it; a null file is sent as empty and
        // succeeds at once.
        filesSending.add(devId);
        sendFile(devId, info.getData() == null ? new byte[0] : info.getData(), 0, response);
    }

    static final int FILE_CANCELLED = 205155;
    /** Devices whose file transfer runs, and the cancels asked of them (answered when the transfer stops). */
    private final java.util.Set<String> filesSending = ConcurrentHashMap.newKeySet();
    private final Map<String, com.calverex.sdk.ble.core.protocol.api.ActionResponse<Boolean>> fileCancels = new ConcurrentHashMap<>();

    @Override
    public void cancelFileTransfer(String devId, com.calverex.sdk.ble.core.bean.FileTransferInfo info,
                                   com.calverex.sdk.ble.core.protocol.api.ActionResponse<Boolean> response) {
        // With no transfer running, the cancel succeeds at once.
        if (devId == null || !filesSending.contains(devId)) {
            response.onSuccess(true);
            return;
        }
        com.calverex.sdk.ble.core.protocol.api.ActionResponse<Boolean> before = fileCancels.put(devId, response);
        // A second, different cancel answers the first, so each asker hears back once.
        if (before != null && before != response) before.onSuccess(true);
        // the transfer may have stopped meanwhile: then nothing is left to cancel
        if (!filesSending.contains(devId) && fileCancels.remove(devId, response)) response.onSuccess(true);
    }

    private void sendFile(String devId, byte[] data, int offset, com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse<Boolean> response) {
        // A cancel is checked before each piece, so it takes effect between pieces, never in the
        // middle of one.
        com.calverex.sdk.ble.core.protocol.api.ActionResponse<Boolean> cancel = fileCancels.remove(devId);
        if (offset >= data.length || cancel != null) {
            filesSending.remove(devId);
            // Looked up again in case a cancel was stored after the first lookup; at the end of
            // the file both the canceller and the response hear success.
            if (cancel == null) cancel = fileCancels.remove(devId);
            if (cancel != null) cancel.onSuccess(true);
            if (offset >= data.length) response.onSuccess(true);
            else response.onError(FILE_CANCELLED, "file transfer cancelled");
            return;
        }
        // Pieces of up to 128 bytes: a 300-byte file goes as 0-128, 128-256 and 256-300, with
        // progress 42, 85 and 100 after each acknowledgement.
        int end = Math.min(data.length, offset + FILE_CHUNK);
        send(devId, FILE, java.util.Arrays.copyOfRange(data, offset, end), new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
                filesSending.remove(devId);
                com.calverex.sdk.ble.core.protocol.api.ActionResponse<Boolean> asked = fileCancels.remove(devId);
                if (asked != null) asked.onSuccess(true);
                // The error code text is parsed back to a number: -1 from a missing link, 205112
                // from no answer.
                response.onError(Integer.parseInt(code), error);
            }

            @Override
            public void onSuccess() {
                response.onProgress(end * 100 / data.length);
                sendFile(devId, data, end, response);
            }
        });
    }

    /** Writes a linked device the bytes as they are; success once written (what it sends back reaches its transfer listeners). */
    @Override
    @SuppressWarnings("deprecation")
    public void publishTransferData(String devId, byte[] data, com.calverex.smart.sdk.api.IResultCallback callback) {
        BluetoothGatt gatt = devId == null ? null : links.get(devId);
        android.bluetooth.BluetoothGattCharacteristic write = devId == null ? null : writers.get(devId);
        if (gatt == null || write == null || data == null) {
            callback.onError(NOT_CONNECTED, "device not connected");
            return;
        }
        write.setValue(data);
        // Success means the stack took the write; no acknowledgement is waited for, and a waiting
        // command is not touched.
        if (gatt.writeCharacteristic(write)) callback.onSuccess();
        else callback.onError(NOT_CONNECTED, "the device took no write");
    }

    @Override
    public void registerTransferListener(String devId, com.calverex.smart.android.ble.api.OnBleDataTransferListener listener) {
        // Each device gets its own list on first registration; a listener registered twice is
        // called twice.
        if (devId != null && listener != null) transferListeners.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void unregisterTransferListener(String devId, com.calverex.smart.android.ble.api.OnBleDataTransferListener listener) {
        List<com.calverex.smart.android.ble.api.OnBleDataTransferListener> listeners = devId == null ? null : transferListeners.get(devId);
        if (listeners != null) listeners.remove(listener);
    }

    @Override
    public void registerBleRespListener(com.calverex.smart.android.ble.api.OnBleToDeviceListener listener) {
        if (listener != null) respListeners.add(listener);
    }

    @Override
    public void unRegisterBleRespListener(com.calverex.smart.android.ble.api.OnBleToDeviceListener listener) {
        respListeners.remove(listener);
    }

    /** The connect event goes to the SDK's log. */
    @Override
    public void recordBleConnectEvent(String devId, String src, String actId) {
        com.calverex.smart.android.common.utils.L.i("ThingBle", "connect event " + devId + " src " + src + " act " + actId);
    }

    /** Pairs the phone with the classic Bluetooth device of that mac; success once the pairing started. */
    @Override
    public void createBond(String mac, com.calverex.smart.sdk.api.IResultCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null) {
            callback.onError("CREATE_BOND_FAIL", "no Bluetooth adapter or address");
            return;
        }
        try {
            // createBond returns true when pairing has started, not when it has finished; an
            // invalid address or a missing permission throws and is reported as failure.
            if (adapter.getRemoteDevice(mac).createBond()) callback.onSuccess();
            else callback.onError("CREATE_BOND_FAIL", "bond not created");
        } catch (SecurityException | IllegalArgumentException e) {
            callback.onError("CREATE_BOND_FAIL", String.valueOf(e));
        }
    }

    static final String SCAN_FINISHED = "205954";
    private android.bluetooth.le.ScanCallback bindScan;

    /**
     * Listens for the account's devices near the phone for the interval (ms): each kept device whose address is heard
     * is told once by its id; then the scan ends with "205954". The phone's radio hears single Bluetooth devices only,
     * whatever the scan type.
     */
    @Override
    public synchronized void startScanBindDevice(int interval, com.calverex.smart.android.ble.api.ScanType scanType,
                                                 com.calverex.smart.home.sdk.callback.IThingResultCallback<String> callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            callback.onError("BLUETOOTH_OFF", "Bluetooth is off");
            return;
        }
        // A new bind scan stops the earlier one; the earlier timer still runs and ends its own
        // callback with 205954.
        if (bindScan != null) scanner.stopScan(bindScan);
        java.util.Set<String> told = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
        android.bluetooth.le.ScanCallback scan = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                String mac = result.getDevice().getAddress();
                for (DeviceBean bean : ThingHomeSdk.devicesKept()) {
                    // Kept devices are matched by mac ignoring case; told holds each id once, so a
                    // device advertising again is not reported again.
                    if (mac.equalsIgnoreCase(bean.getMac()) && told.add(bean.getDevId())) {
                        commandHandler.post(() -> callback.onSuccess(bean.getDevId()));
                    }
                }
            }
        };
        bindScan = scan;
        scanner.startScan(scan);
        commandHandler.postDelayed(() -> {
            // The bindScan check keeps an older scan's timer from clearing a newer scan.
            synchronized (ThingBle.this) {
                BluetoothLeScanner now = scanner();
                if (now != null) now.stopScan(scan);
                if (bindScan == scan) bindScan = null;
            }
            // The scan's normal end is reported through onError with 205954, interval ms after it
            // started.
            callback.onError(SCAN_FINISHED, "scan finished");
        }, interval);
    }
}

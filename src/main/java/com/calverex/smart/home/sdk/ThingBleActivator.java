package com.calverex.smart.home.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.ble.api.ConfigErrorBean;
import com.calverex.smart.android.ble.api.WiFiInfo;
import com.calverex.smart.android.ble.bean.ActivatorStep;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IBleActivatorStepListener;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IThingBleActivator;
import com.calverex.smart.sdk.bean.BleActivatorBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's Bluetooth LE activator. The phone links to the device (GATT), turns its notifications on and sends it one
 * command; the device agrees by acknowledging it (the command with its top bit set, the rest as sent):
 * 0x01 with the device's uuid asks it to pair, and the cloud then binds it into the home (thing.m.device.ble.bind);
 * 0x02 with a gateway's id has a multi-mode device join the gateway's network, and the cloud binds it under the gateway;
 * 0x03 with the network, its password and a pairing token (JSON) has a Bluetooth + Wi-Fi device join the network, after
 * which it binds itself with the token: the cloud is asked each second for the devices bound with it
 * (thing.m.device.list.token); one activated over Bluetooth first (the bean's bleActive) is bound by the phone as soon
 * as it agrees, as 0x01 is. 0x04 asks the device for the networks it hears (answered 0x84 with a JSON list).
 * A device that does not link or answer in time fails with {@link #TIMEOUT}; the cloud's refusal passes on with its code.
 * The SDK keeps each device paired.
 */
public class ThingBleActivator implements IThingBleActivator {
    /** The code of a pairing the device did not finish in time. */
    public static final int TIMEOUT = 1006;
    /** The code of a pairing the cloud refused (its own code in the ConfigErrorBean handed with it). */
    public static final int CLOUD_REFUSED = 1007;
    static final byte PAIR = 0x01;
    static final byte JOIN_GATEWAY = 0x02;
    static final byte JOIN_WIFI = 0x03;
    static final byte ASK_NETWORKS = 0x04;
    static final long POLL_MS = 1000;
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The pairings running, by device uuid (any instance stops any of them). */
    private static final Map<String, Session> running = new ConcurrentHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void startActivator(BleActivatorBean bean, IBleActivatorStepListener listener) {
        // a pairing given no time of its own takes the SDK's: two minutes
        start(new Session(bean.uuid, bean.address, bean.homeId, bean.productId, PAIR, bean.uuid, listener),
                bean.timeout > 0 ? bean.timeout : 120_000L);
    }

    /**
     * The multi-mode activator's start: a device heard by a scan joins the network [bean.ssid] (with the pairing token),
     * or, with no network named, the network of the gateway [bean.devId].
     */
    public static void startMultiMode(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        boolean wifi = bean.ssid != null && !bean.ssid.isEmpty();
        String argument = wifi ? JSON.toJSONString(new JSONObject()
                .fluentPut("ssid", bean.ssid).fluentPut("pwd", bean.pwd).fluentPut("token", bean.token)) : bean.devId;
        Session session = new Session(bean.uuid, bean.address, bean.homeId, bean.productId, wifi ? JOIN_WIFI : JOIN_GATEWAY,
                argument, new IBleActivatorStepListener() {
            @Override
            public void onFailure(int code, String msg, Object handle) {
                listener.onFailure(code, msg, handle);
            }

            @Override
            public void onStep(ActivatorStep step) {
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                listener.onSuccess(deviceBean);
            }
        });
        session.gwId = wifi ? null : bean.devId;
        session.token = wifi ? bean.token : null;
        session.bleActive = bean.bleActive;
        start(session, bean.timeout > 0 ? bean.timeout : 120_000L);
    }

    /** The networks the device at [address] hears (at most [size]), asked over a link of its own. */
    public static void queryNetworks(String uuid, String address, long timeout, int size, IThingResultCallback<List<WiFiInfo>> callback) {
        Session session = new Session(uuid, address, 0, null, ASK_NETWORKS, "", new IBleActivatorStepListener() {
            @Override
            public void onFailure(int code, String msg, Object handle) {
                callback.onError(String.valueOf(code), msg);
            }

            @Override
            public void onStep(ActivatorStep step) {
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
            }
        });
        session.networks = callback;
        session.size = size;
        start(session, timeout);
    }

    /** The address a device of [uuid] was linked at by its last pairing (null: none). */
    public static String addressOf(String uuid) {
        return uuid == null ? null : addresses.get(uuid);
    }

    private static final Map<String, String> addresses = new ConcurrentHashMap<>();

    private static void start(Session session, long timeout) {
        new ThingBleActivator().stopActivator(session.uuid);
        running.put(session.uuid, session);
        if (session.address != null) addresses.put(session.uuid, session.address);
        session.until = SystemClock.uptimeMillis() + timeout;
        handler.postDelayed(session.timeout, timeout);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || session.address == null) return; // nothing links: the time runs out
        session.gatt = adapter.getRemoteDevice(session.address).connectGatt(ThingHomeSdk.getApplication(), false, session);
    }

    @Override
    public void stopActivator(String uuid) {
        Session session = uuid == null ? null : running.remove(uuid);
        if (session != null) session.close();
    }

    private static final class Session extends BluetoothGattCallback {
        final String uuid;
        final String address;
        final long homeId;
        final String productId;
        final byte command;
        final String argument;
        final IBleActivatorStepListener listener;
        final Runnable timeout = () -> fail(TIMEOUT, "the device did not pair in time", null);
        String gwId;
        String token;
        boolean bleActive;
        IThingResultCallback<List<WiFiInfo>> networks;
        int size;
        long until;
        volatile BluetoothGatt gatt;
        BluetoothGattCharacteristic write;
        byte[] request;

        Session(String uuid, String address, long homeId, String productId, byte command, String argument,
                IBleActivatorStepListener listener) {
            this.uuid = uuid;
            this.address = address;
            this.homeId = homeId;
            this.productId = productId;
            this.command = command;
            this.argument = argument == null ? "" : argument;
            this.listener = listener;
        }

        boolean current() {
            return running.get(uuid) == this;
        }

        void close() {
            handler.removeCallbacks(timeout);
            BluetoothGatt link = gatt;
            gatt = null;
            if (link != null) {
                link.disconnect();
                link.close();
            }
        }

        void fail(int code, String msg, Object handle) {
            if (!running.remove(uuid, this)) return;
            close();
            listener.onFailure(code, msg, handle);
        }

        void succeed(DeviceBean device) {
            if (!running.remove(uuid, this)) return;
            close();
            ThingHomeSdk.keepDevice(device);
            listener.onSuccess(device);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (!current() || newState != BluetoothProfile.STATE_CONNECTED) return;
            listener.onStep(new ActivatorStep("device_connected", uuid));
            g.discoverServices();
        }

        /** The device's service with a write and a notify characteristic: notifications on, then the command. */
        @Override
        @SuppressWarnings("deprecation")
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (!current()) return;
            for (BluetoothGattService service : g.getServices()) {
                BluetoothGattCharacteristic notify = null;
                write = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) write = c;
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
                }
                BluetoothGattDescriptor cccd = notify == null ? null : notify.getDescriptor(CCCD);
                if (write == null || cccd == null) continue;
                g.setCharacteristicNotification(notify, true);
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
                return;
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (!current() || status != BluetoothGatt.GATT_SUCCESS) return;
            byte[] body = argument.getBytes(StandardCharsets.UTF_8);
            request = new byte[body.length + 1];
            request[0] = command;
            System.arraycopy(body, 0, request, 1, body.length);
            write.setValue(request);
            g.writeCharacteristic(write);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] answer = c.getValue();
            if (!current() || request == null || answer == null || answer.length == 0 || answer[0] != (byte) (command | 0x80)) return;
            byte[] body = Arrays.copyOfRange(answer, 1, answer.length);
            if (command == ASK_NETWORKS) {
                heard(new String(body, StandardCharsets.UTF_8));
                return;
            }
            if (!Arrays.equals(body, Arrays.copyOfRange(request, 1, request.length))) return;
            request = null;
            listener.onStep(new ActivatorStep("device_agreed", uuid));
            if (command == JOIN_WIFI && !bleActive) {
                close();
                handler.postDelayed(timeout, Math.max(0, until - SystemClock.uptimeMillis()));
                pollBound();
            } else {
                bind();
            }
        }

        private void heard(String json) {
            if (!running.remove(uuid, this)) return;
            close();
            List<WiFiInfo> heard = new ArrayList<>();
            try {
                for (WiFiInfo info : JSON.parseArray(json, WiFiInfo.class)) if (heard.size() < size) heard.add(info);
            } catch (Exception e) {
                networks.onError(String.valueOf(CLOUD_REFUSED), "the device's answer is not a network list");
                return;
            }
            networks.onSuccess(heard);
        }

        private void bind() {
            ApiParams params = new ApiParams("thing.m.device.ble.bind", "1.0");
            params.setSessionRequire(true);
            params.setGid(homeId);
            params.putPostData("uuid", uuid);
            params.putPostData("productId", productId);
            params.putPostData("mac", address);
            if (gwId != null) params.putPostData("gwId", gwId);
            new Business().asyncRequest(params, DeviceBean.class, ThingHomeSdk.resultListener(this::succeed, this::refused));
        }

        private void refused(String code, String message) {
            ConfigErrorBean error = new ConfigErrorBean();
            error.errorCode = code;
            error.errorMsg = message;
            error.uuid = uuid;
            fail(CLOUD_REFUSED, message, error);
        }

        /** The device joined the network and binds itself with the token: the cloud is asked until it is bound. */
        private void pollBound() {
            if (!current()) return;
            ApiParams params = new ApiParams("thing.m.device.list.token", "1.0");
            params.setSessionRequire(true);
            params.putPostData("token", token);
            new Business().asyncArrayList(params, DeviceBean.class, new Business.ResultListener<ArrayList<DeviceBean>>() {
                @Override
                public void onSuccess(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                    if (bound != null) {
                        for (DeviceBean device : bound) {
                            if (uuid.equals(device.getUuid())) {
                                succeed(device);
                                return;
                            }
                        }
                    }
                    if (current()) handler.postDelayed(Session.this::pollBound, POLL_MS);
                }

                @Override
                public void onFailure(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                    refused(response.getErrorCode(), response.getErrorMsg());
                }
            });
        }
    }
}

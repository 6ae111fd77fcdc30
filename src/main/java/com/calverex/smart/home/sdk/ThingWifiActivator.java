package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.builder.ThingWifiActivatorBuilder;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's Wi-Fi activator: the phone hands the network, its password and the pairing token to a device near it, which
 * joins the network and binds itself on the cloud with the token; the cloud is asked each second for the devices bound
 * with that token (thing.m.device.list.token), each reported once. EZ ("ez") sends the message to the devices listening
 * near the phone (a datagram, repeated each half second while the pairing runs); AP ("ap") hands it over a connection to
 * the device's own hotspot (repeated until the device takes it). When the time runs out with none paired, the listener
 * hears "TIMEOUT"; a token the cloud refuses ends the pairing with the cloud's code. A gateway found on the LAN ("wn")
 * is handed the token over a link to its pairing port (ThingGwSearcher's setting) at the address it was found at.
 */
public class ThingWifiActivator implements IThingActivator {
    static final long POLL_MS = 1000;
    static final long SEND_MS = 500;

    /** Where the devices near the phone listen: EZ's datagrams and AP's hotspot link (a setting; see setNearbyAddress). */
    private static volatile String ezHost = "255.255.255.255";
    private static volatile int ezPort = 6667;
    private static volatile String apHost = "192.168.176.1";
    private static volatile int apPort = 6669;

    /** Points the EZ datagrams and the AP link at [host] (the devices near the phone). */
    public static void setNearbyAddress(String host, int ezUdpPort, int apTcpPort) {
        ezHost = host;
        ezPort = ezUdpPort;
        apHost = host;
        apPort = apTcpPort;
    }

    private final ThingWifiActivatorBuilder builder;
    /** "ez", "ap", "wn" or "qr" (a camera reads the QR code: nothing is sent). */
    private final String mode;
    /** "wn": the gateway's address on the LAN. */
    private String gatewayHost;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Set<String> reported = new HashSet<>();
    private volatile boolean running;
    private volatile boolean handedOver;
    private long until;

    public ThingWifiActivator(ThingWifiActivatorBuilder builder, String mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public IMultiModeActivator newMultiModeActivator() {
        return ThingHomeSdk.getActivator().newMultiModeActivator();
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        until = SystemClock.uptimeMillis() + builder.getTimeOut() * 1000;
        send();
        handler.postDelayed(this::poll, POLL_MS);
    }

    /** The message the device near the phone hears. */
    private byte[] message() {
        JSONObject message = new JSONObject();
        message.put("ssid", builder.getSsid());
        message.put("passwd", builder.getPassword());
        message.put("token", builder.getToken());
        return message.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private void send() {
        if (!running || sender.isShutdown() || "qr".equals(mode)) return;
        byte[] message = message();
        sender.execute(() -> {
            try {
                if ("ap".equals(mode) || "wn".equals(mode)) {
                    if (handedOver) return;
                    try (Socket socket = new Socket()) {
                        socket.connect("wn".equals(mode) ? new InetSocketAddress(gatewayHost, ThingGwSearcher.linkPort)
                                : new InetSocketAddress(apHost, apPort), (int) SEND_MS);
                        socket.setSoTimeout((int) SEND_MS);
                        OutputStream out = socket.getOutputStream();
                        out.write(message);
                        out.flush();
                        socket.shutdownOutput();
                        handedOver = socket.getInputStream().read() != -1;
                    }
                } else {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        socket.setBroadcast(true);
                        socket.send(new DatagramPacket(message, message.length, InetAddress.getByName(ezHost), ezPort));
                    }
                }
            } catch (Exception e) {
                // no device near the phone took it this time: it is sent again while the pairing runs
            }
        });
        if (!handedOver) handler.postDelayed(this::send, SEND_MS);
    }

    private void poll() {
        if (!running) return;
        ApiParams params = new ApiParams("thing.m.device.list.token", "1.0");
        params.setSessionRequire(true);
        params.putPostData("token", builder.getToken());
        new Business().asyncArrayList(params, DeviceBean.class, new Business.ResultListener<ArrayList<DeviceBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                if (!running) return;
                if (bound != null) {
                    for (DeviceBean device : bound) {
                        if (!reported.add(device.getDevId())) continue;
                        ThingHomeSdk.keepDevice(device);
                        if (builder.getListener() != null) builder.getListener().onActiveSuccess(device);
                    }
                }
                if (SystemClock.uptimeMillis() + POLL_MS <= until) {
                    handler.postDelayed(ThingWifiActivator.this::poll, POLL_MS);
                } else {
                    stop();
                    if (reported.isEmpty() && builder.getListener() != null) {
                        builder.getListener().onError("TIMEOUT", "no device was paired in time");
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                if (!running) return;
                stop();
                IThingSmartActivatorListener listener = builder.getListener();
                if (listener != null) listener.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        stop();
        sender.shutdown();
    }

    /** The activator of a gateway found on the LAN at [host] ("wn"). */
    public ThingWifiActivator atGateway(String host) {
        gatewayHost = host;
        return this;
    }
}

package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.api.IGwSearchListener;
import com.calverex.smart.home.sdk.api.IThingGwSearcher;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's LAN gateway searcher: gateways on the local network announce themselves in datagrams (JSON: gwId,
 * productKey, version) on the search port; each announcement heard is told on the main thread, with the address it
 * came from (the gateway's ip). The ports are a setting (see setLanPorts).
 */
public class ThingGwSearcher implements IThingGwSearcher {
    /** Where gateways announce themselves, and where a gateway takes its pairing token (see ThingWifiActivator "wn"). */
    private static volatile int searchPort = 6667;
    static volatile int linkPort = 6668;

    /** Points the search and the gateways' pairing link at other ports (the gateways' own). */
    public static void setLanPorts(int search, int link) {
        searchPort = search;
        linkPort = link;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile DatagramSocket socket;
    private volatile IGwSearchListener listener;

    @Override
    public void registerGwSearchListener(IGwSearchListener listener) {
        unRegisterGwSearchListener();
        this.listener = listener;
        try {
            DatagramSocket heard = new DatagramSocket(null);
            try {
                heard.setReuseAddress(true);
                heard.bind(new InetSocketAddress(searchPort));
            } catch (Exception e) {
                heard.close();
                throw e;
            }
            socket = heard;
        } catch (Exception e) {
            return; // the port is not to be had: nothing is heard
        }
        DatagramSocket heard = socket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!heard.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    heard.receive(packet);
                    JSONObject message = JSON.parseObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    HgwBean bean = new HgwBean();
                    bean.gwId = message.getString("gwId");
                    bean.productKey = message.getString("productKey");
                    bean.setVersion(message.getString("version"));
                    bean.ip = packet.getAddress().getHostAddress();
                    if (bean.gwId == null) continue;
                    handler.post(() -> {
                        IGwSearchListener current = this.listener;
                        if (current != null && socket == heard) current.onDevFind(bean);
                    });
                } catch (Exception e) {
                    // a closed socket ends the search; a datagram that is no announcement is passed over
                }
            }
        }, "gw-searcher");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void unRegisterGwSearchListener() {
        listener = null;
        DatagramSocket heard = socket;
        socket = null;
        if (heard != null) heard.close();
    }
}

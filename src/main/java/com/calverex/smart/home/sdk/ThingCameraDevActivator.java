package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingWifiActivatorBuilder;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The SDK's camera QR activator: the QR code's text (JSON s: network, p: password, t: token) is handed to the listener
 * to show the camera, which reads it, joins the network and binds itself with the token; the cloud is then asked for
 * the devices bound with it, as the Wi-Fi activator does ("qr": nothing is sent).
 */
public class ThingCameraDevActivator implements IThingCameraDevActivator {
    private final ThingCameraActivatorBuilder builder;
    private final ThingWifiActivator bound;

    public ThingCameraDevActivator(ThingCameraActivatorBuilder builder) {
        this.builder = builder;
        IThingSmartCameraActivatorListener listener = builder.getListener();
        bound = new ThingWifiActivator(new ThingWifiActivatorBuilder().setContext(builder.getContext()).setSsid(builder.getSsid())
                .setPassword(builder.getPassword()).setToken(builder.getToken()).setTimeOut(builder.getTimeOut())
                .setListener(new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (listener != null) listener.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (listener != null) listener.onActiveSuccess(devResp);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }), "qr");
    }

    @Override
    public void start() {
        JSONObject qr = new JSONObject();
        qr.put("s", builder.getSsid());
        qr.put("p", builder.getPassword());
        qr.put("t", builder.getToken());
        if (builder.getListener() != null) builder.getListener().onQRCodeSuccess(qr.toJSONString());
        bound.start();
    }

    @Override
    public void stop() {
        bound.stop();
    }
}

/*
 * Runs a one-shot pairing job driven by two cloud calls. start sends the bind request, and each
 * successful poll answer either ends the job or schedules the next poll on the main looper. The
 * running flag, the reported set and the until deadline are shared between the request callbacks
 * and the delayed polls. stop clears the flag and the queue, and each callback checks the flag
 * first, so answers arriving after stop are dropped.
 */
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's activator of devices that reached the network without a password (through a gateway router, or on their
 * own): the devices named are bound with the pairing token (thing.m.device.auto.active), then the cloud is asked each
 * second for the devices bound with that token (thing.m.device.list.token); each named one is paired once. When the
 * time runs out with none paired, the listener hears "TIMEOUT".
 */
public class ThingAutoConfigActivator implements IThingActivator {
    /**
     * Gap between one poll's answer and the next poll; it is also the margin kept before the
     * deadline.
     */
    static final long POLL_MS = 1000;

    private final ThingAutoConfigActivatorBuilder builder;
    /** "gw_router": devices a gateway router let in; "auto": devices that joined without a password. */
    private final String type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ids of named devices already handed to the listener; HashSet.add returning false on a repeat
     * keeps a device that shows up in several polls from being paired twice.
     */
    private final Set<String> reported = new HashSet<>();
    private volatile boolean running;
    private long until;

    public ThingAutoConfigActivator(ThingAutoConfigActivatorBuilder builder, String type) {
        this.builder = builder;
        this.type = type;
    }

    @Override
    public IMultiModeActivator newMultiModeActivator() {
        return ThingHomeSdk.getActivator().newMultiModeActivator();
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        // The builder's timeout is taken in seconds: a timeout of 100 puts the deadline 100 000 ms
        // after start.
        until = System.currentTimeMillis() + builder.getTimeOut() * 1000;
        ApiParams params = new ApiParams("thing.m.device.auto.active", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", JSON.toJSONString(builder.getDevIds()));
        params.putPostData("token", builder.getToken());
        params.putPostData("type", type);
        // Polling begins as soon as the bind request succeeds; if it fails, fail stops the job and
        // passes the cloud's code on.
        new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.resultListener(result -> poll(), this::fail));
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
                        // Devices bound with the token but not named in the builder are skipped,
                        // as are ones already reported.
                        if (!builder.getDevIds().contains(device.getDevId()) || !reported.add(device.getDevId())) continue;
                        ThingHomeSdk.keepDevice(device);
                        if (builder.getListener() != null) builder.getListener().onActiveSuccess(device);
                    }
                }
                if (reported.size() == builder.getDevIds().size()) {
                    stop();
                } else if (System.currentTimeMillis() + POLL_MS <= until) {
                    handler.postDelayed(ThingAutoConfigActivator.this::poll, POLL_MS);
                } else {
                    stop();
                    // Once at least one device was paired, the job ends silently at the deadline;
                    // the listener hears TIMEOUT only when none was.
                    if (reported.isEmpty() && builder.getListener() != null) {
                        builder.getListener().onError("TIMEOUT", "no device was paired in time");
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                fail(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    private void fail(String code, String message) {
        if (!running) return;
        stop();
        IThingSmartActivatorListener listener = builder.getListener();
        if (listener != null) listener.onError(code, message);
    }

    @Override
    public void stop() {
        running = false;
        // Dropping every queued message cancels a poll already scheduled; a request in flight
        // still answers, and the running checks discard it.
        handler.removeCallbacksAndMessages(null);
    }
}

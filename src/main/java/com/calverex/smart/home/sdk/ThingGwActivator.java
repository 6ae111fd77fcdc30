/*
 * Turns a gateway of the user's into a cloud-driven sub-device activator. start opens discovery on
 * the gateway, then polls through a main-thread handler until a deadline, keeping and reporting
 * each newly joined sub-device. stop cancels pending polls and closes discovery, and it also runs
 * by itself when the deadline passes. The running flag gates each step, so answers that arrive
 * after a stop or a failure are dropped. newSearcher hands out a LAN gateway searcher.
 */
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingGwActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The SDK's gateway activator: a gateway of the user's opened to its sub-devices for a while. */
public class ThingGwActivator implements IThingGwActivator {
    /** How often the cloud is asked for the sub-devices that joined. */
    static final long POLL_MS = 1000;

    @Override
    public IThingActivator newSubDevActivator(ThingGwSubDevActivatorBuilder builder) {
        // Each call returns an independent activator with its own state.
        return new SubDevActivator(builder);
    }

    /**
     * Opens the gateway on the cloud (thing.m.gateway.sub.discovery.open) for the builder's time, then asks it each
     * second for the sub-devices that joined (thing.m.gateway.sub.list.new): each is found, bound and paired, once.
     * When the time runs out with none joined, the listener hears "TIMEOUT"; stop closes the gateway.
     */
    /** The SDK's LAN gateway searcher. */
    public com.calverex.smart.home.sdk.api.IThingGwSearcher newSearcher() {
        return new ThingGwSearcher();
    }

    /**
     * running gates start, polling and stop; reported holds the ids already announced in this run;
     * until is the wall-clock deadline in milliseconds.
     */
    static final class SubDevActivator implements IThingActivator {
        private final ThingGwSubDevActivatorBuilder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Set<String> reported = new HashSet<>();
        private volatile boolean running;
        private long until;

        SubDevActivator(ThingGwSubDevActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public IMultiModeActivator newMultiModeActivator() {
            return ThingHomeSdk.getActivator().newMultiModeActivator();
        }

        @Override
        public void start() {
            // A second start while running is ignored; reported is cleared only on a fresh start.
            if (running) return;
            running = true;
            reported.clear();
            // The builder's timeout is taken as seconds: 100 gives a deadline 100000 ms from now.
            until = System.currentTimeMillis() + builder.getTimeOut() * 1000;
            ApiParams params = new ApiParams("thing.m.gateway.sub.discovery.open", "1.0");
            params.setSessionRequire(true);
            params.putPostData("devId", builder.getDevId());
            params.putPostData("timeout", builder.getTimeOut());
            if (builder.getReqType() != null) params.putPostData("reqType", builder.getReqType());
            // Install codes are sent as one JSON string.
            if (builder.getSubInstallCodes() != null) params.putPostData("installCodes", JSON.toJSONString(builder.getSubInstallCodes()));
            new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                    // The first poll follows straight after a successful open; later polls come
                    // from next.
                    poll();
                }

                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    // running is cleared first, so a later stop returns at once and sends no close
                    // request.
                    running = false;
                    error(response.getErrorCode(), response.getErrorMsg());
                }
            });
        }

        private void poll() {
            if (!running) return;
            ApiParams params = new ApiParams("thing.m.gateway.sub.list.new", "1.0");
            params.setSessionRequire(true);
            params.putPostData("devId", builder.getDevId());
            new Business().asyncArrayList(params, DeviceBean.class, new Business.ResultListener<ArrayList<DeviceBean>>() {
                @Override
                public void onSuccess(BusinessResponse response, ArrayList<DeviceBean> joined, String apiName) {
                    // Answers that arrive after stop are dropped without reporting or scheduling.
                    if (!running) return;
                    if (joined != null) {
                        for (DeviceBean device : joined) {
                            // Set.add returns false for an id already reported, so a device listed
                            // in several polls is kept and announced once.
                            if (!reported.add(device.getDevId())) continue;
                            ThingHomeSdk.keepDevice(device);
                            IThingSmartActivatorListener listener = builder.getListener();
                            // Without a listener the device is still kept and counted as reported.
                            if (listener == null) continue;
                            listener.onStep("device_find", device.getDevId());
                            listener.onStep("device_bind_success", device);
                            listener.onActiveSuccess(device);
                        }
                    }
                    // The next poll is scheduled only after this answer, so polls never overlap.
                    next();
                }

                @Override
                public void onFailure(BusinessResponse response, ArrayList<DeviceBean> joined, String apiName) {
                    if (!running) return;
                    // running is cleared before the error, so no further poll is scheduled and a
                    // later stop returns at once.
                    running = false;
                    error(response.getErrorCode(), response.getErrorMsg());
                }
            });
        }

        private void next() {
            // A poll is scheduled only if it would start within the deadline. With 1500 ms left
            // one is posted; with 800 ms left the run ends.
            if (System.currentTimeMillis() + POLL_MS <= until) {
                handler.postDelayed(this::poll, POLL_MS);
                return;
            }
            // stop runs before the timeout error. TIMEOUT is sent only when no sub-device joined
            // during the run.
            stop();
            if (reported.isEmpty()) error("TIMEOUT", "no sub-device joined the gateway in time");
        }

        private void error(String code, String message) {
            if (builder.getListener() != null) builder.getListener().onError(code, message);
        }

        @Override
        public void stop() {
            if (!running) return;
            running = false;
            // Drops any pending poll so none fires after stop.
            handler.removeCallbacksAndMessages(null);
            ApiParams params = new ApiParams("thing.m.gateway.sub.discovery.close", "1.0");
            params.setSessionRequire(true);
            params.putPostData("devId", builder.getDevId());
            // The close result is ignored, whether it succeeds or fails.
            new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.resultListener(result -> { }, (code, message) -> { }));
        }
    }
}

/*
 * Runs two separate flows against the cloud. Each flow sends a start request and then polls every
 * second on the main looper. Each flow has its own running flag, generation counter, deduplicating
 * set and handler, so stopping or restarting one never cancels the other's pending polls. A start
 * method first calls its stop method and bumps the generation. Every async callback captured the
 * generation when it was created and does nothing once that value is stale.
 */
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingLightningActivator;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's lightning search: the cloud has the devices named search (thing.m.device.lightning.search.start), then is
 * asked each second what they found (thing.m.device.lightning.search.list); each found device is told once, until
 * the time runs out or the search is stopped. Its activator binds found devices with a pairing token
 * (thing.m.device.lightning.active), then asks each second for the devices bound with the token.
 */
public class ThingLightningActivator implements IThingLightningActivator {
    /**
     * Used both as the delay between polls and as the margin in the deadline checks.
     */
    static final long POLL_MS = 1000;

    /**
     * The search flow only. stopSearch clears every pending post on this handler, so activation
     * polls need their own handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the uuids already passed to onSearched in the current search; startSearch clears it.
     */
    private final Set<String> reported = new HashSet<>();
    private volatile boolean running;
    /**
     * For example, if startSearch is called twice before the first start response arrives, the
     * first callback holds 1 while the field is 2, so it does not start polling.
     */
    private volatile int generation;
    private long until;
    private List<String> devIds;
    private SearchListener listener;

    @Override
    public void startSearch(List<String> devIds, long timeout, long searchTime, SearchListener listener) {
        stopSearch();
        this.devIds = devIds;
        this.listener = listener;
        reported.clear();
        running = true;
        int gen = ++generation;
        // Wall-clock deadline in milliseconds from the shorter of the two second values. With
        // timeout 60 and searchTime 30, polling ends about 30000 ms from now, although the cloud
        // is still sent 60.
        until = System.currentTimeMillis() + Math.min(timeout, searchTime) * 1000;
        ApiParams params = new ApiParams("thing.m.device.lightning.search.start", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        params.putPostData("timeout", timeout);
        // On success the first poll starts. On failure only the flag is cleared, and the listener
        // is not called.
        new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.resultListener(result -> { if (gen == generation) poll(); }, (code, message) -> { if (gen == generation) running = false; }));
    }

    private void poll() {
        // Stops the chain when stopSearch ran between the start response and this call.
        if (!running) return;
        final int gen = generation;
        ApiParams params = new ApiParams("thing.m.device.lightning.search.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        new Business().asyncArrayList(params, LightningSearchBean.class, new Business.ResultListener<ArrayList<LightningSearchBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LightningSearchBean> found, String apiName) {
                // The running check covers stopSearch; the generation check covers a newer
                // startSearch.
                if (!running || gen != generation) return;
                if (found != null) {
                    for (LightningSearchBean bean : found) {
                        // Set.add returns false for a uuid already seen, so a device reported on
                        // several polls reaches the listener once. The uuid is recorded even with
                        // no listener.
                        if (reported.add(bean.uuid) && listener != null) listener.onSearched(bean);
                    }
                }
                // Schedules another poll only if it would begin by the deadline; otherwise the
                // search ends without telling the listener.
                if (System.currentTimeMillis() + POLL_MS <= until) {
                    handler.postDelayed(ThingLightningActivator.this::poll, POLL_MS);
                } else {
                    stopSearch();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<LightningSearchBean> found, String apiName) {
                // A failed poll ends the search silently.
                if (gen == generation) stopSearch();
            }
        });
    }

    @Override
    public void stopSearch() {
        running = false;
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private final Handler activeHandler = new Handler(Looper.getMainLooper());
    private final Set<String> paired = new HashSet<>();
    private volatile boolean activating;
    private volatile int activeGeneration;

    @Override
    public void startActivator(List<String> uuids, String token, long timeout, IThingSmartActivatorListener listener) {
        stopActivator();
        paired.clear();
        activating = true;
        int gen = ++activeGeneration;
        // Uses uptime rather than wall-clock time, so a change to the system clock does not move
        // this deadline.
        long activeUntil = SystemClock.uptimeMillis() + timeout * 1000;
        ApiParams params = new ApiParams("thing.m.device.lightning.active", "1.0");
        params.setSessionRequire(true);
        params.putPostData("uuids", JSON.toJSONString(uuids));
        params.putPostData("token", token);
        // On success, polling for bound devices starts. On failure, the listener gets the error
        // through failActive.
        new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.resultListener(
                result -> { if (gen == activeGeneration) pollPaired(uuids, token, activeUntil, listener); },
                (code, message) -> { if (gen == activeGeneration) failActive(listener, code, message); }));
    }

    private void pollPaired(List<String> uuids, String token, long activeUntil, IThingSmartActivatorListener listener) {
        if (!activating) return;
        final int gen = activeGeneration;
        ApiParams params = new ApiParams("thing.m.device.list.token", "1.0");
        params.setSessionRequire(true);
        params.putPostData("token", token);
        new Business().asyncArrayList(params, DeviceBean.class, new Business.ResultListener<ArrayList<DeviceBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                if (!activating || gen != activeGeneration) return;
                if (bound != null) {
                    for (DeviceBean device : bound) {
                        // Skips devices that were not requested and devices already reported.
                        // Checking contains first keeps foreign uuids out of paired, so its size
                        // can be compared with uuids.
                        if (!uuids.contains(device.getUuid()) || !paired.add(device.getUuid())) continue;
                        ThingHomeSdk.keepDevice(device);
                        if (listener != null) listener.onActiveSuccess(device);
                    }
                }
                // Once every requested uuid has been seen, activation stops without an error.
                if (paired.size() == uuids.size()) {
                    stopActivator();
                } else if (SystemClock.uptimeMillis() + POLL_MS <= activeUntil) {
                    activeHandler.postDelayed(() -> pollPaired(uuids, token, activeUntil, listener), POLL_MS);
                } else {
                    stopActivator();
                    // A timeout is an error only when nothing was paired. Partial success ends
                    // silently after the onActiveSuccess calls already made.
                    if (paired.isEmpty() && listener != null) listener.onError("TIMEOUT", "no device was paired in time");
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<DeviceBean> bound, String apiName) {
                if (gen == activeGeneration) failActive(listener, response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    private void failActive(IThingSmartActivatorListener listener, String code, String message) {
        // Guards against reporting an error after a stop, and against reporting it twice.
        if (!activating) return;
        stopActivator();
        if (listener != null) listener.onError(code, message);
    }

    @Override
    public void stopActivator() {
        activating = false;
        activeHandler.removeCallbacksAndMessages(null);
    }
}

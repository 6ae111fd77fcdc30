package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.Set;

/**
 * A gateway's sub-device pairing run: while it runs, the gateway's home is read again from the cloud every
 * two seconds, and each device of the gateway (its parentId or meshId) that was not there at the start is
 * reported paired; past the builder's time out the run ends with the error "timeout".
 */
public final class ThingGwSubDevActivator implements IThingActivator {
    private static final long POLL_MS = 2000;

    private final ThingGwSubDevActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> known = new HashSet<>();
    private long homeId;
    private long endAt;
    private boolean running;

    public ThingGwSubDevActivator(ThingGwSubDevActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public IMultiModeActivator newMultiModeActivator() {
        throw new UnsupportedOperationException("a pairing run, not the hand-out");
    }

    @Override
    public void start() {
        DeviceBean gateway = ThingHomeSdk.getDataInstance().getDeviceBean(builder.getDevId());
        if (gateway == null) {
            tell("DEVICE_NOT_EXIST", "no gateway " + builder.getDevId());
            return;
        }
        homeId = gateway.getHomeId();
        known.clear();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            if (isSubDevice(device)) known.add(device.getDevId());
        }
        running = true;
        endAt = SystemClock.uptimeMillis() + builder.getTimeOut() * 1000;
        handler.postDelayed(this::poll, POLL_MS);
    }

    private void poll() {
        if (!running) return;
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (!running) return;
                for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
                    if (isSubDevice(device) && known.add(device.getDevId()) && builder.getListener() != null) {
                        builder.getListener().onStep("device_find", device.getDevId());
                        builder.getListener().onStep("device_bind_success", device);
                        builder.getListener().onActiveSuccess(device);
                    }
                }
                next();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                next();
            }
        });
    }

    private void next() {
        if (!running) return;
        if (SystemClock.uptimeMillis() >= endAt) {
            running = false;
            tell("timeout", "no more sub-devices paired");
        } else {
            handler.postDelayed(this::poll, POLL_MS);
        }
    }

    private boolean isSubDevice(DeviceBean device) {
        return device != null && !TextUtils.equals(device.getDevId(), builder.getDevId())
                && (TextUtils.equals(device.getParentId(), builder.getDevId()) || TextUtils.equals(device.getMeshId(), builder.getDevId()));
    }

    private void tell(String code, String message) {
        IThingSmartActivatorListener listener = builder.getListener();
        if (listener != null) listener.onError(code, message);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        stop();
    }
}

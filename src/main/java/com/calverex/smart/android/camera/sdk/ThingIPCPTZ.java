package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One camera's PTZ data points over its dp helper; the camera's reports reach the listeners through
 * {@link #tellDp}, which the camera's device manager calls for each dp code the device reports.
 */
public class ThingIPCPTZ implements IThingIPCPTZ {
    private final ThingIPCDpHelper dpHelper;
    private final List<IThingIPCPTZListener> listeners = new CopyOnWriteArrayList<>();

    public ThingIPCPTZ(ThingIPCDpHelper dpHelper) {
        this.dpHelper = dpHelper;
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return dpHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        return dpHelper.getCurrentValue(dpCode, type);
    }

    @Override
    public <T> T getSchemaProperty(String dpCode, Class<T> type) {
        return dpHelper.schemaPropertyOf(dpCode, type);
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        dpHelper.publishDps(dpCode, value, callback);
    }

    @Override
    public void addPTZListener(IThingIPCPTZListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removePTZListener(IThingIPCPTZListener listener) {
        listeners.remove(listener);
    }

    /** The camera reported dpCode. */
    public void tellDp(String dpCode) {
        for (IThingIPCPTZListener l : listeners) l.onPTZDeviceDpUpdate(dpCode);
    }
}

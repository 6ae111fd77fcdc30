package com.calverex.device.tiny.business.plug.api;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Consumer;

import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.smart.api.service.MicroService;

/** A device's small business jobs: moving a device from Wi-Fi to its own cloud connection. */
public abstract class AbsDevTinyBusinessService extends MicroService {

    /** Whether the device can be moved to connect to the cloud by itself. */
    public abstract boolean isSupportConnectCloudActivation(Context context, String devId);

    /** Moves the device to its own cloud connection; progress (may be null) hears each step's result. */
    public abstract void connectCloudActivation(Activity activity, String devId, Consumer<Boolean> progress,
                                                ITinyBusinessResultCallback<Boolean> callback);

    /** Puts the device's icon on the phone's home screen. */
    public abstract void addToDesk(Activity activity, String devId);
}

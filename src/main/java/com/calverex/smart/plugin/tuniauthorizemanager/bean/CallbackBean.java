package com.calverex.smart.plugin.tuniauthorizemanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

/** A permission request's callbacks, kept until its result comes. */
public class CallbackBean {
    public ITUNIChannelCallback<ThingPluginResult> success;
    public ITUNIChannelCallback<ThingPluginResult> fail;
}

/*
 * Declares the phone network calls: getNetworkType answers once with a NetworkTypeCB,
 * onNetworkStatusChange and offNetworkStatusChange take callbacks, and networkStatusChange takes a
 * StatusChangeCB as its argument.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import androidx.annotation.Nullable;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.NetworkTypeCB;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The APIs of TUNIPhoneNetworkManager, by the names mini-apps call.
 */
public interface ITUNIPhoneNetworkManagerSpec {

    /**
     * Success gets a typed NetworkTypeCB, and failure gets an untyped ThingPluginResult.
     */
    void getNetworkType(ITUNIChannelCallback<ThingPluginResult<NetworkTypeCB>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Has no callbacks; the status arrives as its argument.
     */
    void networkStatusChange(StatusChangeCB statusChangeCB);

    /**
     * Unlike the other calls, this one and onNetworkStatusChange take raw ITUNIChannelCallback
     * with no type arguments.
     */
    void offNetworkStatusChange(ITUNIChannelCallback success, ITUNIChannelCallback failure);

    void onNetworkStatusChange(ITUNIChannelCallback success, ITUNIChannelCallback failure);
}

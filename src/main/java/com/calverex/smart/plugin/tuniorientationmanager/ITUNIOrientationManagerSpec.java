/*
 * Declares the orientation calls: an asynchronous and a synchronous read of the device
 * orientation, onOrientationChange and offOrientationChange with callbacks, and orientationChange,
 * which takes an OrientationResponse instead of callbacks.
 */
package com.calverex.smart.plugin.tuniorientationmanager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse;

/**
 * The APIs of TUNIOrientationManager, by the names mini-apps call.
 */
public interface ITUNIOrientationManagerSpec {

    /**
     * Success carries an OrientationResponse, and fail carries an untyped result.
     */
    void getDeviceOrientation(ITUNIChannelCallback<ThingPluginResult<OrientationResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Returns an untyped result directly instead of answering through callbacks.
     */
    ThingPluginResult getDeviceOrientationSync();

    void offOrientationChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * This call and offOrientationChange take only untyped success and fail callbacks and carry no
     * payload.
     */
    void onOrientationChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes the orientation as its argument and returns nothing.
     */
    void orientationChange(OrientationResponse response);
}

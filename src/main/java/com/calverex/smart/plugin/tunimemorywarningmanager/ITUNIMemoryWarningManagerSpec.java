/*
 * Declares the memory warning calls: onMemoryWarning and offMemoryWarning, each answered through
 * untyped success and fail callbacks, and memoryWarning, which takes the level itself.
 */
package com.calverex.smart.plugin.tunimemorywarningmanager;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel;

/**
 * The APIs of TUNIMemoryWarningManager, by the names mini-apps call.
 */
public interface ITUNIMemoryWarningManagerSpec {

    /**
     * Has no callbacks; the warning arrives as its MemoryWarningLevel argument.
     */
    void memoryWarning(MemoryWarningLevel data);

    void offMemoryWarning(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success and fail each get an untyped ThingPluginResult.
     */
    void onMemoryWarning(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}

/*
 * Declares two callback-based operations, one that reads and one that stores a list of debug
 * language codes, each with separate success and error callbacks.
 */
package com.calverex.smart.plugin.tunilocaldebugmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilocaldebugmanager.bean.DebugCodes;

public interface ITUNILocalDebugManagerSpec {

    void getDebugLangCodes(final ITUNIChannelCallback<ThingPluginResult<DebugCodes>> successCallback,
                           final ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * args must be non-null; its codes replace whatever list was stored before.
     */
    void setDebugLangCodes(@NonNull final DebugCodes args,
                           final ITUNIChannelCallback<ThingPluginResult> successCallback,
                           final ITUNIChannelCallback<ThingPluginResult> errorCallback);
}

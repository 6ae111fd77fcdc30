package com.calverex.smart.plugin.tunilogmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

/**
 * define {@link TUNILogManager} facade methods
 */
public interface ITUNILogManagerSpec {

    /**
     * @see TUNILogManager#getLogManager(ManagerContext, ITUNIChannelCallback, ITUNIChannelCallback) 
     */
    void getLogManager(@NonNull ManagerContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * @see TUNILogManager#log(ManagerReqContext, ITUNIChannelCallback, ITUNIChannelCallback)  
     */
    void log(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * @see TUNILogManager#debug(ManagerReqContext, ITUNIChannelCallback, ITUNIChannelCallback)
     */
    void debug(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * @see TUNILogManager#error(ManagerReqContext, ITUNIChannelCallback, ITUNIChannelCallback)
     */
    void error(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * @see TUNILogManager#feedback(ManagerReqContext, ITUNIChannelCallback, ITUNIChannelCallback) 
     */
    void feedback(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * @see TUNILogManager#showLogUploadDialog(ITUNIChannelCallback, ITUNIChannelCallback) 
     */
    void showLogUploadDialog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}

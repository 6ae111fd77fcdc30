/*
 * Declares three asynchronous calls, each answering through a success and an error callback
 * instead of a return value.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;

/**
 * The screen APIs: keep the screen on, set and get its brightness.
 */
public interface ITUNIPhoneScreenManagerSpec {

    /**
     * Takes the on or off flag in SetKeepScreenOnParam; success carries no payload.
     */
    void setKeepScreenOn(SetKeepScreenOnParam value, ITUNIChannelCallback<ThingPluginResult> success,
                         ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the new brightness in ScreenBean's float value.
     */
    void setScreenBrightness(ScreenBean value, ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Returns the brightness in the same ScreenBean type that setScreenBrightness takes.
     */
    void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> success,
                             ITUNIChannelCallback<ThingPluginResult> error);
}

/*
 * Declares how the language key and the language content reach a mini-app: both at once and
 * synchronously, or each alone through callbacks.
 */
package com.calverex.smart.plugin.tunilocalizationmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangContentResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangKeyResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LocalConstants;

/**
 * The language APIs: the app's language key and the mini-app's language content.
 */
public interface ITUNILocalizationManagerSpec {

    /**
     * Returns both values together in one LocalConstants, with no callbacks.
     */
    LocalConstants getConstants();

    /**
     * Success carries a LangContentResult, and errors get an untyped result; getLangKey has the
     * same shape.
     */
    void getLangContent(ITUNIChannelCallback<ThingPluginResult<LangContentResult>> successCallback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getLangKey(ITUNIChannelCallback<ThingPluginResult<LangKeyResult>> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);
}

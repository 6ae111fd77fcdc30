/*
 * Registers a React Native bridge module that JavaScript finds under the name TYRCTSysUtilsManager
 * and that offers two methods from its spec interface: one takes no arguments and the other takes
 * a result callback.
 */
package com.calverex.smart.rnplugin.trctsysutilsmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class TRCTSysUtilsManager extends ReactContextBaseJavaModule implements ITRCTSysUtilsManagerSpec {
    public TRCTSysUtilsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, not by the Java class name.
        return "TYRCTSysUtilsManager";
    }

    @Override
    @ReactMethod
    public void jumpToAppSettings() {

    }

    @Override
    @ReactMethod
    public void getCriticalAlertSetting(Callback cb) {

    }

}

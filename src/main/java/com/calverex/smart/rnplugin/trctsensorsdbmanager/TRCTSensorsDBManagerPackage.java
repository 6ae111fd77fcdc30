/*
 * Registers the single native module TRCTSensorsDBManager with React Native, with no view
 * managers.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The panel package of this folder: TRCTSensorsDBManager. */
public class TRCTSensorsDBManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new TRCTSensorsDBManager is built for the given context on every call.
        return Arrays.<NativeModule>asList(
                new TRCTSensorsDBManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because this package supplies no native views.
        return Collections.emptyList();
    }
}

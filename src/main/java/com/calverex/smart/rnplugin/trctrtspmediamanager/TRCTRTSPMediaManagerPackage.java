/*
 * Registers the module TRCTRTSPMediaManager. The player view it drives is registered separately by
 * TRCTRTSPMediaPlayerManagerPackage.
 */
package com.calverex.smart.rnplugin.trctrtspmediamanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The panel package of this folder: TRCTRTSPMediaManager. */
public class TRCTRTSPMediaManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new TRCTRTSPMediaManager is built for the given context on every call.
        return Arrays.<NativeModule>asList(
                new TRCTRTSPMediaManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because the player view comes from its own package.
        return Collections.emptyList();
    }
}

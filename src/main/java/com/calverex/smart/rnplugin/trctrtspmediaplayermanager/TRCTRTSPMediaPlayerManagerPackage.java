/*
 * Registers only the view manager TRCTRTSPMediaPlayerManager. The module that plays into its views
 * is registered by TRCTRTSPMediaManagerPackage, and both packages must be added for playback to
 * work.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The panel package of this folder: the view manager TRCTRTSPMediaPlayerManager. */
public class TRCTRTSPMediaPlayerManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Empty because the controlling module lives in TRCTRTSPMediaManagerPackage.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call makes a new manager, in a fixed-size list.
        return Arrays.<ViewManager>asList(
                new TRCTRTSPMediaPlayerManager());
    }
}

/*
 * Gives a React instance TRCTBleFilePushManager as its only native module and adds no view
 * managers.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The panel package of this folder: TRCTBleFilePushManager. */
public class TRCTBleFilePushManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a fresh module for each context passed in, inside a list of fixed size.
        return Arrays.<NativeModule>asList(
                new TRCTBleFilePushManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable empty list, since this package adds no views.
        return Collections.emptyList();
    }
}

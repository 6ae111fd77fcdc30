/*
 * Registers the single native module TRCTPublicManager with React Native, with no view managers.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** The panel package of this folder: TRCTPublicManager. */
public class TRCTPublicManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new TRCTPublicManager for the given context, wrapped in an immutable
        // one-element list.
        return Collections.<NativeModule>singletonList(new TRCTPublicManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because this package supplies no native views.
        return Collections.emptyList();
    }
}

/*
 * Registers the single native module TRCTScenePanelManager, which is imported from the impl
 * subpackage rather than this folder, with no view managers.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The panel package of this folder: TRCTScenePanelManager. */
public class TRCTScenePanelManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new TRCTScenePanelManager is built for the given context on every call, in a
        // fixed-size list.
        return Arrays.<NativeModule>asList(
                new TRCTScenePanelManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because this package supplies no native views.
        return Collections.emptyList();
    }
}

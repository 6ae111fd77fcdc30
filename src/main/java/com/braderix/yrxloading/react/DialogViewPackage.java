/*
 * Contributes no native modules and registers a single YRXReactLoadingManager as its view manager,
 * so React Native can create loading dialog views.
 */
package com.braderix.yrxloading.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DialogViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Empty because this package only adds a view manager.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new YRXReactLoadingManager(reactContext)
        );
    }
}

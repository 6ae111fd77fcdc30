/*
 * Registers the crop view manager with React Native, supplying one view manager and no native
 * modules.
 */
package com.braderix.cropiwa.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class ReactCropPackage implements ReactPackage {


    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactContext)    {
        return Collections.singletonList(new ReactCropViewManager());
    }
}

/*
 * Builds the React Native instance manager for one panel bundle, taking the bundle source, main
 * module name and asset name from the given ThingBundleInfo. createReactInstanceManager goes
 * through genReactInstanceManagerBuilder, which reads the overridable getters in this class, so a
 * subclass can change the source or package list by overriding them. The isDebug flag turns on
 * developer support. When it is off, JS exceptions are posted as NativeException events on the SDK
 * event bus instead. Native packages come from ThingReactPackageUtils, plus optional camera and
 * package-loader micro services.
 */
package com.calverex.smart.reactnative.nativehost;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.panelapi.AbsReactPackageLoadService;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.util.ThingReactPackageUtils;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.List;

public class ThingReactNativeHost extends ReactNativeHost {

    private final boolean mIsDebug;
    /**
     * Supplies the bundle asset name, file path and main module name. It is read on every getter
     * call, so reassigning it only affects builders generated afterwards.
     */
    protected ThingBundleInfo mInfo;
    private final Bundle mExtra;

    public ThingReactNativeHost(Application application, boolean isDebug, Bundle ext, ThingBundleInfo thingBundleInfo) {
        super(application);
        mIsDebug = isDebug;
        mExtra = ext;
        mInfo = thingBundleInfo;
    }

    @Override
    public ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManagerBuilder builder = genReactInstanceManagerBuilder();
        return builder.build();
    }

    /**
     * Returns the configured but unbuilt builder. createReactInstanceManager builds it directly
     * with nothing added.
     */
    public ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setInitialLifecycleState(getInitialState());

        // With developer support off, JS exceptions go to the SDK event bus as NativeException
        // events. In debug mode no handler is set here.
        if (!getUseDeveloperSupport()) {
            builder.setJSExceptionHandler(e -> ThingBaseSdk.getEventBus().post(new NativeException(e)));
        }

        List<ReactPackage> packages = getPackages();
        for (ReactPackage reactPackage : packages) {
            builder.addPackage(reactPackage);
        }

        // A non-null file path wins over the asset name, so when mInfo has both, the asset name is
        // ignored here.
        String jsBundleFile = getJSBundleFile();
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(getBundleAssetName());
        }

        // React Native 0.71 has no builder extra nor IS_PRINT_JS_LOG switch: mExtra stays with the host.
        return builder;
    }

    @Override
    public String getBundleAssetName() {
        return mInfo.getBundleAssetName();
    }

    /**
     * Initial lifecycle state handed to the builder in genReactInstanceManagerBuilder.
     */
    public LifecycleState getInitialState() {
        return LifecycleState.BEFORE_CREATE;
    }

    @Nullable
    @Override
    public String getJSBundleFile() {
        return mInfo.getJsBundleFilePath();
    }

    @Override
    public String getJSMainModuleName() {
        return mInfo.getJsMainModuleName();
    }

    /**
     * Each call builds a fresh list: the base set from ThingReactPackageUtils, then the camera
     * package, then the loader service package. Each of the last two is added only when its
     * service is registered and returns a non-null package. Appending works because
     * ThingReactPackageUtils returns a new ArrayList.
     */
    @Override
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = ThingReactPackageUtils.getPackages(getApplication());
        CameraRCTPackageCallerService cameraRCTPackageCallerService = MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (cameraRCTPackageCallerService != null) {
            ReactPackage cameraPackage = cameraRCTPackageCallerService.createCameraRCTPackage();
            if (cameraPackage != null) {
                packages.add(cameraPackage);
            }
        }
        AbsReactPackageLoadService reactPackageLoadService = MicroServiceManager.getInstance().findServiceByInterface(AbsReactPackageLoadService.class.getName());
        if (reactPackageLoadService != null) {
            ReactPackage reactPackage = reactPackageLoadService.getLoadReactPackage();
            if (reactPackage != null) {
                packages.add(reactPackage);
            }
        }
        return packages;
    }

    /**
     * The same flag also decides, in genReactInstanceManagerBuilder, whether the JS exception
     * handler is installed.
     */
    @Override
    public boolean getUseDeveloperSupport() {
        return mIsDebug;
    }
}

/*
 * Preloads several JS bundles into one shared React instance for a single panel id. The first
 * added ThingBundleInfo lazily creates the ThingReactNativeHost and is marked loaded, because the
 * host's builder loads that bundle itself. Later bundles go into the running CatalystInstance
 * through load, which waits for the React context and then calls loadBundle. Each info's
 * memory-loaded flag stops a bundle from being loaded twice. In debug mode no context is created
 * and callbacks fire at once.
 */
package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;

import java.util.ArrayList;
import java.util.List;

public class JsLoaderManager {

    private ThingReactNativeHost mNativeHost;
    /**
     * Ordered list of bundles. Index 0 is the one the host is built from, so getReactNativeHost
     * needs at least one entry.
     */
    private final List<ThingBundleInfo> mBundleInfos = new ArrayList<>();
    /**
     * This flag and bundle are copied into the host only when it is first created. Changing them
     * later does not affect an existing host.
     */
    private boolean mDebug;
    private Bundle bundle;

    public void addBundleInfos(ThingBundleInfo thingBundleInfos) {
        mBundleInfos.add(thingBundleInfos);
    }

    public List<ThingBundleInfo> getBundleInfos() {
        return mBundleInfos;
    }

    /**
     * Calls back once a React context exists. If one is already current, the callback runs
     * immediately. Otherwise it runs after the next onReactContextInitialized.
     */
    private void createReactContext(final Application application, final ReactContextCallBack callBack) {
        if (mDebug) {
            if (callBack != null) {
                callBack.onInitialized();
            }
            return;
        }
        final ReactInstanceManager manager = getReactIM(application);
        if (manager.getCurrentReactContext() == null) {
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    if (callBack != null) {
                        callBack.onInitialized();
                    }
                    // The listener removes itself after the first event, so the callback fires
                    // only once and the listener does not linger on the manager.
                    manager.removeReactInstanceEventListener(this);
                }
            });
            // If another caller already started creating the context, this skips starting it
            // again. The listener above still receives that context.
            if (!manager.hasStartedCreatingInitialContext()) {
                manager.createReactContextInBackground();
            }
        } else {
            if (callBack != null) {
                callBack.onInitialized();
            }
        }
    }

    private void fromAssets(Application application, String fileName) {
        fromAssets(application, fileName, false);
    }

    private void fromFile(Application application, String filePath) {
        fromFile(application, filePath, false);
    }

    /**
     * Does nothing while no context exists. On success, the first info whose asset name equals
     * fileName is marked loaded. A failed load only prints the stack trace and leaves the flag
     * false.
     */
    private void fromAssets(Application application, String fileName, boolean forceAssets) {
        @Nullable CatalystInstance catalyst = getCatalyst(application);
        if (catalyst == null) {
            return;
        }
        try {
            catalyst.loadScriptFromAssets(application.getAssets(), fileName, forceAssets);
            for (ThingBundleInfo info : mBundleInfos) {
                if(info.getBundleAssetName().equals(fileName)){
                    info.setMemoryLoaded(true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fromAssets, keyed by file path, which also serves as the source URL. The
     * trailing flag is passed through as CatalystInstance's synchronous-load argument, and the
     * two-argument overloads always pass false.
     */
    private void fromFile(Application application, String filePath, boolean forceAssets) {
        @Nullable CatalystInstance catalyst = getCatalyst(application);
        if (catalyst == null) {
            return;
        }
        try {
            catalyst.loadScriptFromFile(filePath, filePath, forceAssets);
            for (ThingBundleInfo info : mBundleInfos) {
                if(info.getJsBundleFilePath().equals(filePath)){
                    info.setMemoryLoaded(true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until the manager has a current React context, which is why loads run only
     * after createReactContext has called back.
     */
    @Nullable
    public CatalystInstance getCatalyst(Application application) {
        ReactInstanceManager reactInstanceManager = getReactIM(application);
        if (reactInstanceManager == null) {
            return null;
        }
        @Nullable final ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return null;
        }

        @Nullable final CatalystInstance catalyst = reactContext.getCatalystInstance();
        return catalyst;
    }

    public ReactInstanceManager getReactIM(Application application) {
        return getReactNativeHost(application).getReactInstanceManager();
    }

    /**
     * Creates the host once from the first bundle info and caches it. That info is marked loaded
     * up front since the host loads it. With no info added, get(0) throws
     * IndexOutOfBoundsException.
     */
    public ThingReactNativeHost getReactNativeHost(Application application) {
        if (mNativeHost != null) {
            return mNativeHost;
        }
        mBundleInfos.get(0).setMemoryLoaded(true);
        mNativeHost = new ThingReactNativeHost(application, mDebug, bundle,mBundleInfos.get(0));
        return mNativeHost;
    }

    public boolean isDebug() {
        return mDebug;
    }

    @UiThread
    public void load(Application application, String mainComponentName) {
        load(application, mainComponentName, null);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * Loads only the first info whose name matches and is not yet loaded. A non-empty asset name
     * takes priority over the file path. Unknown or already loaded names do nothing.
     */
    private void loadBundle(Application application, String mainComponentName) {
        for (ThingBundleInfo info : mBundleInfos) {
            if(info.getName().equals(mainComponentName)&&!info.isMemoryLoaded()){
                if (!TextUtils.isEmpty(info.getBundleAssetName())) {
                    fromAssets(application, info.getBundleAssetName());
                } else {
                    fromFile(application, info.getJsBundleFilePath());
                }
                break;
            }
        }
    }

    /**
     * Waits for the context, then loads the named bundle, then runs the caller's callback. The
     * callback runs even if no bundle matched or the load failed, since those errors are
     * swallowed.
     */
    @UiThread
    public void load(final Application application, String mainComponentName, final ReactContextCallBack callBack) {
        // In debug mode nothing is loaded, and the callback runs before any React context exists.
        if (mDebug) {
            if (callBack != null) {
                callBack.onInitialized();
            }
            return;
        }
        createReactContext(application, new ReactContextCallBack() {
            @Override
            public void onInitialized() {
                loadBundle(application, mainComponentName);

                if (callBack != null) {
                    callBack.onInitialized();
                }
            }
        });
    }

    public interface ReactContextCallBack {
        void onInitialized();
    }
}

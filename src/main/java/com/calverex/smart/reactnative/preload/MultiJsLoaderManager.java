/*
 * Process-wide registry of JsLoaderManager instances, keyed by the panel_required_id string from
 * launch options. genLoaderManager creates and registers a manager for an id. addJsBundle appends
 * more bundles to it, and load forwards to it. onDestroy drops the entry. The static helpers read
 * the id from a launch Bundle and look up that manager's bundle list.
 */
package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiJsLoaderManager {

    /**
     * Initialization-on-demand holder: INSTANCE is created when getInstance first touches this
     * class.
     */
    public static class Holder {
        static final MultiJsLoaderManager INSTANCE = new MultiJsLoaderManager();
    }

    private final Map<String, JsLoaderManager> mManagers = new HashMap<>();

    private MultiJsLoaderManager() {

    }

    public static MultiJsLoaderManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns an empty string when the id has no manager or the manager has no bundles.
     */
    public static String getMainComponentName(@NonNull Bundle sourceLaunchOptions) {
        List<ThingBundleInfo> thingBundleInfos = getThingBundleInfos(sourceLaunchOptions);
        if (thingBundleInfos == null || thingBundleInfos.size() <= 0) {
            return "";
        }
        // 取最后添加的一项
        return thingBundleInfos.get(thingBundleInfos.size() - 1).getMainComponentName();
    }

    public static String getRequiredId(Bundle sourceLaunchOptions) {
        return sourceLaunchOptions.getString("panel_required_id");
    }

    /**
     * Never returns null. An unknown id gives a new empty list, while a known id gives the
     * manager's live list, so edits to it change the manager.
     */
    public static List<ThingBundleInfo> getThingBundleInfos(@NonNull Bundle sourceLaunchOptions) {
        JsLoaderManager loaderManager = MultiJsLoaderManager.getInstance().getJsLoaderManager(getRequiredId(sourceLaunchOptions));
        if (loaderManager != null) {
            return loaderManager.getBundleInfos();
        }
        return new ArrayList<>();
    }

    /**
     * Ids without a manager are silently ignored, so genLoaderManager must run first.
     */
    public void addJsBundle(String requiredId,ThingBundleInfo thingBundleInfo){
        if(mManagers.get(requiredId)!=null){
            mManagers.get(requiredId).addBundleInfos(thingBundleInfo);
        }
    }

    /**
     * Registers under the bundle's panel_required_id. An existing manager for that id is replaced
     * and no longer reachable from this map. A null bundle throws.
     */
    public JsLoaderManager genLoaderManager(boolean debug, Bundle bundle, ThingBundleInfo thingBundleInfo) {
        JsLoaderManager loaderManager = new JsLoaderManager();
        loaderManager.setBundle(bundle);
        loaderManager.setDebug(debug);
        loaderManager.addBundleInfos(thingBundleInfo);
        mManagers.put(bundle.getString("panel_required_id"),loaderManager);
        return loaderManager;
    }

    public JsLoaderManager getJsLoaderManager(String requiredId) {
        return mManagers.get(requiredId);
    }

    public Map<String, JsLoaderManager> getManagers() {
        return mManagers;
    }

    @UiThread
    public void load(String requiredId, Application application, String mainComponentName, JsLoaderManager.ReactContextCallBack back) {
        JsLoaderManager loaderManager = mManagers.get(requiredId);
        if (loaderManager != null) {
            loaderManager.load(application, mainComponentName, back);
        }
    }

    /**
     * Only drops the map entry. The manager's host is not torn down here.
     */
    public void onDestroy(String requiredId) {
        mManagers.remove(requiredId);
    }

}

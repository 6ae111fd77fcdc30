/*
 * Hosts a React Native app inside an Activity. loadApp creates a ReactRootView, starts it at once
 * or after a JS loader finishes, and attaches it under a ThingReactRootView. onDestroy unmounts it
 * and tears down the host instance. The JsLoaderManager is looked up through MultiJsLoaderManager
 * by the required id in the extras Bundle, and the extras also feed the load tracking events.
 * loadApp throws while mReactRootView is non-null, so it runs once until onDestroy clears it.
 */
package com.calverex.smart.reactnative.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactRootView;
import com.calverex.react_native_container.R;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import java.util.HashMap;

public class BaseThingReactDelegate extends ThingReactDelegate {
    protected final Activity mActivity;
    private ReactRootView mReactRootView;
    protected ThingReactRootView mThingReactRootView;
    private final Bundle mExtra;
    private IThingReactNativeReport mThingReactNativeReport;
    public final static String TAG = "BaseThingReactDelegate";

    public BaseThingReactDelegate(Activity activity, ThingReactRootView thingReactRootView, Bundle extra,IThingReactNativeReport thingReactNativeReport) {
        // The main component name is derived from the extras Bundle alone, before any field of
        // this class is assigned.
        super(activity, MultiJsLoaderManager.getMainComponentName(extra));
        mActivity = activity;
        mThingReactRootView = thingReactRootView;
        mExtra = extra;
        mThingReactNativeReport = thingReactNativeReport;
    }

    /**
     * Builds the tracking attributes from the extras; a missing key leaves a null value in the
     * map, and rn_is_full_bundle is always the string "false".
     */
    private HashMap<String, String> eventTrackerMap() {
        HashMap<String, String> map = new HashMap<>();
        String uiid = mExtra.getString("uiid");
        String version = mExtra.getString("uiVERSION");
        String session_id = mExtra.getString("panel_required_id");
        map.put("rn_bundle_id", uiid);
        map.put("rn_version", version);
        map.put("session_id", session_id);
        map.put("rn_is_full_bundle", String.valueOf(false));
        return map;
    }


    /**
     * Public and non-final, so a subclass can change the root view background that loadApp applies
     * before starting the app.
     */
    public int getReactRootViewColor() {
        return ContextCompat.getColor(mActivity, R.color.thing_rct_theme_color_b1);
    }

    @Override
    public void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = new ReactRootView(mActivity);
        mReactRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                RNLog.i(RNLog.TAG_LAUNCH, "onLayoutChange--mReactRootView");
            }
        });
        mReactRootView.setBackgroundColor(getReactRootViewColor());
        JsLoaderManager jsLoaderManager = MultiJsLoaderManager.getInstance().getJsLoaderManager(MultiJsLoaderManager.getRequiredId(mExtra));
        RNLog.i(RNLog.TAG_LAUNCH, "loadApp ");
        // Exactly one bundle info lets the app start at once on the host's instance manager; any
        // other count, or no manager at all, takes the asynchronous path.
        if (jsLoaderManager != null && jsLoaderManager.getBundleInfos().size() == 1) {
            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
            // A ThingReactRootView is created and made the Activity's content view only when none
            // was passed to the constructor.
            if (mThingReactRootView == null) {
                mThingReactRootView = new ThingReactRootView(mActivity);
                mActivity.setContentView(mThingReactRootView);
            }
            mThingReactRootView.addView(mReactRootView);
        } else {
            JsLoaderManager.ReactContextCallBack reactContextCallBack = new JsLoaderManager.ReactContextCallBack() {
                @Override
                public void onInitialized() {
                    mThingReactNativeReport.eventPanelLoadTracker("load_end",eventTrackerMap());
                    // onDestroy sets mReactRootView to null, so a load that completes after
                    // destruction still reports load_end but starts nothing.
                    if (mReactRootView == null) {
                        return;
                    }
                    // The loader's instance manager is resumed with this Activity before the app
                    // is started on it.
                    jsLoaderManager.getReactIM(mActivity.getApplication()).onHostResume(mActivity);
                    mReactRootView.startReactApplication(jsLoaderManager.getReactIM(mActivity.getApplication()), appKey, getLaunchOptions());
                    if (mThingReactRootView == null) {
                        mThingReactRootView = new ThingReactRootView(mActivity);
                        mActivity.setContentView(mThingReactRootView);
                    }
                    mThingReactRootView.addView(mReactRootView);
                }
            };
            if (jsLoaderManager != null) {
                // Loads the last bundle info's name; with three entries, the one at index 2 is
                // used. Without a manager nothing is loaded, and the new root view is never
                // attached.
                jsLoaderManager.load(mActivity.getApplication(), jsLoaderManager.getBundleInfos().get(jsLoaderManager.getBundleInfos().size() - 1).getName(), reactContextCallBack);
                mThingReactNativeReport.eventPanelLoadTracker("load_start",eventTrackerMap());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        // The host instance is destroyed and cleared only when one exists, so teardown does not
        // first create an instance through getReactInstanceManager.
        if (getReactNativeHost() != null) {
            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
                getReactNativeHost().clear();
            }
        }
    }
}

/*
 * Ties an activity to its application's React Native host. onCreate starts the component named at
 * construction through the subclass's loadApp. The page's resume, pause, destroy, activity results
 * and back key are then passed to the host's instance manager. Each of these forwarding methods
 * does nothing when the application is not a ReactApplication or its host has no instance yet. A
 * permission request's listener stays set until it reports the result handled or the page is
 * destroyed.
 */
package com.calverex.smart.reactnative.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Runs one RN application in a page: loads it when the page is created and passes the page's
 * lifecycle, results, permission answers and back key to the host's instance manager.
 */
public abstract class ThingReactDelegate {

    private final Activity mDelegateActivity;
    private final String mMainComponentName;
    @Nullable
    private PermissionListener mPermissionListener;

    public ThingReactDelegate(Activity activity, String mainComponentName) {
        mDelegateActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /** The options the JS application starts with. */
    @Nullable
    public Bundle getLaunchOptions() {
        return null;
    }

    /** The host the application runs in: the app's own, when the app is a React application. */
    @Nullable
    public ReactNativeHost getReactNativeHost() {
        // Null when the Application does not implement ReactApplication; each caller below checks
        // for that before use.
        return mDelegateActivity.getApplication() instanceof ReactApplication
                ? ((ReactApplication) mDelegateActivity.getApplication()).getReactNativeHost() : null;
    }

    /** Starts the application registered under appKey. */
    public abstract void loadApp(String appKey);

    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        ReactNativeHost host = getReactNativeHost();
        return host == null ? null : host.getReactInstanceManager();
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A null component name skips loadApp entirely.
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    public void onResume(DefaultHardwareBackBtnHandler backBtnHandler) {
        ReactNativeHost host = getReactNativeHost();
        // hasInstance is checked first because getReactInstanceManager would otherwise create an
        // instance just to forward a lifecycle event.
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onHostResume(mDelegateActivity, backBtnHandler);
        }
    }

    public void onPause() {
        ReactNativeHost host = getReactNativeHost();
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onHostPause(mDelegateActivity);
        }
    }

    public void onDestroy() {
        // Cleared before forwarding, so a permission result arriving after destroy reaches no
        // listener.
        mPermissionListener = null;
        ReactNativeHost host = getReactNativeHost();
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onHostDestroy(mDelegateActivity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactNativeHost host = getReactNativeHost();
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onActivityResult(mDelegateActivity, requestCode, resultCode, data);
        }
    }

    /** True when the JS side took the back key. */
    public boolean onBackPressed() {
        ReactNativeHost host = getReactNativeHost();
        // Returns true whenever an instance exists and leaves the decision to the instance
        // manager; false tells the caller to handle back itself.
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Replaces any earlier listener, so only the latest request's listener hears results.
        mPermissionListener = listener;
        mDelegateActivity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A listener that returns false stays registered and also receives later results.
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}

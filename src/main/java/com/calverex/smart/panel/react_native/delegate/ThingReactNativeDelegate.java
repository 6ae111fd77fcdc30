/*
 * Supplies the React Native delegate for panel screens. It keeps the launch bundle and an extras
 * bundle, and chooses the React host by looking up a preloaded JS loader under the extras'
 * "panel_required_id". The root view color comes from the extras, with a theme color as the
 * fallback. Before handing off to the base class, loading the app registers the icon font and
 * turns off right-to-left layout.
 */
package com.calverex.smart.panel.react_native.delegate;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.utils.FontManager;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import javax.annotation.Nullable;

public class ThingReactNativeDelegate extends BaseThingReactDelegate {

    /**
     * Returned unchanged by getLaunchOptions and may be null, as that method's annotation allows.
     */
    private final Bundle mLaunchOptions;

    /**
     * The same bundle is also passed to the base class. Both the host lookup and the color lookup
     * call methods on it without a null check.
     */
    private final Bundle mExtra;

    public ThingReactNativeDelegate(Activity activity, ThingReactRootView rootView,
                                    Bundle launchOptions, Bundle extra,
                                    IThingReactNativeReport nativeLifecycleProvider) {
        super(activity, rootView, extra, nativeLifecycleProvider);
        this.mLaunchOptions = launchOptions;
        this.mExtra = extra;
    }

    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // When no loader manager exists for this id, the method returns null instead of a host, so
        // callers must be ready for a null host.
        JsLoaderManager jsLoaderManager = MultiJsLoaderManager.getInstance().getJsLoaderManager(
                mExtra.getString("panel_required_id"));
        if (jsLoaderManager != null) {
            return jsLoaderManager.getReactNativeHost(mActivity.getApplication());
        }
        return null;
    }

    @Override
    public int getReactRootViewColor() {
        // A "react_view_color" entry overrides the theme; the b1 theme color is used only when the
        // key is absent.
        return mExtra.getInt("react_view_color", ContextCompat.getColor(mActivity, R.color.thing_panel_theme_color_b1));
    }

    @Override
    public void loadApp(String appKey){
        // Fonts and the RTL flag are set before super.loadApp. This lets the app's first render
        // see the "iconfont" typeface with left-to-right layout.
        FontManager.getInstance().initFonts();
        I18nUtil.getInstance().allowRTL(mActivity, false);
        super.loadApp(appKey);
    }

}

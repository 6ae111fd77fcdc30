/*
 * Renders a native Toolbar for React Native panels. Its title and more-menu behaviour come from a
 * BaseTopMenuKit that TopMenuKitFactory picks from a PanelConfig built out of the current
 * activity's extras. JS props can add a back icon that finishes the activity and a right menu that
 * opens the kit's more screen. A custom title prop is applied only for panel type 4. An
 * activity-result listener handles request code 1092: it finishes the panel, or it applies a
 * returned title. createViewInstance must run before the props touch mConfig, mContext or
 * mTopMenuKit, because these fields start null.
 */
package com.calverex.smart.rnplugin.trcttopbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.topbar.BaseTopMenuKit;
import com.calverex.smart.rnplugin.trcttopbar.topbar.TopMenuKitFactory;

public class TRCTTopBar extends SimpleViewManager<Toolbar>
        implements ITRCTTopBarSpec<Toolbar> {

    private PanelConfig mConfig;
    /**
     * Only the latest created Toolbar is kept, and title changes from activity results go to it.
     */
    private Toolbar toolbar;
    private ThemedReactContext mContext;
    private ReactContext mReactContext;
    private BaseTopMenuKit mTopMenuKit;

    /**
     * The result listener is registered once per manager, not once per view. It reads the toolbar
     * field, so it updates whichever view was created last.
     */
    public TRCTTopBar(ReactContext reactContext) {
        mReactContext = reactContext;
        reactContext.addActivityEventListener(createActivityEventListener());
    }

    private ActivityEventListener createActivityEventListener() {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Results with any other request code, a result code other than RESULT_OK, or a
                // null data Intent are ignored.
                if (requestCode == 1092
                        && resultCode == Activity.RESULT_OK
                        && null != data) {
                    boolean isFinishActivity = data.getBooleanExtra("extra_result_need_exit", false);
                    //是否从Tab中被带起
                    boolean isTab = false;
                    if (mReactContext instanceof ReactApplicationContext
                            || mReactContext instanceof ThemedReactContext) {
                        // isTab stays false unless the context is a ReactApplicationContext or the
                        // themed view context, and the extras mark it as opened from a tab.
                        // React Native 0.71's context keeps no launch extras: the panel activity's start extras are them.
                        isTab = activity.getIntent().getBooleanExtra("isTab", false);
                    }
                    // Worked cases: exit=true with isTab=false finishes the activity; exit=true
                    // with isTab=true, or exit=false, goes on to the title update instead.
                    if (isFinishActivity && !isTab) {//当且仅当不是从tab带起的面板和要退出时退出
                        Log.w("=RN=", "TRCTTopBar onActivityResult finish");
                        activity.finish();
                    } else {//不需要退出or是tab带起的面板
                        String changeTitle = data.getStringExtra("extra_result_change_title");
                        // A missing or empty title extra leaves the toolbar unchanged.
                        if (!TextUtils.isEmpty(changeTitle)) {
                            updateTopBarTitleForNative(changeTitle);
                        }
                    }
                }
            }
        };
    }

    private void updateTopBarTitleForNative(String title) {
        // The toolbar is null before the first createViewInstance, so a title change that arrives
        // earlier is dropped.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }

    /**
     * Returns the context stored last: the constructor's context at first, then the themed context
     * of the latest view.
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public Toolbar createViewInstance(ThemedReactContext reactContext) {

        // Replaces the constructor's context with this view's themed context, so the listener's
        // instanceof check now sees a ThemedReactContext.
        this.mReactContext = reactContext;
        toolbar = new Toolbar(reactContext);

        Activity activity = reactContext.getCurrentActivity();

        // The config and kit are rebuilt from the current activity for every new view, and they
        // replace those used by earlier views' menu and title handlers.
        mConfig = new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(activity))
                .setGroupID(PanelActivityParameterUtil.getGroupId(activity))
                .setIsShareData(PanelActivityParameterUtil.isShareData(activity))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(activity))
                .build();

        mTopMenuKit = TopMenuKitFactory.getTopMenuKit(mConfig);

        toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        toolbar.setTitleTextAppearance(reactContext, R.style.toolbar_action_text);
        mContext = reactContext;
        // The first title comes from the kit; the title prop can replace it only for panel type 4.
        toolbar.setTitle(mTopMenuKit.getTitle());
        return toolbar;
    }

    @Override
    @ReactProp(name = "showBackIcon")
    public void setShowBackIcon(Toolbar view, boolean showBackIcon) {
        if (showBackIcon) {
            // Setting the prop to false does not remove an icon set earlier; only true changes the
            // view.
            view.setNavigationIcon(R.drawable.thingsmart_back_white);
            view.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes whichever activity is current at click time, which may not be the
                    // one that created the view.
                    mContext.getCurrentActivity().finish();
                }
            });
        }
    }

    @Override
    @ReactProp(name = "showRightMenu")
    public void setShowRightMenu(Toolbar view, boolean mShowRightMenu) {
        if (mShowRightMenu) {

            // Any item in the inflated menu opens the kit's more screen, because the click
            // listener never checks which item was tapped.
            view.inflateMenu(R.menu.panel_toolbar_default);
            view.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    mTopMenuKit.gotoMoreActivity(mContext.getCurrentActivity());
                    // Returning false tells the Toolbar that the click was not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    @ReactProp(name = "title")
    public void setTitle(Toolbar view, String title) {
        // Depends on mConfig set in createViewInstance; for other panel types the JS title is
        // ignored and the kit's title stays.
        if (mConfig.getPanelType() == 4) {
            view.setTitle(title);
        }
    }

}

/*
 * Shows device discovery as a popup anchored to the bottom of the screen. startDiscoverAction
 * launches the activity, and the base onCreate inflates the container layout and, on a fresh start
 * only, calls initFragment to add the discovery fragment. This class's onCreate then sizes the
 * window, makes its background transparent, offsets it above the navigation bar through an insets
 * listener and starts HardwareModuleStateManager. The back key is consumed, so back cannot dismiss
 * the popup.
 */
package com.calverex.smart.activator.device.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment;
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.ActivityUtils;

public class ThingDeviceDiscoverActivity extends DiscoverDeviceActivity {

    public static void startDiscoverAction(Activity activity) {
        Intent intent = new Intent(activity, ThingDeviceDiscoverActivity.class);
        ActivityUtils.startActivity(activity, intent, 3, false);
    }

    /**
     * Runs only when savedInstanceState is null, so after a restore the fragment manager restores
     * the existing fragment rather than a second one being added.
     */
    @Override
    public void initFragment() {
        BaseFragment fragment = ThingDiscoverDeviceFragment.newInstance();
        addFragment(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the popup cannot be dismissed with it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // On API level 26 alone, the orientation is left unspecified and false is returned; every
        // other level keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    @Override
    public String getPageName() {
        return this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate sets the content view that the findViewById
        // call below searches.
        super.onCreate(savedInstanceState);

        // On pads the popup is capped at the width from getMaxWidthForPopup and given 34dp of
        // bottom padding; otherwise it spans the full screen width.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(this)) {
            RelativeLayout itemLayout = findViewById(R.id.rl_item_layout);
            itemLayout.setPadding(0, 0, 0, DensityUtil.dip2px(this, 34.0F));

            int targetWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(this);
            getWindow().setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A ColorDrawable of colour 0 is fully transparent, so only the layout's own
            // backgrounds are drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } else {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // Lift the bottom popup above the navigation bar
        View decorView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // For example, bottom 48 and top 0 give 48, and with bottom gravity a y of 48 lifts
            // the window 48 pixels; a result of zero or less leaves the attributes untouched.
            int navBarHeight = insets.bottom - insets.top;

            if (navBarHeight > 0) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.y = navBarHeight;
                getWindow().setAttributes(layoutParams);
            }
            // The insets are passed on unconsumed, so child views still receive them.
            return windowInsets;
        });

        getWindow().setGravity(Gravity.BOTTOM);
        CommonUtil.initSystemBarColor(this, 0);

        HardwareModuleStateManager.initializeAndStart(this);
    }
}

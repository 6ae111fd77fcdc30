/*
 * Pad variant of the device panel screen. It uses its own HD layout and does not ask for the
 * default orientation. It shrinks the content frame to the safe area, pinned to the top center. It
 * adds an extra back step and leaves the system bar colors untouched.
 */
package com.calverex.smart.panel_webview.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.calverex.smart.panel_webview.R;
import com.calverex.smart.panel_webview.utils.PadScreenUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class SmartDeviceHDActivity extends SmartDeviceActivity {

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Resets the requested orientation only on API 26. The method returns false on every
        // version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_panel_web_hd;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeDefaultAni();
        // The content frame is resized only after super.onCreate has set the layout.
        FrameLayout layout = findViewById(android.R.id.content);
        if (layout == null) {
            return;
        }
        // size[0] becomes the width and size[1] the height of the content frame.
        int[] size = PadScreenUtil.getSafeAreaSize(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        lp.width = size[0];
        lp.height = size[1];
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished.
        ActivityUtils.back(this, 4);
    }

    @Override
    public void initSystemBarColor() {
    }
}

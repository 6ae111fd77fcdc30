/*
 * A variant of the loading page for large screens that shrinks the pre-loading layout to a
 * computed box and opts into a custom theme. setLayoutParams, which the parent calls from
 * onCreate, gets the box size from getSafeAreaSize. getSafeAreaSize in turn uses
 * getStatusBarHeight. On API 26, the orientation request is reset to unspecified.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PanelCallerLoadingHDActivity extends PanelCallerLoadingActivity {

    /**
     * Height is the display height minus twice the status bar. Width scales the display height by
     * that height over the display width. With a 2560x1600 display and a 50 px bar, the height is
     * 1500 and the width is 1600*1500/2560 = 937 after integer division. Any exception returns
     * null.
     */
    public static int[] getSafeAreaSize(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm.setTo(context.getResources().getDisplayMetrics());
            WindowManager windowManager
                    = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            int heightPixels = dm.heightPixels - 2 * getStatusBarHeight(context);
            int widthPixels = dm.heightPixels * heightPixels / dm.widthPixels;
            return new int[]{widthPixels, heightPixels};
        } catch (Exception ignored) {
        }
        return null;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension by name; when the id lookup returns 0,
        // the height is taken as 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    /**
     * Same extras and flags as the parent's startActivity, but this one launches this class.
     */
    public static void startActivity(Activity context, Long groupId, String devId) {
        Intent intent = new Intent(context, PanelCallerLoadingHDActivity.class);
        if (groupId != null) {
            intent.putExtra(GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra(DEV_ID, devId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void setLayoutParams() {
        LinearLayout layout_pre_loading = findViewById(R.id.layout_pre_loading);
        int[] safeAreaSize = getSafeAreaSize(this);
        layout_pre_loading.setLayoutParams(new FrameLayout.LayoutParams(safeAreaSize[0], safeAreaSize[1]));
    }


    @Override
    public boolean isDefaultScreenOrientation() {
        // Both branches return false; only API 26 also sets the requested orientation to
        // unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "PanelCallerLoadingHDActivity";
    }
}

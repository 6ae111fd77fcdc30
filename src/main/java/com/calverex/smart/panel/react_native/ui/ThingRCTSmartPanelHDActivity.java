/*
 * Tablet variant of the panel activity. It adds safe-area sizes and an isPad flag to the extras,
 * requests an unspecified orientation on API 26, and sizes its own window to the safe area. On
 * creation it applies portrait sizing once and registers on the SDK event bus, so later
 * PanelOrientationEventModel events reach onEvent; it unregisters on destroy. Each orientation
 * event resizes the window through a main-looper handler and then tells the JS side that its
 * dimensions changed.
 */
package com.calverex.smart.panel.react_native.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.utils.ActivityUtils;

public class ThingRCTSmartPanelHDActivity extends ThingRCTSmartPanelActivity {

    /**
     * Main-looper handler used for window updates. onDestroy clears and nulls it so that resizes
     * still queued do not run after teardown.
     */
    private Handler mOriHandler;

    @Override
    public Bundle getExtra() {
        Bundle extra = super.getExtra();
        // The pair is read as [0] = width and [1] = height of the safe area, and the same pair
        // fills both the screen and window keys. When it is null, none of these four keys are
        // written here.
        int[] size = PanelProfileUtil.getSafeAreaSize(this);
        if (size != null) {
            extra.putInt("screen_width", size[0]);
            extra.putInt("screen_height", size[1]);
            extra.putInt("window_width", size[0]);
            extra.putInt("window_height", size[1]);
        }
        // Set whether or not a safe-area size was found.
        extra.putBoolean("isPad", true);
        return extra;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // The orientation request happens only on API level 26. Every path returns false.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before the onEvent call on the next line, which posts to it.
        mOriHandler = new Handler(Looper.getMainLooper());
        // Orientation 0 applies the portrait layout: width size[0], height size[1], anchored top
        // and centered horizontally.
        onEvent(new PanelOrientationEventModel(0));
        ThingSdk.getEventBus().register(this);
        closeDefaultAni();
        mContainerFragment.setOnFragmentBackListener(activity -> {
            getOnBackPressedDispatcher().onBackPressed();
            ActivityUtils.back(this, 4);
        });
    }

    @Override
    public void initSystemBarColor() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (mOriHandler != null) {
            // A null token removes every pending callback and message.
            mOriHandler.removeCallbacksAndMessages(null);
            mOriHandler = null;
        }
    }

    /**
     * Reached from the event bus and once directly from onCreate. Orientation 1 swaps the
     * safe-area pair: a 1200x1920 area gives a window 1920 wide and 1200 high, centered. Any value
     * other than 0 or 1 leaves the attributes unchanged, but they are still posted and the
     * dimensions event is still sent.
     */
    public void onEvent(PanelOrientationEventModel model) {
        if (model == null) {
            return;
        }
        // A null safe area skips the window update and the JS notification.
        int[] size = PanelProfileUtil.getSafeAreaSize(this);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (size != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (model.orientation == 1) {
                params.width = size[1];
                params.height = size[0];
                params.gravity = Gravity.CENTER;
            } else if (model.orientation == 0) {
                params.width = size[0];
                params.height = size[1];
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            // Posting runs setAttributes and the JS event on the main looper, after the attributes
            // have been changed on the calling thread.
            mOriHandler.post(new Runnable() {
                @Override
                public void run() {
                    window.setAttributes(params);
                    if (mContainerFragment != null) {
                        if (mContainerFragment.getReactContext() != null) {
                            ReactContext reactContext = mContainerFragment.getReactContext();
                            if (reactContext != null) {
                                // Fills the metrics holder if needed before building the map sent
                                // as "didUpdateDimensions", scaled by the current font scale.
                                DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(reactContext);
                                reactContext.getCatalystInstance().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("didUpdateDimensions", DisplayMetricsHolder.getDisplayMetricsWritableMap(reactContext.getResources().getConfiguration().fontScale));
                            }
                        }
                    }
                }
            });

        }

    }
}

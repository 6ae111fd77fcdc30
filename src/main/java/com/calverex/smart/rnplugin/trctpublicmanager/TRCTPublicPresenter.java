/*
 * Manages screen-on state, a battery broadcast receiver and the latest battery event for one
 * Activity. The constructor registers with the SDK event bus, and onEvent replaces the stored
 * BatteryEventModel that getInfo returns, so getInfo gives a default-constructed model until the
 * first event arrives. registerReceiver and unregisterReceiver manage a single BatteryReceiver for
 * ACTION_BATTERY_CHANGED, keyed by RECEIVER_BATTERY. onDestroy undoes all three: it unregisters
 * the receiver, clears the keep-screen-on flag and leaves the event bus.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.rnplugin.trctpublicmanager.receiver.BatteryReceiver;
import com.calverex.stencil.event.BatteryChangedEvent;
import com.calverex.stencil.event.type.BatteryEventModel;

public class TRCTPublicPresenter extends BasePresenter implements BatteryChangedEvent {

    protected final Activity mActivity;

    public static final String RECEIVER_BATTERY = "receiver_battery";

    private BatteryReceiver mBatteryReceiver;

    private BatteryEventModel mBatteryInfo;

    public TRCTPublicPresenter(Activity activity) {
        this.mActivity = activity;
        this.mBatteryInfo = new BatteryEventModel();
        ThingSmartSdk.getEventBus().register(this);
    }

    /**
     * Sets FLAG_KEEP_SCREEN_ON on the activity window rather than taking a PowerManager wake lock.
     * runOnUiThread is used because window flags are changed on the UI thread.
     */
    private synchronized void acquireWakeLock() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    private synchronized void releaseWakeLock() {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    /**
     * Passing true keeps the screen on and false clears the flag. The flag only has effect while
     * this activity's window is visible.
     */
    public void cpuAlwaysOn(boolean isCpuAlwaysOn) {
        if (isCpuAlwaysOn) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    public BatteryEventModel getInfo() {
        return mBatteryInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        ThingSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(BatteryEventModel batteryEventModel) {
        mBatteryInfo = batteryEventModel;
    }

    /**
     * Only RECEIVER_BATTERY is recognised; other names do nothing. The null check makes repeat
     * calls no-ops, so the receiver is registered at most once.
     */
    public void registerReceiver(String broadcasName) {
        if (TextUtils.equals(broadcasName, RECEIVER_BATTERY)) {
            if (mBatteryReceiver == null) {
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                mBatteryReceiver = new BatteryReceiver();
                mActivity.registerReceiver(mBatteryReceiver, intentFilter);
            }
        }
    }

    /**
     * Clearing the field lets a later registerReceiver register again. It also makes a second
     * unregister, such as the one in onDestroy, a no-op instead of an IllegalArgumentException
     * from Android.
     */
    public synchronized void unregisterReceiver(String broadcasName) {
        if (TextUtils.equals(broadcasName, RECEIVER_BATTERY)) {
            if (mBatteryReceiver != null) {
                mActivity.unregisterReceiver(mBatteryReceiver);
                mBatteryReceiver = null;
            }
        }
    }
}

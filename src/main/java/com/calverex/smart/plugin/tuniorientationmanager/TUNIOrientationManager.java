/*
 * Tracks device orientation for the container and broadcasts changes as
 * "TUNIOrientationManager.orientationChange" events. onOrientationChange creates and enables an
 * OrientationEventListener and registers an observer on the system auto-rotate setting;
 * offOrientationChange and container destroy undo both. The listener sorts sensor degrees into
 * portrait, landscape-left or landscape-right and stores the result in currentOrientation, which
 * the getters read. It emits an event only on a change and only while the cached auto-rotate
 * setting is on. The registered flag turns repeated on or off calls into no-ops.
 */
package com.calverex.smart.plugin.tuniorientationmanager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse;

public class TUNIOrientationManager extends ThingBaseUniPlugin implements ITUNIOrientationManagerSpec {

    /**
     * Stays "unknown" until the sensor reports an angle inside one of the recognised bands.
     */
    private String currentOrientation = "unknown";
    private boolean registered = false;

    public TUNIOrientationManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @GuardedBy("this")
    private OrientationEventListener mOrientationListener;

    /**
     * -1 means the setting has not been read yet; otherwise it holds ACCELEROMETER_ROTATION, where
     * 1 means auto-rotate is on and 0 is used when the setting is absent.
     */
    private int autoRotateOn = -1;

    /*
     * watches the system auto-rotate setting
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        // Runs on the main looper and re-reads the setting each time the user toggles auto-rotate.
        @Override
        public void onChange(boolean selfChange) {
            Context cxt = getContext();
            if (null != cxt) {
                autoRotateOn = isAutoRotateOn(cxt);
            }
        }
    };

    @NonNull
    private OrientationEventListener createOrientationEventListener() {
        // Double-checked locking: there is a fast return without the lock, then a re-check inside
        // it, so only one listener is built and enabled.
        if (mOrientationListener != null) return mOrientationListener;

        synchronized (this) {
            if (mOrientationListener == null) {
                mOrientationListener = new OrientationEventListener(getUniContext().getContext()) {
                    @Override
                    public void onOrientationChanged(int orientation) {

                        String orientationStr = "portrait";
                        // Bands: above 350 or 0 to 9 is portrait, 81 to 99 is landscape-left, 171
                        // to 189 is also portrait, and 261 to 279 is landscape-right. Anything
                        // else, including -1 when the device lies flat, is unknown. For example,
                        // 95 gives landscape-left and 45 gives unknown.
                        if (orientation > 350 || (orientation >= 0 && orientation < 10)) {
                            orientationStr = "portrait";
                        } else if (orientation > 80 && orientation < 100) {
                            orientationStr = "landscape-left";
                        } else if (orientation > 170 && orientation < 190) {
                            orientationStr = "portrait";
                        } else if (orientation > 260 && orientation < 280) {
                            orientationStr = "landscape-right";
                        } else {
                            orientationStr = "unknown";
                        }
                        // Unknown readings are dropped, so currentOrientation keeps the last
                        // recognised value; equal readings are dropped, so only changes are
                        // emitted.
                        if (TextUtils.equals(currentOrientation, orientationStr) || orientationStr.equals("unknown")) {
                            return;
                        }
                        // It is stored before the auto-rotate check, so the getters follow the
                        // sensor even while no events are sent.
                        currentOrientation = orientationStr;
                        // The setting is read lazily when the observer has not fired yet, or after
                        // offOrientationChange reset it to -1.
                        if (autoRotateOn < 0) {
                            Context cxt = getContext();
                            if (null != cxt) {
                                autoRotateOn = isAutoRotateOn(cxt);
                            }
                        }
                        if (autoRotateOn == 1) {
                            OrientationResponse response = new OrientationResponse();
                            response.orientation = orientationStr;
                            orientationChange(response);
                        }
                    }
                };
                // Enabling here starts sensor callbacks as soon as the listener is first created.
                mOrientationListener.enable();
            }
            return mOrientationListener;
        }
    }

    private void destroyOrientationEventListener() {
        synchronized (this) {
            if (mOrientationListener != null) {
                mOrientationListener.disable();
                // Clearing the field lets the next registration build a fresh listener.
                mOrientationListener = null;
            }
        }
    }

    private OrientationResponse getOrientationInternal() {
        OrientationResponse response = new OrientationResponse();
        response.orientation = currentOrientation;
        return response;
    }

    @WorkerThread
    @Override
    public void getDeviceOrientation(ITUNIChannelCallback<ThingPluginResult<OrientationResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Returns the cached value, not a new sensor reading.
        TUNIResultUtil.success(success, getOrientationInternal());
    }

    @WorkerThread
    @Override
    public ThingPluginResult getDeviceOrientationSync() {
        return TUNIResultUtil.syncSuccess(getOrientationInternal());
    }

    @Override
    public void offOrientationChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Resetting autoRotateOn to -1 forces a fresh read of the setting on the next
        // registration, because the observer no longer updates it.
        if (registered) {
            Context cxt = getContext();
            if (null != cxt) unregisterRotationListener(cxt);
            destroyOrientationEventListener();
            registered = false;
            autoRotateOn = -1;
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Same teardown as offOrientationChange, but no callback is sent.
        if (registered) {
            Context cxt = getContext();
            if (null != cxt) unregisterRotationListener(cxt);
            destroyOrientationEventListener();
            registered = false;
        }
    }

    @Override
    public void onOrientationChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!registered) {
            createOrientationEventListener();
            Context cxt = getContext();
            // Without a context the observer is skipped, yet registered is still set, so a later
            // call will not retry.
            if (null != cxt) registerRotationListener(cxt);
            registered = true;
        }
        TUNIResultUtil.success(success);
    }

    private int isAutoRotateOn(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as auto-rotate off, so no events are sent.
            return 0;
        }
    }

    private void registerRotationListener(@NonNull Context context) {
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        // Passing false watches only this exact setting URI, not its descendants.
        context.getContentResolver().registerContentObserver(uri, false, contentObserver);
    }

    private void unregisterRotationListener(@NonNull Context context) {
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    private String parseScreenOrientation(int orientation) {
        // Both portrait forms collapse to "portrait", matching the sensor bands above.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return "landscape-left";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return "landscape-right";
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return "portrait";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return "portrait";
            default:
                return "unknown";
        }
    }

    @Override
    public void orientationChange(OrientationResponse response) {
        // The event is skipped when there is no uni context to send it through.
        if (null != getUniContext()) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIOrientationManager.orientationChange", response);
        }
    }
}

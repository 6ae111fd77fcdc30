/*
 * Implements the vibrate spec for the plugin channel by delegating to ThingPhoneVibrateUtils.
 * vibrateLong and vibrateShort run on the calling thread, with no hop to the UI thread as the
 * screen manager makes. Each checks for a Context and reports CONTEXT_IS_INVALID through the error
 * callback when none is present. Otherwise it starts the vibration and reports success at once,
 * without waiting for the vibration to finish.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.NotificationBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.utils.ThingPhoneVibrateUtils;

public class TUNIPhoneVibrateManager extends ThingBaseUniPlugin implements ITUNIPhoneVibrateManagerSpec {

    public TUNIPhoneVibrateManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    @WorkerThread
    public void vibrateLong(ITUNIChannelCallback<ThingPluginResult> success,
                            ITUNIChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // No type is given, so the helper takes its duration-only path: a fixed 400 ms
            // vibration at the device's default strength.
            ThingPhoneVibrateUtils.vibrate(getContext(), 400);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @Override
    @WorkerThread
    public void vibrateShort(TUNIVibrateBean type,
                             ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // The bean's type string picks the amplitude for a 30 ms pulse. The recognised values
            // are light, medium and heavy; an empty or null type string falls back to the
            // duration-only vibration.
            ThingPhoneVibrateUtils.vibrate(getContext(), type.type, 30);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @Override
    public void notificationVibrate(@NonNull NotificationBean type,
                                    ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> error) {

    }

    @Override
    public void peekVibrate(ITUNIChannelCallback<ThingPluginResult> success,
                            ITUNIChannelCallback<ThingPluginResult> error) {

    }

    @Override
    public void peekVibrateContinuous(ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> error) {
    }

    @Override
    public void popVibrate(ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> error) {

    }

    @Override
    public void selectionVibrate(ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> error) {

    }
}

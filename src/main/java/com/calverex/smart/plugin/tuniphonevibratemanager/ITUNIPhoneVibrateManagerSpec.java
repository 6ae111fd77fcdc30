/*
 * Declares the seven vibration operations a plugin offers to the channel, each taking a success
 * and an error callback. vibrateShort and notificationVibrate also take a non-null bean describing
 * the kind of vibration. TUNIPhoneVibrateManager implements this contract by delegating to
 * ThingPhoneVibrateUtils.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.NotificationBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;

public interface ITUNIPhoneVibrateManagerSpec {


    /**
     * Carries no parameter bean; the implementation decides the duration and strength.
     */
    public void vibrateLong(ITUNIChannelCallback<ThingPluginResult> success,
                            ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The TUNIVibrateBean's type string selects the strength. The implementation reads it without
     * a null check, so the bean itself must not be null.
     */
    public void vibrateShort(@NonNull TUNIVibrateBean type,
                             ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> error);

    public void notificationVibrate(@NonNull NotificationBean type,
                                    ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> error);

    public void peekVibrate(ITUNIChannelCallback<ThingPluginResult> success,
                            ITUNIChannelCallback<ThingPluginResult> error);

    public void peekVibrateContinuous(ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> error);

    public void popVibrate(ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> error);

    public void selectionVibrate(ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> error);


}

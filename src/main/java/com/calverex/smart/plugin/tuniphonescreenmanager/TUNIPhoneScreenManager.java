/*
 * Exposes keep-screen-on, set-brightness and get-brightness operations to the plugin channel, each
 * answering through a success or error callback pair. Each of the three methods first checks that
 * an Activity is present and fails with ACTIVITY_IS_INVALID if it is not. It then posts the real
 * work to that Activity's UI thread, so the ThingPhoneScreenUtils helper runs there. Success is
 * therefore reported asynchronously, from the UI thread, after the helper has run.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import android.provider.Settings;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;
import com.calverex.smart.plugin.tuniphonescreenmanager.utils.ThingPhoneScreenUtils;

public class TUNIPhoneScreenManager extends ThingBaseUniPlugin implements ITUNIPhoneScreenManagerSpec {
    public TUNIPhoneScreenManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    @WorkerThread
    public void setKeepScreenOn(SetKeepScreenOnParam value, ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> error) {
        if (getActivity() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value.keepScreenOn) {
                    ThingPhoneScreenUtils.setScreenKeepLight(getUniContext().getActivity());
                } else {
                    ThingPhoneScreenUtils.offScreenKeepLight(getUniContext().getActivity());
                }
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * 设置屏幕亮度
     */
    @Override
    @WorkerThread
    public void setScreenBrightness(ScreenBean value,
                                    ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> error) {
        if (getActivity() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ScreenBean value is passed to the helper unchanged; no range check is done
                // here.
                ThingPhoneScreenUtils.setScreenBrightness(getActivity(), value.value);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    @WorkerThread
    public void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (getActivity() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                float screenBrightness = ThingPhoneScreenUtils.getScreenBrightness(getActivity());
                ScreenBean bean = new ScreenBean();
                bean.value = screenBrightness;
                // A negative brightness from the helper is replaced by the system-wide setting.
                // That setting uses the 0..255 scale and is divided by 255 to match the fractional
                // form; for example, a system value of 128 yields about 0.502.
                if (screenBrightness < 0.0F &&
                        getActivity().getContentResolver() != null) {
                    // If the setting cannot be read, the default -1 is used, so the reported value
                    // becomes -1 / 255, about -0.0039, instead of a fraction in 0..1.
                    bean.value = (float) Settings.System.getInt(
                            getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, -1);
                    bean.value = bean.value / 255.0F;
                }
                // The bean is returned even when it still holds a negative value, for instance
                // when no content resolver is available.
                TUNIResultUtil.success(success, bean);
            }
        });
    }
}

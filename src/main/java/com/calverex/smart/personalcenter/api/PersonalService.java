/*
 * Abstract contract for a personal-center micro-service: push-notification settings, gesture
 * password checks, menu loading, home device limits, phone service, privacy text and integration
 * URLs keyed by a category string. It declares only abstract operations and shared constants and
 * holds no state.
 */
package com.calverex.smart.personalcenter.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class PersonalService extends MicroService {

    public static final String TELALARM_INFO = "telAlarm_info";

    public static final String TELALARM_WITHOUTSERVICE = "telAlarm_withoutService";

    /**
     * Result code 100 marks a gesture password check the user canceled; callers compare it with
     * the result returned for the requestCode given to checkGesturePassword.
     */
    public static final int RESULT_GESTURE_PASSWORD_USER_CANCELED = 100;

    @Deprecated
    public abstract void switchPushStatus(final int type, Business.ResultListener<Boolean> listener);

    @Deprecated
    public abstract void getPushStatusAsync(Business.ResultListener<Integer> listener);

    @Deprecated
    public abstract boolean getPushSettingStatus();

    @Deprecated
    public abstract boolean isSetGesturePassword();

    public abstract void getMenuList();

    public abstract boolean isHomeDeviceManageGray();

    public abstract boolean isDiyHomeAcivityUser();

    @Deprecated
    public abstract void checkGesturePassword(Context ctx, int requestCode);

    public abstract void gotoPhoneService(Activity activity, String phone);

    public abstract void cancel();

    public abstract String getPrivate();

    public abstract void addEnterAppMessage();

    public abstract String getIfTTT(String cateGory);

    public abstract String getGoogleUrl(String cateGory);

    public abstract String getEchoUrl(String cateGory);

    public abstract void checkGuideScore(Context context);

    /**
     * May return null, so callers must check before reading any limit.
     */
    @Nullable
    public abstract Map<String, String> getHomeDeviceLimit();

    public abstract int getWholeHomeCardLimit();
}

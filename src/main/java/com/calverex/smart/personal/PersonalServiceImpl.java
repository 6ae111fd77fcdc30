/*
 * Implements PersonalService and is registered under that interface name by @ThingService, mostly
 * as a facade. Guide-score calls go to GuideScoreService and GuideScoreUtil, voice-assistant links
 * go to GoogleEchoUtils, and home flags and limits come from PersonalCore.INSTANCE. Push and
 * gesture-password calls look up their service on MicroContext on every call and forward to it.
 * When the service is absent, void methods do nothing and boolean methods return false.
 * gotoPhoneService is the one method with its own logic: it decorates a URL and routes it to the
 * web module.
 */
package com.calverex.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.personal.config.GoogleEchoUtils;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.service.GuideScoreService;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.smart.personal_gesture_password_api.GestureService;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.Wgine;

import java.util.Locale;
import java.util.Map;

@ThingService(value = "com.calverex.smart.personalcenter.api.PersonalService")
public class PersonalServiceImpl extends PersonalService {
    /**
     * Has no body, so calling it has no effect.
     */
    @Override
    public void getMenuList() {
    }

    @Override
    public void checkGuideScore(Context context) {
        GuideScoreService.getInstance().checkGuideScore(context);
    }

    @Override
    public void addEnterAppMessage() {
        GuideScoreUtil.addEnterAppMessage();
    }

    @Override
    public String getEchoUrl(String uuid) {
        return GoogleEchoUtils.getEchoUrl(uuid);
    }

    @Override
    public String getGoogleUrl(String uuid) {
        return GoogleEchoUtils.getGooogleHomeUrl(uuid);
    }

    @Override
    public String getIfTTT(String uuid) {
        return GoogleEchoUtils.getIftttUrl(uuid);
    }

    /**
     * Reads the privacy URL stored under the preference key "common_config_privacy". A null or
     * empty value becomes "", so callers never receive null.
     */
    @Override
    public String getPrivate() {
        String url = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    @Deprecated
    @Override
    public void switchPushStatus(int switchStatus, Business.ResultListener<Boolean> result) {
        // The service is looked up on each call rather than cached. If it is not registered, this
        // method never invokes result, so the caller gets no answer.
        MessageService service = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (service != null) {
            service.switchPushStatus(switchStatus, result);
        }
    }

    @Deprecated
    @Override
    public boolean getPushSettingStatus() {
        MessageService service = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (service != null) {
            return service.getPushSettingStatus();
        }
        return false;
    }

    @Deprecated
    @Override
    public boolean isSetGesturePassword() {
        // A missing gesture service is reported as "no password set".
        GestureService gestureService = (GestureService) MicroContext.getServiceManager().findServiceByInterface(GestureService.class.getName());
        if (gestureService != null) {
            return gestureService.isSetGesturePassword();
        }
        return false;
    }

    @Deprecated
    @Override
    public void checkGesturePassword(Context context, int requestCode) {
        GestureService gestureService = (GestureService) MicroContext.getServiceManager().findServiceByInterface(GestureService.class.getName());
        if (gestureService != null) {
            gestureService.checkGesturePassword(context, requestCode);
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void gotoPhoneService(Activity activity, String url) {
        // If no family service is registered, homeId stays 0 and the URL carries homeId=0.
        long homeId = 0;
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }

        // Appends three parameters after any existing query. For example, a URL with query a=1,
        // app language "en" and home 42 ends up with a=1&clientId=<appId>&lang=en&homeId=42. The
        // language comes from the default Locale, not from app settings.
        Uri parse = Uri.parse(url);
        Uri.Builder uriBuilder = parse.buildUpon();
        uriBuilder.appendQueryParameter("clientId", Wgine.appId);
        uriBuilder.appendQueryParameter("lang", Locale.getDefault().getLanguage());
        uriBuilder.appendQueryParameter("homeId", String.valueOf(homeId));

        String uri = uriBuilder.build().toString();

        // The finished URL travels to the "thingweb" route in a Bundle under the key "Uri".
        Bundle bundle = new Bundle();
        bundle.putString("Uri", uri);

        //启动thing_web module
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(activity, "thingweb", bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public boolean isDiyHomeAcivityUser() {
        return PersonalCore.INSTANCE.isHomeUser();
    }

    @Override
    public boolean isHomeDeviceManageGray() {
        return PersonalCore.INSTANCE.isHomeDeviceManageGray();
    }

    /**
     * PersonalCore may return null here, as the annotation states, so callers must check before
     * reading the map.
     */
    @Nullable
    @Override
    public Map<String, String> getHomeDeviceLimit() {
        return PersonalCore.INSTANCE.getHomeDeviceLimit();
    }

    @Override
    public int getWholeHomeCardLimit() {
        return PersonalCore.INSTANCE.getWholeHomeCardLimit();
    }

    @Deprecated
    @Override
    public void getPushStatusAsync(Business.ResultListener<Integer> result) {
        // As with switchPushStatus, result is not invoked when the message service is missing.
        MessageService service = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (service != null) {
            service.getPushStatusAsync(result);
        }
    }
}

/*
 * Decides whether speech-skill authorization pages open in the mini app and, if so, builds their
 * URLs and opens them. Each public dealWith method first checks that AbsMiniAppVersionService can
 * be found and that DynamicUtil.isDemotion() is false. If either check fails, it records openType
 * 1 through StatUtils and returns false; otherwise it records openType 2 and opens the page.
 * openMiniApp either hands the URL to SpeechSkillPageRefreshManager when the mini app is already
 * running or launches it through UrlRouter. Data requests and onDestroy are forwarded to the
 * single SpeechSkillAuthBusiness that each manager owns.
 */
package com.calverex.smart.speech.skill.auth.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;
import com.calverex.smart.speech.skill.auth.manager.business.SpeechSkillAuthBusiness;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeechSkillAuthManager {
    private static final String MINI_URL = "godzilla://mini-app-id-placeholder";

    private static final String PAGE_BIND = "/pages/skill-connect/index";
    private static final String PAGE_SKILL_LIST = "/pages/platform-skill-list/index";
    private static final String SPEECH_SKILL_APP_ID = "mini-app-id-placeholder";
    private static final String TAG = "speech_skill_auth_manager_SpeechSkillAuthManager";
    /**
     * Created once per manager; the platform query, the third-party query and onDestroy all go
     * through this same instance.
     */
    private final SpeechSkillAuthBusiness business;

    public SpeechSkillAuthManager() {
        this.business = new SpeechSkillAuthBusiness();
    }

    /**
     * Asks the mini-app interface service whether the app with SPEECH_SKILL_APP_ID is running. A
     * missing service counts as not running, so openMiniApp then takes the router launch path.
     */
    private boolean isMiniAppRunning() {
        AbsMiniAppInterfaceService absMiniAppInterfaceService = (AbsMiniAppInterfaceService) MicroContext.findServiceByInterface(AbsMiniAppInterfaceService.class.getName());
        if (absMiniAppInterfaceService == null) {
            L.i(TAG, "refreshMiniApp() miniAppInterfaceService is null");
            return false;
        }
        return absMiniAppInterfaceService.isMiniAppRunning(SPEECH_SKILL_APP_ID, null, null);
    }

    private void openMiniApp(Context context, String url) {
        L.i(TAG, "openMiniApp() url:" + url);
        boolean isMiniAppRunning = isMiniAppRunning();
        L.i(TAG, "flag:" + isMiniAppRunning);
        // When the app is already running, the URL is posted as a refresh event under the key
        // "url" instead of being launched a second time through the router.
        if (isMiniAppRunning) {
            HashMap hashMap = new HashMap();
            hashMap.put("url", url);
            SpeechSkillPageRefreshManager.INSTANCE.postPageRefresh(hashMap);
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp").putString("url", url));
    }

    public boolean dealWithOpenAlexaBindPage(Context context, Uri uri) {
        L.i(TAG, "dealWithOpenAlexaBindPage() uri:" + (uri == null ? "" : uri.toString()));
        // Both gates record openType 1 (OPEN_TYPE_NATIVE) and return false. Only when the version
        // service exists and demotion is off is openType 2 (OPEN_TYPE_MINI) recorded.
        if (((AbsMiniAppVersionService) MicroContext.findServiceByInterface(AbsMiniAppVersionService.class.getName())) == null) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_ALEXA);
            return false;
        } else if (DynamicUtil.isDemotion()) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_ALEXA);
            return false;
        } else {
            StatUtils.setActionsEvent(2, StatUtils.OPEN_PAGE_ALEXA);
            // The bind page URL carries platformCode, clientType and the incoming uri as skillUrl.
            // A null uri gives an empty skillUrl rather than an exception. appendQueryParameter
            // encodes the value, so the uri's own query string stays inside skillUrl.
            openMiniApp(context, Uri.parse("godzilla://mini-app-id-placeholder/pages/skill-connect/index").buildUpon().appendQueryParameter("platformCode", "alexa").appendQueryParameter("clientType", "a").appendQueryParameter("skillUrl", uri == null ? "" : uri.toString()).toString());
            return true;
        }
    }

    public boolean dealWithOpenGoogleBindPage(Activity activity, Uri uri) {
        L.i(TAG, "dealWithOpenGoogleBindPage() uri:" + (uri == null ? "" : uri.toString()));
        if (((AbsMiniAppVersionService) MicroContext.findServiceByInterface(AbsMiniAppVersionService.class.getName())) == null) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_GOOGLE);
            return false;
        } else if (DynamicUtil.isDemotion()) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_GOOGLE);
            return false;
        } else {
            StatUtils.setActionsEvent(2, StatUtils.OPEN_PAGE_GOOGLE);
            // A running instance is closed first so the bind page opens fresh
            if (isMiniAppRunning()) {
                // The service is looked up again here. If it is missing, the method returns false
                // even though openType 2 has already been recorded.
                AbsMiniAppInterfaceService absMiniAppInterfaceService = (AbsMiniAppInterfaceService) MicroContext.findServiceByInterface(AbsMiniAppInterfaceService.class.getName());
                if (absMiniAppInterfaceService == null) {
                    L.i(TAG, "refreshMiniApp() miniAppInterfaceService is null");
                    return false;
                }
                absMiniAppInterfaceService.exitMiniApp(activity, SPEECH_SKILL_APP_ID, null);
            }
            // This page always launches through UrlRouter and never takes the refresh path. Its
            // skillUrl is not the incoming uri but an https link whose host begins with the
            // app_scheme string resource, so activity must be able to resolve that resource.
            UrlRouter.execute(UrlRouter.makeBuilder((Context) activity, "miniApp").putString("url", Uri.parse("godzilla://mini-app-id-placeholder/pages/skill-connect/index").buildUpon().appendQueryParameter("platformCode", "google").appendQueryParameter("clientType", "d").appendQueryParameter("skillUrl", "https://" + activity.getString(R.string.app_scheme) + ".applink.vendor.example/flip").toString()));
            return true;
        }
    }

    public boolean dealWithOpenSkillListPage(Context context) {
        L.i(TAG, "dealWithOpenSkillListPage()");
        if (((AbsMiniAppVersionService) MicroContext.findServiceByInterface(AbsMiniAppVersionService.class.getName())) == null) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_LIST);
            return false;
        } else if (DynamicUtil.isDemotion()) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_LIST);
            return false;
        } else {
            StatUtils.setActionsEvent(2, StatUtils.OPEN_PAGE_LIST);
            // The list page URL is the mini-app base followed by the page path, with no query
            // parameters.
            openMiniApp(context, MINI_URL + PAGE_SKILL_LIST);
            return true;
        }
    }

    public boolean dealWithSkillOperate(Context context, String widgetUrl) {
        L.i(TAG, "dealWithDeAuthorize() widgetUrl:" + widgetUrl);
        if (((AbsMiniAppVersionService) MicroContext.findServiceByInterface(AbsMiniAppVersionService.class.getName())) == null) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_OTHER);
            return false;
        } else if (DynamicUtil.isDemotion() || TextUtils.isEmpty(widgetUrl)) {
            StatUtils.setActionsEvent(1, StatUtils.OPEN_PAGE_OTHER);
            return false;
        } else {
            StatUtils.setActionsEvent(2, StatUtils.OPEN_PAGE_OTHER);
            openMiniApp(context, widgetUrl);
            return true;
        }
    }

    /**
     * Forwarded unchanged to the business object; the result reaches the caller only through
     * resultListener.
     */
    public void getAuthManagePlatForms(Business.ResultListener<ArrayList<AuthPlatFormsBean>> resultListener) {
        this.business.getAuthManagePlatForms(resultListener);
    }

    /**
     * The int argument is passed as-is to getThirdPartyInfo, and results come back only through
     * resultListener.
     */
    public void getThirdPartyInfoBean(int i, Business.ResultListener<ArrayList<ThirdPartyInfoBean>> resultListener) {
        this.business.getThirdPartyInfo(i, resultListener);
    }

    /**
     * Forwards teardown to the business object, which is the only resource this manager holds.
     */
    public void onDestroy() {
        this.business.onDestroy();
    }
}

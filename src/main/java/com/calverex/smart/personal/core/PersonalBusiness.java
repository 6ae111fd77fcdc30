/*
 * Groups the personal-center cloud calls on the Business base class. Each public method builds an
 * ApiParams with a fixed API name and version, marks it session-required, adds any post fields and
 * passes the caller's ResultListener to one of the base class's async methods, which is given the
 * type to parse the reply into. The class adds no fields beyond constant API names, so its methods
 * can be called in any order; it is package-private and its constructor takes nothing.
 */
package com.calverex.smart.personal.core;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.personal.core.bean.AvaterBeanResult;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.HomeAssistantBean;
import com.calverex.smart.personal.core.bean.IntelResult;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

class PersonalBusiness extends Business {


    private static final String API_CAPP_LIST = "thing.op.user.capp.list";
    private static final String API_ICON_LIST = "thing.m.app.domain.query";
    private static final String API_FEEDBACK_UNREAD_COUNT = "thing.council.feedback.unread.count";
    private static final String API_MESSAGE_USER_NEW = "thing.m.user.msg.new";

    private static final String API_UNBIND_CAPP = "thing.op.user.capp.unbind";

    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";

    private static final String API_USER_EXPORT_DATA = "m.life.app.privacy.export.device.switch";

    private static final String API_USER_THIRD_BIND_INFO = "thing.m.user.third.bind.info";
    private static final String API_USER_THIRD_UNBIND = "thing.m.user.third.unbind";

    private static final String API_INTELLIGENCE_BUSINESS = "m.life.solution.selected.list";

    private static final String API_SETTING_USER_MFA = "thing.m.user.mfa.setting";

    private static final String API_ONLINE_CUSTOMER_RED_POINT = "thing.m.fast.bee.cside.conversation.msg.redpoint";

    private static final String API_ONLINE_CUSTOMER_SWITCH = "thing.open.fast.bee.iot.service.entrance.search";

    public PersonalBusiness() {
    }

    /**
     * Asks for the user-center component config of one home; type is sent as a one-element list,
     * and the reply is requested as String.class.
     */
    public void fetchPersonalConfigFromCloud(long homeId, ResultListener<String> listener) {
        ThingApiParams request = new ApiParams("m.life.app.component.publish.dynamic", "1.0");
        request.setSessionRequire(true);
        request.putPostData("homeId", homeId);
        List<String> types = new ArrayList<>();
        types.add("usercenter");
        request.putPostData("type", types);
        asyncRequest(request, String.class, listener);
    }

    /**
     * 卡片接口
     *
     * @param homeId
     * @param listener
     */
    public void loadCardList(long homeId, String kitNameVersion, ResultListener<IntelResult> listener) {
        // Unlike the component config call, cardTypes goes out as a plain string, and this API is
        // called at version 6.0 together with the caller's kitNameVersion.
        ThingApiParams request = new ApiParams("m.life.app.smart.smart.get.card.info", "6.0");
        request.setSessionRequire(true);
        request.putPostData("homeId", homeId);
        request.putPostData("cardTypes", "usercenter");
        request.putPostData("kitNameVersion", kitNameVersion);
        asyncRequest(request, IntelResult.class, listener);
    }

    /**
     * 查询是否有新反馈
     *
     * @param listener
     */
    public void requestFeedbackNew(ResultListener<Integer> listener) {
        ThingApiParams apiParams = new ApiParams(API_FEEDBACK_UNREAD_COUNT, "1.0");
        apiParams.setSessionRequire(true);
        // The listener receives the unread count parsed as an Integer.
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * 用户是否有未读消息
     *
     * @param listener
     */
    public void requestMessageUserNew(ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_MESSAGE_USER_NEW, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 关联云项目列表
     *
     * @param listener
     */
    public void requestCloudProjectList(ResultListener<ArrayList<CloudProjectBean>> listener) {
        // Same API and version as AuthManageBusiness.requestCappList; the reply is parsed into a
        // list of CloudProjectBean.
        ThingApiParams apiParams = new ApiParams(API_CAPP_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudProjectBean.class, listener);
    }

    /**
     * 取消绑定云项目
     *
     * @param cappId
     * @param listener
     */
    public void unbindCloudProject(String cappId, ResultListener<Boolean> listener) {
        // Falls back to an empty appUserId when PluginManager returns no IBaseUser service, and
        // the unbind request is still sent with it.
        String appUserId = "";
        IBaseUser userService = PluginManager.service(IBaseUser.class);
        if (userService != null) {
            appUserId = userService.getUid();
        }

        ThingApiParams apiParams = new ApiParams(API_UNBIND_CAPP, "1.0");
        apiParams.putPostData("cappId", cappId);
        apiParams.putPostData("appUserId", appUserId);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);

    }

    /**
     * 获取用户头像列表
     *
     * @param listener
     */
    public void requestAvatarIconList(ResultListener<AvaterBeanResult> listener) {
        ThingApiParams avthrParams = new ApiParams(API_ICON_LIST, "3.0");
        // bizCode is fixed to default_avatar, so every call queries the same code, at API version
        // 3.0.
        avthrParams.putPostData("bizCode", "default_avatar");
        avthrParams.setSessionRequire(true);
        asyncRequest(avthrParams, AvaterBeanResult.class, listener);
    }

    public void requestThirdIntegration(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        // Version 4.0 of the third-party info API; the reply is parsed into a list of
        // ThirdIntegrationBean.
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }

    public void isExportData(ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_USER_EXPORT_DATA, "1.0");
        apiParams.setSessionRequire(true);
        // The listener gets a Boolean from the export-data switch API.
        asyncRequestBoolean(apiParams, listener);
    }

    public void getUserBindInfo(String types, ResultListener<ArrayList<ThirdBindInfo>> listener) {
        ThingApiParams apiParams = new ApiParams(API_USER_THIRD_BIND_INFO, "1.0");
        // types is sent as the caller's single string value.
        apiParams.putPostData("types", types);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdBindInfo.class, listener);
    }

    public void unbindThirdPartyPlatform(String type, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_USER_THIRD_UNBIND, "1.0");
        apiParams.putPostData("type", type);
        apiParams.setSessionRequire(true);
        // Unlike the other Boolean calls here, the reply is parsed through asyncRequest with
        // Boolean.class instead of asyncRequestBoolean.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void requestIntelligenceBusiness(Long homeId, ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_INTELLIGENCE_BUSINESS, "1.0");
        apiParams.setSessionRequire(true);
        // homeId is a boxed Long passed straight into the post data, and the result reuses
        // ThirdIntegrationBean as its item type.
        apiParams.putPostData("homeId", homeId);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }

    public void getHomeAssistantInfo(ResultListener<HomeAssistantBean> listener) {
        // Neither home assistant call adds post fields, so these requests carry only the API name,
        // version and session.
        ThingApiParams apiParams = new ApiParams("m.life.app.user.home.assistant.authorization.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, HomeAssistantBean.class, listener);
    }

    public void cancelHomeAssistantInfo(ResultListener<Integer> listener) {
        ThingApiParams apiParams = new ApiParams("m.life.app.user.home.assistant.authorization.cancel", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * 用户设置MFA
     *
     * @param listener
     */
    public void mfaUserSetting(Integer on, ResultListener<Boolean> listener) {
        ThingApiParams request = new ApiParams(API_SETTING_USER_MFA, "1.0");
        request.setSessionRequire(true);
        // The caller's Integer is sent unchanged as mfaOn; no range is checked here.
        request.putPostData("mfaOn", on);
        asyncRequestBoolean(request, listener);
    }

    public void requestOnlineCustomerRedPoint(String tenantCode, ResultListener<Integer> listener) {
        ThingApiParams request = new ApiParams(API_ONLINE_CUSTOMER_RED_POINT, "1.0");
        request.setSessionRequire(true);
        request.putPostData("tenantCode", tenantCode);
        // The red-point count for the given tenantCode arrives as an Integer.
        asyncRequest(request, Integer.class, listener);
    }

    public void requestPersonalOnlineCustomerSwitch(String accessCode, ResultListener<OnlineCustomerBean> listener) {
        ThingApiParams request = new ApiParams(API_ONLINE_CUSTOMER_SWITCH, "1.0");
        request.setSessionRequire(true);
        // bizCode is fixed to APP, while accessCode comes from the caller; the reply is parsed as
        // OnlineCustomerBean.
        request.putPostData("bizCode", "APP");
        request.putPostData("accessCode", accessCode);
        asyncRequest(request, OnlineCustomerBean.class, listener);
    }
}

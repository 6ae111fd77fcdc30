/*
 * Wraps a set of cloud API calls: share lookup and removal, device freeze and info, cloud timer
 * and AP status, third-party platform lists and station authorization. Each method builds an
 * ApiParams with its API name and version "1.0", adds any post fields and optionally flags the
 * request as needing a session. It then passes the request to an asynchronous helper inherited
 * from IPCBaseBusiness, which delivers the parsed result to the listener. Methods differ only in
 * endpoint, post fields, session flag and how the response is parsed: a typed object, a Boolean, a
 * JSONObject or an ArrayList.
 */
package com.calverex.smart.ipc.panelmore.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.uiview.bean.ThirdIntegrationBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

public class PanelMoreBusiness extends IPCBaseBusiness {

    public static final String TAG = "PanelMoreBusiness";

    private static final String API_LIFT_SOLUTION = "m.life.solution.selected.list";

    private static final String API_IPC_STATION_AUTHORIZE = "thing.m.protect.app.ipc.station.authorize.get";

    private static final String API_CLOUD_THIRD_PARTY_INFO = "m.voice.app.third.party.info";

    private static final String API_AP_STATUS_GET = "thing.m.ipc.ap.status";

    public static final String API_REMOVE_SHARE_DEV = "thing.m.sharing.sharer.remove.res";

    private static final String API_CLOUD_TIMER_STATUS_GET = "thing.m.ipc.cloud.timer.status";

    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";

    private static final String API_GET_PRODUCT_FREEZE = "thing.m.device.freeze.get";

    public static final String API_SHARE_DEV_FROM = "thing.m.sharing.sharer.resowner.find";

    public static final String API_QUERY_DEV_INFO = "thing.m.device.get";

    /**
     * Sends the device id as resId and parses the response into a ShareInfoBean. No session flag
     * is set, so the ApiParams default applies.
     */
    public void getShareDevFromInfo(String devId, Business.ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devId);
        ThingApiParams apiParams = new ApiParams(PanelMoreBusiness.API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    /**
     * Uses the same resId field as the share lookup, but the boolean helper reports the outcome as
     * a Boolean.
     */
    public void removeShareDev(String devId, Business.ResultListener<Boolean> listener) {
        L.d(TAG, "--devId--" + devId);
        ThingApiParams apiParams = new ApiParams(PanelMoreBusiness.API_REMOVE_SHARE_DEV, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Leaves the session flag at its default, unlike the two status queries that follow.
     */
    public void getDeviceFreeze(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_PRODUCT_FREEZE, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, listener);
    }

    public void getCloudTimerStatus(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_CLOUD_TIMER_STATUS_GET, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    /**
     * Same request shape as getCloudTimerStatus, differing only in the endpoint.
     */
    public void getAPStatus(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_AP_STATUS_GET, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    /**
     * 查询三方平台信息
     * @param listener
     */
    public void getThirdPartyInfo(Business.ResultListener<ArrayList<ThirdIntegrationBean>> listener){
        // The source field is fixed at 1. The response is parsed as a list of
        // ThirdIntegrationBean, the same type requestThirdIntegration returns.
        ThingApiParams apiParams = new ApiParams(API_CLOUD_THIRD_PARTY_INFO, "1.0");
        apiParams.putPostData("source", 1);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }

    /**
     * 查询三方集成平台
     * @param homeId
     * @param listener
     */
    public void requestThirdIntegration(Long homeId, Business.ResultListener<ArrayList<ThirdIntegrationBean>> listener){
        ThingApiParams thingApiParams = new ApiParams(API_LIFT_SOLUTION, "1.0");
        thingApiParams.setSessionRequire(true);
        // homeId is posted as passed. The result type matches getThirdPartyInfo, but the data
        // comes from a different endpoint.
        thingApiParams.putPostData("homeId",homeId);
        asyncArrayList(thingApiParams, ThirdIntegrationBean.class, listener);
    }

    /**
     * 查询摄像机关联基站的授权状态。
     * @param ipcDevId
     * @param listener
     */
    public void getIPCStationAuth(String ipcDevId, Business.ResultListener<Boolean> listener) {
          ThingApiParams params = new ApiParams(API_IPC_STATION_AUTHORIZE, "1.0");
          params.putPostData("devId", ipcDevId);
          // Parses the response as a Boolean through the generic typed helper, rather than through
          // asyncRequestBoolean as removeShareDev does.
          asyncRequest(params, Boolean.class, listener);
    }

    public void queryDevInfo(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_QUERY_DEV_INFO, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // Passes JSONObject.class explicitly, whereas getDeviceFreeze and the status calls use the
        // overload without a class.
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * 查询三方控制应用信息
     *
     * @param listener
     */
    public void queryThirdControlList(Business.ResultListener<ArrayList<ThirdControlBean>> listener) {
        // Takes no post data; only the session flag is set.
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdControlBean.class, listener);
    }
}

/*
 * Wraps the panel's offline-warning server calls and one device-update call as request builders.
 * Each method names an API and version, marks the request as needing a session, adds its post
 * fields and hands everything to the inherited async helpers. The expected result type and the
 * caller's listener go along with each request. The class holds no state, so its methods can be
 * called in any order.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.bean.OffLineStatusBean;
import com.calverex.smart.panel.usecase.panelmore.bean.OffLineWarnText;

import java.util.ArrayList;

/**
 * PanelMoreBusiness extends this class, so these offline-warning and update calls are also
 * reachable through that subclass.
 */
public class BasePanelMoreBusiness extends Business {
    public static final String TAG = "PanelMoreBusiness";

    /**
     * 获取是否支持快捷断网动态信息
     */
    public void getIsSupportOffLine(String devId,
                                    ResultListener<IsSupportOffLineBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.linkage.dynamic.configuration", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("entityId", devId);
        // The device id is sent as entityId, and entityType is sent as the integer 1.
        apiParams.putPostData("entityType", 1);
        asyncRequest(apiParams, IsSupportOffLineBean.class, resultListener);
    }

    /**
     * 获取断网时提示语静态信息
     */
    public void getOffLineWarnText(ResultListener<OffLineWarnText> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.client.conf.get", "1.0");
        apiParams.setSessionRequire(true);
        // No post fields are added, so this request is the same whichever device the panel shows.
        asyncRequest(apiParams, OffLineWarnText.class, resultListener);
    }

    /**
     * 查询断网状态
     */
    public void getOffLineWarnStatus(String devId,
                                     ResultListener<ArrayList<OffLineStatusBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.linkage.quick.function.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("functionType", 2); // functionType = 2 断网提醒功能
        // asyncArrayList is used here because the listener expects a list of OffLineStatusBean
        // rather than a single object.
        asyncArrayList(apiParams, OffLineStatusBean.class, resultListener);
    }

    /**
     * 开启关闭断网提醒
     */
    public void uploadOffLineWarnStatus(String devId, boolean status, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.linkage.quick.function.switch", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // This uses the same functionType 2 as getOffLineWarnStatus, so the switch acts on the
        // function that the status query reads back; dpId is always sent as 0.
        apiParams.putPostData("functionType", 2);
        apiParams.putPostData("dpId", 0);
        apiParams.putPostData("enable", status);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 修改设备名称、图标
     */
    @Deprecated
    public void uploadDevice(String devId, String name, String iconUrl, ResultListener<String> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.update", "1.2");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // TextUtils.isEmpty is true for null or zero-length text, so empty fields are left out.
        // For example, name "" with iconUrl "a.png" posts only devId and icon.
        if (!TextUtils.isEmpty(name)) {
            apiParams.putPostData("name", name);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            apiParams.putPostData("icon", iconUrl);
        }
        asyncRequest(apiParams, String.class, resultListener);
    }
}

/*
 * Extends the offline-warning base calls with the remaining server queries of the panel's "more"
 * screen. These cover signal strength, share permission, remote-control display, gateway migration
 * state, icon lookup and reset, group icon upload, device info, instructions, goods recommendation
 * and the third-party control list. Each method follows the same pattern: it builds an ApiParams
 * with API name and version, requires a session, posts the needed fields and passes the result
 * type with the listener to the inherited async helpers. No fields are kept between calls, so any
 * method can be called on its own.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.calverex.smart.panel.usecase.panelmore.bean.InstructionBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;
import com.calverex.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * TAG is redeclared with the same value as the parent's, so it hides the base field without
 * changing the log tag.
 */
public class PanelMoreBusiness extends BasePanelMoreBusiness {
    public static final String TAG = "PanelMoreBusiness";

    /**
     * 获取信号强度以及极限值
     */
    public void getRssiExtremity(int type, String devId, ResultListener<RssiExtremityBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.rssi.info.query", "1.0");
        apiParams.setSessionRequire(true);
        // type is posted as an int without any range check, so the server decides which values are
        // accepted.
        apiParams.putPostData("type", type);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, RssiExtremityBean.class, resultListener);
    }

    /**
     * 查询当前设备是否允许被分享
     */
    public void checkDeviceSupportShare(String devId, ResultListener<Integer> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.share.resources.permit", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("resId", devId);
        apiParams.putPostData("resType", 1); // 1:单设备
        // The permission comes back as an Integer code rather than a Boolean, so callers must
        // compare against the values the server returns.
        asyncRequest(apiParams, Integer.class, resultListener);
    }

    /**
     * 查询当前设备是否要显示遥控器
     */
    public void checkSupportRemoteControl(String devId, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.virtual.sub.device.show.switch", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 查询网关状态
     */
    public void getMigrationDeviceState(String devId, ResultListener<Map<String, Object>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.status", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", devId);
        // asyncHashMap with Object.class gives a Map of String to Object, so callers must cast
        // each value to its expected type.
        asyncHashMap(apiParams, Object.class, resultListener);
    }

    /**
     * 查询是否为默认图标
     */
    public void isDefaultIcon(String devId, ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.info.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // The raw fastjson JSONObject is handed back, so callers read the default-icon field by
        // key themselves.
        asyncRequest(apiParams, JSONObject.class, resultListener);
    }

    /**
     * 上传群组图片
     */
    public void uploadGroupImg(long groupId, String iconUrl, ResultListener<String> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.group.icon.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("icon", iconUrl);
        asyncRequest(apiParams, String.class, resultListener);
    }

    /**
     * 恢复默认图标
     */
    public void resetDefaultIcon(String devId, ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.icon.reset", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, resultListener);
    }

    /**
     * 通过devId获取devInfo
     */
    public void queryDevInfo(String devId, ResultListener<DevInfoBean> resultListener) {
        // Plain devices use version 4.1 of thing.m.device.get, while mesh sub-devices go through
        // queryMeshSubDevInfo. That method uses a different API and needs the meshId as well.
        ThingApiParams apiParams = new ApiParams("thing.m.device.get", "4.1");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, resultListener);
    }

    /**
     * 通过devId获取子设备DevInfo
     */
    public void queryMeshSubDevInfo(String meshId, String devId, ResultListener<DevInfoBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.sub.get", "2.1");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, resultListener);
    }

    /**
     * 查询是否显示产品说明书
     */
    public void queryShowInstruction(String productId, ResultListener<InstructionBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.instructions.entrance.visible", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pid", productId);
        asyncRequest(apiParams, InstructionBean.class, resultListener);
    }

    /**
     * 查询是否支持耗材商品推荐
     */
    public void querySupportRecommendGoods(String site, String productId, ResultListener<RecommendGoodsBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.mall.public.app.site.access", "1.0");
        apiParams.setSessionRequire(true);
        // The three fields are not posted one by one but gathered into one map and sent as one
        // JSON string under "input".
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("site", site);
        postParams.put("pid", productId);
        // type is always 1 in this query.
        postParams.put("type", 1);
        // For site "EU" and productId "p1", input becomes a JSON text holding site "EU", pid "p1"
        // and type 1. The order of these keys follows HashMap and is not fixed.
        apiParams.putPostData("input", JSON.toJSONString(postParams));
        asyncRequest(apiParams, RecommendGoodsBean.class, resultListener);
    }

    /**
     * 查询第三方控制列表
     */
    public void queryThirdControlList(ResultListener<ArrayList<ThirdControlInnerBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.app.third.party.info", "2.0");
        apiParams.setSessionRequire(true);
        // No post fields are sent, so the list does not depend on any device; asyncArrayList
        // matches the ArrayList listener.
        asyncArrayList(apiParams, ThirdControlInnerBean.class, resultListener);
    }
}

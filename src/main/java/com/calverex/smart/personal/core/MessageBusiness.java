/*
 * Wraps four version "1.0" API calls that all require a session: two look up a family name by
 * device or scene rule, and two mark messages as read. The lookups parse their replies into
 * FamilyGroupBean through asyncRequest. The read calls use asyncRequestBoolean, and the result
 * goes to the caller's listener.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;

class MessageBusiness extends Business {

    /**
     * 通过{@code devId}获取家庭名称
     */
    public static final String GET_FAMILY_BY_DEVICE = "thing.m.device.family.get";

    /**
     * 通过{@code ruleId}获取家庭名称
     */
    public static final String GET_FAMILY_BY_SCENE = "thing.m.linkage.rule.queryFamilyName";

    /**
     * 批量设置已读
     */
    private static final String API_MESSAGE_HAS_READ = "thing.m.msg.read.batch";
    /**
     * 全部设置已读
     */
    private static final String API_MESSAGE_HAS_READ_ALL = "thing.m.msg.read.all";

    /**
     * 通过{@code devId}获取家庭名称
     *
     * @param devId    设备id
     * @param listener 监听
     */
    public void getFamilyByDevice(String devId, ResultListener<FamilyGroupBean> listener) {
        ThingApiParams params = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, FamilyGroupBean.class, listener);
    }

    /**
     * 通过{@code ruleId}获取家庭名称
     *
     * @param ruleId   场景规则id
     * @param listener 监听
     */
    public void getFamilyByScene(String ruleId, ResultListener<FamilyGroupBean> listener) {
        ThingApiParams params = new ApiParams(GET_FAMILY_BY_SCENE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("ruleId", ruleId);
        asyncRequest(params, FamilyGroupBean.class, listener);
    }

    /**
     * 设置为全部已读
     *
     * @param msgType  消息类型
     * @param listener 监听
     */
    public void readAllMessage(int msgType, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_MESSAGE_HAS_READ_ALL, "1.0");
        params.setSessionRequire(true);
        params.putPostData("msgType", msgType);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 设置已读
     *
     * @param msgType msgType
     * @param ids     选中项
     * @param listener 监听
     */
    public void readMessageList(int msgType, String ids, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_MESSAGE_HAS_READ, "1.0");
        params.setSessionRequire(true);
        params.putPostData("msgType", msgType);
        // When ids is null or empty, the request carries only msgType.
        if (ids != null && !ids.isEmpty()) {
            params.putPostData("ids", ids);
        }
        asyncRequestBoolean(params, listener);
    }
}

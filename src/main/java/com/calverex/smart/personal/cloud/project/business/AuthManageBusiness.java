/*
 * Wraps two linked-cloud-project API calls on the Business base class: listing the user's
 * projects, parsed into a list of CloudProjectBean, and unbinding one project, reported as a
 * Boolean. Both build ApiParams at version 1.0, mark the request session-required and pass the
 * caller's listener to the base class's async methods.
 */
package com.calverex.smart.personal.cloud.project.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.CloudProjectBean;

import java.util.ArrayList;

/**
 * 关联云项目相关接口
 * 查询关联云项目
 * 取消绑定云项目
 */
public class AuthManageBusiness extends Business {

    private static final String API_CAPP_LIST = "thing.op.user.capp.list";
    private static final String API_UNBIND_CAPP = "thing.op.user.capp.unbind";

    /**
     * 关联云项目列表
     *
     * @param listener
     */
    public void requestCappList(ResultListener<ArrayList<CloudProjectBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_CAPP_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudProjectBean.class, listener);
    }

    /**
     * 取消绑定云项目
     *
     * @param listener
     * @param cappId
     * @param appUserId
     */
    public void unBindCapp(ResultListener<Boolean> listener, String cappId, String appUserId) {
        ThingApiParams apiParams = new ApiParams(API_UNBIND_CAPP, "1.0");
        // Unlike PersonalBusiness.unbindCloudProject, the caller must supply appUserId here.
        apiParams.putPostData("cappId", cappId);
        apiParams.putPostData("appUserId", appUserId);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

}

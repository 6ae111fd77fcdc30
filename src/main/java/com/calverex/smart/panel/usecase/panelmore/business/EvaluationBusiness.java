/*
 * Asks the server whether the evaluation entry applies to one device. The request is sent with a
 * session and carries both the device id and the product id. An IsSupportEvaluateBean comes back
 * through the listener.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean;

public class EvaluationBusiness extends Business {
    private static final String evaluationEnableApi = "thing.m.app.dev.config.get";

    public void queryEvaluationEnable(String devId, String productId, ResultListener<IsSupportEvaluateBean> resultListener) {
        // The API name is written out here as a literal string.
        ThingApiParams apiParams = new ApiParams("thing.m.app.dev.config.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("productId", productId);
        asyncRequest(apiParams, IsSupportEvaluateBean.class, resultListener);
    }
}

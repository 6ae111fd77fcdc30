/*
 * Sends one session-bound call to the thing.mall.public.app.site.access API, version 1.0. The
 * device id goes in as site, the product id as pid and type as 1, serialized as JSON in the input
 * field. asyncRequest parses the response into a RecommendGoodsBean for the listener.
 */
package com.calverex.smart.rnplugin.trctpublicmanager.business;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctpublicmanager.bean.RecommendGoodsBean;

import java.util.HashMap;

public class RecommendGoodsBusiness extends Business {

    public static final String TAG = "PanelMoreBusiness";

    public void querySupportRecommendGoods(String deviceId, String productId, ResultListener<RecommendGoodsBean> resultListener) {

        ThingApiParams apiParams = new ApiParams("thing.mall.public.app.site.access", "1.0");
        apiParams.setSessionRequire(true);
        HashMap map = new HashMap();
        map.put("site", deviceId);
        map.put("pid", productId);
        map.put("type", 1);
        apiParams.putPostData("input", JSON.toJSONString(map));
        asyncRequest(apiParams, RecommendGoodsBean.class, resultListener);
    }
}

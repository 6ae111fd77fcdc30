/*
 * Sends panel and product requests through the Business networking base. apiBatch wraps a list of
 * ApiBean calls into one session-required batch request, optionally scoped to a group id.
 * productRefAndPanelInfosList uses it to fetch product extension properties and panel UI info for
 * the same pids in one round trip, then merges both responses into a ProductBatchDataListBean.
 * getProducts and getPanelInfo send single requests whose parsed results go straight to the
 * caller's listener.
 */
package com.calverex.smart.panelcaller.business;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.device.bean.ProductBatchDataListBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.bean.ApiBean;
import com.calverex.smart.android.network.bean.ApiResponeBean;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.ArrayList;
import java.util.List;

public class PanelBusiness extends Business {
    private static final String TAG = "PanelBusiness";

    public static final String PANEL_INFO_GET = "thing.p.ui.info.get";
    public static final String API_BATCH_INVOKE = "thing.m.api.batch.invoke";

    private static final String THING_PRODUCT_UI_INFO_GET = "thing.m.product.ui.info.batch.get";
    private static final String THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET = "thing.m.product.ext.prop.batch.get";
    private static final String THING_M_DEVICE_REF_INFO_LIST = "thing.m.device.ref.info.list";

    /**
     * Passes -1, which leaves the request without a gid.
     */
    public void apiBatch(List<ApiBean> apis, ResultListener<ArrayList<ApiResponeBean>> resultListener) {
        apiBatch(-1, apis, resultListener);
    }

    public void apiBatch(long gid, List<ApiBean> apis, ResultListener<ArrayList<ApiResponeBean>> resultListener) {
        ApiParams apiParams = new ApiParams(API_BATCH_INVOKE, "1.0");
        apiParams.putPostData("apis", apis);

        // The api list is serialized to JSON only when logging is enabled, so the cost is skipped
        // otherwise.
        if (L.getLogStatus()) {
            RNLog.i(TAG, "apiBatch: " + JSON.toJSONString(apis));
        }

        apiParams.setSessionRequire(true);
        if (gid != -1) {
            apiParams.setGid(gid);
        }

        asyncArrayList(apiParams, ApiResponeBean.class, resultListener);
    }

    /**
     * pids go into the batch entry as a JSON string, unlike getProducts, which passes the list
     * itself.
     */
    private ApiBean productRefBeanList(List<String> pids) {
        ApiParams apiParams = new ApiParams(THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET, "1.0");
        apiParams.putPostData("pids", JSON.toJSONString(pids));
        apiParams.setSessionRequire(true);
        return new ApiBean(apiParams);
    }

    private ApiBean productPanelInfoBeanList(List<String> pids) {
        ApiParams apiParams = new ApiParams(THING_PRODUCT_UI_INFO_GET, "1.0");
        apiParams.putPostData("pids", JSON.toJSONString(pids));
        apiParams.setSessionRequire(true);
        return new ApiBean(apiParams);
    }

    /**
     * Responses are matched by each one's api name, not by position, so the order of the two
     * entries does not matter, and responses under any other name are ignored.
     */
    public void productRefAndPanelInfosList(List<String> pids, final IThingDataCallback<ProductBatchDataListBean> callback) {
        List<ApiBean> apis = new ArrayList<>();
        apis.add(productRefBeanList(pids));
        apis.add(productPanelInfoBeanList(pids));
        apiBatch(apis, new ResultListener<ArrayList<ApiResponeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ApiResponeBean> result, String errorMsg) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ApiResponeBean> result, String errorMsg) {
                // A null result ends the call with onError.
                if (result == null) {
                    if (callback != null) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                    return;
                }

                // A field stays unset when its response is missing or parses to null, so the
                // callback may receive a partly filled bean.
                ProductBatchDataListBean productBeans = new ProductBatchDataListBean();
                for (ApiResponeBean apiResponeBean : result) {
                    String api = apiResponeBean.getApi();
                    switch (api) {
                        case THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET:
                            List<ProductRefBean> productRefBeanList = JSON.parseArray(apiResponeBean.getResult(), ProductRefBean.class);
                            if (productRefBeanList != null) {
                                productBeans.setProductRefBeans(productRefBeanList);

                                // Each standard config is moved out of its ProductRefBean, tagged
                                // with that bean's product id and collected separately; for
                                // example, two refs where only one has a config give a one-item
                                // list.
                                List<ProductStandardConfig> productStandardConfigList = new ArrayList<>();
                                for (ProductRefBean productRefBean : productRefBeanList) {
                                    if (productRefBean.getStandardConfig() != null) {
                                        ProductStandardConfig productStandardConfig = productRefBean.getStandardConfig();
                                        productStandardConfig.productId = productRefBean.getProductId();
                                        productStandardConfigList.add(productStandardConfig);
                                    }
                                    // Cleared on every ref, so standard configs are reachable only
                                    // through the separate list.
                                    productRefBean.setStandardConfig(null);
                                }
                                productBeans.setProductStandardConfigs(productStandardConfigList);
                            }
                            break;
                        case THING_PRODUCT_UI_INFO_GET:
                            List<ProductPanelInfoBean> productPanelInfoBeans = JSON.parseArray(apiResponeBean.getResult(), ProductPanelInfoBean.class);
                            if (productPanelInfoBeans != null) {
                                productBeans.setProductPanelInfoBeans(productPanelInfoBeans);
                            }
                            break;
                    }
                }
                if (callback != null) {
                    callback.onSuccess(productBeans);
                }
            }
        });

        // Logged right after the request is queued, before any response arrives.
        RNLog.i(TAG, "thing.m.api.batch.invoke{"+ THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET + ',' + THING_PRODUCT_UI_INFO_GET+"}");
    }

    public void getProducts(List<String> pids, ResultListener<ArrayList<ProductBean>> listener) {
        // This endpoint is called at version "5.4", and the pid list goes under the key
        // "productIds".
        ApiParams apiParams = new ApiParams(THING_M_DEVICE_REF_INFO_LIST, "5.4");
        apiParams.putPostData("productIds", pids);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ProductBean.class, listener);

        RNLog.i(TAG, THING_M_DEVICE_REF_INFO_LIST);
    }

    public void getPanelInfo(PanelInfoReqBean panelInfoReqBean, ResultListener<UiInfo> resultListener) {
        // Sends pid, scene and extension from the request bean and parses the single response
        // object as UiInfo.
        ApiParams apiParams = new ApiParams(PANEL_INFO_GET, "2.0");
        apiParams.putPostData("pid", panelInfoReqBean.getPid());
        apiParams.putPostData("scene", panelInfoReqBean.getScene());
        apiParams.putPostData("extension", panelInfoReqBean.getExtension());
        asyncRequest(apiParams, UiInfo.class, resultListener);

        RNLog.i(TAG, PANEL_INFO_GET);
    }

    /**
     * Logs, then leaves teardown to Business.
     */
    @Override
    public void onDestroy() {
        RNLog.i(TAG, "onDestroy");
        super.onDestroy();
    }
}

package com.calverex.smart.home.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's device plugin: the devices ThingHomeSdk keeps, and the panel info of their products, fetched from
 * the cloud ("thing.m.product.ui.info.batch.get") and set on the products of the devices kept.
 */
final class ThingDevicePlugin implements IThingDevicePlugin, IThingDeviceListManager {
    static final String PRODUCT_UI_INFO_GET = "thing.m.product.ui.info.batch.get";
    static final String THING_MODEL_GET = "thing.m.thing.model.get";

    /** Panel infos fetched in this run, by product key. */
    private final Map<String, ProductPanelInfoBean> fetched = new ConcurrentHashMap<>();
    /** Panel infos fetched before, kept for the SDK's lifetime (ThingHomeSdk.init makes a new plugin). */
    private final Map<String, ProductPanelInfoBean> KEPT = new ConcurrentHashMap<>();

    private static String key(String productId, String productVer) {
        return productId + "@" + (productVer == null ? "" : productVer);
    }

    @Override
    public IThingDeviceListManager getThingSmartDeviceInstance() {
        return this;
    }

    @Override
    public IThingDeviceListManager getDevListCacheManager() {
        return this;
    }

    @Override
    public IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public DeviceBean getDev(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** The product of a device kept, with the panel info fetched for it. */
    @Override
    public ProductBean getProductBeanByVer(String productId, String productVer) {
        ProductPanelInfoBean info = KEPT.get(key(productId, productVer));
        for (DeviceBean bean : ThingHomeSdk.devicesKept()) {
            if (productId != null && productId.equals(bean.getProductId()) && bean.getProductBean() != null) {
                ProductBean product = bean.getProductBean();
                if (info != null) {
                    product.setUiInfo(info.getUiInfo());
                    product.setI18nTime(info.getI18nTime());
                }
                return product;
            }
        }
        return null;
    }

    @Override
    public ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
        return fetched.get(key(productId, productVer));
    }

    @Override
    public ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer) {
        return KEPT.get(key(productId, productVer));
    }

    @Override
    public void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
        ApiParams params = new ApiParams(PRODUCT_UI_INFO_GET, "1.0");
        params.putPostData("pids", new ArrayList<>(Collections.singletonList(productId)));
        params.setSessionRequire(true);
        new Business().asyncArrayList(params, ProductPanelInfoBean.class, new Business.ResultListener<ArrayList<ProductPanelInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ProductPanelInfoBean> result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ProductPanelInfoBean> result, String apiName) {
                ProductPanelInfoBean found = null;
                for (ProductPanelInfoBean info : result) {
                    if (productId.equals(info.getProductId())) found = info;
                }
                if (found == null) {
                    if (callback != null) callback.onError("PRODUCT_NOT_EXIST", "no panel info for " + productId);
                    return;
                }
                fetched.put(key(productId, productVer), found);
                KEPT.put(key(productId, productVer), found);
                getProductBeanByVer(productId, productVer);
                if (callback != null) callback.onSuccess(found);
            }
        });
    }

    @Override
    public void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<ThingSmartThingModel> callback) {
        ApiParams params = new ApiParams(THING_MODEL_GET, "1.0");
        params.putPostData("pid", productId);
        params.putPostData("productVersion", productVer);
        params.setSessionRequire(true);
        new Business().asyncRequest(params, ThingSmartThingModel.class, new Business.ResultListener<ThingSmartThingModel>() {
            @Override
            public void onFailure(BusinessResponse response, ThingSmartThingModel result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ThingSmartThingModel result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }
}

package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;

/** The device plugin's view of devices and their products' panels. */
public interface IThingDeviceListManager {
    DeviceBean getDev(String devId);

    /** The sub-devices of a gateway. */
    java.util.List<DeviceBean> getSubDevList(String devId);

    ProductBean getProductBeanByVer(String productId, String productVer);

    /** The product's panel info, when it was fetched from the cloud in this run. */
    ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer);

    /** The product's panel info kept from an earlier fetch. */
    ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer);

    void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback);

    void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<ThingSmartThingModel> callback);
}

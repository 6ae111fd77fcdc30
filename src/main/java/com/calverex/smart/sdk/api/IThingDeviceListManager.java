package com.calverex.smart.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;

import java.util.List;

/** The device plugin's view of devices and their products' panels. */
public interface IThingDeviceListManager {
    DeviceBean getDev(String devId);

    /** The devices kept. */
    List<DeviceBean> getDevList();

    GroupBean getGroupBean(long groupId);

    ProductBean getProductBeanByVer(String productId, String productVer);

    ProductBean getProductBean(String productId);

    /** The product's panel info, when it was fetched from the cloud in this run. */
    ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer);

    /** The product's panel info kept from an earlier fetch. */
    ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer);

    void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback);

    void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<ThingSmartThingModel> callback);

    /** The sub-devices kept whose gateway (parent) is the device. */
    List<DeviceBean> getSubDevList(String devId);

    /** Fetches the device from the cloud and keeps it. */
    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

    /** Sends the device a message of a protocol on the local network. */
    void lanControl(String devId, JSONObject message, int protocol, IResultCallback callback);

    /** Tells the listener the local-network frames of the type devices send. */
    void registerDeviceHardwareResponseListener(int frameType, com.calverex.smart.interior.device.IDeviceHardwareResponseListener listener);

    ProductRefBean getProductRefBean(String productId);

    /** Forgets the panel infos of the products fetched or kept, so a panel fetches its product's again. */
    void clearAllDeviceProductPanelInfo();

    /** Hears the device channel's messages of the protocol of clazz (MQ_<protocol>_...), read into clazz. */
    <T> void registerDeviceMqttListener(Class<T> clazz, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener);

    <T> void unRegisterDeviceMqttListener(Class<T> clazz, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener);
}

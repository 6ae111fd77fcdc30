/*
 * Makes sure a device's product and panel data are loaded before the panel chain goes on. onDeal
 * stores the device in deviceBean and then takes one of three routes. If the product has no
 * schema, it fetches expand properties and continues with dealNext on the returned bean.
 * Otherwise, unless ignoreProductCache is set, a hit in the versioned cache or the local copy
 * returns 2 at once. Failing both, it fetches panel info, swaps in a fresh ProductBean and
 * continues. updateProductBean writes to the shared deviceBean field, so onDeal must assign it
 * first.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.model.PanelCallerDeviceInfoModel;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.Optional;

/**
 *  panel info data validation
 */
public class PanelInfoCheck extends BaseClickDeal<DeviceBean> {

    private static final String TAG = "PanelInfoCheck";

    private DeviceBean deviceBean;
    private Activity mActivity;
    private PanelCallerDeviceInfoModel panelCallerDeviceInfoModel;
    private Bundle contextExtraData;

    public PanelInfoCheck(Activity activity, Bundle contextExtraData, IPanelCallerCallback callback) {
        this.mActivity = activity;
        this.contextExtraData = contextExtraData;
        this.panelCallerCallback = callback;
        this.panelCallerDeviceInfoModel = new PanelCallerDeviceInfoModel(activity);
    }

    @Override
    public void onCancel() {
        RNLog.w(TAG, "onCancel");
        if (panelCallerDeviceInfoModel != null) {
            panelCallerDeviceInfoModel.onDestroy();
        }
    }

    @Override
    public int onDeal(DeviceBean data) {
        
        // A missing device or product stops the chain with code 1111 and returns 4, because every
        // later step reads the product.
        if (data == null || data.getProductBean() == null) {
            final String errMsg = "error:data==null || data.getProductBean()==null";
            RNLog.e(TAG, errMsg);
            onWaitingForNextInterrupted("1111", null, errMsg, true);
            return 4;
        }

        RNLog.i(TAG, "i18nTime = "+data.getI18nTime());
        RNLog.i(TAG, "onDeal 1");
        deviceBean = data;

        // A missing bundle gives null here, and a missing key gives false from getBoolean. The
        // next line maps null to false, so only an explicit true skips both cache lookups.
        final Boolean ignoreProductCache = Optional.ofNullable(contextExtraData).map(e -> e.getBoolean("ignoreProductCache")).orElse(null);
        final boolean isIgnoreProductCache = Optional.ofNullable(ignoreProductCache).map(e-> e).orElse(false);

//        deviceBean.getProductBean().getsSchema() need to get expandProperties
        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getsSchema() == null){
            RNLog.i(TAG, "deviceBean.getProductBean().getsSchema():"+deviceBean.getProductBean().getsSchema());
            // The loading indicator stays up while the request runs. The callbacks either pass on
            // the fetched bean or report 1002 with a message built from the error code.
            showCommonLoading(mActivity);
            panelCallerDeviceInfoModel.getProductExpandProperties(deviceBean, new IThingDataCallback<DeviceBean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    final String errMsg = "  getProductExpandProperties: onError errorCode="+errorCode+",errorMessage="+errorMessage;
                    RNLog.e(TAG, errMsg);
                    final String message = NetworkErrorHandler.getErrorMessageByCode(mActivity, errorCode);
                    onWaitingForNextInterrupted("1002", message, TAG+errMsg, true);
                }

                @Override
                public void onSuccess(DeviceBean result) {
                    RNLog.i(TAG, "getProductExpandProperties: success");
                    if (result != null){
                        // The bean returned by the model is passed on, not the stored deviceBean.
                        dealNext(result);
                    } else {
                        final String errMsg = "PanelInfoCheck getProductExpandProperties: result==null";
                        onWaitingForNextInterrupted("1002", null, errMsg, true);
                    }
                }
            });
            // Returning 0 leaves the chain waiting. It resumes only through dealNext or
            // onWaitingForNextInterrupted in the callbacks above.
            return 0;
        }

//        Determine whether there is a cache
        if (!isIgnoreProductCache) {
            RNLog.i(TAG, "onDeal 2");

            IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
            // Looks for panel info cached for this exact product id and version. A hit needs no
            // network and returns 2.
            ProductPanelInfoBean beanByVer = service.getThingSmartDeviceInstance().getDeviceProductPanelInfoBeanByVer(data.getProductId(), data.getProductVer());
            if (beanByVer != null) {
                RNLog.i(TAG, "onDeal 3");
                return 2;
            } else {
                RNLog.i(TAG, "onDeal 4");
                //Add to load local json
                ProductPanelInfoBean productPanelInfoBeanLocalByVer = service.getThingSmartDeviceInstance().getDeviceProductPanelInfoBeanLocalByVer(deviceBean.getProductId(), deviceBean.getProductVer());
                if (productPanelInfoBeanLocalByVer != null) {
                    RNLog.i(TAG, "update productBean quietly i18nTime");
                    // Local panel info is enough to go on, but the product is still refreshed in
                    // the background with no callback. Its success replaces deviceBean's
                    // ProductBean after 2 has been returned, and a failure is only logged.
                    updateProductBean(data, null);
                    return 2;
                }
            }
        }

        // Reached when the ignore flag is set or neither cache holds this version, so panel info
        // must be fetched first.
        showCommonLoading(mActivity);
        RNLog.i(TAG, "getDevicePanelInfoBean: start i18nTime");

        updateProductBean(data, new IThingDataCallback<DeviceBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                final String errMsg = "PanelInfoCheck getProductPanelInfoBean:errorCode=" + errorCode + ",errorMessage=" + errorMessage;
                RNLog.e(TAG, errMsg);
                final String message = NetworkErrorHandler.getErrorMessageByCode(mActivity, errorCode);
                onWaitingForNextInterrupted("1002", message, errMsg, true);
            }

            @Override
            public void onSuccess(DeviceBean result) {
                // deviceBean is the object that updateProductBean just gave a new ProductBean.
                dealNext(deviceBean);
            }
        });
        
        return 0;
    }

    /**
     * On success the fetched panel info is only logged. The ProductBean for that version is then
     * read back from the device instance and set on the deviceBean field, not on data; both
     * callers pass that same object. A null callback makes the call fire-and-forget.
     */
    private void updateProductBean(DeviceBean data, IThingDataCallback<DeviceBean> callback){
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        service.getThingSmartDeviceInstance().getProductPanelInfoBean(data.getProductId(), data.getProductVer(), new IThingDataCallback<ProductPanelInfoBean>() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                RNLog.e(TAG, "updateProductBean: onError");
                if (callback != null){
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(ProductPanelInfoBean result) {
                RNLog.i(TAG, "updateProductBean: success 1 i18nTime = "+ result.getI18nTime());

                IThingDevicePlugin service1 = PluginManager.service(IThingDevicePlugin.class);

                ProductBean productBeanByVer = service1.getThingSmartDeviceInstance().getProductBeanByVer(deviceBean.getProductId(), deviceBean.getProductVer());
                deviceBean.setProductBean(productBeanByVer);

                RNLog.i(TAG, "updateProductBean: success 2 i18nTime = "+ deviceBean.getI18nTime());
                if (callback != null){
                    callback.onSuccess(deviceBean);
                }
            }
        });
    }
}

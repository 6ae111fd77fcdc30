/*
 * Fills in a device's product before its panel opens. It makes one batch request for the device's
 * product id. A missing schema becomes an empty JSON array, and the UI info and i18n time are
 * copied from the matching panel entry onto the product. The same DeviceBean, changed in place,
 * goes to the caller's callback, and errors pass through unchanged. onDestroy hands teardown to
 * the PanelBusiness this model owns.
 */
package com.calverex.smart.panelcaller.model;

import android.content.Context;

import com.calverex.sdk.device.bean.ProductBatchDataListBean;
import com.calverex.smart.panelcaller.business.PanelBusiness;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.ArrayList;
import java.util.Collections;

/** Fetches what a device's product lacks (schema, panel UI) before its panel opens. */
public class PanelCallerDeviceInfoModel {
    private final Context context;
    private final PanelBusiness business = new PanelBusiness();

    public PanelCallerDeviceInfoModel(Context context) {
        this.context = context;
    }

    /** The product's extended properties and panel info, set on the device's product. */
    public void getProductExpandProperties(DeviceBean deviceBean, IThingDataCallback<DeviceBean> callback) {
        // The batch API takes a list, so the single product id is wrapped in a one-element mutable
        // list.
        business.productRefAndPanelInfosList(new ArrayList<>(Collections.singletonList(deviceBean.getProductId())),
                new IThingDataCallback<ProductBatchDataListBean>() {
                    @Override
                    public void onSuccess(ProductBatchDataListBean result) {
                        ProductBean product = deviceBean.getProductBean();
                        // Reads the product bean the device is expected to carry; without a
                        // SchemaInfo a new one is created so that the schema default below has
                        // somewhere to go.
                        if (product.getSchemaInfo() == null) {
                            product.setSchemaInfo(new ProductBean.SchemaInfo());
                        }
                        // A null schema becomes "[]", an empty JSON array, so later readers get a
                        // parsable schema.
                        if (product.getSchemaInfo().getSchema() == null) {
                            product.getSchemaInfo().setSchema("[]");
                        }
                        if (result.getProductPanelInfoBeans() != null) {
                            for (ProductPanelInfoBean info : result.getProductPanelInfoBeans()) {
                                // Only entries for this device's product are copied; if several
                                // match, the last one's values stay.
                                if (deviceBean.getProductId().equals(info.getProductId())) {
                                    product.setUiInfo(info.getUiInfo());
                                    product.setI18nTime(info.getI18nTime());
                                }
                            }
                        }
                        // Also reached when the answer has no panel info, in which case the device
                        // carries only the schema defaults.
                        callback.onSuccess(deviceBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}

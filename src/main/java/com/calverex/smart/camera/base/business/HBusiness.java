package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.bean.ProductConfigBean;

import java.util.ArrayList;

/** The camera models' plain cloud requests (a panel's theme and the like). */
public class HBusiness extends Business {
    /** The app's business addresses (key "ipc": the camera services' pages). */
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams params = new ApiParams("thing.m.app.domain.list", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, CloudUrlBean.class, listener);
    }

    /** The configuration of the products named (productIds: a JSON list of product ids). */
    public void getProductConfig(String productIds, ResultListener<ArrayList<ProductConfigBean>> listener) {
        ApiParams params = new ApiParams("thing.m.ipc.product.config.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("productIds", productIds);
        asyncArrayList(params, ProductConfigBean.class, listener);
    }
}

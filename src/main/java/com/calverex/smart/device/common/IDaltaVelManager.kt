/*
 * Declares the common configuration calls. Each is answered asynchronously through a Business
 * result listener, and onDestroy releases the manager.
 */
package com.calverex.smart.device.common

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean

/** The SDK's common device configuration: client config, products' references, service agreement, value-added urls. */
interface IDaltaVelManager {
    fun getConfig(listener: Business.ResultListener<ConfigBean>)

    /**
     * productIds is passed as one String rather than a list, together with a Long gId. The answer
     * is a list of ProductRefBean.
     */
    fun getProductConfig(productIds: String, gId: Long, listener: Business.ResultListener<ArrayList<ProductRefBean>>)

    fun getServiceAgreement(listener: Business.ResultListener<JSONObject>)

    fun getValueAddedUrl(bizCode: String, listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>)

    fun onDestroy()
}

/*
 * Implements IDaltaVelManager by forwarding each call unchanged to a single DaltaVelBusiness
 * instance, which owns the network requests and their teardown.
 */
package daltavel

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.IDaltaVelManager

class DaltaVelManagerImpl : IDaltaVelManager {

    /**
     * Nullable and mutable: if this is set to null, every method here does nothing and the given
     * listener is never called.
     */
    var commonBusiness: DaltaVelBusiness? = DaltaVelBusiness()

    override fun getConfig(listener: Business.ResultListener<ConfigBean>) {
        commonBusiness?.fetchConfig(listener)
    }

    override fun getProductConfig(productIds: String, gId: Long, listener: Business.ResultListener<ArrayList<ProductRefBean>>) {
        commonBusiness?.fetchProductRefList(productIds, gId, listener)
    }

    override fun getServiceAgreement(listener: Business.ResultListener<JSONObject>) {
        commonBusiness?.fetchServiceAgreement(listener)
    }

    override fun onDestroy() {
        // Tears down the business object but keeps the reference, so later calls still reach the
        // same instance.
        commonBusiness?.onDestroy()
    }

    override fun getValueAddedUrl(bizCode: String, listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>) {
        commonBusiness?.fetchValueAddedUrl(bizCode, listener)
    }
}

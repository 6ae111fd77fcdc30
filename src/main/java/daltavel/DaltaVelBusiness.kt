/*
 * Builds requests for four platform APIs and sends them asynchronously through the inherited
 * Business request methods, passing parsed results to a caller-supplied ResultListener. Each
 * method creates a fresh ApiParams with an API name and version, adds any post data, sets the
 * session flag and picks the result shape: a single bean, a list of beans, or a raw JSONObject.
 */
package daltavel

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean

class DaltaVelBusiness : Business() {

    val clientConfApi = "thing.m.client.conf.get"
    val appBuildCommonApi = "thing.m.app.build.common.get"

    fun fetchConfig(listener: Business.ResultListener<ConfigBean>) {
        val apiParams: ThingApiParams = ApiParams(clientConfApi, "1.0")
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, ConfigBean::class.java, listener)
    }

    fun fetchProductRefList(productIds: String, gId: Long, listener: Business.ResultListener<ArrayList<ProductRefBean>>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.device.product.ref.list", "1.0")
        apiParams.putPostData("productIds", productIds)
        apiParams.setGid(gId)
        apiParams.isSessionRequire = true
        // Uses asyncArrayList rather than asyncRequest because the listener expects an ArrayList
        // of ProductRefBean parsed from the response.
        asyncArrayList(
            apiParams,
            ProductRefBean::class.java,
            listener
        )
    }

    fun fetchValueAddedUrl(bizCode: String, listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>) {
        val apiParams: ThingApiParams = ApiParams("thing.ia.app.domain.query", "1.0")
        apiParams.putPostData("bizCode", bizCode)
        apiParams.isSessionRequire = true
        asyncArrayList(apiParams, ValueAddedUrlBean::class.java, listener)
    }

    fun fetchServiceAgreement(listener: Business.ResultListener<JSONObject>) {
        // Calls version 2.0 of the build-common API, and is the only call here that sets
        // isSessionRequire to false.
        val apiParams: ThingApiParams = ApiParams(appBuildCommonApi, "2.0")
        apiParams.isSessionRequire = false
        asyncRequest(apiParams, JSONObject::class.java, listener)
    }
}

/*
 * Requests the server's business control rules for one home and a set of product ids.
 * queryBusinessControlRules builds a session-bound post request and adds an iapEnv code, which it
 * derives from the app region and two boolean resources. It then hands the request to
 * asyncArrayList, so the listener receives a list of BusinessEntryBean.
 */
package com.calverex.smart.commonbiz.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

class SmartBusiness : Business() {
    /**
     * 检验该产品关联的控制是否符合当前国家，是否需要做付费弹层
     *
     * @param productIds
     * @param listener
     */
    fun queryBusinessControlRules(
        homeId: Long,
        productIds: List<String>,
        listener: ResultListener<ArrayList<BusinessEntryBean>>
    ) {
        val params: ThingApiParams = ApiParams(API_BUSINESS_CONTROL_RULES_GET, "1.0")
        params.setSessionRequire(true)
        params.putPostData("homeId", homeId)
        // An empty product list is sent as an empty string rather than as an empty array.
        if (productIds.isNotEmpty()) {
            params.putPostData("pidList", productIds)
        } else {
            params.putPostData("pidList", "")
        }
        val isGoogleIapSupported = MicroContext.getApplication().resources.getBoolean(R.bool.is_support_google_iap)
        val isHuaweiPkg =
            MicroContext.getApplication().resources.getBoolean(R.bool.is_huawei_pkg)
        // iapEnv is 0 outside the international region, or in a package whose is_huawei_pkg flag
        // is true. Otherwise it is 1 when is_support_google_iap is true and 2 when it is false, so
        // an international package with both flags false sends 2.
        val iapEnv = if (checkIsInternationalPackage() && !isHuaweiPkg) {
            if (isGoogleIapSupported) {
                1
            } else {
                2
            }
        } else {
            0
        }
        params.putPostData("iapEnv", iapEnv)
        asyncArrayList(params, BusinessEntryBean::class.java, listener)
    }

    private fun checkIsInternationalPackage(): Boolean {
        return ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()
    }

    companion object {
        const val API_BUSINESS_CONTROL_RULES_GET = "m.life.app.iap.check.config.list"
    }
}

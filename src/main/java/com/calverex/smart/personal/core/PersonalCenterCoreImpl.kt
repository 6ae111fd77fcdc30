/*
 * Mostly a thin layer over one PersonalBusiness instance: each request method hands the work to it
 * and passes the callbacks on to the caller's listener. Several methods wrap the caller's listener
 * in an adapter that forwards failure and success unchanged; for the third-party integration
 * calls, the adapter also accepts the ArrayList result and hands it on as a List.
 * getOnlineCustomerUrl builds its result locally from a cached domain, with no network call. The
 * curated-intelligence request attaches a JSON description of the installed mini-app versions.
 * onDestroy tears down the shared business object.
 */
package com.calverex.smart.personal.core

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

import java.net.URLEncoder
import kotlin.text.Charsets

import org.json.JSONObject

class PersonalCenterCoreImpl: IPersonalCenterCore {

    companion object {
        /**
         * Serves both as the access parameter in the online customer URL and as the code sent with
         * the online customer switch request.
         */
        private const val ACCESS_CODE = "APP_MINE"
    }

    /**
     * Shared by every request method; it is a val, so onDestroy does not replace it with a new
     * instance.
     */
    private val business = PersonalBusiness()

    override fun fetchPersonalConfigFromCloud(
        homeId: Long,
        resultListener: Business.ResultListener<String>?
    ) {
        // A null resultListener still issues the request; its result is simply dropped.
        business.fetchPersonalConfigFromCloud(homeId, object : Business.ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                resultListener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                resultListener?.onSuccess(bizResponse, bizResult, apiName)
            }

        })
    }

    override fun getOnlineCustomerUrl(tenantCode: String?): String? {
        // Null when the user plugin service or its user instance is absent, or when no domain is
        // cached for this biz code and key.
        val baseUrl = PluginManager.service(IThingUserPlugin::class.java)?.userInstance
            ?.queryDomainByBizCodeAndKeyFromCache("online_customer", "home")
        // A null or empty domain yields null rather than a URL with no host.
        if (!baseUrl.isNullOrEmpty()) {
            // Only the app name is URL-encoded, so "My Home" becomes "My+Home"; tenantCode goes in
            // as given, and a null value appears as the text null.
            val url = "$baseUrl?access=$ACCESS_CODE&tenantCode=${tenantCode}&appName=${URLEncoder.encode(
                MicroContext.getApplication().getString(R.string.app_name), Charsets.UTF_8.name())}"
            return url
        }

        return null
    }

    // Builds a JSON object with the mini app kit, JS SDK and container versions
    private fun getKitVersion(): String {
        val jsonObject = JSONObject()
        val service = MicroContext.findServiceByInterface<AbsMiniAppVersionService>(AbsMiniAppVersionService::class.java.name)
        // Each kit becomes one key, and a null version is stored as "", so {map=null} gives
        // {"map":""}.
        service.miniAppKitsVersion.forEach {
            jsonObject.put(it.key, it.value ?: "")
        }
        // JSONObject.put replaces existing keys, so a kit named BasicLibrary or containerVersion
        // would be overwritten by these fixed entries.
        jsonObject.put("BasicLibrary", service.miniAppJSSDKVersion ?: "")

        jsonObject.put("containerVersion", service.miniAppContainerVersion ?: "")
        return jsonObject.toString()
    }

    override fun isExportData(listener: Business.ResultListener<Boolean>?) {
        business.isExportData(listener)
    }

    override fun onDestroy() {
        business.onDestroy()
    }

    override fun requestCuratedIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<IntelResult>?) {
        // The version JSON is rebuilt on every call, before the card list is requested, so it
        // reflects the mini-app services at that moment.
        business.loadCardList(homeId, getKitVersion(), object : Business.ResultListener<IntelResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestIntelligenceBusiness(
        homeId: Long,
        resultListener: Business.ResultListener<List<ThirdIntegrationBean>>?
    ) {
        // The business layer reports an ArrayList; since an ArrayList is a List, the adapter
        // passes it straight to the caller's List listener.
        business.requestIntelligenceBusiness(homeId, object : Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                resultListener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                resultListener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestMessageHelpCenterNew(resultListener: Business.ResultListener<Int>?) {
        // The help-center new-message count comes from the feedback request.
        business.requestFeedbackNew(resultListener)
    }

    override fun requestMessageUserNew(resultListener: Business.ResultListener<Boolean>?) {
        business.requestMessageUserNew(resultListener)
    }

    override fun requestOnlineCustomerRedPoint(
        tenantCode: String?,
        resultListener: Business.ResultListener<Int>?
    ) {
        business.requestOnlineCustomerRedPoint(tenantCode, resultListener)
    }

    override fun requestOnlineCustomerSwitch(resultListener: Business.ResultListener<OnlineCustomerBean>?) {
        // The shared ACCESS_CODE identifies this screen to the switch request, the same as in the
        // customer URL.
        business.requestPersonalOnlineCustomerSwitch(ACCESS_CODE, resultListener)
    }

    override fun requestThirdIntegration(resultListener: Business.ResultListener<List<ThirdIntegrationBean>>?) {
        // Same ArrayList-to-List forwarding as requestIntelligenceBusiness, but this request is
        // not tied to a home.
        business.requestThirdIntegration(object : Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                resultListener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                resultListener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }
}

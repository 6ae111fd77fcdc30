/*
 * Serves personal-account requests by delegating to two business objects, each built on first use:
 * one for time zones and one for everything else. Most calls pass the caller's listener straight
 * through. List results are relayed through small adapters that turn ArrayList-typed callbacks
 * into List-typed ones. Switching MFA also rewrites the locally saved user's setting JSON once the
 * server reports success, and only then notifies the caller.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.TimezoneBean

class PersonalAccountCoreImpl : IPersonalAccountCore {

    private val timezoneBusiness: TimezoneBusiness by lazy {
        TimezoneBusiness()
    }

    private val personalBusiness: PersonalBusiness by lazy {
        PersonalBusiness()
    }

    override fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?) {
        personalBusiness.getHomeAssistantInfo(listener)
    }

    override fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?) {
        personalBusiness.cancelHomeAssistantInfo(listener)
    }

    override fun mfaUserSetting(mfaOn: Boolean, listener: Business.ResultListener<Boolean>?) {
        // The Boolean is sent as 1 or 0, and the caller's listener is wrapped so the local user
        // record is updated before success is reported.
        personalBusiness.mfaUserSetting(if (mfaOn) 1 else 0, object : Business.ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // On failure the saved user setting is left as it was, so the local MFA flag keeps
                // its previous value.
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // Refresh localized user setting.
                val thingUserAggregationPlugin =
                    PluginManager.service(IThingUserAggregationPlugin::class.java)
                // If the plugin, manager or user is null, the chain yields null and the local
                // update is skipped, but success is still reported below.
                val thingUser = thingUserAggregationPlugin?.userCoreManager
                val user = thingUser?.user

                val extras = user?.extras
                // The safe call makes containsKey nullable, hence the comparison with true; users
                // without a setting entry get no local update.
                if (extras?.containsKey(Companion.SETTING) == true) {
                    var settingObj: JSONObject? = null
                    try {
                        // The stored value is turned into text and parsed again; malformed text
                        // throws JSONException, which is caught below.
                        settingObj = JSON.parseObject(extras[Companion.SETTING].toString())
                        if (settingObj.getJSONObject(Companion.MFA) != null) {
                            val mfaObj = settingObj.getJSONObject(Companion.MFA)
                            // The flag is written only when the key already exists, e.g.
                            // {"mfa":{"personOpen":0}} with mfaOn true becomes
                            // {"mfa":{"personOpen":1}}.
                            if (mfaObj.get(Companion.PERSON_ON) != null) {
                                mfaObj.put(Companion.PERSON_ON, if (mfaOn) 1 else 0)
                                settingObj.put(Companion.MFA, mfaObj)
                                // The setting entry now holds the parsed JSONObject rather than
                                // its earlier value, and saveUser stores the changed user.
                                extras[Companion.SETTING] = settingObj
                                user.extras = extras
                                thingUser.saveUser(user)
                            }
                        }
                    } catch (e: JSONException) {
                        // A parse error is only logged, and the caller is still told of success
                        // because the server has accepted the change.
                        L.e(Companion.TAG, e.message)
                    }
                }

                // Runs after the local update, so a listener that reads the saved user sees the
                // new MFA flag whenever that update took place.
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * Reading each lazy property here builds that business object if no request has created it
     * yet, and only then tears it down.
     */
    override fun onDestroy() {
        timezoneBusiness.onDestroy()
        personalBusiness.onDestroy()
    }

    override fun requestAvatarIconList(listener: Business.ResultListener<AvaterBeanResult>?) {
        personalBusiness.requestAvatarIconList(listener)
    }

    override fun requestCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?) {
        // Adapts the ArrayList-typed callback to the List-typed listener and passes bizResult as
        // it is, null included; the time zone and bind info requests below do the same.
        personalBusiness.requestCloudProjectList(object : Business.ResultListener<ArrayList<CloudProjectBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudProjectBean>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudProjectBean>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestTimeZone(listener: Business.ResultListener<List<TimezoneBean>>?) {
        timezoneBusiness.requestTimeZone(object : Business.ResultListener<ArrayList<TimezoneBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<TimezoneBean>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<TimezoneBean>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun unbindCloudProject(
        cloudProjectId: String?,
        listener: Business.ResultListener<Boolean>?
    ) {
        personalBusiness.unbindCloudProject(cloudProjectId, listener)
    }

    override fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?) {
        personalBusiness.unbindThirdPartyPlatform(type, listener)
    }

    override fun updateTimeZone(
        timezoneId: String?,
        listener: Business.ResultListener<Boolean>?
    ) {
        timezoneBusiness.updateTimeZone(timezoneId, listener)
    }

    override fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?) {
        personalBusiness.getUserBindInfo(types, object : Business.ResultListener<ArrayList<ThirdBindInfo>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdBindInfo>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdBindInfo>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * MFA, SETTING and PERSON_ON are key names inside the user's setting JSON, and TAG labels log
     * lines.
     */
    companion object {
        const val TAG = "PersonalAccountCoreImpl"
        const val MFA = "mfa"
        const val SETTING = "setting"
        const val APP_ON = "appOpen"
        const val PERSON_ON = "personOpen"
    }
}

package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.TimezoneBean

/** The account's own data on the cloud: time zone, avatars, linked projects and platforms, MFA. */
interface IPersonalAccountCore {
    fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?)

    fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?)

    fun mfaUserSetting(mfaOn: Boolean, listener: Business.ResultListener<Boolean>?)

    fun onDestroy()

    fun requestAvatarIconList(listener: Business.ResultListener<AvaterBeanResult>?)

    fun requestCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?)

    fun requestTimeZone(listener: Business.ResultListener<List<TimezoneBean>>?)

    fun unbindCloudProject(cloudProjectId: String?, listener: Business.ResultListener<Boolean>?)

    fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?)

    fun updateTimeZone(timezoneId: String?, listener: Business.ResultListener<Boolean>?)

    fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?)
}

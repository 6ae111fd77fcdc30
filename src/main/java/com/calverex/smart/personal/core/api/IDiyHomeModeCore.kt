/*
 * Declares the asynchronous contract for the custom home layout: each call returns nothing and
 * delivers its result (data bean, save success flag or order) through a Business.ResultListener.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

interface IDiyHomeModeCore {

    /**
     * query diy home data
     */
    fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>)


    /**
     * save diy home data
     */
    fun saveDiyHomeModeData(diyHomeData: List<Map<String, String>>, listener: Business.ResultListener<Boolean>)

    /**
     * experience device order
     */
    fun experienceDeviceOrder(listener: Business.ResultListener<DiyHomeVasOrder>)
}

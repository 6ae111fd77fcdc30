/*
 * Wraps three session-bound remote calls on the Business base: ordering an experience, querying
 * the user's config and saving it. Each method builds ApiParams from an API name and version,
 * marks the session as required, adds any post data, and passes it to asyncRequest with the class
 * the reply is parsed into. Results reach the caller only through the listener.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

class DiyHomeModeBusiness : Business() {
    fun experienceDeviceOrder(listener: ResultListener<DiyHomeVasOrder>) {
        val urlBuilder =
            ApiParams("m.life.app.whole.home.experience.order", "1.0")
        urlBuilder.setSessionRequire(true)
        asyncRequest(urlBuilder, DiyHomeVasOrder::class.java, listener)
    }

    /**
     * 获取diyHomeMode数据
     */
    fun queryDiyHomeModeData(listener: ResultListener<DiyHomeDataBean>) {
        val urlBuilder = ApiParams("m.life.app.user.config.query", "1.3")
        urlBuilder.setSessionRequire(true)
        // The same fixed cloudApiVersion value is sent with every query.
        urlBuilder.putPostData("cloudApiVersion", 20)
        asyncRequest(urlBuilder, DiyHomeDataBean::class.java, listener)
    }

    /**
     * 保存diyHomeMode数据
     */
    fun saveDiyHomeModeData(
        diyHomeData: List<Map<String, String>>,
        listener: ResultListener<Boolean>
    ) {
        val urlBuilder = ApiParams("m.life.app.user.config.save", "1.0")
        urlBuilder.setSessionRequire(true)
        urlBuilder.putPostData("configData", diyHomeData)
        // javaPrimitiveType gives the primitive boolean class, so the reply is read as a plain
        // true or false.
        asyncRequest(urlBuilder, Boolean::class.javaPrimitiveType, listener)
    }
}

/*
 * Refreshes the cached DIY home mode data after a user logs in. invokeEvent reacts only to
 * "global_user_event" when its bundle says login is true, then queryDiyHomeModeData checks the
 * process and the feature switch before it starts the query. A successful result goes to
 * DiyUtils.updateCache; a failure is only logged, so the cache keeps whatever it already held.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.pipeline

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils

class DiyHomeModeEvent : ModuleApp() {
    private fun queryDiyHomeModeData() {
        // Outside the main process, or when PersonalCore reports the DIY home as off, no request
        // is made and the cache is not written.
        if (!LauncherApplicationAgent.getInstance().isMainProcess || !PersonalCore.isOpenDiyHome()) {
            return
        }
        L.i(TAG,"DiyHomeModeEvent run")
        PersonalCore.newDiyHomeModeCore().queryDiyHomeModeData(object : Business.ResultListener<DiyHomeDataBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: DiyHomeDataBean?,
                apiName: String?
            ) {
                L.e(TAG,"DiyHomeModeEvent onFailure=" + bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: DiyHomeDataBean?,
                apiName: String?
            ) {
                L.i(TAG,"DiyHomeModeEvent onSuccess=" + bizResult.toString())
                // bizResult is passed on as received, which may be null.
                DiyUtils.updateCache(bizResult)
            }
        })
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            // A missing bundle or a missing "login" key counts as false, so a logout event or an
            // incomplete event triggers no query.
            val login = bundle?.getBoolean("login") ?: false
            if (login) {
                queryDiyHomeModeData()
            }
        }
    }

    /**
     * Routing is left empty; this class only reacts to events.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }

    companion object{
        private const val TAG = "DiyHomeModeEvent"
    }
}

/*
 * Reports analytics events. It turns an optional Bundle into a map of device id, product id and
 * uiid, then passes that map to the StatService found through MicroContext's service manager. The
 * constants are the event ids that callers pass to event.
 */
package com.calverex.smart.panel.common.ai.utils

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {
    const val CLICK_AI_FLOATING = "thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ"
    const val CLOSE_AI_SPACE = "thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z"
    const val PULL_AI_AGENT = "thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3"
    const val PULL_AI_AGENT_SUCCESS = "thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby"
    const val CLICK_AI_AGENT = "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG"
    const val SELECT_3_DAY_NO_SHOW = "thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm"

    const val CLOSE_AI_DIALOG = "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x"

    /**
     * A null bundle still sends an empty map. The device id prefers extraId and falls back to
     * devId. The product id prefers productId and falls back to extra_panel_pid. Missing values
     * become empty strings. If no StatService is found, the event is dropped.
     */
    fun event(eventId: String, bundle: Bundle?){
        val data = hashMapOf<String, Any>()
        bundle?.let {
            var extraId = it.getString("extraId") ?: ""
            var pid = it.getString("productId") ?: ""
            val uiId = it.getString("uiid")?: ""
            if (TextUtils.isEmpty(extraId)) {
                extraId = it.getString("devId") ?: ""
            }
            if (TextUtils.isEmpty(pid)) {
                pid = it.getString("extra_panel_pid") ?: ""
            }
            data["devId"] = extraId
            data["pid"] = pid
            data["uiid"] = uiId
        }
        MicroContext.getServiceManager()
            .findServiceByInterface<StatService>(StatService::class.java.name)?.eventObjectMap(eventId, data)
    }
}

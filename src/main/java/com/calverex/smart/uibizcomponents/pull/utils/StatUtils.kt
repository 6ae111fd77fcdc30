/*
 * Holds the event ids for the AI space and reports them through the StatService found in
 * MicroContext's service manager. event copies a device id, a product id and uiid from an optional
 * Bundle into a map and sends the map with the id. If no StatService is registered, nothing is
 * sent.
 */
package com.calverex.smart.uibizcomponents.pull.utils

import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {

    //AI空间
    const val CLICK_AI_FLOATING = "thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ"

    //获取AI入口列表
    const val PULL_AI_AGENT = "thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3"

    //获取AI入口列表成功
    const val PULL_AI_AGENT_SUCCESS = "thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby"

    //点击AI
    const val CLICK_AI_AGENT = "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG"

    //关闭AI空间
    const val CLOSE_AI_SPACE = "thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z"

    //关闭三天不显示AI空间
    const val SELECT_3_DAY_NO_SHOW = "thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm"

    //关闭AI对话框
    const val CLOSE_AI_DIALOG = "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x"

    fun event(eventId: String, bundle: Bundle?) {
        val hashMap = HashMap<String, Any>()
        var deviceId = ""
        var pid = ""
        var uiid = ""
        // With a null bundle the map stays empty, so the event goes out with no fields.
        bundle?.let {
            deviceId = it.getString("extraId") ?: ""
            pid = it.getString("productId") ?: ""
            uiid = it.getString("uiid") ?: ""
            // Falls back to "devId" when "extraId" is missing or empty; pid falls back to
            // "extra_panel_pid" in the same way.
            if (deviceId.isEmpty()) {
                deviceId = it.getString("devId") ?: ""
            }
            if (pid.isEmpty()) {
                pid = it.getString("extra_panel_pid") ?: ""
            }
            hashMap["devId"] = deviceId
            hashMap["pid"] = pid
            hashMap["uiid"] = uiid
        }
        MicroContext.getServiceManager()
            .findServiceByInterface<StatService>(StatService::class.java.name)
            ?.eventObjectMap(eventId, hashMap)
    }

}

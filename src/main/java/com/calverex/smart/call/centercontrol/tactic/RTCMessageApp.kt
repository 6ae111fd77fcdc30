/*
 * Routes the "rtcCall" target to one of two call screens. It reads a "param" string from the
 * bundle, parses it as JSON and takes "category" and "bizType" from its "extra" object. It then
 * forwards the whole original bundle to the chosen route. Any other target is ignored.
 */
package com.calverex.smart.call.centercontrol.tactic

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingRouter
import java.net.URLDecoder

@ThingRouter("rtcCall")
class RTCMessageApp: ModuleApp() {
    private val TAG: String = "RTCMessageApp"

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

        L.i(TAG,"route target:" + target)

        when (target){
            "rtcCall" -> {
                var param:String? = null
                try {
                    param = bundle?.getString("param")

                    if(param != null) URLDecoder.decode(param,"UTF-8")

                    L.i(TAG,"route param:" + param)

                    var category:String? = null
                    var bizType:String? = null

                    // If parsing or the lookup throws, the catch below only logs it, so nothing is
                    // routed.
                    var extra: JSONObject? = JSON.parseObject(param).getJSONObject("extra")
                    if (extra != null) {
                        // Only String values are taken; a number or object under either key leaves
                        // that variable null.
                        var ct = extra.get("category")
                        if(ct is String) category = ct
                        var biz = extra.get("bizType")
                        if( biz is String) bizType = biz
                    }

                    L.i(TAG,"route category:" + category + " ,bizType:" + bizType)

                    // Category is checked first. So category "dgnzk" goes to "rtcCall_CC" even
                    // when bizType is "screen_ipc", and a different category with bizType
                    // "screen_ipc" goes to "screen_camera_rtc". Anything else is dropped silently.
                    if(category == "dgnzk"){
                        UrlRouter.execute(UrlBuilder(context,"rtcCall_CC").
                            putExtras(bundle))
                    } else if(category == "sp_dpsxj" || bizType == "screen_ipc") {
                        UrlRouter.execute(UrlBuilder(context,"screen_camera_rtc").
                            putExtras(bundle))
                    }
                }catch (e:Exception){
                    L.e(TAG, "parseParams error")
                }
            }
            else -> {
            }
        }

    }
}

package com.calverex.smart.call.centercontrol.tactic

import com.calverex.smart.pushcenter.bean.PushCenterBean
import com.calverex.smart.pushcenter.spec.IPushSpec

/** A receiver of the call pushes: [onReceive] takes one in the app, [parser] one from the notification's side. */
interface RTCMessageReceiverListener {
    fun onReceive(pushCenterBean: PushCenterBean?): Boolean

    fun parser(o: Any?, iPushSpec: IPushSpec?): Boolean
}

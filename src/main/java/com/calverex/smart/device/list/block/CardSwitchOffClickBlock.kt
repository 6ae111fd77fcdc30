/*
 * Forwards a "device_card_switch_off_click" logic block run to the dp controller's switch-close
 * handler, provided the payload is a home list item.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import org.json.JSONException

class CardSwitchOffClickBlock(lifecycleOwner: LifecycleOwner,private val dpController: IDpController): BaseLogicBlockEx(lifecycleOwner,"device_card_switch_off_click") {

    @Throws(JSONException::class)
    override fun runEx(any: Any?) {
        // Any other payload type, including null, is ignored without error.
        if (any is HomeItemUIBean){
            dpController.onSwitchClose(any)
        }
    }
}

/*
 * Sets the activation hint text on device cards. For any item whose deviceCardHint is an
 * ActivationHint, a connected hint gets a prefix and a suffix string, and a disconnected hint gets
 * one string with no suffix. Other hint types are left untouched. run and destroy do nothing, so
 * this repository holds no state apart from the strings it loads lazily.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.data.R

class PlugPlayDataRepository : ISingleMinorDataRepository {
    override fun name(): String = "PlugPlayDataRepository"

    override fun triggerTiming(): Int = 256

    //提示内容补充
    private val connectedHintPrefix by lazy {
        // Each string is read once on first use and then kept for the life of this instance.
        R.string.thing_plug_play_connected_activation_hint.getStringGlobal()
    }
    private val connectedHintSuffix by lazy {
        R.string.thing_plug_play_connected_activation_hint_suffix.getStringGlobal()
    }
    private val disconnectedHint by lazy {
        R.string.thing_plug_play_disconnected_activation_hint.getStringGlobal()
    }

    /**
     * Changes the beans in place and ignores the map keys.
     */
    override fun fusion(list: Map<String, HomeItemUIBean>) {
        list.forEach { (_, uiDevice) ->
            val cardHint: DeviceCardHint? = uiDevice.deviceCardHint
            if (cardHint is ActivationHint) {
                if (cardHint.isConnected) {
                    cardHint.hint = connectedHintPrefix
                    cardHint.suffix = connectedHintSuffix
                } else {
                    cardHint.hint = disconnectedHint
                    // Clearing the suffix stops a card that was connected earlier from keeping the
                    // connected suffix.
                    cardHint.suffix = null
                }
            }
        }
    }

    /**
     * Applies the same rule as the map version to a single item, so the two methods must be kept
     * in step.
     */
    override fun fusion(data: HomeItemUIBean) {
        val cardHint: DeviceCardHint? = data.deviceCardHint
        if (cardHint is ActivationHint) {
            if (cardHint.isConnected) {
                cardHint.hint = connectedHintPrefix
                cardHint.suffix = connectedHintSuffix
            } else {
                cardHint.hint = disconnectedHint
                cardHint.suffix = null
            }
        }
    }

    override fun run() {

    }

    override fun destroy() {

    }
}

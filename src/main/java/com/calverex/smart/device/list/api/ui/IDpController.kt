/*
 * Handles user actions on a home device card: showing more functions, tapping one dp function, and
 * the switch open, close and click actions.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import org.json.JSONException

interface IDpController {

    fun onShowMoreFunClick(homeItemUIBean: HomeItemUIBean)

    fun onFunctionClick(homeItemUIBean: HomeItemUIBean, dp: ClientDpUiBean)

    /**
     * The three switch methods declare JSONException, so callers must declare or catch it.
     */
    @Throws(JSONException::class)
    fun onSwitchOpen(homeItemUIBean: HomeItemUIBean)

    @Throws(JSONException::class)
    fun onSwitchClose(homeItemUIBean: HomeItemUIBean)

    @Throws(JSONException::class)
    fun onSwitchClick(homeItemUIBean: HomeItemUIBean)
}

/*
 * Passes UI update requests and their fromRequest flag straight to DeviceListDataManager.updateUI
 * and returns its result.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.data.listener.DeviceListDataManager

internal class SimpleUiUpdaterProxy: IUIUpdater {
    override fun updateUI(fromRequest :Boolean) = DeviceListDataManager.updateUI(fromRequest)
}

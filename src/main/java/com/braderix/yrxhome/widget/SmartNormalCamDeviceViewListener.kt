/*
 * Single-method callback interface that hands a YRPlatformDevice to its implementer.
 */
package com.braderix.yrxhome.widget

import com.braderix.yrxhome.bean.YRPlatformDevice

interface SmartNormalCamDeviceViewListener {
    fun onDeviceSelected(device: YRPlatformDevice)
}

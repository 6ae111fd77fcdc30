/*
 * Holds a device's model string together with its product and model type codes.
 */
package com.braderix.xplayer.p2p

internal data class YRP2PDeviceCmdInfo(var model: String, var productType: Int, var modelType: Int)

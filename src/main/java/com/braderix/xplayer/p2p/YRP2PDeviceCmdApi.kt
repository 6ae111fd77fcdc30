package com.braderix.xplayer.p2p

import com.braderix.xplayer.ui.helper.PlayerHelper

/**
 * Standard means a special product type that is not also the remote-playable type 22.
 */
internal fun YRP2PDeviceCmdInfo.isStandardPlayable(): Boolean {
    return PlayerHelper.isSpecialProductType(this.productType) && !this.isRemotePlayable()
}

internal fun YRP2PDeviceCmdInfo.isRemotePlayable(): Boolean {
    return PlayerHelper.isProductType22(this.productType)
}

internal fun YRP2PDeviceCmdInfo.isLocalPlayable(): Boolean {
    return PlayerHelper.isProductType21(this.productType)
}

package com.braderix.xplayer.p2p

/** A device connection's event listener: (event name, event data); see YRP2PConnection.dispatchEvent. */
typealias YRP2PConnectionListener = (event: String, data: Map<String, Any>?) -> Unit

package com.calverex.smart.transferpeertopeer.callback

/** The answer to a P2P connection to a device: up, refused (message and code) or up again after a break. */
interface P2PConnectCallBack {
    fun failure(errorMsg: String, errorCode: Int)

    fun success()

    fun reconnect()
}

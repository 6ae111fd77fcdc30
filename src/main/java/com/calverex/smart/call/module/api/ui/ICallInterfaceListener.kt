package com.calverex.smart.call.module.api.ui

/** What a call page does with its call. */
interface ICallInterfaceListener {
    fun acceptClick()

    fun hangupClick()

    fun onRing()

    fun onConnect(success: Boolean)

    fun onDisconnect()

    fun onViewDestroy()
}

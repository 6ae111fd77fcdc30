package com.braderix.xuser.utils

/**
 * App-wide constants of the user module.
 */
object YRAppConst {
    /** The push channel that PushHelper also creates, so app and push notifications share it. */
    const val notificationChannelId = "PUSH_NOTIFY_ID"
    const val notificationChannelName = "PUSH_NOTIFY_NAME"

    // Keys of the business parameters (yrcx://yrbusiness/setparamters) that YRCXSDKConfigure stores.
    fun accountKey() = "userAccount"
    fun passwordKey() = "userPassword"
    fun countryKey() = "userCountryCode"
    fun p2pKey() = "p2p"
    fun ssKey() = "ssUrl"
    fun wsKey() = "ws_url"
    fun dcKey() = "dc_url"
}

package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Told of each sign-in and sign-out of the host's user. */
interface OnLoginEvent {
    fun onLogin()
    fun onLogout()
}

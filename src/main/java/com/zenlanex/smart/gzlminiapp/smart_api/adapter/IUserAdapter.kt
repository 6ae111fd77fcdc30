package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * getCurrentHomeId returns a non-null Long, so there is no null case for a missing home.
 */
interface IUserAdapter {
    fun getUid(): String?
    fun getCurrentHomeId(): Long
    fun getPhoneCode(): String?
    fun registerLoginEventCallbacks(event: OnLoginEvent)
    fun registerRelationShiftObserver(listener: OnRelationChangeListener)
}

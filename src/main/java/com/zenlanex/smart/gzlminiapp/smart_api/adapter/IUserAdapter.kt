/*
 * Exposes the current user's ID, home ID and phone code, and registers login and relation-change
 * observers.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IUserAdapter {
    val uid: String?
    val currentHomeId: Long
    val phoneCode: String?
    fun registerLoginEventCallbacks(event: OnLoginEvent)
    fun registerRelationShiftObserver(listener: OnRelationChangeListener)
}

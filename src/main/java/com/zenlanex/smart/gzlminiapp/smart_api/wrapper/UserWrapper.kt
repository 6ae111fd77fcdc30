/*
 * Default interface members that forward user queries and listener registration to
 * MiniAppConfig.config.userAdapter, looked up on every call, so whatever adapter is configured at
 * that moment answers.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

internal interface UserWrapper : IUserAdapter {

    override val currentHomeId: Long
        get() = MiniAppConfig.config.userAdapter.currentHomeId

    override val phoneCode: String?
        get() = MiniAppConfig.config.userAdapter.phoneCode

    /**
     * Only the uid read is logged; the home id and phone code getters forward silently.
     */
    override val uid: String?
        get() {
            WrapperLog.d("getUid")
            return MiniAppConfig.config.userAdapter.uid
        }

    /**
     * Logs the event's string form, then passes the same object on to the adapter.
     */
    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        WrapperLog.d("registerLoginEventCallbacks,event=$event")
        MiniAppConfig.config.userAdapter.registerLoginEventCallbacks(event)
    }

    /**
     * Unlike the login registration, only the call is logged, not the listener itself.
     */
    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        WrapperLog.d("registerRelationShiftObserver")
        MiniAppConfig.config.userAdapter.registerRelationShiftObserver(listener)
    }

}

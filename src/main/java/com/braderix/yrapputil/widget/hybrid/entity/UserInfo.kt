/*
 * Mutable holder of a nullable app id and uid, set only through setters.
 */
package com.braderix.yrapputil.widget.hybrid.entity

class UserInfo {
    private var appId: String? = null
    private var uid: String? = null

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setAppId(appId: String?) {
        this.appId = appId
    }
}

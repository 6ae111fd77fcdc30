/*
 * Holds one process-wide ViewModelStore. View models created through it are shared by every screen
 * that uses this owner.
 */
package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object SharedViewModelStore : ViewModelStoreOwner {
    private val store = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = store
}

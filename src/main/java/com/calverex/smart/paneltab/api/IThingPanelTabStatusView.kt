/*
 * Status display contract for loading, error and empty states, with a show and a hide call for
 * each; error display also carries a retry callback.
 */
package com.calverex.smart.paneltab.api

import android.graphics.drawable.Drawable

interface IThingPanelTabStatusView {
    
    fun showLoading()
    
    fun hideLoading()
    
    fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean)

    fun hideException()

    fun showEmptyDrawable(drawable: Drawable)

    fun hideEmptyDrawable()
}

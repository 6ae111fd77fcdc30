package com.braderix.yrapputil.widget.hybrid.module

import android.net.Uri

/**
 * Hybrid app module
 *
 */
class YRHybridAppModule(mCallback: YRHybridAppModuleCallback?) {
    private val callback: YRHybridAppModuleCallback? = mCallback


    /**
     * Handle app scheme
     *
     * @param url URL
     * @return true=handled. false=do nothing
     */
    fun handleAppScheme(url: String?): Boolean {
        return try {
            val uri = Uri.parse(url)
            if (uri != null && ("nooieapp" == uri.scheme || "mivizo" == uri.scheme)) {
                callback?.onAction(uri.authority, url)
                true
            } else {
                false
            }
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * The interface of hybrid app module callback
     */
    interface YRHybridAppModuleCallback {
        /**
         * Will callback when on hit action
         *
         * @param action action
         * @param url    origin url
         */
        fun onAction(action: String?, url: String?)
    }

    companion object
}

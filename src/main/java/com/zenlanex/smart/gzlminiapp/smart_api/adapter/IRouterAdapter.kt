/*
 * Navigates by URL or by target with an optional bundle, and registers router listeners while
 * exposing a single nullable one.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

interface IRouterAdapter {
    fun route(context: Context, url: String)

    fun route(context: Context, target: String, bundle: Bundle?)

    fun addOnRouterListener(listener: OnRouterListener)

    fun getRouterListener(): OnRouterListener?
}

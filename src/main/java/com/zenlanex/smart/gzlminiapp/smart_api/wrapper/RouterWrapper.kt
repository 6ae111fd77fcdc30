/*
 * Delegates navigation to the router adapter in MiniAppConfig.config, logging each call and
 * wrapping every delegation in a try/catch on Exception. A failing call prints its stack trace and
 * returns normally, so callers cannot tell a failed navigation from a successful one, and
 * getRouterListener yields null instead. Throwables that are not Exception subclasses still
 * propagate.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

/**
 * @describe 切面协议类代理，负责所有Router的代理实现
 **/
interface RouterWrapper : IRouterAdapter {

    override fun route(context: Context, url: String) {
        WrapperLog.d("route,url=$url")
        try {
            MiniAppConfig.config.routerAdapter.route(context, url)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Only target is logged; bundle is forwarded without being logged and may be null.
     */
    override fun route(context: Context, target: String, bundle: Bundle?) {
        WrapperLog.d("route,target=$target")
        try {
            MiniAppConfig.config.routerAdapter.route(context, target, bundle)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }


    override fun addOnRouterListener(listener: OnRouterListener) {
        WrapperLog.d("addOnRouterListener")
        try {
            MiniAppConfig.config.routerAdapter.addOnRouterListener(listener)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Null is returned both when the adapter has no listener and when it throws.
     */
    override fun getRouterListener(): OnRouterListener? {
        WrapperLog.d("getRouterListener")
        return try {
            MiniAppConfig.config.routerAdapter.getRouterListener()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            null
        }
    }
}

/*
 * Base for providers that render no list: it fixes the list hooks to do nothing or return an empty
 * adapter, and turns a reload request into refresh, which asks the container to refresh this
 * provider.
 */
package com.calverex.smart.dpcore.plugin

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter

/**
 * 非列表的插件基类
 */
abstract class AbstractDPCPlugin: AbstractDPCProvider() {

    open fun refresh(isInit: Boolean) {
        // Does nothing while mIContainer is still null, that is, before onCreate has run.
        mIContainer?.refreshProvider(this)
    }

    final override fun reloadProvider() {

    }

    final override fun reloadProvider(isInit: Boolean) {
        refresh(isInit)
    }

    final override fun bindData(adapter: RecyclerView.Adapter<*>) {

    }

    final override fun getAdapter(): RecyclerView.Adapter<*> {
        return Adapter.empty
    }

    abstract fun init(context: Context?)

}

/*
 * Lets several providers share one slot. onCreate gives each child a MultiContainerProxy as its
 * container and records the adapter the child returns. replaceProvider makes one child current by
 * handing its recorded adapter to the outer container under originalProvider. reloadProvider and
 * bindData act only on the current child, while every lifecycle callback goes to all children in
 * list order.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

import java.util.HashMap

/**
 * 一些 Provider 需要做切换。小队列切换的Provider，通过代理类管理。外部显示只需要一个插槽就可以，不需要耦合去判断怎么显示。
 */
class MultiProviderProxyImpl(private val originalProvider: AbstractDPCProvider, private val originIContainer: IContainer?, private val providers: List<AbstractDPCProvider>): AbstractMultiProviderProxy() {

    /**
     * Stays null until the first successful replaceProvider; until then reloadProvider and
     * bindData do nothing.
     */
    private var currentProvider: AbstractDPCProvider? = null
    /**
     * Keyed by the provider's equals and hashCode, and filled once in onCreate, so results from a
     * provider's later getAdapter calls never reach this map.
     */
    private val adapters: HashMap<AbstractDPCProvider, RecyclerView.Adapter<*>> = HashMap()

    /**
     * A provider with no entry in adapters, because it is not in providers or onCreate has not run
     * yet, is ignored, and currentProvider stays unchanged.
     */
    override fun replaceProvider(newProvider: AbstractDPCProvider) {
        adapters[newProvider]?.also {
            currentProvider = newProvider
            originIContainer?.replaceAdapter(originalProvider, it)
        }
    }

    override fun reloadProvider() {
        currentProvider?.reloadProvider()
    }

    override fun reloadProvider(isInit: Boolean) {
        currentProvider?.reloadProvider(isInit)
    }

    override fun bindData() {
        val adapter = adapters[currentProvider] ?: return
        currentProvider?.bindData(adapter)
    }

    override fun onCreate(
        context: Context?,
        iContainer: IContainer?,
        extParam: ExtParam,
    ) {
        super.onCreate(context, iContainer, extParam)
        // Built from the container passed here, not originIContainer, while replaceProvider talks
        // to originIContainer.
        val proxy = MultiContainerProxy(originalProvider, iContainer)
        for (provider in providers) {
            provider.onCreate(context, proxy, extParam)
            // A provider listed twice is created twice and keeps the adapter from its last
            // getAdapter call.
            adapters[provider] = provider.getAdapter()
        }
    }

    override fun onViewCreated() {
        for (provider in providers) {
            provider.onViewCreated()
        }
    }

    override fun onStart() {
        for (provider in providers) {
            provider.onStart()
        }
    }

    override fun onResume() {
        for (provider in providers) {
            provider.onResume()
        }
    }

    override fun onPause() {
        for (provider in providers) {
            provider.onPause()
        }
    }

    override fun onStop() {
        for (provider in providers) {
            provider.onStop()
        }
    }

    override fun onDestroy() {
        for (provider in providers) {
            provider.onDestroy()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (provider in providers) {
            provider.onActivityResult(requestCode, resultCode, data)
        }
    }
}

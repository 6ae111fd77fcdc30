/*
 * Declares the calls a provider makes back into the container that holds it. Many of them take the
 * asking provider as their argument, so one container can serve many providers and act only on the
 * one that called. Shared data sources come back as AbstractCleanShareDataSource, whose clean()
 * drops the data they keep. The fragment may be null, so callers must check it before use.
 */
package com.calverex.smart.dpcore.container.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.AbstractMultiProviderProxy

/**
 * What a provider may ask of the container that holds it: its page's states (loading, empty, error,
 * skeleton), its own visibility and adapter, its template node, the data sources it shares with the
 * other providers of the page, and a redraw once its data is in.
 */
interface IContainer {
    val fragment: Fragment?

    val dataSourceManager: IDataSourceManager

    /**
     * The return type is non-null, so an implementation must give a view for every provider passed
     * in.
     */
    fun getAttachView(provider: AbstractDPCProvider): View

    /**
     * The result is nullable: a template may have no node of the given type for this provider, so
     * callers must handle null.
     */
    fun getDSLNode(type: DSLNodeType, provider: AbstractDPCProvider): DSLTemplate.Config?

    fun closeContainer()

    fun showLoadingContainer(provider: AbstractDPCProvider)

    fun hideLoadingContainer(provider: AbstractDPCProvider)

    fun showSkeletonContainer(provider: AbstractDPCProvider)

    fun hideSkeletonContainer(provider: AbstractDPCProvider)

    fun showErrorContainer(provider: AbstractDPCProvider)

    fun hideErrorContainer(provider: AbstractDPCProvider)

    fun showEmptyContainer(provider: AbstractDPCProvider)

    fun hideEmptyContainer(provider: AbstractDPCProvider)

    fun hideProvider(provider: AbstractDPCProvider)

    fun showProvider(provider: AbstractDPCProvider)

    /**
     * The adapter to swap is picked by its provider, not by its position in the page.
     */
    fun replaceAdapter(originalProvider: AbstractDPCProvider, newAdapter: RecyclerView.Adapter<*>)

    fun showHeaderContainer()

    fun hideHeaderContainer()

    fun reloadContainer()

    fun scrollToTop()

    fun refreshProvider(provider: AbstractDPCProvider)

    fun isProviderVisible(provider: AbstractDPCProvider): Boolean

    fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        originalContainer: IContainer,
        providers: List<AbstractDPCProvider>
    ): AbstractMultiProviderProxy

    fun initSystemBarColor(statusBarColor: Int)

    fun hideLoadMoreLoading()

    /**
     * Each overload returns an AbstractCleanShareDataSource of the same S and F types as the
     * source passed in. The overloads without a key leave choosing one to the implementation.
     */
    fun <S, F> createShareDataSource(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSourceToWhiteList(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSourceToWhiteList(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F>
}

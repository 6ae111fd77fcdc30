/*
 * Implements IContainer for the child providers inside a multi-provider slot by forwarding each
 * call to the outer container. Calls that refresh, show or hide a provider, or swap its adapter,
 * are rewritten to name originalProvider, the provider that owns the slot in the outer container,
 * so a child acting on itself affects the whole slot. Every other call passes its arguments
 * through unchanged. Members returning a non-null value end with !!, so they throw
 * NullPointerException when originalContainer is null, while the Unit members then do nothing.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/**
 * MultiProviderProxyImpl.onCreate builds one instance and shares it among all of its children.
 */
class MultiContainerProxy(private val originalProvider: AbstractDPCProvider, private val originalContainer: IContainer?): IContainer {
    /**
     * Passes the child provider itself, not originalProvider.
     */
    override fun getAttachView(
        provider: AbstractDPCProvider,
    ): View = originalContainer?.getAttachView(provider)!!

    override val fragment: Fragment? get() = originalContainer?.fragment

    override fun replaceAdapter(
        originalProvider: AbstractDPCProvider,
        newAdapter: RecyclerView.Adapter<*>,
    ) {
        // Uses the field rather than the parameter that shadows it, so the outer container is
        // given the slot's original provider.
        originalContainer?.replaceAdapter(this.originalProvider, newAdapter)
    }

    /**
     * The argument is ignored. A child asking for a refresh, for example through
     * AbstractDPCPlugin.refresh, makes the outer container refresh originalProvider, and so the
     * whole slot.
     */
    override fun refreshProvider(provider: AbstractDPCProvider) {
        originalContainer?.refreshProvider(originalProvider)
    }

    override fun reloadContainer() {
        originalContainer?.reloadContainer()
    }

    /**
     * Like refreshProvider, hides the slot's originalProvider whichever child is passed.
     */
    override fun hideProvider(provider: AbstractDPCProvider) {
        originalContainer?.hideProvider(originalProvider)
    }

    /**
     * Asks about the child as passed, and throws when originalContainer is null because the
     * nullable result is forced with !!.
     */
    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean =
        originalContainer?.isProviderVisible(provider)!!

    /**
     * Shows originalProvider regardless of the argument, mirroring hideProvider.
     */
    override fun showProvider(provider: AbstractDPCProvider) {
        originalContainer?.showProvider(originalProvider)
    }

    override val dataSourceManager: IDataSourceManager
        get() = originalContainer?.dataSourceManager!!

    override fun <S, F> createShareDataSource(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> = originalContainer?.createShareDataSource(key, iShareDataSource)!!

    override fun <S, F> createShareDataSourceToWhiteList(
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> = originalContainer?.createShareDataSourceToWhiteList(iShareDataSource)!!

    /**
     * Passes all three arguments through unchanged, so a nested proxy is created with the caller's
     * originalProvider rather than this slot's.
     */
    override fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        orContainer: IContainer,
        providers: List<AbstractDPCProvider>,
    ): AbstractMultiProviderProxy = originalContainer?.createMultiProviderProxy(originalProvider, orContainer, providers)!!

    /**
     * The loading, error, empty and skeleton calls below forward the child provider unchanged,
     * unlike the show, hide and refresh calls above.
     */
    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        originalContainer?.showLoadingContainer(provider)
    }

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideLoadingContainer(provider)
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        originalContainer?.showErrorContainer(provider)
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideErrorContainer(provider)
    }

    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        originalContainer?.showEmptyContainer(provider)
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideEmptyContainer(provider)
    }

    override fun showHeaderContainer() {
        originalContainer?.showHeaderContainer()
    }

    override fun hideHeaderContainer() {
        originalContainer?.hideHeaderContainer()
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        originalContainer?.showSkeletonContainer(provider)
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideSkeletonContainer(provider)
    }

    override fun closeContainer() {
        originalContainer?.closeContainer()
    }

    override fun hideLoadMoreLoading() {
        originalContainer?.hideLoadMoreLoading()
    }

    override fun initSystemBarColor(statusBarColor: Int) {
        originalContainer?.initSystemBarColor(statusBarColor)
    }

    /**
     * Returns null without throwing when originalContainer is null, unlike the other members that
     * return a value.
     */
    override fun getDSLNode(
        type: DSLNodeType,
        provider: AbstractDPCProvider,
    ): DSLTemplate.Config? = originalContainer?.getDSLNode(type, provider)

    override fun scrollToTop() {
        originalContainer?.scrollToTop()
    }

    /**
     * Overload without a key; like the keyed version, it forwards as-is and throws when the
     * container is null.
     */
    override fun <S, F> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> = originalContainer?.createShareDataSource(iShareDataSource)!!

    override fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> = originalContainer?.createShareDataSourceToWhiteList(key, iShareDataSource)!!

}

/*
 * Wraps a ThingDPCContainer and forwards each IContainer call it implements to it, first checking
 * for most calls that name a provider that the provider is registered in the container's
 * providerConfigMap or mPluginsMap. Calls for unregistered providers are logged by isExit and then
 * dropped: show and hide calls do nothing, isProviderVisible answers false and getAttachView hands
 * back a new empty View. Container-wide calls pass straight through without any check, such as
 * closing, reloading, scrolling, header and system bar changes, and all shared data source
 * creation. The proxy holds no state of its own beyond the wrapped container.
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
import com.calverex.utilscore.logger.ThingLogUtil

/**
 * ThingDPCContainer 的代理类，对内部的容器类进行安全写保护
 */
internal class ContainerProxy(private val mContainer: ThingDPCContainer) :
    IContainer {

    /**
     * Returns true when the provider is a key of either providerConfigMap or mPluginsMap, checked
     * in that order; only the not-found case writes an info log under the TYDPCContainer tag, so
     * each dropped call leaves one log line.
     */
    private fun isExit(provider: AbstractDPCProvider): Boolean {
        if (mContainer.providerConfigMap.containsKey(provider)) {
            return true
        } else if (mContainer.mPluginsMap.containsKey(provider)) {
            return true
        }
        ThingLogUtil.i(
            "TYDPCContainer",
            "不存在的 provider=$provider 触发了 mContainer 操作"
        )
        return false
    }

    override val fragment: Fragment?
        get() = mContainer.fragment

    override fun getAttachView(provider: AbstractDPCProvider): View {
        // For an unregistered provider, returns a new View built on the container's context rather
        // than one owned by the container, so callers always receive a non-null view.
        return if (isExit(provider)) {
            mContainer.getAttachView(provider)
        } else View(mContainer.mContext)
    }

    override fun getDSLNode(
        type: DSLNodeType,
        provider: AbstractDPCProvider
    ): DSLTemplate.Config? {
        // Not checked with isExit, so a DSL node lookup is passed on even for a provider the
        // container does not know.
        return mContainer.getDSLNode(type, provider)
    }

    override fun closeContainer() {
        mContainer.closeContainer()
    }

    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        // Like the other show and hide methods below, the call is forwarded only for a registered
        // provider and otherwise returns silently after the log from isExit.
        if (isExit(provider)) {
            mContainer.showLoadingContainer(provider)
        }
    }

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.hideLoadingContainer(provider)
        }
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.showSkeletonContainer(provider)
        }
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.hideSkeletonContainer(provider)
        }
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.showErrorContainer(provider)
        }
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.hideErrorContainer(provider)
        }
    }

    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.showEmptyContainer(provider)
        }
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.hideEmptyContainer(provider)
        }
    }

    override fun hideProvider(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.hideProvider(provider)
        }
    }

    override fun showProvider(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.showProvider(provider)
        }
    }

    override val dataSourceManager: IDataSourceManager
        get() = mContainer.dataSourceManager

    override fun replaceAdapter(
        originalProvider: AbstractDPCProvider,
        newAdapter: RecyclerView.Adapter<*>
    ) {
        // Passed through without the isExit check, unlike the single-provider visibility calls.
        mContainer.replaceAdapter(originalProvider, newAdapter)
    }

    override fun showHeaderContainer() {
        mContainer.showHeaderContainer()
    }

    override fun hideHeaderContainer() {
        mContainer.hideHeaderContainer()
    }

    override fun reloadContainer() {
        mContainer.reloadContainer()
    }

    override fun scrollToTop() {
        mContainer.scrollToTop()
    }

    override fun refreshProvider(provider: AbstractDPCProvider) {
        if (isExit(provider)) {
            mContainer.refreshProvider(provider)
        }
    }

    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean {
        if (isExit(provider)) {
            return mContainer.isProviderVisible(provider)
        }
        // Unknown providers report false rather than reaching the container.
        return false
    }

    /**
     * Forwards the original provider, its container and the list unchanged; none of these
     * providers is checked against the container's maps.
     */
    override fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        originalContainer: IContainer,
        providers: List<AbstractDPCProvider>,
    ): AbstractMultiProviderProxy =
        mContainer.createMultiProviderProxy(originalProvider, originalContainer, providers)


    override fun initSystemBarColor(statusBarColor: Int) =
        mContainer.initSystemBarColor(statusBarColor)


    override fun hideLoadMoreLoading() =
        mContainer.hideLoadMoreLoading()

    /**
     * The four shared data source creators below pass through unchecked, so caching and white-list
     * rules are those of the wrapped container.
     */
    override fun <S : Any?, F : Any?> createShareDataSourceToWhiteList(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> {
        return mContainer.createShareDataSourceToWhiteList(key,iShareDataSource)
    }

    override fun <S : Any?, F : Any?> createShareDataSource(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        return mContainer.createShareDataSource(key,iShareDataSource)

    }

    override fun <S : Any?, F : Any?> createShareDataSourceToWhiteList(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        return mContainer.createShareDataSourceToWhiteList(iShareDataSource)

    }

    override fun <S : Any?, F : Any?> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        return mContainer.createShareDataSource(iShareDataSource)

    }
}

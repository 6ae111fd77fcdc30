/*
 * Builds a page from a DSLTemplate by looking up a provider for each template node and a plugin
 * for each plugin entry, then drives them through reloading, load tracking and lifecycle
 * callbacks. init resolves everything into providerConfigMap and mPluginsMap, and it must run
 * before onCreate, which hands each one the ContainerProxy that init creates. A reload clears the
 * shared data cache and the loaded sets, then asks each provider to reload; each one reports back
 * through refreshProvider on the main thread. Only when every provider and every plugin has
 * reported are all adapters bound in one pass and the reloading flag cleared. On the first load,
 * that pass also shows the content and hides the skeleton, while subclasses supply the views and
 * refresh indicators.
 */
package com.calverex.smart.dpcore.container.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.core.ThingProviderManager
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.DataSourceCache
import com.calverex.smart.dpcore.datasource.DataSourceManager
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.AbstractMultiProviderProxy
import com.calverex.smart.dpcore.provider.proxy.MultiProviderProxyImpl
import com.calverex.smart.dpcore.stat.DPCStateEvent
import com.calverex.smart.dpcore.utils.Node
import com.calverex.utilscore.logger.ThingLogUtil
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lifecycle and activity-result calls go to plugins first and then to providers, each group in the
 * insertion order of its linked map.
 */
abstract class ThingDPCContainer: IContainer, IContainerLifecycle {
    var mFragment: Fragment?= null
    var mDSLTemplate: DSLTemplate? = null
    var mContext: Context? = null
    val mHandler: Handler  = Handler(Looper.getMainLooper())
    /**
     * One cache per container: reloads wipe its data with cleanData, and onDestroy calls clean on
     * it.
     */
    val mDatasource: DataSourceCache = DataSourceCache()
    /**
     * Wraps the same mDatasource instance, so data reached through dataSourceManager is cleared by
     * the same reloads.
     */
    val mDatasourceManager: DataSourceManager = DataSourceManager(mDatasource)
    var mSkeletonProvider: AbstractDPCProvider? = null
    /**
     * Holds only content providers that were found; names with no match are logged and dropped.
     */
    var mContentProvider: LinkedList<AbstractDPCProvider> = LinkedList()
    var mHeaderProvider: AbstractDPCProvider? = null
    var mBackgroundProvider: AbstractDPCProvider? = null
    var mEmptyProvider: AbstractDPCProvider? = null
    var mErrorProvider: AbstractDPCProvider? = null
    var mLoadingProvider: AbstractDPCProvider? = null
    var mPullAnimationProvider: AbstractDPCProvider? = null
    var mLoadMoreProvider: AbstractDPCProvider? = null
    var mPluginsMap: LinkedHashMap<AbstractDPCPlugin, ConfigWrapper> = linkedMapOf()
    /**
     * Holds every resolved non-plugin provider with its config, including header, background,
     * skeleton and the empty, error and loading pages. The load-complete check waits on all of
     * these, not only on content. Keyed by provider object, so a provider added twice keeps only
     * its last config.
     */
    val providerConfigMap: LinkedHashMap<AbstractDPCProvider, ConfigWrapper> = linkedMapOf()
    /**
     * Adapter per provider; bindData runs only for providers that have an entry here.
     */
    val providerMap: HashMap<AbstractDPCProvider, RecyclerView.Adapter<*>> = hashMapOf()

    /**
     * Providers that have reported through refreshProvider since the last reload; completion
     * compares its size with providerConfigMap.
     */
    private val providerLoaded = hashSetOf<AbstractDPCProvider>()
    private val pluginLoaded = hashSetOf<AbstractDPCProvider>()
    /**
     * True from the start of a reload until the last provider and plugin report in. While it is
     * true, both reloadContainer overloads return at once.
     */
    val reloading = AtomicBoolean(false)
    /**
     * Stays true until the first full bind, so the skeleton appears only on the first reload and
     * showContentView runs once.
     */
    private val firstLoad = AtomicBoolean(true)

    private var containerProxy: ContainerProxy? = null
    /**
     * Reload start time per provider, read by trackStatisticsTime when that provider first
     * reports.
     */
    private var timeStatisticsMap = hashMapOf<AbstractDPCProvider, Long>()

    /**
     * Each node name is looked up through ThingProviderManager; a null or unknown name leaves that
     * slot null and keeps it out of providerConfigMap. Empty, error and loading pages fall back to
     * DPCEmpty, DPCError and DPCLoading, but the stored ConfigWrapper still carries the template's
     * own name, config and node, which may be null. Plugins get init with the context here, before
     * any lifecycle call.
     */
    @CallSuper
    open fun init(
        mContext: Context,
        mDSLTemplate: DSLTemplate
    ) {
        // Created first so onCreate can pass it to every provider and plugin; calling onCreate
        // before init would pass null.
        containerProxy = ContainerProxy(this)
        this.mContext = mContext
        this.mDSLTemplate = mDSLTemplate
        DPCStateEvent.trackInitContainer()
        mHeaderProvider = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.header?.name)
        mHeaderProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.header?.name,
                    ExtParam(mDSLTemplate.header?.config, mDSLTemplate.header?.cloudConfig),
                    mDSLTemplate.header
                )
        }

        mBackgroundProvider = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.background?.name)
        mBackgroundProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.background?.name,
                    ExtParam(mDSLTemplate.background?.config, mDSLTemplate.background?.cloudConfig),
                    mDSLTemplate.background
                )
        }

        // The fallback applies only when the lookup by the template's name returns null.
        mEmptyProvider = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.emptyPage?.name)
            ?: ThingProviderManager.getInstance()
                .findProviderByName("DPCEmpty")
        mEmptyProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.emptyPage?.name,
                    ExtParam(mDSLTemplate.emptyPage?.config, mDSLTemplate.emptyPage?.cloudConfig),
                    mDSLTemplate.emptyPage
                )
        }

        mErrorProvider = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.errorPage?.name)
            ?: ThingProviderManager.getInstance()
                .findProviderByName("DPCError")
        mErrorProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.errorPage?.name,
                    ExtParam(mDSLTemplate.errorPage?.config, mDSLTemplate.errorPage?.cloudConfig),
                    mDSLTemplate.errorPage
                )
        }

        mLoadingProvider = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.loadingPage?.name)
            ?: ThingProviderManager.getInstance()
                .findProviderByName("DPCLoading")
        mLoadingProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.loadingPage?.name,
                    ExtParam(mDSLTemplate.loadingPage?.config, mDSLTemplate.loadingPage?.cloudConfig),
                    mDSLTemplate.loadingPage
                )
        }

        mPullAnimationProvider  = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.pullAnimation?.name)
        mPullAnimationProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.pullAnimation?.name,
                    ExtParam(mDSLTemplate.pullAnimation?.config, mDSLTemplate.pullAnimation?.cloudConfig),
                    mDSLTemplate.pullAnimation
                )
        }

        mLoadMoreProvider  = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.loadMore?.name)
        mLoadMoreProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.loadMore?.name,
                    ExtParam(mDSLTemplate.loadMore?.config, mDSLTemplate.loadMore?.cloudConfig),
                    mDSLTemplate.loadMore
                )
        }

        mSkeletonProvider  = ThingProviderManager.getInstance()
            .findProviderByName(mDSLTemplate.skeleton?.name)
        mSkeletonProvider?.let {
            providerConfigMap[it] =
                ConfigWrapper(
                    mDSLTemplate.skeleton?.name,
                    ExtParam(mDSLTemplate.skeleton?.config, mDSLTemplate.skeleton?.cloudConfig),
                    mDSLTemplate.skeleton
                )
        }
        // The order of the template's content list is kept both in mContentProvider and in
        // providerConfigMap.
        mDSLTemplate.content?.forEach { config ->
            val provider = ThingProviderManager.getInstance().findProviderByName<AbstractDPCProvider>(config.name)
            provider?.let {
                mContentProvider.add(it)
                providerConfigMap[it] = ConfigWrapper(config.name, ExtParam(config.config, config.cloudConfig), config)
            } ?: ThingLogUtil.w(TAG, "not found provider by name : ${config.name}")
        }
        mDSLTemplate.plugin?.forEach { config ->
            val plugin = (ThingProviderManager.getInstance().findProviderByName(config.name) as AbstractDPCPlugin?)
            plugin?.let {
                mPluginsMap[it] = ConfigWrapper(config.name, ExtParam(config.config, config.cloudConfig), config)
            } ?: ThingLogUtil.w(TAG, "not found plugin by name : ${config.name}")
        }

        ThingLogUtil.i(TAG, "======== plugin init ======== ")
        // Runs after every plugin is collected, in template order.
        mPluginsMap.forEach {
            ThingLogUtil.i(TAG, "init pluginName =${it.value.name} plugin=${it.key}")
            it.key.init(mContext)
        }
        ThingLogUtil.i(TAG, "================================")


        ThingLogUtil.i(TAG, "======== loaded provider ======== ")
        providerConfigMap.forEach {
            ThingLogUtil.i(TAG, "load providerName=${it.value.name} provider=${it.key}")
        }
        ThingLogUtil.i(TAG, "================================")

    }


    /**
     * Finishes only when the context is an Activity; otherwise nothing happens.
     */
    @CallSuper
    override  fun closeContainer() {
        (mContext as? Activity)?.finish()
    }

    /**
     * Both reload calls go to every plugin and then every provider. Each provider's start time is
     * recorded just before its call, so trackStatisticsTime can measure the gap until
     * refreshProvider. Example: with three entries in providerConfigMap and one plugin, nothing
     * binds until four distinct refreshProvider calls have arrived.
     */
    @CallSuper
    override  fun reloadContainer() {
        if (reloading.get()) {
            return
        }

        // Checked before reloading completes and firstLoad is cleared, so the skeleton shows only
        // on the very first reload.
        if (firstLoad.get()) {
            mSkeletonProvider?.let {
                showSkeletonContainer(it)
            }
        }
        reloading.set(true)
        // Cleared before providers reload, so they do not read shared entries left from the
        // previous load.
        mDatasource.cleanData()

        // Emptying both sets makes refreshProvider take the collect-then-bind path again.
        providerLoaded.clear()
        pluginLoaded.clear()

        mPluginsMap.forEach {
            it.key.reloadProvider(firstLoad.get())
            it.key.reloadProvider()
        }

        providerConfigMap.forEach {
            timeStatisticsMap[it.key] = SystemClock.uptimeMillis()
            it.key.reloadProvider(firstLoad.get())
            it.key.reloadProvider()
        }
    }

    /**
     * Reloads the first provider whose configured name matches [name].
     */
    fun reloadProviderByName(name: String) {
        // Names compare with TextUtils.equals, so a null name matches a config whose name is null.
        // The loaded sets are not cleared here: if every provider has already reported, the
        // resulting refreshProvider rebinds only this provider. An unmatched name does nothing.
        val provider = providerConfigMap.filter {
            TextUtils.equals(name, it.value.name)
        }.map { it.key }.firstOrNull()
        provider?.let {
            timeStatisticsMap[it] = SystemClock.uptimeMillis()
        }
        provider?.reloadProvider(firstLoad.get())
        provider?.reloadProvider()
    }

    /**
     * Reloads all providers except those in [skipList], which count as already loaded.
     */
    fun reloadContainer(skipList: List<AbstractDPCProvider>) {
        // Plugins are neither reloaded nor removed from pluginLoaded here, so their state from the
        // last load still counts toward completion.
        if (reloading.get()) return
        reloading.set(true)
        mDatasource.cleanData()

        providerLoaded.clear()
        // Skipped providers are marked loaded up front, so completion waits only on the ones
        // reloaded below. They are still rebound in the final bind pass.
        providerLoaded.addAll(skipList)

        providerConfigMap.forEach {
            // return@forEach skips only this entry, not the rest of the loop.
            if (skipList.contains(it.key)) {
                return@forEach
            }
            timeStatisticsMap[it.key] = SystemClock.uptimeMillis()
            it.key.reloadProvider(firstLoad.get())
            it.key.reloadProvider()
        }
    }


    /**
     * All four factory methods delegate to mDatasource, so shared sources live in the cache that
     * reloads clean and onDestroy clears.
     */
    final override  fun <S, F> createShareDataSource(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSource(key, iShareDataSource)
    }

    override  fun <S, F> createShareDataSourceToWhiteList(
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSourceToWhiteList(iShareDataSource)
    }

    final override  fun <S, F> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSource(iShareDataSource)
    }

    override  fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSourceToWhiteList(key, iShareDataSource)
    }

    /**
     * Called after every completed full bind in refreshProvider.
     */
    abstract fun checkSetProviders()

    override  fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        originalContainer: IContainer,
        providers: List<AbstractDPCProvider>
    ): AbstractMultiProviderProxy {
        return MultiProviderProxyImpl(originalProvider, originalContainer, providers)
    }

    /**
     * Looks up a provider without adding it to providerConfigMap, so it takes no part in reloads,
     * lifecycle calls or load tracking.
     */
    fun createProvider(name: String): AbstractDPCProvider? {
        return  ThingProviderManager.getInstance().findProviderByName(name)
    }

    override  fun getDSLNode(
        type: DSLNodeType,
        provider: AbstractDPCProvider
    ): DSLTemplate.Config? {
        // Each branch returns clone() of the template node, not the node held by the template.
        // provider is used only for CONTENT, where the node comes from that provider's
        // ConfigWrapper. A null template or node gives null.
        return when (type) {
            DSLNodeType.CONTAINER -> {
                mDSLTemplate?.container?.clone()
            }
            DSLNodeType.BACKGROUND -> {
                mDSLTemplate?.background?.clone()
            }
            DSLNodeType.HEADER -> {
                mDSLTemplate?.header?.clone()
            }
            DSLNodeType.EMPTY_PAGE -> {
                mDSLTemplate?.emptyPage?.clone()
            }
            DSLNodeType.LOADING_PAGE -> {
                mDSLTemplate?.loadingPage?.clone()
            }
            DSLNodeType.ERROR_PAGE -> {
                mDSLTemplate?.errorPage?.clone()
            }
            DSLNodeType.PULL_ANIMATION -> {
                mDSLTemplate?.pullAnimation?.clone()
            }
            DSLNodeType.LOAD_MORE -> {
                mDSLTemplate?.loadMore?.clone()
            }
            DSLNodeType.SKELETON -> {
                mDSLTemplate?.skeleton?.clone()
            }
            DSLNodeType.CONTENT -> {
                // A provider not in providerConfigMap, such as one from createProvider, gets null.
                val config = providerConfigMap[provider]
                config?.node?.clone()
            }
        }
    }

    override val fragment: Fragment?
        get() = mFragment

    override val dataSourceManager: IDataSourceManager
        get() = mDatasourceManager

    @CallSuper
    override  fun initSystemBarColor(statusBarColor: Int) {
    }

    @CallSuper
    override  fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        mPluginsMap.forEach {
            it.key.onActivityResult(requestCode, resultCode, data)
        }
        providerConfigMap.forEach {
            it.key.onActivityResult(requestCode, resultCode, data)
        }
    }

    @CallSuper
    override  fun onCreate(fragment: Fragment) {
        // Set before forwarding, so providers that read fragment during onCreate see it.
        mFragment = fragment
        mPluginsMap.forEach {
            // A null extParam is replaced by an empty ExtParam, so callees never receive null.
            it.key.onCreate(mContext, containerProxy, it.value.extParam ?: ExtParam())
        }
        providerConfigMap.forEach {
            it.key.onCreate(mContext, containerProxy, it.value.extParam ?: ExtParam())
        }
    }

    @CallSuper
    override  fun onDestroy() {
        mPluginsMap.forEach {
            it.key.onDestroy()
        }
        providerConfigMap.forEach {
            it.key.onDestroy()
        }
        // Runs after the callbacks, so providers can still reach their data inside onDestroy.
        mDatasource.clean()
        providerMap.clear()
        // mPluginsMap and mContentProvider are not cleared here.
        providerConfigMap.clear()
        // Drops queued refreshProvider blocks, so none runs after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    @CallSuper
    override  fun onPause() {
        mPluginsMap.forEach {
            it.key.onPause()
        }
        providerConfigMap.forEach {
            it.key.onPause()
        }
    }

    @CallSuper
    override  fun onResume() {
        mPluginsMap.forEach {
            it.key.onResume()
        }
        providerConfigMap.forEach {
            it.key.onResume()
        }
    }

    @CallSuper
    override  fun onStart() {
        mPluginsMap.forEach {
            it.key.onStart()
        }
        providerConfigMap.forEach {
            it.key.onStart()
        }
    }

    @CallSuper
    override  fun onStop() {
        mPluginsMap.forEach {
            it.key.onStop()
        }
        providerConfigMap.forEach {
            it.key.onStop()
        }
    }

    @CallSuper
    override  fun onViewCreated(
    ) {
        mPluginsMap.forEach {
            it.key.onViewCreated()
        }
        providerConfigMap.forEach {
            it.key.onViewCreated()
        }
    }



    override fun refreshProvider(provider: AbstractDPCProvider) {
        // Posted to the main looper, so loaded-set updates, bind calls and view changes all happen
        // on one thread in order of arrival.
        mHandler.post {
            // Once everything has reported, a later call (for example via reloadProviderByName)
            // rebinds just this provider. It leaves reloading and the loading indicators
            // untouched.
            if (providerLoaded.size == providerConfigMap.size && pluginLoaded.size == mPluginsMap.size) {
                // Everything is already loaded: rebind just this provider
                ThingLogUtil.i(TAG, "\u5355\u5237 refreshed Provider=$provider")
                ThingLogUtil.i(TAG, "\u7ed1\u5b9a bindData adapter Provider=$provider")
                providerMap[provider]?.let {
                    provider.bindData(it)
                }
            } else {
                // Only the first report per provider per reload counts and is timed; repeats are
                // ignored until the sets are cleared by a reload.
                if (providerConfigMap.containsKey(provider)) {
                    if (!providerLoaded.contains(provider)) {
                        providerLoaded.add(provider)
                        ThingLogUtil.i(TAG, "\u5168\u5237 refreshed Provider=$provider")
                        trackStatisticsTime(provider)
                    }
                }

                // Plugins are tracked in their own set and counted against mPluginsMap.
                if (mPluginsMap.containsKey(provider)) {
                    if (!pluginLoaded.contains(provider)) {
                        pluginLoaded.add(provider)
                        ThingLogUtil.i(TAG, "\u5168\u5237 plugin plugin=$provider")
                    }
                }
                // Names still outstanding, collected for logging only.
                val unRefresh = mPluginsMap.filter {
                    !pluginLoaded.contains(it.key)
                }.map {
                    it.key.javaClass.simpleName
                }
                ThingLogUtil.i(
                    TAG, "pluginLoaded.size= ${pluginLoaded.size} mPluginsMap.size=${mPluginsMap.size}" +
                            " unRefresh=${unRefresh}"
                )

                val providerUnRefresh = providerConfigMap.filter {
                    !providerLoaded.contains(it.key)
                }.map {
                    it.key.javaClass.simpleName
                }
                ThingLogUtil.i(
                    TAG, "providerLoaded.size= ${providerLoaded.size}" +
                            " providerConfigMap.size=${providerConfigMap.size}" +
                            " unRefresh=${providerUnRefresh}"
                )
                // Example: with providerConfigMap at 4 entries and mPluginsMap at 1, the fifth
                // distinct report makes both sizes match, so this block runs once per reload.
                if (providerLoaded.size == providerConfigMap.size && pluginLoaded.size == mPluginsMap.size) {
                    // Last pending provider or plugin finished: bind all providers at once
                    hideRefreshLoading()
                    ThingLogUtil.i(
                        TAG,
                        "=========== Provider bindData =============="
                    )
                    // Binds in providerConfigMap order; entries without an adapter in providerMap
                    // are skipped.
                    providerConfigMap.forEach {
                        ThingLogUtil.i(
                            TAG,
                            "\u7ed1\u5b9a bindData providerMap[${it.key}] = ${providerMap[it.key]}"
                        )
                        providerMap[it.key]?.let { adapter ->
                            ThingLogUtil.i(TAG, "\u7ed1\u5b9a bindData adapter Provider=${it.key}")
                            it.key.bindData(adapter)
                        }
                    }
                    ThingLogUtil.i(TAG, "================================")
                    // Cleared only here. A reload whose providers never all report keeps later
                    // reloadContainer calls returning early.
                    reloading.set(false)
                    // On the first completion only, the content view is shown and the skeleton
                    // hidden.
                    if (firstLoad.get()) {
                        firstLoad.set(false)
                        showContentView()
                        mSkeletonProvider?.let {
                            hideSkeletonContainer(it)
                        }
                    }
                    checkSetProviders()
                }
            }
        }
    }

    /**
     * Measures from the reload start recorded for this provider. A provider with no recorded start
     * is not measured or logged.
     */
    private fun trackStatisticsTime(provider: AbstractDPCProvider){
        val startTime = timeStatisticsMap[provider]
        startTime?.let {
            val reloadProvider = SystemClock.uptimeMillis() - it
            // Integer division on milliseconds: 5999 ms gives 5 and is not reported, while 6000 ms
            // gives 6 and is. So only loads of six seconds or more reach trackPerformanceProvider.
            if (reloadProvider/1000 > 5) {
                val name = providerConfigMap[provider]?.name ?: ""
                DPCStateEvent.trackPerformanceProvider(name, reloadProvider)
            }
            ThingLogUtil.i( TAG,"\u52a0\u8f7d\u8017\u65f6 $reloadProvider ms reloadProvider=$provider")
        }
    }

    open fun showLoadMoreLoading() {

    }

    /**
     * Called once per completed full reload, just before binding.
     */
    open fun hideRefreshLoading() {

    }

    override  fun hideLoadMoreLoading() {

    }

    /**
     * Called once, when the first load completes.
     */
    abstract fun showContentView()

    open fun showRefreshLoading() {

    }

    abstract fun getView(): View?

    abstract fun getProviders(node: Node): MutableList<ProviderWrapper>

    abstract fun setProviders(
        node: Node,
        providers: List<ProviderWrapper>
    )

    abstract fun setProviders(
        node: Node,
        providers: List<ProviderWrapper>,
        skipList: List<ProviderWrapper>
    )

    companion object {
        // Tag for every log line from this container.
        const val TAG = "TYDPCContainer"
    }
}

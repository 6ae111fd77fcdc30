/*
 * Builds and drives a list-based container screen: it inflates a base layout, stacks RecyclerViews
 * for the header, background, content, skeleton, empty, loading and error layers, and wires
 * pull-to-refresh and load-more through a SwipeToLoadLayout. Providers' adapters are kept in
 * providerMap, and their ConcatAdapter/RecyclerView pairs in mConcatMap, so show, hide and replace
 * calls can swap a provider's slot in place. Call order matters: init inflates the root, getView
 * builds the layers, onViewCreated starts the first reload, and content changes made during a
 * reload wait until checkSetProviders applies them. The state layers track which providers asked
 * for them and hide only when the last one withdraws.
 */
package com.calverex.smart.dpcore.container.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.R
import com.calverex.smart.dpcore.bean.CheckSetProviderWrapper
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.adapter.Adapter
import com.calverex.smart.dpcore.utils.Node
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import java.util.LinkedList

/**
 * <p>description：UI设备类型容器<p>
 */
abstract class ViewDPCContainer : ThingDPCContainer() {

    /**
     * ConcatAdapter of the content list, set by bindContentListToConcat; addProvider attaches new
     * providers to it through getContentConcatPair.
     */
    private var mContentConcatAdapter: ConcatAdapter? = null

    /**
     * RecyclerView holding mContentConcatAdapter, paired with it in mConcatMap for every content
     * provider.
     */
    private var mContentRVList: RecyclerView? = null

    /**
     * Pull-to-refresh and load-more host found in the base layout by initRefreshLayout; null
     * before getView runs, so every use is null-safe.
     */
    var mSwipeToLoadLayout: SwipeToLoadLayout? = null

    /**
     * True after disableLoadMore and false after enableLoadMore; it mirrors the last load-more
     * switch made through those two methods.
     */
    var mDisableLoadMore = false

    /**
     * 记录provider与它所属的ConcatAdapter、RecyclerView
     * Key：AbstractDPCProvider
     * Value：Pair<ConcatAdapter, RecyclerView> Left：ConcatAdapter；Right：RecyclerView
     */
    var mConcatMap = HashMap<AbstractDPCProvider, Pair<ConcatAdapter, RecyclerView>>()

    /**
     * 子view
     */
    var mView: ViewGroup? = null

    /**
     * Empty-state layer; it stays null unless an empty provider exists when getView runs.
     */
    var mEmptyView: View? = null
    private var mErrorView: View? = null

    /**
     * Header RecyclerView created by initHeaderLayout; it is put at index 0 of the contentView
     * LinearLayout, so it sits above the content.
     */
    private var mHeaderView: RecyclerView? = null
    /**
     * The loading, content and skeleton layers are all children of swipe_target; the later a layer
     * is added in getView, the higher it is drawn.
     */
    private var mLoadingView: View? = null
    private var mContentView: View? = null
    private var mSkeletonView: View? = null

    /**
     * loading状态的provider列表
     */
    private val loadingSet = HashSet<AbstractDPCProvider>()

    /**
     * empty状态的provider列表
     */
    private val emptySet = HashSet<AbstractDPCProvider>()

    /**
     * error状态的provider列表
     */
    private val errorSet = HashSet<AbstractDPCProvider>()

    /**
     * skeleton状态的provider列表
     */
    private val skeletonSet = HashSet<AbstractDPCProvider>()

    /**
     * At most one deferred setProviders request; a newer request made during a reload overwrites
     * an older one, so only the latest list is applied.
     */
    private var checkSetProviderWrapper: CheckSetProviderWrapper? = null

    /**
     * Inflating with a null parent drops the root's layout params, so MATCH_PARENT params are set
     * by hand; mView must exist before getView looks up its children.
     */
    override fun init(mContext: Context, mDSLTemplate: DSLTemplate) {
        super.init(mContext, mDSLTemplate)
        mView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_base_container, null) as ViewGroup
        mView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Called by initInternalContentLayout after every content provider's adapter is stored in
     * providerMap, so an implementation can collect them with getContentAdapters.
     */
    abstract fun initContentLayout(): View

    fun getContentView(): View? = mContentView

    /**
     * Runs and clears a request that setProviders deferred during a reload; it does nothing when
     * none is pending.
     */
    override fun checkSetProviders() {
        checkSetProviderWrapper?.apply {
            executeSetProviders(node, list, skipList)
            checkSetProviderWrapper = null
        }
    }

    override fun setProviders(node: Node, list: List<ProviderWrapper>) {
        // Delegates with an empty skip list, so reloadContainer is given no providers to skip.
        setProviders(node, list, ArrayList())
    }

    override fun setProviders(
        node: Node,
        list: List<ProviderWrapper>,
        skipList: List<ProviderWrapper>
    ) {
        // 正在重新加载时先记录下来，稍后由 checkSetProviders 执行
        if (reloading.get()) {
            // While reloading reports true, the change is stored instead of applied, so the
            // provider set does not shift under an ongoing reload.
            checkSetProviderWrapper = CheckSetProviderWrapper(node, list, skipList)
        } else {
            executeSetProviders(node, list, skipList)
        }
    }

    /**
     * Keeps the order of contents and skips providers that have no adapter in providerMap; for [A,
     * B] where only B has an adapter, the result is [B's adapter].
     */
    fun getContentAdapters(contents: List<AbstractDPCProvider>) =
        mutableListOf<RecyclerView.Adapter<*>>().run {
            contents.forEach {
                providerMap[it]?.let { adapter -> add(adapter) }
            }
            this
        }

    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun executeSetProviders(
        node: Node,
        list: List<ProviderWrapper>,
        skipList: List<ProviderWrapper>
    ) {

        // Only a CONTENT change makes adjustProviders return true; then the container reloads and
        // skips the providers from skipList.
        if (adjustProviders(node, list)) {
            reloadContainer(skipList.map {
                it.provider
            }.toList())
        }
    }

    /**
     * Example: current content [A, B], requested [B, C] gives toAdd [C] and toRemove [A]; A's
     * adapter leaves its ConcatAdapter, C is created and bound, mContentProvider becomes [B, C],
     * and B's ConcatAdapter is cleared and refilled with B then C. subtract yields sets, so
     * duplicates collapse.
     */
    private fun adjustProviders(node: Node, list: List<ProviderWrapper>): Boolean {
        when (node) {
            Node.CONTENT -> {
                // 需要动态设置的provider
                val setMap = mapOf(* list.map { it.provider to ConfigWrapper(it.name, it.extParam, it.node) }.toTypedArray())
                // 此次需要指定的所有provider
                val setProviders = list.map { it.provider }.toList()
                // 需要新增的provider
                val toAddProviders = setProviders.subtract(mContentProvider).toList()
                // 需要移除的provider
                val toRemoveProviders = mContentProvider.subtract(setProviders).toList()
                // 移除provider
                removeProvider(toRemoveProviders)
                // 添加provider
                addProvider(toAddProviders, setMap)
                // 更新列表
                mContentProvider.apply {
                    // Rebuilt in the requested order, since show, hide and replaceAdapter use an
                    // index in mContentProvider as the slot index in the ConcatAdapter.
                    clear()
                    list.forEach {
                        this.add(it.provider)
                    }
                }

                // 更新ConcatAdapter
                list.firstOrNull()?.provider?.let { referenceProvider ->
                    mConcatMap[referenceProvider].apply {
                        // Every content provider maps to the same content pair, so the first
                        // provider's ConcatAdapter is the whole content list; with an empty list
                        // nothing is rebuilt, yet true is still returned.
                        this?.first?.apply {
                            // 清除之前设置
                            this.adapters.forEach {
                                removeAdapter(it)
                            }
                            // 设置新列表
                            list.forEach {
                                // A provider with no stored adapter gets no slot, which shifts
                                // later slots away from their mContentProvider indexes.
                                providerMap[it.provider]?.let { adapter ->
                                    addAdapter(adapter)
                                }
                            }
                        }
                    }
                }
                // A content change always needs a reload, even when the provider list stays the
                // same.
                return true
            }
            else -> {
                // Other nodes are not managed here, so no reload follows.
                return false
            }
        }
    }

    /**
     * The RecyclerView's adapter must already be a ConcatAdapter, or the cast throws; this must
     * also run before any addProvider call, because getContentConcatPair dereferences both fields
     * with !!.
     */
    fun bindContentListToConcat(contents: List<AbstractDPCProvider>, mContentRVList: RecyclerView) {
        mContentConcatAdapter = mContentRVList.adapter as ConcatAdapter
        this.mContentRVList = mContentRVList
        contents.forEach {
            mConcatMap[it] = Pair(mContentConcatAdapter!!, mContentRVList)
        }
    }

    /**
     * Throws if bindContentListToConcat has not run yet.
     */
    private fun getContentConcatPair() = Pair(mContentConcatAdapter!!, mContentRVList!!)

    /**
     * Only providers with an entry in providerConfigMap count, so a provider with no config is
     * never asked to load more.
     */
    private fun getSupportLoadMoreList() = providerConfigMap.keys.filter {
        it.isSupportLoadMore()
    }

    /**
     * Updates both the flag and the live layout; when the layout is not built yet, only the flag
     * changes.
     */
    fun disableLoadMore() {
        mDisableLoadMore = true
        mSwipeToLoadLayout?.setLoadMoreEnabled(false)
    }

    fun enableLoadMore() {
        mDisableLoadMore = false
        mSwipeToLoadLayout?.setLoadMoreEnabled(true)
    }

    /**
     * A provider with no stored config is reported with an empty name and null extParam and node;
     * every other node gives an empty list.
     */
    override fun getProviders(node: Node): MutableList<ProviderWrapper> {
        when (node) {
            Node.CONTENT -> {
                return mContentProvider.asSequence().map {
                    val config = providerConfigMap[it]
                    ProviderWrapper(config?.name ?: "", it, config?.extParam, config?.node)
                }.filterNotNull().toMutableList()
            }
            else -> {
                return LinkedList<ProviderWrapper>()
            }
        }
    }

    /**
     * 将新提供的provider添加到内容容器中
     */
    private fun addProvider(list: List<AbstractDPCProvider>, providerConfigMap: Map<AbstractDPCProvider, ConfigWrapper>) {
        // The config is stored before onCreate, so the provider can be set up with its own
        // extParam, falling back to a default ExtParam.
        list.forEach {
            // 优先更新配置信息
            this.providerConfigMap[it] = providerConfigMap[it] ?: ConfigWrapper()
            // 初始化
            it.onCreate(mContext, this, providerConfigMap[it]?.extParam ?: ExtParam())
            // The adapter is taken before onViewCreated, then stored and bound to the shared
            // content pair, which later lets adjustProviders add it to the ConcatAdapter.
            it.getAdapter().let { adapter ->
                it.onViewCreated()
                this.providerMap[it] = adapter
                mConcatMap[it] = getContentConcatPair()
            }
        }
    }

    /**
     * Drops the adapter, config and pair mappings; the adapter leaves a ConcatAdapter only when
     * both the pair and the adapter were present.
     */
    private fun removeProvider(list: List<AbstractDPCProvider>) {
        list.forEach {
            val adapter = this.providerMap.remove(it)
            this.providerConfigMap.remove(it)
            mConcatMap.remove(it)?.let { (concatAdapter, _) ->
                adapter?.also { removed -> concatAdapter.removeAdapter(removed) }
            }
        }
    }

    /**
     * The provider must have an entry in mConcatMap, or the !! throws; the returned RecyclerView
     * is the one that shows its adapter.
     */
    override fun getAttachView(provider: AbstractDPCProvider): View {
        return mConcatMap[provider]!!.second
    }

    /**
     * 重载方法
     */
    override fun getView(): View? {
        // The order sets the layer stack in swipe_target: content, then skeleton, empty, loading
        // and error on top. Content runs before empty so that initEmptyLayout can show the empty
        // view at once.
        initRefreshLayout()
        initHeaderLayout()
        initBackgroundLayout()
        initInternalContentLayout()
        initSkeletonLayout()
        initEmptyLayout()
        initLoadingLayout()
        initErrorLayout()
        return mView
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The first reload starts only after the base class has finished its own onViewCreated.
        reloadContainer()
    }

    private fun initRefreshLayout() {
        // The refresh header is the item view of a holder made with view type 0 by the
        // pull-animation provider's adapter, with the swipe layout as parent; the load-more footer
        // is built the same way.
        mSwipeToLoadLayout = mView?.findViewById(R.id.swipeLayoutContainer)

        // 下拉刷新
        if (mPullAnimationProvider != null) {
            providerMap[mPullAnimationProvider!!] = mPullAnimationProvider!!.getAdapter()
            @Suppress("UNCHECKED_CAST")
            val adapter = providerMap[mPullAnimationProvider!!] as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            val refreshHeaderView = adapter?.onCreateViewHolder(mSwipeToLoadLayout!!, 0)?.itemView
            mSwipeToLoadLayout?.isRefreshEnabled = true
            mSwipeToLoadLayout?.setRefreshHeaderView(refreshHeaderView)
        } else {
            mSwipeToLoadLayout?.isRefreshEnabled = false
        }

        // 监听下拉事件
        mSwipeToLoadLayout?.setOnRefreshListener { reloadContainer() }

        // 加载更多
        if (mLoadMoreProvider != null) {
            providerMap[mLoadMoreProvider!!] = mLoadMoreProvider!!.getAdapter()
            @Suppress("UNCHECKED_CAST")
            val adapter = providerMap[mLoadMoreProvider!!] as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            val loadMoreView = adapter?.onCreateViewHolder(mSwipeToLoadLayout!!, 0)?.itemView
            mSwipeToLoadLayout?.setLoadMoreEnabled(true)
            mSwipeToLoadLayout?.setLoadMoreFooterView(loadMoreView)
            // 至少需要有一板块支持加载更多
            if (getSupportLoadMoreList().isEmpty()) {
                // A footer exists, but load-more stays off until some configured provider supports
                // it.
                disableLoadMore()
            }
        } else {
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }

        // 监听加载更多事件
        mSwipeToLoadLayout?.setOnLoadMoreListener {
            // Only the first supporting provider in providerConfigMap key order is asked to load
            // more; if none remain, load-more is switched off.
            getSupportLoadMoreList().run {
                if (this.isNotEmpty()) {
                    this[0].loadMoreProvider()
                } else {
                    // 至少需要有一板块支持加载更多
                    disableLoadMore()
                }
            }
        }
    }

    /**
     * 头部容器初始化
     */
    private fun initHeaderLayout() {
        // Without a header provider or a context, no header layer is built and mHeaderView stays
        // null, so show and hide header do nothing.
        if (mHeaderProvider == null || mContext == null) {
            return
        }
        val header = mView?.findViewById<LinearLayout>(R.id.contentView)

        // 参考 [initInternalContentLayout]
        mHeaderView = RecyclerView(mContext!!)
        providerMap[mHeaderProvider!!] = mHeaderProvider!!.getAdapter()

        // A ConcatAdapter is used, so hideProvider and showProvider can swap the header's adapter
        // for the empty placeholder and back.
        val concatAdapter = ConcatAdapter(providerMap[mHeaderProvider!!]!!)
        mConcatMap[mHeaderProvider!!] = Pair(concatAdapter, mHeaderView!!)

        mHeaderView?.adapter = concatAdapter
        mHeaderView?.itemAnimator = null
        mHeaderView?.layoutManager = LinearLayoutManager(mContext)

        // Index 0 puts the header above the content; it spans the full width and wraps its height.
        header?.addView(mHeaderView, 0, ViewGroup.LayoutParams(-1, -2))
    }

    /**
     * 背景层，添加在根布局的最底层
     */
    private fun initBackgroundLayout() {
        if (mBackgroundProvider == null || mContext == null) {
            return
        }

        val frameLayout = mView?.findViewById<FrameLayout>(R.id.rootView)

        // 参考 [initInternalContentLayout]
        val pullAnimationRecyclerView = RecyclerView(mContext!!)
        // The background adapter gets no mConcatMap entry, so getAttachView and show or hide calls
        // do not work for this provider.
        providerMap[mBackgroundProvider!!] = mBackgroundProvider!!.getAdapter()

        pullAnimationRecyclerView.itemAnimator = null
        pullAnimationRecyclerView.layoutManager = LinearLayoutManager(mContext)
        pullAnimationRecyclerView.adapter = providerMap[mBackgroundProvider!!]

        // Index 0 in rootView puts this layer under every other child, filling the whole area.
        frameLayout?.addView(pullAnimationRecyclerView, 0, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * provider能够对应多个板块内容，每一个板块都会由ConcatAdapter.addAdapter()添加到一个容器中
     */
    private fun initInternalContentLayout() {
        // With no content providers, the empty view is shown. getView runs this before
        // initEmptyLayout, which creates the view and shows it then.
        if (mContentProvider.isEmpty() || mContext == null) {
            // Starts hidden; showContentView makes it visible.
            mEmptyView?.visibility = View.VISIBLE
            return
        }

        // 将provider的adapter保存起来
        mContentProvider.forEach {
            // Adapters are stored before initContentLayout, so the subclass layout can find them
            // in providerMap.
            providerMap[it] = it.getAdapter()
        }

        val contentView = initContentLayout()
        // Starts hidden; showContentView makes it visible.
        contentView.visibility = View.GONE

        val frameLayout = mView?.findViewById<RelativeLayout>(R.id.swipe_target)

        frameLayout?.addView(contentView, ViewGroup.LayoutParams(-1, -1))

        mContentView = contentView
    }

    private fun initLoadingLayout() {
        if (mLoadingProvider == null || mContext == null) {
            return
        }

        // 参考 [initInternalContentLayout]
        val frameLayout = mView?.findViewById<RelativeLayout>(R.id.swipe_target)

        // The loading, skeleton, empty and error layers are each a plain RecyclerView over one
        // provider's adapter, sized to fill swipe_target.
        mLoadingView = RecyclerView(mContext!!)
        providerMap[mLoadingProvider!!] = mLoadingProvider!!.getAdapter()

        // 初始化RecyclerView
        (mLoadingView as RecyclerView).itemAnimator = null
        (mLoadingView as RecyclerView).layoutManager = LinearLayoutManager(mContext)
        (mLoadingView as RecyclerView).adapter = providerMap[mLoadingProvider!!]

        // 添加代码控制显隐
        frameLayout?.addView(
            mLoadingView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Hidden until showLoadingContainer; the skeleton layer, by contrast, is left visible when
        // it is built.
        mLoadingView?.visibility = View.GONE
    }

    /**
     * 骨架屏初始化
     */
    private fun initSkeletonLayout() {
        // No visibility is set here, so the skeleton shows as soon as it is added, until
        // hideSkeletonContainer runs.
        if (mSkeletonProvider == null || mContext == null) {
            return
        }

        val skeletonFrameLayout = mView?.findViewById<RelativeLayout>(R.id.swipe_target)

        // 参考 [initInternalContentLayout]
        mSkeletonView = RecyclerView(mContext!!)
        providerMap[mSkeletonProvider!!] = mSkeletonProvider!!.getAdapter()

        // 初始化RecyclerView
        (mSkeletonView as RecyclerView).itemAnimator = null
        (mSkeletonView as RecyclerView).layoutManager = LinearLayoutManager(mContext)
        (mSkeletonView as RecyclerView).adapter = providerMap[mSkeletonProvider!!]

        // 添加代码控制显隐
        skeletonFrameLayout?.addView(
            mSkeletonView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun initEmptyLayout() {
        if (mEmptyProvider == null || mContext == null) {
            return
        }

        // 参考 [initInternalContentLayout]
        val frameLayout = mView?.findViewById<RelativeLayout>(R.id.swipe_target)

        mEmptyView = RecyclerView(mContext!!)
        providerMap[mEmptyProvider!!] = mEmptyProvider!!.getAdapter()

        // 初始化RecyclerView
        (mEmptyView as RecyclerView).itemAnimator = null
        (mEmptyView as RecyclerView).layoutManager = LinearLayoutManager(mContext)
        (mEmptyView as RecyclerView).adapter = providerMap[mEmptyProvider!!]

        // 添加代码控制显隐
        frameLayout?.addView(
            mEmptyView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // 默认不显示; shown at once when there is no content (see initInternalContentLayout)
        mEmptyView?.visibility = if (mContentProvider.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The error layer is added last, so when visible it covers the empty, loading, skeleton and
     * content layers.
     */
    private fun initErrorLayout() {
        if (mErrorProvider == null || mContext == null) {
            return
        }

        // 参考 [initInternalContentLayout]
        val frameLayout = mView?.findViewById<RelativeLayout>(R.id.swipe_target)

        mErrorView = RecyclerView(mContext!!)
        providerMap[mErrorProvider!!] = mErrorProvider!!.getAdapter()

        // 初始化RecyclerView
        (mErrorView as RecyclerView).itemAnimator = null
        (mErrorView as RecyclerView).layoutManager = LinearLayoutManager(mContext)
        (mErrorView as RecyclerView).adapter = providerMap[mErrorProvider!!]

        // 添加代码控制显隐
        frameLayout?.addView(
            mErrorView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        mErrorView?.visibility = View.GONE // 默认不显示
    }

    override fun showRefreshLoading() {
        mSwipeToLoadLayout?.isRefreshing = true
    }

    override fun hideRefreshLoading() {
        // When refresh is off, it is switched on just long enough to clear isRefreshing and then
        // switched off again, so the disabled state is kept.
        if (mSwipeToLoadLayout?.isRefreshEnabled == false) {
            mSwipeToLoadLayout?.isRefreshEnabled = true
            mSwipeToLoadLayout?.isRefreshing = false
            mSwipeToLoadLayout?.isRefreshEnabled = false
        } else {
            mSwipeToLoadLayout?.isRefreshing = false
        }
        // 有支持加载更多的板块时重新打开加载更多
        if (getSupportLoadMoreList().isNotEmpty()) {
            enableLoadMore()
        }
    }

    override fun showLoadMoreLoading() {
        mSwipeToLoadLayout?.isLoadingMore = true
    }

    override fun hideLoadMoreLoading() {
        mSwipeToLoadLayout?.isLoadingMore = false
        // Load-more is closed once no configured provider supports it, so the footer cannot fire
        // with nothing to load.
        if (getSupportLoadMoreList().isEmpty()) {
            disableLoadMore()
        }
    }

    override fun showContentView() {
        mContentView?.visibility = View.VISIBLE
    }

    override fun showHeaderContainer() {
        // The visibility change is posted to the view's queue, so it takes effect on a later pass
        // of the main looper, not during this call.
        mView?.post {
            mHeaderView?.visibility = View.VISIBLE
        }
    }

    override fun hideHeaderContainer() {
        mView?.post {
            mHeaderView?.visibility = View.GONE
        }
    }

    /**
     * The set changes at once, but visibility changes only in the posted block; loading is not
     * shown if the skeleton is visible then.
     */
    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        loadingSet.add(provider)
        mView?.post {
            if (mSkeletonView?.visibility != View.VISIBLE) {
                mLoadingView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: A and B both show loading; hiding A keeps it visible, and hiding B empties the set
     * and hides the layer. A repeated show from one provider counts once.
     */
    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        loadingSet.remove(provider)
        if (loadingSet.isEmpty()) {
            mView?.post {
                mLoadingView?.visibility = View.GONE
            }
        }
    }

    /**
     * The empty, error and skeleton layers follow the same rule: any requester shows the layer,
     * and only the last one to leave hides it.
     */
    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        emptySet.add(provider)
        mView?.post {
            mEmptyView?.visibility = View.VISIBLE
        }
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        emptySet.remove(provider)
        if (emptySet.isEmpty()) {
            mView?.post {
                mEmptyView?.visibility = View.GONE
            }
        }
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        errorSet.add(provider)
        mView?.post {
            mErrorView?.visibility = View.VISIBLE
        }
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        errorSet.remove(provider)
        if (errorSet.isEmpty()) {
            mView?.post {
                mErrorView?.visibility = View.GONE
            }
        }
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        skeletonSet.add(provider)
        mView?.post {
            mSkeletonView?.visibility = View.VISIBLE
        }
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        skeletonSet.remove(provider)
        if (skeletonSet.isEmpty()) {
            mView?.post {
                mSkeletonView?.visibility = View.GONE
            }
        }
    }

    /**
     * Content only: the new adapter takes the slot at the provider's index in mContentProvider. If
     * the old adapter is not in the ConcatAdapter, whatever holds that slot, such as a
     * placeholder, is replaced. Then providerMap points at the new adapter.
     */
    override fun replaceAdapter(originalProvider: AbstractDPCProvider, newAdapter: RecyclerView.Adapter<*>) {
        mConcatMap[originalProvider]?.run {
            val concatAdapter = this.first
            val recyclerView = this.second
            // Repeating the call with the same adapter changes nothing.
            if (concatAdapter.adapters.contains(newAdapter)) {
                // 已经添加了就不再添加
                return
            }
            if (mContentProvider.contains(originalProvider)) {
                val indexOfAdapter = mContentProvider.indexOf(originalProvider)
                providerMap[originalProvider]?.let { adapter ->
                    if (concatAdapter.adapters.indexOf(adapter) != -1) {
                        concatAdapter.removeAdapter(adapter)
                        concatAdapter.addAdapter(indexOfAdapter, newAdapter)
                    } else {
                        concatAdapter.removeAdapter(concatAdapter.adapters[indexOfAdapter])
                        concatAdapter.addAdapter(indexOfAdapter, newAdapter)
                    }
                    providerMap[originalProvider] = newAdapter
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Scrolls back to the first visible position with offset 0, so the list
                        // stays near the same place after the swap.
                        layoutManager.scrollToPositionWithOffset(layoutManager.findFirstVisibleItemPosition(), 0)
                    }
                }
            }
        }
    }

    /**
     * True only when the provider's current adapter is a child of its ConcatAdapter; a provider
     * hidden behind the empty placeholder, or one with no adapter or mapping, reports false.
     */
    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean {
        return mConcatMap[provider]?.run {
            val concatAdapter = this.first
            val adapter = providerMap[provider] ?: return false
            return if (concatAdapter.adapters.contains(adapter)) {
                true
            } else {
                false
            }
        } ?: return false
    }

    /**
     * The header's adapter replaces the placeholder and goes to the end of the header
     * ConcatAdapter. A content adapter replaces whatever holds slot pos; e.g. with [A,
     * placeholder, C], showing B restores [A, B, C]. Other providers are left unchanged.
     */
    override fun showProvider(provider: AbstractDPCProvider) {
        mView?.post {
            providerMap[provider]?.let { adapter ->
                mConcatMap[provider]?.run {
                    val concatAdapter = this.first
                    if (concatAdapter.adapters.contains(adapter)) {
                        // 已经添加了就不再添加
                        return@post
                    }
                    if (provider == mHeaderProvider) {
                        concatAdapter.removeAdapter(Adapter.getEmpty())
                        concatAdapter.addAdapter(adapter)
                    } else if (mContentProvider.contains(provider)) {
                        val pos = mContentProvider.indexOf(provider)
                        concatAdapter.removeAdapter(concatAdapter.adapters[pos])
                        concatAdapter.addAdapter(pos, adapter)
                    }
                }
            }
        }
    }

    /**
     * Mirrors showProvider: a content adapter is removed and the empty placeholder is put at its
     * index, so later slots keep their positions; e.g. hiding B in [A, B, C] gives [A,
     * placeholder, C]. The header's adapter gives way to the placeholder.
     */
    override fun hideProvider(provider: AbstractDPCProvider) {
        mView?.post {
            providerMap[provider]?.let { adapter ->
                mConcatMap[provider]?.run {
                    val concatAdapter = this.first
                    if (!concatAdapter.adapters.contains(adapter)) {
                        // 已经删除了就不再删除
                        return@post
                    }
                    if (provider == mHeaderProvider) {
                        concatAdapter.removeAdapter(adapter)
                        concatAdapter.addAdapter(Adapter.getEmpty())
                    } else if (mContentProvider.contains(provider)) {
                        val pos = mContentProvider.indexOf(provider)
                        concatAdapter.removeAdapter(adapter)
                        concatAdapter.addAdapter(pos, Adapter.getEmpty())
                    }
                }
            }
        }
    }
}

/*
 * Builds a home-page content view from the DSL template. Without a container config, every content
 * provider goes into one vertical RecyclerView. With a config, the providers named under "sticky"
 * and "pages" get their own sticky list and ViewPager2, and the rest fill the collapsing list.
 * onCreate fills the shared ViewPager2 data source that initViewPager2 later hands the pager and a
 * tab callback to. Pager slide events toggle refresh and load-more on the swipe layout, and
 * scrollToTop expands the app bar and scrolls the current page's lists back to the top.
 */
package com.calverex.smart.dpcore.container

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.dpcore.R
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.ViewUtils
import com.calverex.smart.dpcore.view.PaddingItemDecoration
import com.calverex.smart.dpcore.view.ViewPager2SlideEventManager

class HomeViewPage2Container : ViewDPCContainer() {

    companion object {
        const val HOMEPAGE_STICKY = "sticky"
        const val HOMEPAGE_PAGES = "pages"
    }

    /**
     * Stays null until onCreate runs; every use below goes through safe calls, so without it the
     * pager and tab callback are simply not shared.
     */
    private var viewPagerDataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null

    override fun onCreate(fragment: Fragment) {
        super.onCreate(fragment)
        viewPagerDataSource = dataSourceManager.createShareDataSourceToWhiteList(ViewPager2DataSource::class.java)
    }

    override fun initContentLayout(): View {
        val rootView: View
        val jsonObject = mDSLTemplate?.container?.config
        if (jsonObject == null) {
            rootView = RecyclerView(mContext!!)
            initCollapsed(rootView)
        } else {
            // A missing key gives null, which is turned into an empty string; the isNotEmpty
            // checks below then treat that role as having no provider.
            var sticky = jsonObject.getString(HOMEPAGE_STICKY)
            if (sticky == null) {
                sticky = ""
            }
            var pages = jsonObject.getString(HOMEPAGE_PAGES)
            if (pages == null) {
                pages = ""
            }
            var stickProvider: AbstractDPCProvider? = null
            var pagesProvider: AbstractDPCProvider? = null

            // Providers are matched by configured name, and the last match in iteration order
            // wins. Example: with sticky = "tabs" and providers named "banner" and "tabs",
            // stickProvider becomes the "tabs" key. If both keys name one provider, both variables
            // hold it.
            for ((key, value) in providerConfigMap) {
                if (sticky.isNotEmpty()) {
                    if (value.name.equals(sticky)) {
                        stickProvider = key
                    }
                }
                if (pages.isNotEmpty()) {
                    if (value.name.equals(pages)) {
                        pagesProvider = key
                    }
                }
            }
            // the sticky and pages providers get their own views, so they leave the collapsed list
            if (stickProvider != null) {
                mContentProvider.remove(stickProvider)
            }
            if (pagesProvider != null) {
                mContentProvider.remove(pagesProvider)
            }

            val rvCollapsedIndexProvider = ArrayList<AbstractDPCProvider>()

            // Repeats the sticky and pages filter, so this list only holds providers that play
            // neither role.
            for (ir in mContentProvider) {
                if (ir == stickProvider || ir == pagesProvider) {
                    continue
                }
                rvCollapsedIndexProvider.add(ir)
            }
            rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_homepage_container, null, false)
            val rvCollapsed = rootView.findViewById<RecyclerView>(R.id.rvCollapsed)!!
            // Passes a copy, so the collapsed list keeps this exact provider order.
            initCollapsed(rvCollapsed, rvCollapsedIndexProvider.toList())
            initSticky(rootView, stickProvider)
            initViewPager2(rootView, pagesProvider)
        }
        return rootView
    }

    /**
     * Used only when there is no container config: all of mContentProvider shares one concat
     * adapter, with no sticky list or pager.
     */
    private fun initCollapsed(rvCollapsed: RecyclerView) {
        rvCollapsed.layoutManager = LinearLayoutManager(mContext!!)
        // With no item animator, adapter updates are applied without animation.
        rvCollapsed.itemAnimator = null
        val adapters = getContentAdapters(mContentProvider)
        val adapter = ConcatAdapter(adapters)
        rvCollapsed.addItemDecoration(PaddingItemDecoration(mDSLTemplate?.container?.config, adapter, mContentProvider, providerConfigMap))
        rvCollapsed.adapter = adapter
        // Runs after the adapter is set, linking each listed provider to this RecyclerView.
        bindContentListToConcat(mContentProvider, rvCollapsed)
    }

    /**
     * The adapter holds only indexList's providers, while the decoration still receives the full
     * mContentProvider list and config map.
     */
    private fun initCollapsed(rvCollapsed: RecyclerView, indexList: List<AbstractDPCProvider>) {
        rvCollapsed.layoutManager = LinearLayoutManager(mContext!!)
        rvCollapsed.itemAnimator = null
        val adapters = getContentAdapters(indexList)
        val adapter = ConcatAdapter(adapters)
        rvCollapsed.addItemDecoration(PaddingItemDecoration(mDSLTemplate?.container?.config, adapter, mContentProvider, providerConfigMap))
        rvCollapsed.adapter = adapter
        bindContentListToConcat(indexList, rvCollapsed)
    }


    private fun initSticky(rootView: View, stickProvider: AbstractDPCProvider?) {
        val rvSticky = rootView.findViewById<RecyclerView>(R.id.stickyGroup)!!
        rvSticky.layoutManager = LinearLayoutManager(mContext!!)
        rvSticky.itemAnimator = null
        if (stickProvider != null) {
            // The sticky provider's single adapter is wrapped in a ConcatAdapter and recorded in
            // mConcatMap, paired with its RecyclerView.
            val arrayOf = arrayOf(providerMap[stickProvider])
            val content = ConcatAdapter(*arrayOf)
            rvSticky.adapter = content
            mConcatMap[stickProvider] = Pair(content, rvSticky)
        } else {
            // With no sticky provider, the sticky list is hidden.
            rvSticky.visibility = View.GONE
        }
    }

    private fun initViewPager2(rootView: View, pagesProvider: AbstractDPCProvider?) {
        val appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appBar)!!
        val viewPager2 = rootView.findViewById<ViewPager2>(R.id.viewpager2)!!
        (viewPagerDataSource?.dataSource)?.viewPager2 = viewPager2
        // Keeps one page on each side of the current page created.
        viewPager2.offscreenPageLimit = 1

        // Refresh always follows the pager's slide state, but load-more is only changed when the
        // container has not disabled it via mDisableLoadMore.
        val callback = object : ViewPager2SlideEventManager.SwipeCallback {
            override fun onLoadMoreEnable(enable: Boolean) {
                if (!mDisableLoadMore) {
                    mSwipeToLoadLayout?.setLoadMoreEnabled(enable)
                }
            }

            override fun onRefreshEnable(enable: Boolean) {
                mSwipeToLoadLayout?.isRefreshEnabled = enable
            }
        }
        // Created even when there is no pages provider, so the app bar and pager are always wired
        // to the manager.
        val slideEventManager = ViewPager2SlideEventManager(appBarLayout, viewPager2, callback)

        if (pagesProvider != null) {
            // The tab callback lets users of the shared data source select a page by position.
            viewPager2.adapter = providerMap[pagesProvider]
            (viewPagerDataSource?.dataSource)?.tabCallback = { position ->
                viewPager2.currentItem = position
            }
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    slideEventManager.onPageSelected(position)
                }
            })
        }
    }

    /**
     * Sets the app bar's top-and-bottom offset to 0, scrolls every RecyclerView on the current
     * page to position 0, then re-enables refresh. Each early return (no view, no pager, no pages,
     * no current page view) skips the remaining steps, and refresh is left as it was.
     */
    override fun scrollToTop() {
        val appBarLayout =
            mView?.findViewById<AppBarLayout>(R.id.appBar) ?: return
        val lp = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior
        if (behavior is AppBarLayout.Behavior) {
            val appBarLayoutBehavior = behavior
            val topAndBottomOffset = appBarLayoutBehavior.topAndBottomOffset
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.topAndBottomOffset = 0
            }
        }
        val viewPager2 = mView?.findViewById<ViewPager2>(R.id.viewpager2)
            ?: return
        if (viewPager2.childCount <= 0) return
        // The pager's first child is treated as its internal RecyclerView, whose layout manager
        // finds the current page's view by adapter position.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        val currentItem = viewPager2.currentItem
        val pViewHolder =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(currentItem)
                ?: return
        // Lists without a layout manager are skipped rather than scrolled.
        for (rv: RecyclerView in ViewUtils.getRvViews(pViewHolder)) {
            val manager = rv.layoutManager ?: continue
            manager.scrollToPosition(0)
        }
        mSwipeToLoadLayout?.isRefreshEnabled = true
    }
}

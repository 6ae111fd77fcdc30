/*
 * Builds the home page content view from the container's DSL config. Without a config, every
 * content provider goes into one RecyclerView. With a config, the providers named by the "sticky"
 * and "pages" entries are taken out of the content list. The remaining providers fill the
 * collapsing top list, the sticky provider gets its own list, and the pages provider enables page
 * tracking on a ViewPager. A ViewPagerSlideEventManager links the app bar, top list and pager, and
 * switches refresh and load-more on mSwipeToLoadLayout. The shared pager data source is created in
 * onCreate and handed the ViewPager during layout.
 */
package com.calverex.smart.dpcore.container

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.dpcore.R
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.PagerWrapper
import com.calverex.smart.dpcore.datasource.source.ViewPagerDataSource
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.view.PaddingItemDecoration
import com.calverex.smart.dpcore.view.ViewPagerSlideEventManager

@Deprecated(
    "公版首页布局",
    ReplaceWith(
        "com.calverex.smart.dpcore.container.HomeViewPage2Container",
        "com.calverex.smart.dpcore.container.HomeViewPage2Container"
    )
)
class HomeViewPageContainer : ViewDPCContainer() {

    companion object {
        const val HOMEPAGE_PAGES = "pages" // ViewPager容器

        const val HOMEPAGE_STICKY = "sticky" // 粘性布局
    }

    /**
     * Created in onCreate; if it is still null when initViewPager runs, the ViewPager is not
     * passed to any data source.
     */
    private var viewPagerDataSource: AbstractShareDataSource<PagerWrapper, String>? = null

    private fun initCollapsed(
        rootView: View,
        collapsedProviders: List<AbstractDPCProvider>
    ) {
        val rv = rootView.findViewById<RecyclerView>(R.id.rvCollapsed)

        rv.apply {
            layoutManager = LinearLayoutManager(mContext!!)
            //去除reuse item时的闪烁效果
            itemAnimator = null

            // The decoration gets the full mContentProvider list and the config, not only the
            // collapsed subset passed in here.
            val adapter = ConcatAdapter(getContentAdapters(collapsedProviders))
            addItemDecoration(
                PaddingItemDecoration(
                    mDSLTemplate?.container?.config,
                    adapter,
                    mContentProvider,
                    providerConfigMap
                )
            )
            this.adapter = adapter

            bindContentListToConcat(collapsedProviders, this)
        }
    }

    private fun initSticky(rootView: View, stickProvider: AbstractDPCProvider?) {
        val rv = rootView.findViewById<RecyclerView>(R.id.stickyGroup)
        rv.apply {
            layoutManager = LinearLayoutManager(mContext!!)
            //去除reuse item时的闪烁效果
            itemAnimator = null
            if (stickProvider != null) {
                // Registers this concat adapter and its list in mConcatMap under the sticky
                // provider.
                val concat = ConcatAdapter(providerMap[stickProvider])
                adapter = concat
                mConcatMap[stickProvider] = Pair(concat, this)
            } else {
                // With no sticky provider configured, the sticky strip takes no space.
                visibility = View.GONE
            }
        }

    }

    private fun initViewPager(rootView: View, pagesProvider: AbstractDPCProvider?) {
        // The collapsed list is handed to the slide manager together with the app bar it sits in.
        val topView = rootView.findViewById<View>(R.id.rvCollapsed)
        val appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appBar)
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewpager)

        viewPagerDataSource?.dataSource?.setViewPager(viewPager)
        val eventManager = ViewPagerSlideEventManager(
            appBarLayout,
            topView,
            viewPager,
            object : ViewPagerSlideEventManager.SwipeCallback {
                override fun onLoadMoreEnable(enable: Boolean) {
                    // Load-more follows the manager only while mDisableLoadMore is false; refresh
                    // below always follows it.
                    if(!mDisableLoadMore){
                        mSwipeToLoadLayout?.isLoadMoreEnabled = enable
                    }
                }

                override fun onRefreshEnable(enable: Boolean) {
                    mSwipeToLoadLayout?.isRefreshEnabled = enable
                }

            })
        // Shared with the listener so the first scroll callback reports the starting page exactly
        // once, because ViewPager does not call onPageSelected for the page shown at start.
        var isInit = false
        // Without a pages provider no listener is added, so the slide manager never gets a
        // selected page.
        if (pagesProvider != null)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    if (!isInit) {
                        isInit = true
                        eventManager.setPageSelected(position)
                    }
                }

                override fun onPageSelected(position: Int) {
                    eventManager.setPageSelected(position)
                }

            })

    }

    override fun initContentLayout(): View {
        val config = mDSLTemplate?.container?.config
        return if (config == null) {
            RecyclerView(mContext!!).apply {
                initCollapsed(this)
            }
        } else {
            // An empty name matches no provider, so a missing key leaves the matching provider
            // null.
            val stick = config.getString(HOMEPAGE_STICKY)
            val pages = config.getString(HOMEPAGE_PAGES)
            var stickyProvider: AbstractDPCProvider? = null
            var pagerProvider: AbstractDPCProvider? = null
            // Every entry is checked; if several names match, the last one in iteration order
            // wins. For example, sticky "tabs" selects the provider whose config item is named
            // "tabs".
            for (e in providerConfigMap) {
                val key = e.key
                val item = e.value
                if (stick.isNotEmpty() && item.name.equals(stick)) {
                    stickyProvider = key
                }
                if (pages.isNotEmpty() && item.name.equals(pages)) {
                    pagerProvider = key
                }
            }
            // Removed from the shared content list so later passes over mContentProvider no longer
            // include the sticky or pager provider.
            stickyProvider?.apply {
                mContentProvider.remove(this)
            }
            pagerProvider?.apply {
                mContentProvider.remove(this)
            }
            val collapsed =
                mContentProvider.filter { it != stickyProvider && it != pagerProvider }
            val parent = LayoutInflater.from(mContext).inflate(
                R.layout.layout_homepage_container2, null, false
            )
            // Each part looks its views up by id in the inflated layout.
            initCollapsed(parent, collapsed.toList())
            initSticky(parent, stickyProvider)
            initViewPager(parent, pagerProvider)
            parent
        }
    }

    override fun onCreate(fragment: Fragment) {
        super.onCreate(fragment)
        // Only the share data source is kept here; initViewPager reads it when the layout is
        // built.
        viewPagerDataSource =
            dataSourceManager.createShareDataSourceToWhiteList(ViewPagerDataSource::class.java)

    }

    /**
     * Expands the app bar by resetting its offset, for example from -300 back to 0. It does
     * nothing if there is no view yet or the behavior is not an AppBarLayout.Behavior. The lists
     * and pager keep their own scroll position.
     */
    override fun scrollToTop() {
        val appBar = mView?.findViewById<AppBarLayout>(R.id.appBar) ?: return
        val params = appBar.layoutParams as CoordinatorLayout.LayoutParams

        val appBarLayoutBehavior = params.behavior
        if (appBarLayoutBehavior is AppBarLayout.Behavior) {
            val topAndBottomOffset = appBarLayoutBehavior.topAndBottomOffset
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.topAndBottomOffset = 0
            }
        }
    }

    // Fallback without container config: every content provider goes into one list
    private fun initCollapsed(rvCollapsed: RecyclerView) {
        rvCollapsed.apply {
            layoutManager = LinearLayoutManager(mContext!!)
            //去除reuse item时的闪烁效果
            itemAnimator = null

            val adapter = ConcatAdapter(getContentAdapters(mContentProvider))
            addItemDecoration(
                PaddingItemDecoration(
                    mDSLTemplate?.container?.config,
                    adapter,
                    mContentProvider,
                    providerConfigMap
                )
            )
            this.adapter = adapter

            bindContentListToConcat(mContentProvider, this)
        }
    }
}

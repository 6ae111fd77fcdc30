package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh around one scrolling view (its target): pulling it down calls the refresh
 * listener, and [setRefreshing] shows or ends the refresh. The header view given is kept as the
 * page's refresh header; the pull itself shows the platform's refresh spinner. Load-more, where a
 * page enables it, asks its listener for the next page while [isLoadingMore] is set.
 */
class SwipeToLoadLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var targetView: View? = null

    private var refreshHeader: View? = null

    fun setTargetView(view: View?) {
        targetView = view
    }

    fun setRefreshHeaderView(view: View?) {
        refreshHeader = view
    }

    /** The target scrolls up first; the pull starts only once it is at its top. */
    override fun canChildScrollUp(): Boolean {
        return targetView?.canScrollVertically(-1) ?: super.canChildScrollUp()
    }

    private var loadMoreEnabled = false

    private var loadMoreFooter: View? = null

    private var onLoadMore: (() -> Unit)? = null

    /** Whether a pull may start a refresh at all. */
    var isRefreshEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    /** Load-more (at the target's end): on while a page below can be loaded. */
    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
        if (!enabled) isLoadingMore = false
    }

    fun setLoadMoreFooterView(view: View?) {
        loadMoreFooter = view
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMore = listener
    }

    /** Loading more: set on (while load-more is enabled), it asks the listener for the next page. */
    var isLoadingMore: Boolean = false
        set(value) {
            val start = value && !field && loadMoreEnabled
            field = value && loadMoreEnabled
            if (start) onLoadMore?.invoke()
        }
}

package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh around one scrolling view (its target): pulling it down calls the refresh
 * listener, and [setRefreshing] shows or ends the refresh. The header view given is kept as the
 * page's refresh header; the pull itself shows the platform's refresh spinner.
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
}

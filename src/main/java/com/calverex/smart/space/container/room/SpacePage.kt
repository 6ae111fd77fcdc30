/*
 * Shows one room's space content as a pull-to-refresh grid that has 8 columns on a pad and 4 on a
 * phone, and shows a loading view until data starts to arrive. setRoom stores the room and shows
 * the progress view when the room changes. onSelect adds the refresher on its first call, and
 * refresh then asks the view model to fetch. onListStartUpdate later hides the progress, keeping
 * it on screen for at least 500 ms. The span lookup and the item decoration both use the adapter's
 * item view type to size each cell and set its spacing.
 */
package com.calverex.smart.space.container.room

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.home.adv.api.base.BaseRoomPager
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.list.OnListChangeCallback
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import java.util.HashMap
import kotlin.math.max
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.theme.R as ThemeR

class SpacePage(
    context: Context,
    private val pool: RecyclerView.RecycledViewPool,
    private val roomActiveListener: OnRoomActiveListener,
    internal val fragment: Fragment?,
    internal val spacePageViewModel: ISpaceViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?
) : BaseRoomPager(context),
    OnListChangeCallback {
    init {
        SpaceLogUtil.i("SpacePage>>>init")
    }

    companion object {
        const val TAG = "SpacePage"

        /**
         * Read once when the class loads, so the column count, span sizes and spacing stay fixed
         * for the life of the process.
         */
        val isPad = LargeScreen.isPad()

        //条目类型 -> 占用的列数
        val SPAN_SIZE_MAP: HashMap<Int, Int> = if (isPad) {
            hashMapOf(
                4386 to 1,
                4389 to 2,
                4387 to 2,
                4391 to 2,
                4400 to 8,
                4390 to 8,
                4505 to 8,
                4388 to 8,
                4503 to 2,
                4354 to 8,
            )
        } else {
            hashMapOf(
                4386 to 1,
                4389 to 2,
                4387 to 2,
                4391 to 2,
                4400 to 4,
                4390 to 4,
                4505 to 4,
                4388 to 4,
                4503 to 2,
                4354 to 4,
            )
        }
    }

    /**
     * Assigned only when the refresher is built with a non-null fragment, so it stays null until
     * onSelect first adds the refresher.
     */
    internal var recyclerView: RecyclerView? = null

    /**
     * Replaced by setRoom. Refresh, isSameRoom and the attach callback all read it, and each of
     * them does nothing or returns false while it is null.
     */
    internal var roomInfo: IRoomUIBean? = null

    private var isScrolling = false

    internal val space by lazy {
        getAppDimen(ThemeR.dimen.thing_theme_dimen_p4)
    }

    private val margin by lazy {
        getAppDimen(ThemeR.dimen.thing_theme_dimen_p3)
    }

    /**
     * Half of margin. On a pad it drives the spacing between columns in the item decoration.
     */
    private val hm by lazy {
        margin / 2
    }


    private val dp16 by lazy {
        ThingTheme.getDimen(context, BaseR.dimen.thing_dp_16).toInt()
    }

    private val dp12 by lazy {
        ThingTheme.getDimen(context, BaseR.dimen.thing_dp_12).toInt()
    }

    private val dp6 by lazy {
        ThingTheme.getDimen(context, BaseR.dimen.thing_dp_6).toInt()
    }

    private val dp10 by lazy {
        ThingTheme.getDimen(context, BaseR.dimen.thing_dp_10).toInt()
    }

    private val dp24 by lazy {
        ThingTheme.getDimen(context, BaseR.dimen.thing_dp_24).toInt()
    }

    /**
     * Elapsed-realtime timestamp of the last showProgress call. hideProgress compares against it
     * to enforce the minimum display time.
     */
    private var lastShowTime: Long = 0

    private val spacePageAdapter: SpacePageAdapter by lazy {
        SpacePageAdapter(fragment, pool, activityResultLauncher, spacePageViewModel, this)
    }

    private val progress by lazy {
        // On first access, inflate attaches the loading layout to this page, so the progress view
        // only becomes a child when showProgress first runs.
        inflate(context, R.layout.space_common_loading, this).findViewById<View>(R.id.progress)!!
    }

    private val refresher by lazy {
        // When the fragment is null, this yields an empty SwipeToLoadLayout with no list, no
        // refresh listener and no header.
        SwipeToLoadLayout(context).apply {
            fragment?.let {
                //监听刷新任务结束
                (spacePageViewModel as? SpacePageViewModel)?.refreshing?.observe(it) {
                    this.setRefreshing(it)
                }
                val v = RecyclerView(context).apply {
                    recyclerView = this
                    setTargetView(this)
                    initRecycler(this)

                    // On a pad, horizontal padding is space minus dp16 on each side. On a phone it
                    // is zero.
                    val ps = if (isPad) space - dp16 else 0

                    setPadding(ps, 0, ps, 0)
                }
                addView(v)


                setOnRefreshListener {
                    // A pull refresh skips the cache and fetches in batch mode. The event that
                    // follows sends roomId 0 when no room is set.
                    refresh(false, true)
                    serviceOf<AbsHomeCommonLogicService>()?.apply {

                        executeBlock("room_page_refresh_event", Bundle().apply {
                            putBoolean("isPullRefresh", true)
                            putLong("roomId", roomInfo?.id ?: 0L)
                        })
                    }
                }

                setRefreshHeaderView(
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_dpc_refresh_header_layout, this, false)
                )
            }
        }
    }

    private fun haveRefresher(): Boolean {
        // A child count of exactly two counts as having the refresher without a scan. Otherwise
        // each child is checked for a SwipeToLoadLayout.
        if (childCount == 2) {
            return true
        }
        for (i in 0 until childCount) {
            if (getChildAt(i) is SwipeToLoadLayout) {
                return true
            }
        }
        return false
    }

    private fun hideProgress() {
        runOnUiThread {
            SpaceLogUtil.i("SpacePage>>>hideProgress:" + roomInfo?.id)
            // Worked example: progress shown at 1000 ms and hide requested at 1200 ms gives a span
            // of 200, so the hide is posted with a 300 ms delay.
            val span = SystemClock.elapsedRealtime() - lastShowTime
            if (span < 500) {
                //保证progress至少显示500ms
                this.postDelayed({ realHideProgress() }, 500 - span)
            } else {
                realHideProgress()
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    internal fun initRecycler(recycler: RecyclerView) {
        // Shares the pool passed in by the constructor, so view holders can be reused across pages
        // that receive the same pool.
        recycler.setRecycledViewPool(pool)
        recycler.layoutManager = GridLayoutManager(recycler.context, if (isPad) 8 else 4)

        //for space grid layout
        setSpanSizeLookup(recycler)
        recycler.adapter = spacePageAdapter
        recycler.addItemDecoration(itemDecoration())
        recycler.itemAnimator = null
        recycler.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener(recycler))
        recycler.addOnScrollListener(onScrollListener())
    }

    private fun itemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views with no adapter position, such as items being removed, get no offsets.
                if (position == -1) {
                    return
                }
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val spanSize =
                    (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(
                        position
                    ) ?: 1
                val spanIndex =
                    (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanIndex(
                        position, spanCount
                    ) ?: 0
                val adapter = parent.adapter ?: return
                val type = adapter.getItemViewType(position)
                //按条目类型设置上间距
                when (type) {
                    // This sets only the top gap. Type 4391 and any type not listed here fall to
                    // dp12.
                    4352 -> {
                        outRect.top = 0
                    }
                    4354 -> {
                        outRect.top = if (isPad) margin else dp10
                    }
                    4505 -> {
                        outRect.top = 0
                    }
                    4386,
                    4387,
                    4389,
                    4390,
                    -> {
                        outRect.top = if (isPad) margin else dp10
                    }
                    4388 -> {
                        outRect.top = dp24
                    }
                    else -> {
                        outRect.top = dp12
                    }
                }
                // Sets horizontal gaps: outer columns get the outer spacing ss, and inner edges
                // get the between-column spacing. Phone example: a type 4389 item spans 2 of 4
                // columns. At spanIndex 0 it gets left dp10 and right 0. At spanIndex 2 it gets
                // left 0 and right dp10, because 2 + 2 equals 4.
                when (type) {
                    4354 -> {
                        outRect.left = dp16
                        outRect.right = dp16
                    }
                    else -> {
                        //首尾列的外侧间距
                        val ss = when (type) {
                            4386 -> {
                                dp12
                            }
                            4387,
                            4389,
                            -> {
                                dp10
                            }
                            else -> {
                                dp16
                            }
                        }

                        //列之间的间距
                        val spaceItemDecoration = when (type) {
                            4391 -> {
                                if (isPad) hm else dp6
                            }
                            else -> {
                                // On a pad, half of hm minus dp6, floored at zero. On a phone, no
                                // gap between columns.
                                if (isPad) max(hm - dp6, 0) / 2 else 0
                            }
                        }

                        outRect.left = if (spanIndex == 0) ss else spaceItemDecoration
                        outRect.right =
                            if (spanIndex + spanSize == spanCount) ss else spaceItemDecoration
                    }
                }

                // Only the last item gets a bottom gap, so the list ends with space below it.
                if (position == state.itemCount - 1) {
                    outRect.bottom = if (isPad) margin else dp12
                }
            }
        }
    }


    private fun onChildAttachStateChangeListener(recycler: RecyclerView): RecyclerView.OnChildAttachStateChangeListener {
        val onChildAttachStateChangeListener =
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {

                }

                // Tells the holder it is no longer visible as soon as its view leaves the window,
                // without waiting for the scroll to go idle.
                override fun onChildViewDetachedFromWindow(view: View) {
                    val adapterPosition = recycler.getChildAdapterPosition(view)
                    val holder = recycler.findViewHolderForAdapterPosition(adapterPosition)
                    //移出窗口时通知不可见
                    (holder as? IItemViewVisibleListener)?.onItemViewVisible(false)
                }

            }
        return onChildAttachStateChangeListener
    }

    private fun onScrollListener(): RecyclerView.OnScrollListener {
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            private fun checkItemVisibility(recyclerView: RecyclerView) {
                // This cast works because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // 遍历可见卡片，识别曝光
                for (i in firstVisibleItem..lastVisibleItem) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                    val itemView = viewHolder.itemView
                    val rect = Rect()
                    itemView.getGlobalVisibleRect(rect)
                    //如果view的大部分尺寸已经显示在窗口，也认为view是被展示的
                    val isFullyVisible = rect.height() > itemView.height / 2
                    //回调可见状态
                    (viewHolder as? IItemViewVisibleListener)?.onItemViewVisible(isFullyVisible)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Checks run only when the list comes to rest after real movement. Idle
                        // transitions without scrolling are ignored.
                        if (isScrolling) {
                            checkItemVisibility(recyclerView)
                            isScrolling = false
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isScrolling = true
            }
        }
        return onScrollListener
    }

    private fun realHideProgress() {
        // The list and the progress view are toggled together, so only one of them shows at a
        // time.
        progress.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun refresh(useCache: Boolean, batch: Boolean) {
        SpaceLogUtil.i(
            "SpacePage>>>refresh:" +
                    roomInfo?.id +
                    " useCache:" +
                    useCache +
                    " batch:" +
                    batch
        )
        // Nothing is fetched until setRoom has supplied a room. The adapter's current list is
        // passed so the view model can work against what is already shown.
        roomInfo?.let {
            (spacePageViewModel as? SpacePageViewModel)?.fetch(
                room = it,
                cache = useCache,
                batch = batch,
                list = spacePageAdapter.list,
            )
        }
    }

    private fun setSpanSizeLookup(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as GridLayoutManager).setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Looks up the type from the adapter at call time, so span sizes follow the
                // adapter's current data.
                val itemType = recyclerView.adapter!!.getItemViewType(position)
                return SPAN_SIZE_MAP[itemType] ?: 1
            }
        })
    }

    private fun showProgress() {
        SpaceLogUtil.i("SpacePage>>>showProgress:" + roomInfo?.id)
        // The list is hidden and the progress view is brought to the front, so the loading view
        // covers the page until realHideProgress swaps them back.
        recyclerView?.visibility = View.GONE
        progress.visibility = View.VISIBLE
        progress.bringToFront()

        //记录显示时间，保证progress至少显示500ms
        lastShowTime = SystemClock.elapsedRealtime()
    }

    override fun isSameRoom(room: IRoomUIBean): Boolean {
        SpaceLogUtil.i("SpacePage>>>isSameRoom>>>room:" + room.id + " beforeRoom:" + roomInfo?.id)
        // Matches by id only, and returns false when no room has been set yet.
        return roomInfo?.let {
            room.id == it.id
        } ?: false

    }

    override fun scrollToPosition(position: Int) {
        //do nothing
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SpaceLogUtil.i("SpacePage onAttachedToWindow spacePage:" + this + " roomInfo.id:" + roomInfo?.id)
        // Each time the page attaches to a window, its room is reported as active, once a room is
        // set.
        roomInfo?.let {
            roomActiveListener.onRoomActive(it)
        }

    }

    override fun onListChanged(count: Int) {
        SpaceLogUtil.i("SpacePage>>>onListChanged count:" + count)
    }

    override fun onListStartUpdate() {
        SpaceLogUtil.i("SpacePage>>>onListStartUpdate")
        // The first sign of new list content ends the loading state, subject to the 500 ms
        // minimum.
        hideProgress()
    }


    override fun onSelect(useCache: Boolean, batch: Boolean) {
        SpaceLogUtil.i("SpacePage>>>onSelect")
        // The refresher is added once. Later selections only refresh.
        if (!haveRefresher()) {
            SpaceLogUtil.i("SpacePage>>>onSelect>>>addView")
            addView(refresher)
        }
        refresh(useCache, batch)
        SpaceLogUtil.i(
            "SpacePage>>>onSelect>>>refresh>>>roomId:" + roomInfo?.id
                    + " useCache:" + useCache + " batch:" + batch
        )
    }

    override fun setRoom(room: IRoomUIBean) {
        SpaceLogUtil.i("SpacePage setRoom room:" + room.id + " oldRoom:" + roomInfo?.id)
        // Shows progress only for the first room or a room with a different id, so setting the
        // same room again keeps the current content on screen.
        if (roomInfo == null || roomInfo?.id != room.id) {
            SpaceLogUtil.i("SpacePage>>>showProgress")
            showProgress()
        }
        roomInfo = room
    }

}

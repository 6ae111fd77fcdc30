/*
 * A LinearLayout widget that shows a pull-to-refresh list of playback event messages, optionally
 * topped by up to two dismissible header rows. The header flags and the message list feed
 * buildItems, and refreshItems pushes that result into a MultiTypeAdapter with a full rebind;
 * every state change here ends in refreshItems. Adapter positions include the headers, so item
 * clicks and centering convert between adapter and list indices with getHeaderCount. Host code
 * gets every user action through the one listener lambda, keyed by the action constants. When
 * scrolling stops, the view also works out whether the top of the list is mostly visible and
 * reports it as MSG_TOP.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.logger.YRLog
import com.drakeet.multitype.MultiTypeAdapter
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.YrXplayerLayoutPlaybackMsgListBinding
import com.braderix.xplayer.widget.itemdelegate.DetectionHeaderDelegate
import com.braderix.xplayer.widget.itemdelegate.DetectionHeaderModel
import com.braderix.xplayer.widget.itemdelegate.FreeCloudHeaderDelegate
import com.braderix.xplayer.widget.itemdelegate.FreeCloudHeaderModel
import com.braderix.xplayer.widget.itemdelegate.YRPlayBackMsgItemDelegate

class YRPlaybackMsgListView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val TAG = YRPlaybackMsgListView::class.java.simpleName
    private lateinit var binding: YrXplayerLayoutPlaybackMsgListBinding
    private lateinit var adapter: MultiTypeAdapter

    /**
     * Message models only, with no headers; the selection flag lives on each model, so updateList
     * and resetSelectStatus replace or clear it here.
     */
    private var playbackVideoList = mutableListOf<EventAllMsgItemModel>()
    /**
     * Holds the inverse of the last visibility result; it is written only by
     * handleVisibilityResult.
     */
    private var needShowTopView = false

    /**
     * Single callback for all actions; data is the clicked item for ITEM_CLICK and null for every
     * other action.
     */
    var listener: ((action: Int, data: Any?) -> Unit)? = null

    companion object {
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_MSG_TOP = 0x0001
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_ITEM_CLICK = 0x0002
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_REFRESH = 0x0003
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_LOAD_MORE = 0x0004
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_BUY_FREE_CLOUD = 0x0005
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_OPEN_DETECT = 0x0006

        const val BG_STYLE_RECTANGLE = 0
        const val BG_STYLE_TOP_CONNER = 1
        const val BG_STYLE_BOTTOM_CONNER = 2
        const val BG_STYLE_TOP_BOTTOM_CONNER = 3
    }

    /**
     * Header flags; buildItems and getHeaderCount must test exactly these two so adapter positions
     * and the offset stay in step.
     */
    private var freeCloudVisible = false
    private var detectionVisible = false

    private val itemScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 只在滚动停止时处理
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleOnScrollFinish()
            }
        }
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = YrXplayerLayoutPlaybackMsgListBinding.inflate(LayoutInflater.from(context), this, true)

        adapter = MultiTypeAdapter().apply {
            register(FreeCloudHeaderModel::class.java, FreeCloudHeaderDelegate {
                listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_BUY_FREE_CLOUD, null)
            })
            register(DetectionHeaderModel::class.java, DetectionHeaderDelegate())
            register(EventAllMsgItemModel::class.java, YRPlayBackMsgItemDelegate { item,index ->
                // 已选中/选中状态变化
                val msgListPos = index - getHeaderCount()

                playbackVideoList.forEachIndexed { index, playbackVideoItemModel ->
                    playbackVideoItemModel.isSelected = index == msgListPos
                }
                // Full rebind so the old and new selected rows both redraw before the list
                // scrolls.
                refreshItems()
                scrollToItemCenter(msgListPos)
                listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_ITEM_CLICK, item)

            })
        }
        binding.yrXplayerPlaybackVideoListRv.layoutManager = LinearLayoutManager(context)
        binding.yrXplayerPlaybackVideoListRv.adapter = adapter
        binding.yrXplayerPlaybackVideoListRv.addOnScrollListener(itemScrollListener)

        binding.refreshLayout.setOnRefreshListener {
            listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_REFRESH, null)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_LOAD_MORE, null)
        }
    }

    /**
     * Free cloud header first, then detection, then messages; each header's close lambda clears
     * its own flag and rebuilds, removing itself from the list.
     */
    private fun buildItems(): List<Any> {
        val result = mutableListOf<Any>()

        if (freeCloudVisible) {
            result.add(FreeCloudHeaderModel(
            ) {
                freeCloudVisible = false
                refreshItems()
            })
        }
        if (detectionVisible) {
            result.add(DetectionHeaderModel(
            ) {
                detectionVisible = false
                refreshItems()
            })
        }
        result.addAll(playbackVideoList)

        return result
    }

    /**
     * Number of rows ahead of the first message, 0 to 2, matching what buildItems inserted.
     */
    private fun getHeaderCount(): Int {
        var offset = 0
        if (freeCloudVisible) offset++
        if (detectionVisible) offset++
        return offset
    }

    fun needShowTopView(): Boolean {
        return needShowTopView
    }

    fun scrollToTop() {
        // Posted so the jump runs after any pending layout, while visibility is reported at once
        // as top-visible without waiting for the scroll.
        binding.yrXplayerPlaybackVideoListRv.post {
            binding.yrXplayerPlaybackVideoListRv.scrollToPosition(0)
        }
        handleVisibilityResult(true,"toTop")
    }

    fun setDetectionViewVisible(isVisible: Boolean) {
        // Skips the rebuild when nothing changes, avoiding a needless full rebind.
        if (detectionVisible == isVisible) return
        detectionVisible = isVisible
        refreshItems()
    }

    fun setFreeCloudViewVisible(isVisible: Boolean) {
        if (freeCloudVisible == isVisible) return
        freeCloudVisible = isVisible
        refreshItems()
    }

    fun updateList(videoList: List<EventAllMsgItemModel>) {
        playbackVideoList.clear()
        playbackVideoList.addAll(videoList)
        refreshItems()
        // An empty list has no rows to scroll, so it is reported as top-visible, which sets
        // needShowTopView to false.
        if (playbackVideoList.isNullOrEmpty()) {
            handleVisibilityResult(true, scene = "updateList")
        }
    }

    fun updateSdCardStatusVisible(isVisible: Boolean) {
        binding.xpPlaybackMsgSdStatus.visibility = when{
            isVisible -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun updateSdCardStatusMode(mode: Int) {
        binding.xpPlaybackMsgSdStatus.updateMode(mode,"msg  list sd")
    }

    fun resetSelectStatus() {
        playbackVideoList.forEach { it.isSelected = false }
        refreshItems()
    }

    fun autoRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    fun closeHeaderOrFooter() {
        binding.refreshLayout.closeHeaderOrFooter()
    }

    fun setEnableRefresh(enabled: Boolean) {
        binding.refreshLayout.setEnableRefresh(enabled)
    }

    fun setEnableLoadMore(enabled: Boolean) {
        binding.refreshLayout.setEnableLoadMore(enabled)
    }

    /**
     * Returns the share of the view's height lying inside the list's on-screen rect, as 0 to 100;
     * e.g. a 200px row with 150px overlapping gives 75. Detached, zero-height or non-overlapping
     * views give 0.
     */
    fun calculateVisiblePercentage(view: View): Float {
        if (!view.isAttachedToWindow || view.height == 0) return 0f

        val listViewRect = Rect()
        binding.yrXplayerPlaybackVideoListRv.getGlobalVisibleRect(listViewRect)

        val viewRect = Rect()
        view.getGlobalVisibleRect(viewRect)

        val intersect = Rect.intersects(listViewRect, viewRect)
        if (!intersect) return 0f

        val intersectionRect = Rect()
        intersectionRect.setIntersect(listViewRect, viewRect)

        return if (view.height > 0) {
            (intersectionRect.height().toFloat() / view.height) * 100
        } else {
            0f
        }
    }

    private fun handleVisibilityResult(visible: Boolean, scene: String = "") {
        // 通知界面更新
        needShowTopView = !visible
        YRLog.e(TAG, "-->> needShowTopView: $needShowTopView isFirstItem:$visible scene:$scene")
        listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_MSG_TOP, null)
    }

    private fun handleOnScrollFinish() {
        // 计算百分比
        val layoutManager = binding.yrXplayerPlaybackVideoListRv.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // True when the first visible row is a header or the first message; with one header,
        // positions 0 and 1 qualify. Any later row means the top is out of view.
        if (firstVisible <= getHeaderCount()) {
            val itemView = layoutManager.findViewByPosition(firstVisible) ?: return
            val percentage = calculateVisiblePercentage(itemView)
            // The top counts as visible only when that row is at least 75 percent shown.
            handleVisibilityResult(percentage >= 75F, "handleOnScrollFinish")
        } else {
            handleVisibilityResult(false,"handleOnScrollFinish")
        }
    }

    // 刷新列表显示
    private fun refreshItems() {
        // Items are rebuilt from scratch and notifyDataSetChanged rebinds every row, so click
        // handlers and header lambdas always see current state.
        adapter.items = buildItems()
        adapter.notifyDataSetChanged()
        // The empty view depends only on messages, so it can show while a header row is still
        // visible.
        binding.yrXplayerMsgEmpty.visibility = if (playbackVideoList.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun scrollToItemCenter(msgPos: Int) {
        val recyclerView = binding.yrXplayerPlaybackVideoListRv
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val containerHeight = recyclerView.height
        // The first attached child's height stands in for the target row's height, or 0 with no
        // children; e.g. container 1000 and child 200 give offset 400, so the row's top lands
        // 400px down and the row sits centred.
        val itemHeight = recyclerView.getChildAt(0)?.height ?: 0
        val offset = (containerHeight - itemHeight) / 2
        // Converts the list index back to an adapter position by adding the header rows.
        layoutManager.scrollToPositionWithOffset(msgPos+getHeaderCount(), offset)
    }
}

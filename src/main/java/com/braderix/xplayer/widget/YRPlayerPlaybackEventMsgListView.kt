/*
 * A vertical list widget that shows playback event items under hour headings, keeps one item
 * selected, and reports clicks and requests for event messages through one listener callback. Data
 * enters through updateList, which stores the items in playbackVideoList and gives the adapter a
 * heading-annotated list of the same objects. updateThumbnails and updateCurrentTimestamp change
 * those stored items and redraw through the same path. A click, a timestamp sync or a scroll that
 * stops either centres the selected row or asks the listener to load messages for the item 20 rows
 * ahead. The init block sits below itemScrollListener, so that listener already exists when
 * initView registers it.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.xlog.XLogHelper
import com.drakeet.multitype.MultiTypeAdapter
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.databinding.YrXplayerLayoutPlaybackVideoListBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.itemdelegate.YRPlayerEventMsgItemDelegate

/**
 * The two-argument constructor is the one layout inflation calls, so the view can be declared in
 * XML.
 */
class YRPlayerPlaybackEventMsgListView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val PLAYBACK_VIDEO_LIST_KEY_POSITION = "position"
        /**
         * Keys of the map sent with LOAD_EVENT_MSG: START_TIME holds the target item's absolute
         * start in seconds, and DATA_LIST holds the stored list.
         */
        const val PLAYBACK_VIDEO_LIST_KEY_DATA_LIST = "data_list"
        const val PLAYBACK_VIDEO_LIST_KEY_START_TIME = "start_time"

        /**
         * Action codes are the first listener argument. CLICK carries the clicked
         * EventAllMsgItemModel, while LOAD_EVENT_MSG carries a Map.
         */
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_CLICK = 1
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_LOAD_EVENT_MSG = 2
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_DOWNLOAD_VIDEO = 3
    }

    private val TAG = YRPlayerPlaybackEventMsgListView::class.java.simpleName
    private val playbackVideoList = mutableListOf<EventAllMsgItemModel>()
    private lateinit var binding: YrXplayerLayoutPlaybackVideoListBinding
    /**
     * Adapter positions match playbackVideoList indexes because convertList keeps the order and
     * count, so the clicked position can mark the selection directly.
     */
    private val itemDelegate = YRPlayerEventMsgItemDelegate { eventAllMsgItemModel, position ->
        run {
            playbackVideoList.forEachIndexed { index, videoItem ->
                videoItem.isSelected = index == position
            }
            adapter.notifyDataSetChanged()

            scrollToItemCenter(position)

            listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_CLICK, eventAllMsgItemModel)
        }
    }
    private lateinit var adapter: MultiTypeAdapter

    /**
     * Sets each item's dateTitle to its UTC hour as "HH:00" and shows it only when the hour
     * differs from the previous item. For example, 08:59:10, 09:00:05 and 09:30:00 give 08:00
     * shown, 09:00 shown and 09:00 hidden. The input items themselves are changed.
     */
    private fun convertList(videoList: List<EventAllMsgItemModel>): List<EventAllMsgItemModel> {
        val finalList = mutableListOf<EventAllMsgItemModel>()
        var lastFrontString: String? = null
        for (index in videoList.indices) {
            val isFirst = index == 0
            val videoItem = videoList[index]
            // dayStartTime plus startTime is in seconds, so it is multiplied by 1000 for the
            // millisecond formatter.
            val myTimeStr = DateTimeUtil.getUtcTimeString((videoItem.dayStartTime + videoItem.startTime) * 1000L, "HH:mm:ss")
            val lastString = "00"
            val myFrontString = myTimeStr.substringBefore(":")
            var needShowTitle = false
            videoItem.dateTitle = "${myFrontString}:${lastString}"
            if (isFirst) {
                needShowTitle = true
            } else {
                val lastVideoItem = videoList[index - 1]
                val myLastTimeStr = DateTimeUtil.getUtcTimeString((lastVideoItem.dayStartTime + lastVideoItem.startTime) * 1000L, "HH:mm:ss")
                lastFrontString = myLastTimeStr.substringBefore(":")
                needShowTitle = !myFrontString.equals(lastFrontString, ignoreCase = true)
            }
            videoItem.needShowDateTitle = needShowTitle
            finalList.add(videoItem)
        }
        return finalList
    }

    /**
     * Receives an action code and its payload.
     */
    var listener: ((Int, Any) -> Unit)? = null

    private fun initView(context: Context) {
        binding = YrXplayerLayoutPlaybackVideoListBinding.inflate(LayoutInflater.from(context), this, true)

        adapter = MultiTypeAdapter().apply {
            register(EventAllMsgItemModel::class.java, itemDelegate)
        }
        binding.videoList.layoutManager = LinearLayoutManager(context)
        binding.videoList.adapter = adapter
        binding.videoList.addOnScrollListener(itemScrollListener)
    }

    private fun refreshUI(playbackVideoList: List<EventAllMsgItemModel>) {
        adapter.items = convertList(playbackVideoList)
        adapter.notifyDataSetChanged()
    }

    /**
     * The first attached child's height serves as the row height. With a 600 px list and 100 px
     * rows, the offset is 250, placing the row's top 250 px down so the row is centred. With no
     * child attached, the offset is 300.
     */
    private fun scrollToItemCenter(position: Int) {
        val layoutManager = binding.videoList.layoutManager

        if (layoutManager is LinearLayoutManager) {
            val recyclerViewHeight = binding.videoList.height
            val itemView = binding.videoList.getChildAt(0) // 第一个子项
            val itemHeight = itemView?.height ?: 0 // 子项高度

            // 计算偏移量，使选中的 item 居中
            val offset = (recyclerViewHeight - itemHeight) / 2

            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    /**
     * Returns the backing list itself, so later updates change what the caller holds.
     */
    fun getDataList(): List<EventAllMsgItemModel> {
        return playbackVideoList
    }

    fun updateThumbnails(eventMsgList: List<EventMsgModel>) {
        if (eventMsgList.isEmpty()) return

        // 1. 根据 eventMsgList 创建 Map，以 thumbnailKey 为键，EventMsgModel 为值
        val eventMsgMap = eventMsgList.associateBy { it.thumbnailKey }

        // 2. 遍历 playbackVideoList 并匹配 thumbnailKey
        playbackVideoList.forEach { videoItem ->
            val matchedMsg = eventMsgMap[videoItem.thumbnailKey]
            // 3. 如果找到匹配项且 thumbnailUrl 不为空，则更新 videoItem 的 thumbnail 字段
            if (matchedMsg != null && matchedMsg.thumbnailUrl.isNotEmpty() && videoItem.thumbnail.isEmpty()) {
                videoItem.thumbnail = matchedMsg.thumbnailUrl
            }
        }

        // A snapshot is needed because updateList clears playbackVideoList before addAll. Passing
        // the list itself would empty it.
        updateList(playbackVideoList.toList())
    }

    fun updateList(videoList: List<EventAllMsgItemModel>) {
        playbackVideoList.clear()
        playbackVideoList.addAll(videoList)
        refreshUI(videoList)
    }

    fun updateCurrentTimestamp(timestamp: Long, isScroll: Boolean = false, needRequestImageUrl: Boolean = false) {
        XLogHelper.e(TAG, "-->> updateCurrentTimestamp timestamp $timestamp date ${DateTimeUtil.getUtcTimeString(timestamp * 1000, "yyyy-MM-dd HH:mm:ss")}")
        // This turns absolute seconds into seconds since UTC midnight. For example, 90061 minus
        // day start 86400 gives 3661, the form matched against item startTime.
        val deviceTimeStamp = timestamp - DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000
        val foundItem = PlayerHelper.findEventAllMsgItemByTime(deviceTimeStamp, playbackVideoList)
        XLogHelper.e(TAG, "-->> updateCurrentTimestamp foundItem $foundItem")
        if (foundItem == null) return
        var foundIndex = -1
        // Items are matched by startTime. If several share it, the last match sets foundIndex, and
        // each match scrolls when isScroll is true.
        playbackVideoList.forEachIndexed { index, item ->
            if (item.startTime == foundItem.startTime) {
                XLogHelper.e(TAG, "-->> updateCurrentTimestamp foundItem startTime ${item.startTime} index $index")
                foundIndex = index
                if (isScroll && index >= 0 && index < adapter.items.size) {
                    scrollToItemCenter(index)
                }
            }
        }
        if (foundIndex >= 0 && foundIndex < adapter.items.size) {
            playbackVideoList.forEachIndexed { index, item ->
                item.isSelected = foundIndex == index
            }
            // Redraws every row so the new selection shows, and recomputes the hour titles.
            refreshUI(playbackVideoList)
            if (needRequestImageUrl) {
                handleOnScrollFinish(foundIndex)
            }
        }
    }

    /**
     * onScrolled keeps the latest first visible position, and the idle state uses it to request
     * messages once scrolling stops.
     */
    private val itemScrollListener = object : RecyclerView.OnScrollListener() {
        private var firstVisiblePosition :Int = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                XLogHelper.e(TAG, "-->> initView onScrollStateChanged firstVisiblePosition $firstVisiblePosition")
                handleOnScrollFinish(firstVisiblePosition)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = binding.videoList.layoutManager as? LinearLayoutManager

            if (layoutManager != null) {
                // 滑动过程中更新首个可见的位置
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            }
        }
    }

    init {
        initView(context)
    }

    /**
     * The target is position plus 20, clamped to the last index. With 50 items and position 40,
     * the target is 49. A negative position or an empty list sends nothing.
     */
    fun handleOnScrollFinish(position: Int) {
        if (position < 0 || playbackVideoList.isEmpty()) {
            return
        }

        val lastPosition = position + 20

        // The sum can go negative only through Int overflow when position is near Int.MAX_VALUE.
        if (lastPosition < 0) {
            return
        }

        val actualLastPosition = if (lastPosition >= playbackVideoList.size) {
            playbackVideoList.size - 1
        } else {
            lastPosition
        }

        val startTime = playbackVideoList[actualLastPosition].dayStartTime + playbackVideoList[actualLastPosition].startTime
        listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_LOAD_EVENT_MSG, mapOf(PLAYBACK_VIDEO_LIST_KEY_START_TIME to startTime, PLAYBACK_VIDEO_LIST_KEY_DATA_LIST to playbackVideoList))
    }
}

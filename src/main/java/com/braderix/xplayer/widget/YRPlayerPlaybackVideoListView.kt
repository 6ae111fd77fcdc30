/*
 * Shows recording fragments in a vertical list, grouped under hour titles, and reports clicks,
 * download taps and scroll stops through the single `listener` callback. The public update methods
 * can first write to YREventBarViewRepository when `isSyncData` is true. They then call
 * refreshUIOnFilterEventChanged, which copies the repository's filtered list into
 * playbackVideoList and gives a titled copy to the adapter. Selection is stored on the RecFragment
 * objects themselves. The constructor inflates the layout and builds the adapter, so both lateinit
 * fields are set before any callback can fire.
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
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.databinding.YrXplayerLayoutPlaybackVideoListBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.itemdelegate.YRPlayerEventItemDelegate

class YRPlayerPlaybackVideoListView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val TAG = YRPlayerPlaybackVideoListView::class.java.simpleName

    companion object {
        /**
         * Action codes sent as the listener's first argument: CLICK carries the clicked item from
         * the delegate, LOAD_EVENT_MSG carries a map and DOWNLOAD_VIDEO carries the tapped
         * RecFragment.
         */
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_CLICK: Int = 1
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_LOAD_EVENT_MSG: Int = 2
        const val PLAYBACK_VIDEO_LIST_VIEW_ACTION_DOWNLOAD_VIDEO: Int = 3

        /**
         * Keys of the map sent with LOAD_EVENT_MSG: START_TIME maps to a seconds timestamp and
         * DATA_LIST maps to playbackVideoList.
         */
        const val PLAYBACK_VIDEO_LIST_KEY_POSITION: String = "position"
        const val PLAYBACK_VIDEO_LIST_KEY_DATA_LIST: String = "data_list"
        const val PLAYBACK_VIDEO_LIST_KEY_START_TIME: String = "start_time"
    }

    private lateinit var binding: YrXplayerLayoutPlaybackVideoListBinding

    private lateinit var adapter: MultiTypeAdapter
    /**
     * Click handler that marks only the clicked position as selected, redraws every row and then
     * notifies the listener; `position` indexes playbackVideoList, which matches adapter order
     * because convertList keeps the order.
     */
    private val itemDelegate = YRPlayerEventItemDelegate { eventTypeItem, position ->
        // update select state
        playbackVideoList.forEachIndexed { tempPosition, item ->
            item.isSelected = tempPosition == position
        }
        adapter.notifyDataSetChanged()
        listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_CLICK, eventTypeItem)
    }
    /**
     * Records the first visible position while scrolling and acts on it only once scrolling
     * becomes idle, so a fling causes one load request.
     */
    private val itemScrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at 0 and can become RecyclerView.NO_POSITION (-1) when no rows are shown;
        // handleOnScrollFinish ignores negative values.
        private var firstVisiblePosition = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                XLogHelper.e(TAG, "-->> initView onScrollStateChanged firstVisiblePosition $firstVisiblePosition")
                handleOnScrollFinish(firstVisiblePosition)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // 监听首个可见Item
            (binding.videoList.layoutManager as? LinearLayoutManager)?.let {
                firstVisiblePosition = it.findFirstVisibleItemPosition()
            }
        }
    }


    /**
     * Holds the same RecFragment instances that the adapter displays, because convertList adds the
     * input objects to its new list, so selection flags set here show up in the adapter rows.
     */
    private var playbackVideoList:MutableList<RecFragment> = mutableListOf()

    /**
     * Receives an action code and its payload; while it is null, every action is dropped silently.
     */
    var listener: ((Int, Any?) -> Unit)? = null

    init {
        initView(context)
    }


    /**
     * Sets an hour title on each fragment in place. The start time is dayStartTime alone when
     * reallyStartTime is negative, otherwise dayStartTime + startTime, formatted in UTC. Example:
     * dayStartTime 0 and startTime 3725 give 01:02:05, so the title is "01:00".
     */
    private fun convertList(videoList: List<RecFragment>):List<RecFragment>{
        val newList:MutableList<RecFragment> = mutableListOf()
        videoList.forEachIndexed { index, recFragment ->
            var timeStamp = if (recFragment.reallyStartTime < 0) {
                recFragment.dayStartTime
            } else {
                recFragment.dayStartTime + recFragment.startTime
            }
            val time = DateTimeUtil.getUtcTimeString(timeStamp * 1000, "HH:mm:ss")
            val hourTime = time.substringBefore(":")
            recFragment.dateTitle = "$hourTime:00"
            if (index == 0) {
                recFragment.needShowDateTitle = true
            } else {
                // This is the preceding item (index - 1), and its start time is computed with the
                // same reallyStartTime rule.
                val nextRecFragment = videoList[index - 1]
                var nextTimeStamp = if (nextRecFragment.reallyStartTime < 0) {
                    nextRecFragment.dayStartTime
                } else {
                    nextRecFragment.dayStartTime + nextRecFragment.startTime
                }
                val nextTime =
                    DateTimeUtil.getUtcTimeString(nextTimeStamp * 1000, "HH:mm:ss").substringBefore(":")
                // The title is shown only when the hour changes from the preceding item. Example:
                // a preceding item at 3600 (hour "01") hides the title for the item at 3725.
                recFragment.needShowDateTitle = !hourTime.equals(nextTime, true)
            }
            newList.add(recFragment)
        }
        return newList
    }

    /**
     * Replaces the contents but keeps the same list object, so references held elsewhere, such as
     * the map sent to the listener, see the new data.
     */
    private fun updateVideoList(videoList: List<RecFragment>) {
        playbackVideoList.clear()
        playbackVideoList.addAll(videoList)
    }

    private fun refreshUI(videoList: List<RecFragment>) {
        // Rebuilds the titles on every refresh, so needShowDateTitle always reflects the current
        // order after filtering.
        adapter.items = convertList(videoList)
        adapter.notifyDataSetChanged()
    }

    private fun handleOnClick(type: Int, level: Int = 0) {
        XLogHelper.e(TAG, "-->> handleOnClick type $type")
    }

    // Requests event messages starting at the item 20 positions below the first visible one
    private fun handleOnScrollFinish(firstVisiblePosition: Int) {
        if (firstVisiblePosition < 0 || playbackVideoList.isEmpty()) {
            return
        }
        // Clamps the target to the last item. Example: with 15 items and first visible 3, 23 >=
        // 15, so the index is 14.
        val index = if (firstVisiblePosition + 20 >= 0) {
            if (firstVisiblePosition + 20 >= playbackVideoList.size) {
                playbackVideoList.size - 1
            } else {
                firstVisiblePosition + 20
            }
        } else {
            return
        }
        // Always adds startTime here, without the reallyStartTime check that convertList applies.
        val utcTimestamp = (playbackVideoList[index].dayStartTime + playbackVideoList[index].startTime)
        listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_LOAD_EVENT_MSG, mapOf(PLAYBACK_VIDEO_LIST_KEY_START_TIME to utcTimestamp, PLAYBACK_VIDEO_LIST_KEY_DATA_LIST to playbackVideoList))
    }

    private fun initView(context: Context) {
        binding = YrXplayerLayoutPlaybackVideoListBinding.inflate(LayoutInflater.from(context), this, true)
        adapter = MultiTypeAdapter().apply {
            register(RecFragment::class.java, itemDelegate)
        }
        binding.videoList.layoutManager = LinearLayoutManager(context)
        binding.videoList.adapter = adapter
        binding.videoList.addOnScrollListener(itemScrollListener)
        // Sends a download request only when the item is neither already tapped for download
        // (isClickDown) nor downloaded (isDownload).
        itemDelegate.downloadOnClickListener = {
            if (!it.isClickDown && !it.isDownload) {
                listener?.invoke(PLAYBACK_VIDEO_LIST_VIEW_ACTION_DOWNLOAD_VIDEO, it)
            }
        }
    }

    /**
     * Returns on an empty list without refreshing; otherwise the list is reloaded with the filter
     * already stored in the repository.
     */
    fun updateAllEventMsg(eventAllMsgModel: List<EventAllMsgModel>, isCloud: Boolean = false, isSyncData: Boolean = false){
        if (eventAllMsgModel.isEmpty()) {
            return
        }
        if (isSyncData) {
            YREventBarViewRepository.updateVideoListByAllMsgList(eventAllMsgModel, isCloud)
        }
        refreshUIOnFilterEventChanged(YREventBarViewRepository.filterEventTypeList)
    }

    fun updateThumbnails(eventMsgList: List<EventMsgModel>, isCloud: Boolean = false, isSyncData: Boolean = false){
        if (eventMsgList.isEmpty()) {
            return
        }
        if (isSyncData) {
            YREventBarViewRepository.updateVideoListByMsgList(eventMsgList, isCloud)
        }
        refreshUIOnFilterEventChanged(YREventBarViewRepository.filterEventTypeList)
    }

    /**
     * The empty set passed below is ignored because isSyncData defaults to false, so the
     * repository's existing filter still applies. The view then selects and scrolls to `timestamp`
     * only when the filtered list has items.
     */
    fun updateVideoList(videoList: List<RecFragment>, timestamp: Long, isSupportDownload: Boolean = false, isSyncData: Boolean = false) {
        itemDelegate.isSupportDownload = isSupportDownload
        if (isSyncData) {
            YREventBarViewRepository.updateVideoList(videoList)
        }
        refreshUIOnFilterEventChanged(setOf())
        updateCurrentTimestamp(timestamp, playbackVideoList.isNotEmpty())
    }

    /**
     * `eventTypeList` is stored only when isSyncData is true; otherwise the list is reloaded with
     * whatever filter the repository already holds.
     */
    fun refreshUIOnFilterEventChanged(eventTypeList: Set<Int>, isSyncData: Boolean = false) {
        if (isSyncData) {
            YREventBarViewRepository.updateFilterEventTypeList(eventTypeList)
        }
        updateVideoList(YREventBarViewRepository.getVideoListAfterFilter())
        refreshUI(playbackVideoList)
    }


    fun updateCurrentTimestamp(timestamp: Long, isScroll: Boolean = false) {
        XLogHelper.e(TAG, "-->> updateCurrentTimestamp timestamp $timestamp date ${DateTimeUtil.getUtcTimeString(timestamp * 1000, "yyyy-MM-dd HH:mm:ss")}")
        // Converts the timestamp to seconds since its UTC day start. Example: 90061 becomes
        // 90061000 ms; if the helper returns 86400000, that is 86400 s, giving 3661 to match
        // against fragment times.
        val todayStamp = timestamp - DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000
        val timeValue = todayStamp.toInt()
        val foundItem = PlayerHelper.instance.findRecFragment(timeValue, playbackVideoList)
        XLogHelper.e(TAG, "-->> updateCurrentTimestamp foundItem $foundItem")
        if (foundItem == null) {
            return
        }
        var itemIndex = -1
        // Matches on startTime; if several items share it, the last one wins the selection and the
        // scroll runs once for each match.
        playbackVideoList.forEachIndexed { index, recFragment ->
            if (recFragment.startTime == foundItem.startTime) {
                XLogHelper.e(TAG, "-->> updateCurrentTimestamp foundItem startTime ${recFragment.startTime} index $index")
                if (isScroll && index >= 0 && index < adapter.items.size) {
                    scrollToItemCenter(index)
                }
                itemIndex = index
            }
        }
        // Selection changes only when the matched index is within the adapter's items, and the
        // following refreshUI also rebuilds the titles.
        if (itemIndex >= 0 && itemIndex < adapter.items.size) {
            playbackVideoList.forEachIndexed { index, recFragment ->
                recFragment.isSelected = itemIndex == index
            }
            refreshUI(playbackVideoList)
        }
    }

    private fun scrollToItemCenter(index: Int) {
        val layoutManager = binding.videoList.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val recyclerViewHeight = binding.videoList.height
            // Uses the first attached child as the row height; if no child is laid out yet, the
            // height is 0 and the row's top lands at mid-height.
            val itemHeight = binding.videoList.getChildAt(0)?.height ?: 0
            // Example: a 1000 px list with 200 px rows gives an offset of 400, which centers the
            // row.
            val offset = (recyclerViewHeight - itemHeight) / 2
            layoutManager.scrollToPositionWithOffset(index, offset)
        }
    }

    /**
     * Rebinds only the first row whose thumbnailCacheKey matches the given item, which avoids
     * redrawing the whole list when a thumbnail arrives; items with an empty key are ignored.
     */
    fun refreshItemUIOnDataChanged(videoItem: RecFragment) {
        if (adapter.items.isEmpty() || videoItem.thumbnailCacheKey
                .isEmpty()
        ) {
            return
        }
        var index = -1
        for (itemIndex in 0 until adapter.items.size) {
            val item = adapter.items[itemIndex]
            if ((item as? RecFragment)?.thumbnailCacheKey == videoItem.thumbnailCacheKey) {
                index = itemIndex
                break
            }
        }
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }
    }

}

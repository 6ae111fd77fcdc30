/*
 * Holds the playback event bar's shared state in one singleton. It keeps the recorded clip list,
 * two extra clip lists, the event message list, the set of event types to hide, and the
 * FlexboxBean entries shown by the event type picker. Update methods replace the clip and message
 * lists whole. The clips are then filled in place from message lookups done through PlayerHelper,
 * and the AfterFilter getters read the data back with filterEventTypeList applied. Whole-list
 * changes to the main clip list reach listeners as an action code plus the live list, while
 * per-clip progress and download changes are written without notifying anyone.
 */
package com.braderix.xplayer.widget.eventbar

import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.flexbox.bean.FlexboxBean
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

object YREventBarViewRepository {

    private val TAG = YREventBarViewRepository::class.java.simpleName

    // 视频数据源列表
    val sourcePlaybackVideoList = mutableListOf<RecFragment>()


    /**
     * Filled only by updateVideoListForMsg and cleared by clearVideoListForMsg. Unlike
     * sourcePlaybackVideoList, it is neither passed through filterInvalidRecord nor announced to
     * listeners.
     */
    val sourcePlaybackVideoListForMsg = mutableListOf<RecFragment>()
    /**
     * Kept apart from the list above and handled the same way, but through updateSDVideoListForMsg
     * and clearSDVideoListForMsg, which also log its size.
     */
    val sourcePlaybackSDVideoListForMsg = mutableListOf<RecFragment>()

    /**
     * Reset to empty by createEventTypeList(Boolean...) and clearEventTypeListInfo. Only
     * updateDateList(List) fills it, from PlayerHelper.getSelectedDetectTypes over the picker
     * entries.
     */
    var msgTypes: String = ""
    /**
     * Never read here. reset only sets it back to null.
     */
    var selectedEventData: RecFragment? = null


    /**
     * Types in this set are hidden, not shown: filterEventItemList drops an item when every one of
     * its types is in the set. It starts as {0}, and updateFilterEventTypeList always puts 0 back,
     * but reset leaves it empty, which turns filtering off.
     */
    val filterEventTypeList = mutableSetOf<Int>(0)
    /**
     * Replaced whole by updateEventMsgList and read through getEventMsgAfterFilter.
     */
    val sourceEventMsgList = mutableListOf<EventAllMsgItemModel>()

    /**
     * Entries for the event type picker. It is rebuilt by createEventTypeList and updateDateList,
     * and built lazily by getEventTypeList when empty.
     */
    private val filterEventTypeDialogList = mutableListOf<FlexboxBean>()

    /**
     * Action codes 1 and 2 are the only codes sent to listeners, each with sourcePlaybackVideoList
     * as the data.
     */
    const val YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_ADD_VIDEO_LIST = 1
    const val YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_LIST = 2
    /**
     * Codes 101 to 103 are only read as the type argument of updateVideItem, never sent to
     * listeners.
     */
    const val YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_ITEM_PROCESS_MAX = 101
    const val YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_ITEM_CURRENT_PROCESS = 102
    const val YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_ITEM_IS_DOWNLOAD = 103


    /**
     * 识别类型
     * 1:人体
     * 2:人脸
     * 3:车辆
     * 4:移动侦测
     * 5:声音
     * 6:宝宝音
     * 7:动物
     * 8:包裹
     * 9:PIR
     */
    fun getEventTypeList(): List<FlexboxBean> {
        // An empty list, whether at first use or after clearEventTypeListInfo or an updateDateList
        // with no matching types, is rebuilt with lowPower and aiCloud both false, which gives
        // motion and sound only.
        if (filterEventTypeDialogList.isEmpty()) {
            createEventTypeList(false, false)
        }
        // The internal mutable list itself is returned, so later rebuilds change what callers
        // already hold.
        return filterEventTypeDialogList
    }

    /**
     * Each call builds new FlexboxBean instances, so setSelect and the map writes in
     * createEventTypeList(Set) never touch beans from an earlier call. If getApplication returns
     * null, every label is null.
     */
    private fun initEventTypeDataMap(): MutableMap<Int, FlexboxBean> {
        return mutableMapOf<Int, FlexboxBean>().apply {
            YRActivityManager.getApplication().let {
                this[6] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_cry),
                    R.color.yr_xplayer_event_bar_track_color_cry,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_cry
                )
                this[1] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_human),
                    R.color.yr_xplayer_event_bar_track_color_human,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_human
                )
                this[2] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_face),
                    R.color.yr_xplayer_event_bar_track_color_face,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_face
                )
                this[8] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_package),
                    R.color.yr_xplayer_event_bar_track_color_pkg,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_package
                )
                this[3] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_vehicle),
                    R.color.yr_xplayer_event_bar_track_color_vehicle,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_vehicle
                )
                this[7] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_animal),
                    R.color.yr_xplayer_event_bar_track_color_animal,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_animal
                )
                this[4] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_motion),
                    R.color.yr_xplayer_event_bar_track_color_motion,
                    R.color.xp_theme_playback_motion_color,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_motion
                )
                // PIR reuses the human icon. Only motion (key 4) passes a second color other than
                // theme_white.
                this[9] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_pir),
                    R.color.yr_xplayer_event_bar_track_color_pir,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_human
                )
                this[5] = FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_sound),
                    R.color.yr_xplayer_event_bar_track_color_sound,
                    R.color.theme_white,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_sound
                )
            }
        }
    }

    /**
     * Rebuilds the picker from device capabilities in a fixed order: motion, then sound, then cry,
     * then the five AI types. For example, lowPower=true, aiCloud=false, supportCry=true gives
     * [motion, cry].
     */
    fun createEventTypeList(lowPower: Boolean, aiCloud: Boolean, supportCry: Boolean = false) {
        YRLog.e(
            TAG,
            "-->> observe lowPower:${lowPower} cloudStorageInfo aiCloud:${aiCloud}"
        )
        // Cleared first, so repeated calls never pile up duplicate entries.
        filterEventTypeDialogList.clear()
        YRActivityManager.getApplication().let {
            // Each entry here takes one more argument than the beans in initEventTypeDataMap: a
            // comma-separated code string, which may hold several codes, as for motion.
            filterEventTypeDialogList.add(
                FlexboxBean(
                    it?.getString(R.string.yr_xplayer_event_ai_motion),
                    R.color.yr_xplayer_event_bar_track_color_motion,
                    R.color.xp_theme_playback_motion_color,
                    R.color.theme_white,
                    R.drawable.xp_ic_event_ai_motion,
                    "8,11,12"
                )
            )
            // Sound is left out only for low-power devices.
            if (!lowPower) {
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_sound),
                        R.color.yr_xplayer_event_bar_track_color_sound,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_sound,
                        "9"
                    )
                )
            }
            if(supportCry) {
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_cry),
                        R.color.yr_xplayer_event_bar_track_color_cry,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_cry,
                        "13"
                    )
                )
            }
            // All five AI entries depend on the single aiCloud flag.
            if (aiCloud) {
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_human),
                        R.color.yr_xplayer_event_bar_track_color_human,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_human,
                        "30"
                    )
                )
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_face),
                        R.color.yr_xplayer_event_bar_track_color_face,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_face,
                        "34"
                    )
                )
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_package),
                        R.color.yr_xplayer_event_bar_track_color_pkg,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_package,
                        "32"
                    )
                )
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_vehicle),
                        R.color.yr_xplayer_event_bar_track_color_vehicle,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_vehicle,
                        "33"
                    )
                )
                filterEventTypeDialogList.add(
                    FlexboxBean(
                        it?.getString(R.string.yr_xplayer_event_ai_animal),
                        R.color.yr_xplayer_event_bar_track_color_animal,
                        R.color.theme_white,
                        R.color.theme_white,
                        R.drawable.xp_ic_event_ai_animal,
                        "31"
                    )
                )

            }
            // The new entries are not pre-selected here, so the chosen type string is cleared to
            // match. It is set again only by updateDateList(List).
            msgTypes = ""
        }
    }

    /**
     * isReset=true replaces the picker with beans for the given type ids. isReset=false only
     * appends ids not yet present. Neither branch touches msgTypes.
     */
    fun updateDateList(eventTypeList: Set<Int>, isReset: Boolean = true) {
        YRLog.d(
            TAG,
            "-->> YREventTypeDialogFragment updateDateList eventTypeList:${eventTypeList} isReset:${isReset} "
        )
        if(isReset) {
            filterEventTypeDialogList.clear()
            // Ids with no entry in initEventTypeDataMap, such as 0, are skipped silently, so the
            // result can be shorter than the set.
            filterEventTypeDialogList.addAll(createEventTypeList(eventTypeList))
        }else {
            // A bean matches only when its map holds the type id under "event_type", as
            // createEventTypeList(Set) writes it. With existing ids {1, 4} and input {4, 7}, only
            // 7 is added.
            val diffSet = mutableSetOf<Int>()
            eventTypeList.forEach { eventType ->
                val found = filterEventTypeDialogList.any { it.getMap()["event_type"] == eventType  }
                if (!found) {
                    diffSet.add(eventType)
                }
            }
            filterEventTypeDialogList.addAll(createEventTypeList(diffSet))
        }

    }

    /**
     * Maps ids to fresh beans in the set's iteration order. Each bean is marked selected and
     * tagged with its id under "event_type", which the non-reset branch of updateDateList relies
     * on to find duplicates.
     */
    private fun createEventTypeList(eventTypeList: Set<Int>):MutableList<FlexboxBean> {
        val list = mutableListOf<FlexboxBean>()

        val eventTypeMap: MutableMap<Int, FlexboxBean> = initEventTypeDataMap()
        eventTypeList.forEach { eventType ->
            eventTypeMap[eventType]?.let { flexBean ->
                flexBean.setSelect(true)
                flexBean.getMap()["event_type"] = eventType
                list.add(flexBean)
            }
        }
        return list
    }


    /**
     * Replaces the picker with a list built by the caller. This is the only place msgTypes is
     * derived from the current selection.
     */
    fun updateDateList(list: List<FlexboxBean>) {
        this.filterEventTypeDialogList.clear()
        this.filterEventTypeDialogList.addAll(list)
        this.msgTypes = PlayerHelper.getSelectedDetectTypes(this.filterEventTypeDialogList)
    }

    /**
     * The next getEventTypeList call rebuilds the default motion and sound entries.
     */
    fun clearEventTypeListInfo() {
        filterEventTypeDialogList.clear()
        msgTypes = ""
    }

    /**
     * Edits one clip of the main list in place, matched by thumbnailCacheKey. An empty list, an
     * empty key, no match, an unknown type or data of the wrong class each leave everything
     * unchanged. No listener is notified.
     */
    fun updateVideItem(type: Int, videoItem: RecFragment, data: Any?) {
        if (sourcePlaybackVideoList.isEmpty() || videoItem.thumbnailCacheKey.isEmpty()) {
            return
        }

        sourcePlaybackVideoList.find { it.thumbnailCacheKey == videoItem.thumbnailCacheKey }
            ?.apply {
                when (type) {
                    YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_ITEM_CURRENT_PROCESS -> {
                        if (data is Int) {
                            this.currentProgress = data
                        }
                    }

                    YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_ITEM_PROCESS_MAX -> {
                        if (data is Int) {
                            this.maxProgress = data
                        }
                    }

                    YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_ITEM_IS_DOWNLOAD -> {
                        if (data is Boolean) {
                            // Both flags take the same value from one Boolean.
                            this.isDownload = data
                            this.isClickDown = data
                        }
                    }
                }

            }
    }

    /**
     * Sends every listener the same action code and data object, in the order they were added.
     */
    private fun notifyListener(actionType: Int, data: Any?) {
        listeners.forEach { listener ->
            listener.invoke(actionType, data)
        }
    }

    private val listeners = mutableListOf<(Int, Any?) -> Unit>()

    /**
     * Duplicates are found with equals, which for lambdas usually means the same instance. Passing
     * that same instance to removeListener undoes it.
     */
    fun addListener(listener: (actionType: Int, data: Any?) -> Unit) {
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: (actionType: Int, data: Any?) -> Unit) {
        if (!listeners.contains(listener)) {
            return
        }
        listeners.remove(listener)
    }


    /**
     * Always notifies, even when the new list is empty. Listeners get the live internal list, not
     * a copy, so later clears and updates show through it.
     */
    fun updateVideoList(videoList: List<RecFragment>) {
        if (sourcePlaybackVideoList.isNotEmpty()) {
            sourcePlaybackVideoList.clear()
        }
        if (videoList.isNotEmpty()) {
            // Only the tail kept by filterInvalidRecord is stored. addAll copies its elements out
            // of the subList view.
            sourcePlaybackVideoList.addAll(filterInvalidRecord(videoList))
        }
        notifyListener(
            YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_ADD_VIDEO_LIST,
            sourcePlaybackVideoList
        )
    }

    /**
     * Expects clips in descending startTime. It finds the last index whose startTime is greater
     * than the previous one and keeps the clips from there on. With start times [50, 40, 60, 55],
     * index 2 is the last rise, so [60, 55] is returned. A list that only falls, or has fewer than
     * two items, comes back unchanged.
     */
    fun filterInvalidRecord(l: List<RecFragment>): List<RecFragment> {
        var findIndex = -1
        for (i in 0 until l.size) {
            // Equal start times do not count as a rise, so they never cut the list.
            if (i > 0 && (l[i].startTime) > (l[i - 1].startTime)) {
                YRLog.d(
                    TAG,
                    " -->> InnerScrollerItem initData findIndex:${i}"
                )
                findIndex = i
            }
        }
        // subList returns a view backed by the input list, not a new list.
        return if (findIndex != -1) l.subList(
            findIndex,
            l.size
        ) else l
    }


    /**
     * associateBy keeps the last clip for a repeated key. Clips with empty keys all collapse into
     * one entry.
     */
    fun getVideoListMap(): Map<String, RecFragment> {
         return sourcePlaybackVideoList.associateBy { it.thumbnailCacheKey }
    }

    /**
     * An empty key returns null at once instead of matching clips whose key is also empty.
     */
    fun getVideoItem(key: String): RecFragment? {
        if(key.isEmpty()) {
            return null
        }
        return sourcePlaybackVideoList.firstOrNull { key == it.thumbnailCacheKey }
    }

    /**
     * Fills in missing data on the existing clips from messages with the same key. It returns
     * without notifying when either list is empty.
     */
    fun updateVideoListByMsgList(eventMsgList: List<EventMsgModel>, isCloud: Boolean = false) {
        if (eventMsgList.isEmpty() || sourcePlaybackVideoList.isEmpty()) {
            return
        }
        sourcePlaybackVideoList.forEach { recordVideoModel ->
            var eventMsgModel =
                PlayerHelper.findEventMsgModelByKey(recordVideoModel.thumbnailCacheKey, eventMsgList)
            // Only a thumbnail that is still empty is filled, so a value already set is never
            // overwritten.
            if (recordVideoModel.thumbnail.isEmpty() && null != eventMsgModel) {
                recordVideoModel.thumbnail = eventMsgModel.thumbnailUrl
            }
            if (isCloud) {
                if (recordVideoModel.eventInfo.isEmpty() && null != eventMsgModel) {
                    recordVideoModel.eventInfo = eventMsgModel.aiInfo
                }
            }
        }
        // Cloud updates change eventInfo silently. Only non-cloud updates send UPDATE_VIDEO_LIST.
        if (!isCloud) {
            notifyListener(
                YREventBarViewRepository.YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_LIST,
                sourcePlaybackVideoList
            )
        }
    }


    /**
     * Turns the visible clips into SDK records that hold only start and length.
     */
    fun getVideoRecordListAfterFilter(): List<com.dorbevo.sdk.device.bean.RecordFragment> {
        var sdcardRecords = mutableListOf<com.dorbevo.sdk.device.bean.RecordFragment>()
        var eventRecordsAll = filterEventItemList(sourcePlaybackVideoList, filterEventTypeList)
        eventRecordsAll.forEach {
            var recordFragment = com.dorbevo.sdk.device.bean.RecordFragment()
            recordFragment.start = it.startTime
            recordFragment.len = it.duration
            sdcardRecords.add(recordFragment)
        }
        // Sorted by ascending start, while the stored list is expected in descending startTime as
        // filterInvalidRecord shows.
        return sdcardRecords.sortedBy { it.start }
    }

    fun getVideoListAfterFilter(): List<RecFragment> {
        var eventRecordsAll = filterEventItemList(sourcePlaybackVideoList, filterEventTypeList)
        return eventRecordsAll
    }

    /**
     * Clips with empty keys are left out, so this can be shorter than getVideoListAfterFilter.
     */
    fun getVideoListKeysAfterFilter(): List<String> {
        return getVideoListAfterFilter()
            .filter { it.thumbnailCacheKey.isNotEmpty() }
            .map { it.thumbnailCacheKey }
    }

    // 过滤数据列表
    fun filterEventItemList(
        itemList: List<RecFragment>,
        filterEvents: Set<Int>
    ): List<RecFragment> {
        // An empty filter set returns the input itself. This happens after reset, since
        // updateFilterEventTypeList always adds 0.
        if (itemList.isEmpty() || filterEvents.isEmpty()) {
            return itemList
        }
        // With filter {0, 4}, types {4} are hidden and {1, 4} are kept. An empty or null
        // eventAllType is always hidden, because any set contains the empty set and null counts as
        // contained.
        return itemList.filter {
            val eAllType = it.eventAllType
            val result = containsAllSet(eAllType, filterEvents)
            !result // 保留不包含的
        }
    }

    /**
     * 更新过滤的事件类型列表
     * <p>
     *@param eventTypeList 过滤的事件类型列表
     */
    fun updateFilterEventTypeList(eventTypeList: Set<Int>) {
        // The result is always 0 plus the given ids. Passing an empty set restores the {0}
        // default.
        try {
            if (this.filterEventTypeList.isNotEmpty()) {
                this.filterEventTypeList.clear()
            }
            // After the clear above this condition is always true, so 0 is re-added on every call.
            if (this.filterEventTypeList.isEmpty()) {
                this.filterEventTypeList.add(0)
            }
            if (eventTypeList.isNotEmpty()) {
                this.filterEventTypeList.addAll(eventTypeList)
            }
        } catch (e: Exception) {
            YRLog.i(TAG, "-->> updateFilterEventTypeList error: ${e.message}")
        }
    }

    /**
     * Clears only the main clip list, the filter set, the listeners and the selection. Message
     * lists, the picker and msgTypes survive. The filter set is left empty, which disables
     * filtering until updateFilterEventTypeList runs.
     */
    fun reset() {
        sourcePlaybackVideoList.clear()
        // Unlike updateFilterEventTypeList, 0 is not put back here.
        filterEventTypeList.clear()
        listeners.clear()
        selectedEventData = null
    }


    /**
     * Sets each clip's event code text, title, icons and eventAllType from the matching message's
     * aiTypes. This is where eventAllType is set for the filters.
     */
    fun updateVideoListByAllMsgList(
        eventAllMsgList: List<EventAllMsgModel>,
        isCloud: Boolean = false
    ) {
        // A cloud call does nothing at all, not even a notification.
        if (eventAllMsgList.isEmpty() || sourcePlaybackVideoList.isEmpty() || isCloud) {
            return
        }
        sourcePlaybackVideoList.forEach { recordVideoModel ->

            val eventMsgModel =
                PlayerHelper.findEventAllMsgModelByKey(
                    recordVideoModel.thumbnailCacheKey,
                    eventAllMsgList
                )
            // Clips with no matching message, or a message whose aiTypes is null, keep their
            // earlier values.
            eventMsgModel?.aiTypes?.let { types ->
                var msgTypeList = PlayerHelper.convertMsgTypesToEventTypes(types)
                var msgTypeSet = PlayerHelper.convertMsgTypesToEventTypeSet(types)

                recordVideoModel.eventType =
                    PlayerHelper.getEventCodeText(eventMsgModel.aiTypes ?: emptyList())
                // Stays empty when getApplication returns null, so the clip's title is cleared
                // rather than kept.
                var title = ""
                YRActivityManager.getApplication()?.let {
                    title = PlayerHelper.getEventTitleText( it, PlayerHelper.getEventTypeTitles(msgTypeList))
                }
                recordVideoModel.title = title
                recordVideoModel.eventAITypeIconList = PlayerHelper.getEventTypeIcons(msgTypeList)
                recordVideoModel.eventAllType = msgTypeSet
            }
        }
        // Sent once after the whole pass, whether or not any clip matched.
        notifyListener(
            YREventBarViewRepository.YR_EVENT_BAR_VIEW_REPOSITORY_ACTION_TYPE_UPDATE_VIDEO_LIST,
            sourcePlaybackVideoList
        )
    }

    /**
     * Uses allTypesSet with the same hide-when-subset rule as the clip list.
     */
    fun getEventMsgAfterFilter(): List<EventAllMsgItemModel> {
        return filterEventMsgItemList(sourceEventMsgList, filterEventTypeList)
    }

    fun clearVideoList() {
        sourcePlaybackVideoList.clear()
    }

    fun clearVideoListForMsg() {
        sourcePlaybackVideoListForMsg.clear()
    }


    /**
     * Replaces the contents whole without filtering or notifying. Passing an empty list leaves it
     * empty.
     */
    fun updateVideoListForMsg(videoList: List<RecFragment>) {
        if (sourcePlaybackVideoListForMsg.isNotEmpty()) {
            sourcePlaybackVideoListForMsg.clear()
        }
        if (videoList.isNotEmpty()) {
            sourcePlaybackVideoListForMsg.addAll(videoList)
        }
    }

    fun clearSDVideoListForMsg() {
        YRLog.e(TAG, "-->> sourcePlaybackSDVideoListForMsg clearSDVideoListForMsg")
        sourcePlaybackSDVideoListForMsg.clear()
    }


    /**
     * Same replace-whole rule as updateVideoListForMsg.
     */
    fun updateSDVideoListForMsg(videoList: List<RecFragment>) {
        if (sourcePlaybackSDVideoListForMsg.isNotEmpty()) {
            sourcePlaybackSDVideoListForMsg.clear()
        }
        if (videoList.isNotEmpty()) {
            sourcePlaybackSDVideoListForMsg.addAll(videoList)
        }
        YRLog.e(TAG, "-->> sourcePlaybackSDVideoListForMsg updateSDVideoListForMsg ${sourcePlaybackSDVideoListForMsg.size}")
    }


    /**
     * 更新事件消息列表
     * <p>
     *@param eventMsgList 事件消息列表
     */
    fun updateEventMsgList(eventMsgList: List<EventAllMsgItemModel>) {
        // The elements are copied in, so later changes to the caller's list do not show here.
        if (sourceEventMsgList.isNotEmpty()) {
            sourceEventMsgList.clear()
        }
        if (eventMsgList.isNotEmpty()) {
            sourceEventMsgList.addAll(eventMsgList)
        }
    }


    /**
     * 获取过滤的事件消息列表
     * <p>
     *@param itemList 事件消息列表
     *@param filterEvents 过滤的事件类型列表
     */
    fun filterEventMsgItemList(
        itemList: List<EventAllMsgItemModel>,
        filterEvents: Set<Int>
    ): List<EventAllMsgItemModel> {
        // Same rule as filterEventItemList, here applied to allTypesSet.
        if (itemList.isEmpty() || filterEvents.isEmpty()) {
            return itemList
        }
        return itemList.filter {
            val eAllType = it.allTypesSet
            val result = containsAllSet(eAllType, filterEvents)
            !result // 保留不包含的
        }
    }


    // 返回包含关系
    private fun containsAllSet(eAllType: Set<Int>?, filterEvents: Set<Int>): Boolean {
        // Returns true when every type of the item is in the filter set. Because null is treated
        // as contained, filtered lists drop items whose type set is null.
        return if (null != eAllType) {
            filterEvents.containsAll(eAllType)
        } else {
            true
        }
    }

}

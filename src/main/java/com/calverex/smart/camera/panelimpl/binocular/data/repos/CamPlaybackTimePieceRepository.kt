/*
 * Loads a camera's recorded playback time pieces over its P2P link and keeps them in a per-day
 * cache, along with the piece currently chosen for playback. Day queries parse the device's JSON
 * reply or filter fragment data against event records, store the result, then resolve a
 * PlayBackDataQueryResult whose chosen piece comes from getTimePiece. A start timestamp passed in
 * or set through initStartPlayTime fixes currentPlaybackDay and is used once to pick the first
 * piece to play; getNextTimePiece then steps through the cached list. Public calls return Async
 * jobs that run on the io environment and deliver results on the ui environment.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import android.text.TextUtils

import androidx.annotation.IntRange

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.Attaches.Promise.Resolve
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.base.utils.getDPCurrentValue
import com.calverex.smart.camera.base.utils.isDPSupport
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool
import com.calverex.smart.camera.panelimpl.util.CalendarUtils
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean

import java.util.concurrent.ConcurrentHashMap

class CamPlaybackTimePieceRepository(
    val devId: String?,
    val mThingSmartCamera: IThingSmartCameraP2P<Any>?,
    var mStartPlayTime: Int
) : BaseRepository() {

    companion object {
        private const val TAG = "PlaybackTimePieceRepos"
    }

    /**
     * Day-keyed time piece lists. Writes use the camera's dayKey, while reads in this class mostly
     * use currentPlaybackDay, so a day only counts as found when both keys match.
     */
    internal val mBackDataDayCache = ConcurrentHashMap<String?, List<TimePieceBean>>()

    /**
     * The piece chosen for playback. Clearing it to null makes the next getTimePiece call pick a
     * piece again.
     */
    var currentTimePieceBean: TimePieceBean? = null

    /**
     * Day string in yyyyMMdd form when set by initStartPlayTime. It is the key for result lookups,
     * and the code dereferences it with !! after a cache hit.
     */
    internal var currentPlaybackDay: String? = null

    /**
     * Cached string lists for the calendar. deleteByDay empties the whole map after a successful
     * delete so that later reads cannot reuse removed days.
     */
    internal val mBackCalendarDataCache: MutableMap<String, List<String>> = ConcurrentHashMap()

    /**
     * Created on first access, so calling onDestroy before any query still builds the helper just
     * to release it.
     */
    internal val queryHelper by lazy { PlayBackDataQueryHelper(mThingSmartCamera) }

    /**
     * The constructor has already stored mStartPlayTime; this call also derives currentPlaybackDay
     * from it when it is positive.
     */
    init {
        initStartPlayTime(mStartPlayTime)
    }

    /**
     * Asks the device for one day's record slices and always resolves exactly once. The first flag
     * is false only on failure or parse error, the second is true only for an empty reply, and the
     * third and fourth report whether any day is cached and whether a piece was already chosen.
     */
    internal fun getFragmentTimePieceOnly(mDay: String, byChoose: Boolean, resolve: Resolve<PlayBackDataQueryResult<TimePieceBean>>) {
        val year = CalendarUtils.getYear(mDay)
        val month = CalendarUtils.getMonth(mDay)
        val day = CalendarUtils.getDay(mDay)
        L.i(TAG, "getFragmentTimePieceOnly: $year $month $day")
        mThingSmartCamera?.queryRecordTimeSliceByDay(year, month, day, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                try {
                    // A malformed reply throws here and ends in the catch block. A null result or
                    // a count of 0 takes the empty branch below.
                    val fragmentRecordInfo = JSON.parseObject(data, RecordInfoBean::class.java)
                    if (fragmentRecordInfo == null || fragmentRecordInfo.count == 0) {
                        L.e(TAG, "getFragmentTimePieceOnly: is empty")
                        if (byChoose) {
                            deleteCurrentTimePieceBean()
                        }
                        // On the empty path, the earlier cache and the previous piece (or null
                        // when byChoose cleared it) are reported unchanged.
                        resolve.resolve(
                            PlayBackDataQueryResult(
                                true, true, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean
                            )
                        )
                        return
                    }
                    val items = fragmentRecordInfo.items
                    if (items != null && items.isNotEmpty()) {
                        // Items are stored only when present. When count is non-zero but items is
                        // empty, the old entry for this dayKey stays in place.
                        mBackDataDayCache[mThingSmartCamera!!.dayKey] = items
                    }
                    // When the day was picked by the user, the old piece is dropped so
                    // getTimePiece selects a fresh one from the new list.
                    if (byChoose) {
                        deleteCurrentTimePieceBean()
                    }

                    if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
                        // Arguments are evaluated left to right, so the fourth flag shows the
                        // state before getTimePiece picks a piece.
                        resolve.resolve(
                            PlayBackDataQueryResult(
                                true,
                                false,
                                !mBackDataDayCache.isEmpty(),
                                currentTimePieceBean != null,
                                getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay!!))
                            )
                        )
                    } else {
                        L.e(TAG, "getFragmentTimePieceOnly: not found")
                        resolve.resolve(
                            PlayBackDataQueryResult(
                                true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.i(TAG, "timeBean params error " + e.message)
                    resolve.resolve(
                        PlayBackDataQueryResult(
                            false, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean
                        )
                    )
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                L.e(TAG, "getFragmentTimePieceOnly: is Failure")
                if (byChoose) {
                    deleteCurrentTimePieceBean()
                }
                resolve.resolve(
                    PlayBackDataQueryResult(
                        false, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean
                    )
                )
            }
        })
    }

    /**
     * Picks the piece to play from a day list, but only when no piece is chosen yet. Otherwise it
     * returns the current one as is. The chosen piece is returned rather than stored in the field.
     */
    private fun getTimePiece(timePieceBeans: List<TimePieceBean>?): TimePieceBean? {
        var currentTimePieceBean = currentTimePieceBean
        L.i(TAG, "getTimePiece: currentTimePieceBean=$currentTimePieceBean mStartPlayTime=$mStartPlayTime")
        // 判断是否为从事件列表跳转来的，如果有则需要根据时间戳查找
        if (timePieceBeans != null && timePieceBeans.isNotEmpty() && currentTimePieceBean == null) {
            if (mStartPlayTime > 0) {
                // When the list was opened with a start timestamp, the piece is searched by that
                // time. The play position is clamped to the piece's start when the timestamp falls
                // outside it. For example, with a piece spanning 1000–1060, a start of 1030 plays
                // from 1030, while a start of 1070 plays from 1000.
                val timeDiff = TimePieceTool.binarySearch(timePieceBeans, mStartPlayTime)
                if (timeDiff != null) {
                    // 设置开始播放的时间戳
                    timeDiff.playTime = if (mStartPlayTime >= timeDiff.startTime && mStartPlayTime <= timeDiff.endTime) {
                        mStartPlayTime
                    } else {
                        timeDiff.startTime
                    }
                    L.i(TAG, "getTimePiece: found timePieceBean by startPlayTime$mStartPlayTime")
                    currentTimePieceBean = timeDiff
                }
            }
            if (currentTimePieceBean == null) {
                // If there is no timestamp or no match, playback begins at the start of the first
                // piece.
                currentTimePieceBean = timePieceBeans[0]
                // 设置开始播放的时间戳
                currentTimePieceBean.playTime = currentTimePieceBean.startTime
            }
            // 标记不再是从事件列表跳过来的，接下来按正常逻辑播放
            mStartPlayTime = 0
        }
        return currentTimePieceBean
    }

    /**
     * Builds the day list from device fragments and event records. Event records go through
     * filterEventRecord first, and withFilter picks the filterTimes variant with the extra true
     * argument. An empty input or an empty filtered result resolves as empty, and in that case the
     * cache is not touched.
     */
    internal fun parseTimePiece(
        fragmentTimeList: List<TimePieceBean>,
        withFilter: Boolean,
        eventTimeList: List<TimePieceBean>,
        resolve: Resolve<PlayBackDataQueryResult<TimePieceBean>>
    ) {
        L.e(TAG, "parseTimePiece withFilter =$withFilter")
        if (fragmentTimeList.isEmpty()) {
            L.e(TAG, "parseTimePiece: fragmentTimeList is empty")
            resolve.resolve(
                PlayBackDataQueryResult(
                    true,
                    true,
                    !mBackDataDayCache.isEmpty(),
                    currentTimePieceBean != null,
                    currentTimePieceBean
                )
            )
            return
        }
        L.i(TAG, "parseTimePiece: eventTimeList=$eventTimeList")
        L.i(TAG, "parseTimePiece: fragmentTimeList=$fragmentTimeList")
        // 过滤掉未选中的事件的碎片数据
        val timePieceTool = TimePieceTool()
        val realEventTimeList = if (eventTimeList.isNotEmpty()) {
            timePieceTool.filterEventRecord(eventTimeList)
        } else {
            eventTimeList
        }
        val realTimePieces = if (withFilter) {
            timePieceTool.filterTimes(fragmentTimeList, realEventTimeList, true)
        } else {
            timePieceTool.filterTimes(fragmentTimeList, realEventTimeList)
        }
        L.i(TAG, "parseTimePiece realTimePieces=$realTimePieces")
        // 筛选后的数据为空时显示无数据
        if (realTimePieces.isEmpty()) {
            L.e(TAG, "parseTimePiece: realTimePieces is empty")
            resolve.resolve(
                PlayBackDataQueryResult(
                    true,
                    true,
                    !mBackDataDayCache.isEmpty(),
                    currentTimePieceBean != null,
                    currentTimePieceBean
                )
            )
            return
        }
        // Only a non-empty filtered list replaces the cached entry for the camera's current
        // dayKey.
        mBackDataDayCache[mThingSmartCamera?.dayKey] = realTimePieces
        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
            resolve.resolve(
                PlayBackDataQueryResult(
                    true,
                    false,
                    !mBackDataDayCache.isEmpty(),
                    currentTimePieceBean != null,
                    getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay!!))
                )
            )
        } else {
            L.e(TAG, "getFragmentTimePieceOnly: not found")
            resolve.resolve(
                PlayBackDataQueryResult(
                    true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean
                )
            )

        }
    }

    /**
     * Deletes one day's recordings on the device and resolves true or false from the callback. The
     * calendar cache is cleared only after a successful delete. The day-piece cache is left alone.
     */
    fun deleteByDay(day: String?): Async<Boolean> {
        return Async.action(object : Promise<Boolean>() {
            override fun call(resolve: Resolve<Boolean>) {
                mThingSmartCamera?.deletePlaybackDataByDay(day,
                    DeleteByDayCallback(resolve), object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            resolve.resolve(true)
                            mBackCalendarDataCache.clear()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            resolve.resolve(false)
                        }
                    })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun getEventInfoList(): Async<List<PlayBackSupportEventBean>> {
        // The device bean is looked up when this method is called, not when the job runs.
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        return Async.action(object : Promise<List<PlayBackSupportEventBean>>() {
            override fun call(resolve: Resolve<List<PlayBackSupportEventBean>>) {
                // When filtering is unsupported or the query fails, the result is null rather than
                // an empty list, so callers must handle null.
                if (isSupportEventFilter()) {
                    val value = deviceBean.getDPCurrentValue("recoding_event_list", String::class.java)
                    queryHelper.queryEventInfo(value) { success, eventInfoList ->
                        L.i(TAG, "getEventInfoList: success=$success $eventInfoList")
                        if (success) {
                            resolve.resolve(eventInfoList)
                        } else {
                            resolve.resolve(null)
                        }
                    }
                } else {
                    resolve.resolve(null)
                }
            }

        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Finds the piece that follows the current one. It matches by equal startTime in the dayKey
     * list and then indexes into the currentPlaybackDay list. Result(true, null) means the
     * position could not be found, Result(false, null) means the end of the list was reached, and
     * Result(true, piece) is the next piece to play.
     */
    fun getNextTimePiece(): Async<Result<Boolean, TimePieceBean>> {
        return Async.action(object : Promise<Result<Boolean, TimePieceBean>>() {
            override fun call(resolve: Resolve<Result<Boolean, TimePieceBean>>) {
                //找到下一条时间片
                val fragmentTimeList = getPlaybackDataByDayFromCache(mThingSmartCamera?.dayKey)
                var nextTimePieceListIndexOf = -1
                var i = 0
                if (fragmentTimeList != null) {
                    val size = fragmentTimeList.size
                    if (!fragmentTimeList.isEmpty() && currentTimePieceBean != null) {
                        while (i < size) {
                            if (fragmentTimeList[i].startTime == currentTimePieceBean!!.startTime) {
                                nextTimePieceListIndexOf = i + 1
                                break
                            }
                            i++
                        }
                    }
                }
                L.d(TAG, "nextTimePieceListIndexOf $nextTimePieceListIndexOf")
                // The index stays -1 when the list is missing or empty, when no piece is chosen,
                // or when no startTime matches.
                if (nextTimePieceListIndexOf == -1) {
                    //by time
                    resolve.resolve(Result(true, null))
                    return
                }
                val currentDayTimePieceBeans = getPlaybackDataByDayFromCache(currentPlaybackDay!!)
                if (currentDayTimePieceBeans != null && currentDayTimePieceBeans.isNotEmpty()) {
                    // For example, with 3 pieces and the current one at index 2, the next index is
                    // 3, which is at or past the size, so the end is reported.
                    if (nextTimePieceListIndexOf >= currentDayTimePieceBeans.size) {
                        //end
                        L.i(TAG, "playNextPiece end")
                        resolve.resolve(Result(false, null))
                    } else {
                        //next次数播放下一条
                        val timePieceBean = currentDayTimePieceBeans[nextTimePieceListIndexOf]
                        // The next piece always plays from its own start.
                        timePieceBean.playTime = timePieceBean.startTime
                        resolve.resolve(Result(true, timePieceBean))
                    }
                    return
                }
                resolve.resolve(Result(false, null))
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Month data is produced by PlayBackCalendarDataPromise, which receives this repository for
     * access to its state.
     */
    fun getPlayBackCalendarDataFromMonth(curYear: Int, curMonth: Int): Async<PlayBackMonthDataBean> {
        return Async.action(PlayBackCalendarDataPromise(curYear, curMonth, this))
            .actionOn(ThreadEnv.io())
            .nextOn(ThreadEnv.ui())
    }

    /**
     * Wraps each day string with the year and month as plain decimal strings, so month 3 becomes
     * "3" without a leading zero. A null or empty list yields an empty list.
     */
    fun getPlayBackDates(curYear: Int, curMonth: Int, days: List<String>?): List<PlayBackDateBean> {
        val playBackDateNumBeans: MutableList<PlayBackDateBean> = ArrayList()
        if (days.isNullOrEmpty()) {
            return playBackDateNumBeans
        }
        for (day in days) {
            playBackDateNumBeans.add(PlayBackDateBean(curYear.toString(), curMonth.toString(), day))
        }
        return playBackDateNumBeans
    }

    fun getPlaybackDataByDay(
        mDay: String?,
        byChoose: Boolean,
        isSupportEventTimePiece: Boolean,
        filterEvents: List<PlayBackSupportEventBean?>?
    ): Async<PlayBackDataQueryResult<TimePieceBean>> {
        L.i(TAG, "getPlaybackDataByDay: $mDay byChoose=$byChoose")
        // The day query itself is run by PlaybackDataByDayPromise, which receives this repository,
        // the selection flag and the event filters.
        return Async.action(PlaybackDataByDayPromise(byChoose, this, mDay, isSupportEventTimePiece, filterEvents))
            .actionOn(ThreadEnv.io())
            .nextOn(ThreadEnv.ui())
    }

    /**
     * 初始化时间线开始播放的时间戳，非事件列表跳转播放或刷新视频流不需要初始化
     */
    fun initStartPlayTime(@IntRange(from = 0) startPlayTime: Int) {
        // Zero or negative values leave both the current day and the start time unchanged.
        if (startPlayTime > 0) {
            // The value is in seconds and is multiplied as a Long. In Int, a current epoch value
            // times 1000 would overflow.
            currentPlaybackDay = CameraTimeUtil.parseDateToString(startPlayTime * 1000L, "yyyyMMdd")
            mStartPlayTime = startPlayTime
        }
    }

    /**
     * 是否支持时间线事件筛选
     */
    fun isSupportEventFilter(): Boolean {
        // Support requires both that the device reports the data point and that its current value
        // is a non-empty string.
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        var isSupport = deviceBean.isDPSupport("recoding_event_list")
        L.e(TAG, "isSupportEventFilter: $isSupport")
        if (isSupport) {
            val value = deviceBean.getDPCurrentValue("recoding_event_list", String::class.java)
            if (TextUtils.isEmpty(value)) {
                isSupport = false
            }
            L.e(TAG, "isSupportEventFilter: value=$value")
        }
        return isSupport
    }

    fun clearBackDataDayCache() {
        mBackDataDayCache.clear()
    }

    /**
     * After this, the next getTimePiece call re-selects a piece, and the query results report that
     * no piece is chosen.
     */
    fun deleteCurrentTimePieceBean() {
        this.currentTimePieceBean = null
    }

    fun getCurrentPlayDay(): String? {
        return this.currentPlaybackDay
    }

    fun getCurrentPlaybackData(): List<TimePieceBean>? {
        // Reads the cache by currentPlaybackDay, so it returns null until that day is set and
        // cached under the same key.
        return getPlaybackDataByDayFromCache(getCurrentPlayDay())
    }

    fun getPlaybackDataByDayFromCache(day: String?): List<TimePieceBean>? {
        return mBackDataDayCache[day]
    }

    fun onDestroy() {
        queryHelper.onDestroy()
    }

}

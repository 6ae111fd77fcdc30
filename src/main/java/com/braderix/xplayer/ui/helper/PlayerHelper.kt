/*
 * Converts recording, event and device data into the shapes the player screens use, and sends page
 * and service requests through YRMiddleServiceManager. SD-card records (SDVideoInfoModel) and
 * cloud record maps become PeriodTime lists through convertSDVideoPeriodTimes and
 * convertCloudVideoPeriodTimes. Those lists in turn become TimelineEvent or RecFragment lists
 * ordered newest first, and the find* lookups search such descending lists by seconds of the day.
 * Platform device maps pass through convertPlatformDeviceList into PlatformDeviceModel, then
 * through convertDeviceConfigure into DeviceConfigure, which consults the IPC config service or
 * the bundled deviceProfiles. The object keeps no mutable state of its own, but some lookups
 * change the fragment or message model they return.
 */
package com.braderix.xplayer.ui.helper

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Base64
import androidx.core.content.ContextCompat
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.PhoneUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.flexbox.bean.FlexboxBean
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.device.bean.PTZControlType
import com.dorbevo.sdk.device.bean.PlaySpeed
import com.dorbevo.sdk.device.bean.RecordFragment
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.bean.DeviceConfigure
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.bean.SDVideoInfoModel
import com.braderix.xplayer.constant.deviceProfiles
import com.braderix.xplayer.constant.sdCardPoints
import com.braderix.xplayer.download.bean.DownloadParam
import com.braderix.xplayer.widget.YRRockerLandView
import com.braderix.xplayer.widget.YRRockerView
import com.braderix.xplayer.widget.datebar.NormalDateModel
import com.braderix.xplayer.widget.eventbar.YREventBarView
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.eventbar.bean.isEvent
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import com.braderix.xplayer.widget.timebar.bean.EventAIType
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import com.braderix.xplayer.widget.timebar.bean.RecordType
import com.braderix.xplayer.widget.timebar.bean.checkIsEventType
import com.braderix.xplayer.widget.timebar.bean.convertEventAITypeIcons
import com.braderix.xplayer.widget.timebar.bean.convertEventAITypeTitles
import com.braderix.xplayer.widget.timebar.bean.convertEventAllType
import com.braderix.xplayer.widget.timebar.bean.convertRecordTypeIcons
import com.braderix.xplayer.widget.timebar.bean.convertRecordTypeTitles
import com.braderix.xplayer.widget.timelineview.TimelineEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * A Kotlin object, so there is one shared instance; its only fields are constant strings, so no
 * call needs another call made before it.
 */
object PlayerHelper {

    // Callers reach the helper as PlayerHelper.instance as well.
    val instance: PlayerHelper get() = this

    /**
     * Log tag passed to XLogHelper; for an object, javaClass.simpleName resolves to the object's
     * own class name.
     */
    @JvmField
    val TAG: String = javaClass.simpleName
    /**
     * Panel identifiers sent as the "uiid" of openPanel; TYPE_HELP is the one used by
     * openHelpPanel and openSimHelpPanel.
     */
    @JvmField
    val TYPE_HELP = "YRHelpPannel"
    /**
     * Used by openCloudPage for every request not routed to the cloud panel.
     */
    @JvmField
    val TYPE_HOME = "YRHomePannel"
    /**
     * Default panel of openCloudPage, kept only for the dialog case with cloudMode 0, 1 or an
     * unlisted value.
     */
    @JvmField
    val TYPE_CLOUND = "YRCloudKit"
    /**
     * Target panel of openCameraSetting and openLocalCameraSettingPage.
     */
    @JvmField
    val TYPE_CAMERA_SETTING = "YRCameraSettingKit"
    @JvmField
    val TYPE_ME = "YRMePannel"

    /**
     * Splits long SD records into pieces of videoLength seconds. A record longer than videoLength
     * + 10 becomes ceil(length / videoLength) contiguous pieces, the last taking the remainder.
     * Example with videoLength 60 and one record of 250 s: count is 4 + 1 = 5, pieces 60, 60, 60,
     * 60, 10; the 10 s tail is then merged, giving 60, 60, 60, 70.
     */
    fun splitSDVideoInfoList(
        infoList: List<SDVideoInfoModel>,
        videoLength: Int
    ): List<SDVideoInfoModel> {
        // Empty input or a videoLength below 1 returns the same list unchanged; the guard also
        // keeps the division below from dividing by zero.
        if (infoList.isEmpty() || videoLength < 1) {
            return infoList
        }
        val result = mutableListOf<SDVideoInfoModel>()
        // Tells whether the most recently appended entry came from a split; the tail merge below
        // depends on it, so it must be reset for every record kept whole.
        var lastIsSplitPiece = false

        for (sdVideoInfoModel in infoList) {
            XLogHelper.d(TAG, "-->> splitSDVideoInfoList item ${sdVideoInfoModel} ")
            // A 10 s tolerance keeps slightly long records whole: with videoLength 60 a 70 s
            // record stays one entry instead of becoming 60 + 10.
            if (sdVideoInfoModel.length <= (videoLength + 10).toLong()) {
                result.add(sdVideoInfoModel)
                lastIsSplitPiece = false
                continue
            }

            // The length is truncated to Int here; count is the ceiling of len / videoLength,
            // computed with integer arithmetic.
            val len = sdVideoInfoModel.length.toInt()
            val count = if (len % videoLength == 0) {
                len / videoLength
            } else {
                len / videoLength + 1
            }
            // Advanced by each piece's length at the end of the loop, so every piece starts where
            // the previous one ends.
            var tempStartTime = sdVideoInfoModel.startTime
            for (i in 0 until count) {
                val temp = SDVideoInfoModel().apply {
                    startTime = tempStartTime
                }
                // The last piece takes whatever remains up to the record's end rather than
                // videoLength, so the piece lengths always add up to the original length.
                if (i == count - 1) {
                    temp.length = sdVideoInfoModel.startTime + sdVideoInfoModel.length - temp.startTime
                } else {
                    temp.length = videoLength.toLong()
                }
                // Each piece gets its own new map filled from the source, so later edits to one
                // piece's eventMap do not reach the other pieces or the source record.
                if (sdVideoInfoModel.eventMap != null && sdVideoInfoModel.eventMap!!.isNotEmpty()) {
                    val map = mutableMapOf<String, Int>()
                    map.putAll(sdVideoInfoModel.eventMap ?: emptyMap())
                    temp.eventMap = map
                }
                tempStartTime += temp.length
                result.add(temp)
                lastIsSplitPiece = true
            }
        }

        // a short trailing piece is merged into the previous one
        if (result.size > 1) {
            val lastItem = result.last()
            val preLast = result[result.size - 2]
            // Only the final entry of the whole result is checked. It is merged only when it is the
            // tail piece of a split record, shorter than 30 s and starts exactly where the entry
            // before it ends, so two separate records are never joined.
            if (lastIsSplitPiece && lastItem.length < 30 && lastItem.startTime == preLast.startTime + preLast.length) {
                // This is the same object as preLast; its length is extended in place, so the
                // merged entry keeps its own start time and covers the removed tail.
                val last = result[result.size - 2]
                last.length = last.length + lastItem.length
                result.removeAt(result.size - 1)
            }
        }

        return result
    }

    /**
     * Quality 0 maps to the FHD string and every other value to HD; when YRActivityManager has no
     * application, an empty string is returned.
     */
    fun getQualityText(quality: Int): String {
        return YRActivityManager.getApplication()?.run {
            when (quality) {
                0 -> getString(R.string.yr_xplayer_quality_fhd)
                else -> getString(R.string.yr_xplayer_quality_hd)
            }
        } ?: String()
    }

    /**
     * The delete action is appended only for owners and always ends up last in the list.
     */
    fun getDeviceSetButtons(isOwner: Boolean): MutableList<String> {
        val buttons = mutableListOf(
            "recording", "screen_shot", "speed", "waveout", "download"
        )
        if (isOwner) buttons.add("delete")
        return buttons
    }

    /**
     * Optional controls come first in a fixed order, followed by four entries every caller gets.
     * Example: (true, false, true, false) gives light_switch, ptz, recording, screen_shot, talk,
     * waveout.
     */
    fun getDetailControlList(
        lightSw: Boolean,
        whiteLight: Boolean,
        ptz: Boolean,
        alarm: Boolean
    ): List<String> {
        val items = mutableListOf<String>()
        if (lightSw) items.add("light_switch")
        if (whiteLight) items.add("white_light_switch")
        if (ptz) items.add("ptz")
        if (alarm) items.add("alarm")
        items.add("recording")
        items.add("screen_shot")
        items.add("talk")
        items.add("waveout")
        return items
    }

    /**
     * Builds the same list as getDetailControlList except that ptz can never appear.
     */
    fun getAllScreenItems(
        lightSw: Boolean,
        whiteLight: Boolean,
        alarm: Boolean
    ): List<String> {
        val items = mutableListOf<String>()
        if (lightSw) items.add("light_switch")
        if (whiteLight) items.add("white_light_switch")
        if (alarm) items.add("alarm")
        items.add("recording")
        items.add("screen_shot")
        items.add("talk")
        items.add("waveout")
        return items
    }

    /**
     * Only one trailing slash is removed, so "a//" becomes "a/".
     */
    fun trimTrailingSlash(input: String): String {
        return if (input.endsWith("/")) input.dropLast(1) else input
    }

    /**
     * Decodes text as Base64 without line wrapping and reads the bytes as UTF-8. Any decoding
     * failure, such as characters outside the Base64 alphabet, returns the input unchanged, so a
     * caller cannot tell a failed decode from plain text.
     */
    fun decodeBasicAuth(text: String): String {
        return try {
            String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (_: Exception) {
            text
        }
    }

    fun containsDate(dateTime: Long, dataList: List<NormalDateModel>): Boolean {
        return getDateTodayLastIndex(dateTime, dataList) >= 0
    }

    /**
     * Compares at whole-second precision by dividing both sides by 1000, so milliseconds are
     * ignored; an entry with a null date compares as 0. The loop never stops early, so the last
     * matching index wins, and -1 means no match, which is what containsDate tests.
     */
    fun getDateTodayLastIndex(dateTime: Long, dataList: List<NormalDateModel>): Int {
        var index = -1
        dataList.forEachIndexed { i, cal ->
            if (dateTime / 1000 == (cal.date?.timeInMillis ?: 0L) / 1000) {
                index = i
            }
        }
        return index
    }

    /**
     * Turns PeriodTime records into timeline events ordered newest first, with lengths in whole
     * seconds adjusted against the record visited just before, which starts later.
     */
    fun convertTimeLineEventList(deviceId: String, videoInfoList: List<PeriodTime>): List<TimelineEvent> {
        val sortedList = videoInfoList.sortedByDescending { it.startTime.timeInMillis }
        val timelineEventList = mutableListOf<TimelineEvent>()
        var forwardPeriodTime: PeriodTime? = null
        for (periodTime in sortedList) {
            var length = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) / 1000).toInt()
            // overlapping or adjoining records shift the length by the gap to the following record
            if (forwardPeriodTime != null) {
                // Worked case: this record runs 10:00:00–10:05:00 and the later one starts at
                // 10:04:50, so 10 s are subtracted and the length is 300 − 10 = 290. If the later
                // one starts at 10:05:01 instead, the 1 s gap is added, giving 301.
                if (forwardPeriodTime.startTime.timeInMillis <= periodTime.stopTime.timeInMillis) {
                    length = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) -
                            abs(periodTime.stopTime.timeInMillis - forwardPeriodTime.startTime.timeInMillis)).let { (it / 1000).toInt() }
                } else if (forwardPeriodTime.startTime.timeInMillis - periodTime.stopTime.timeInMillis <= 1000) {
                    length = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) +
                            abs(periodTime.stopTime.timeInMillis - forwardPeriodTime.startTime.timeInMillis)).let { (it / 1000).toInt() }
                }
            }
            // Seconds since the UTC day start of the record's own start. A record flagged
            // haveBeforeDayRecord is measured from the previous day, so one that began at 23:59:00
            // gets 86340 − 86400 = −60.
            var dayOffset = ((periodTime.startTime.timeInMillis - DateTimeUtil.getUtcDayStartTimeStamp(periodTime.startTime.timeInMillis)) / 1000).toInt()
            if (periodTime.haveBeforeDayRecord) {
                dayOffset -= 86400
            }
            // The first argument clamps the offset into 0..86400 while the second keeps the raw,
            // possibly negative, value; the thumbnail key uses the start in epoch seconds.
            timelineEventList.add(TimelineEvent(dayOffset.coerceIn(0, 86400), dayOffset, length,
                thumbnailKey = buildRecordKey(deviceId, (periodTime.startTime.timeInMillis) / 1000),
                isEvent = periodTime.checkIsEventType()))
            forwardPeriodTime = periodTime
        }
        return timelineEventList
    }

    /**
     * start is seconds relative to dayStartTime, which must therefore be in epoch seconds, since
     * the start time is divided by 1000 before the subtraction; len is the duration in whole
     * seconds. Records keep their input order.
     */
    fun getRecordFragments(videoInfoModelList: List<PeriodTime>, dayStartTime: Long): List<RecordFragment> {
        if (videoInfoModelList.isEmpty()) {
            return emptyList()
        }
        val recordFragments = mutableListOf<RecordFragment>()
        videoInfoModelList.forEach { periodTime ->
            val fragment = RecordFragment().apply {
                start = (periodTime.startTime.timeInMillis / 1000 - dayStartTime).toInt()
                len = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) / 1000).toInt()
            }
            recordFragments.add(fragment)
        }
        return recordFragments
    }

    /**
     * Index 0 of flags is today and each later index is one day earlier; only entries equal to 1
     * produce a date. Example: [1, 0, 1] yields today and the day before yesterday. A null list
     * yields an empty list.
     */
    fun getDateWeekList(flags: List<Int>?, today: Calendar = Calendar.getInstance()): List<String> {
        val dateList = mutableListOf<String>()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        flags?.forEachIndexed { index, value ->
            if (value == 1) {
                // today is cloned so that the caller's Calendar, and the default argument shared
                // across loop passes, is never shifted.
                val calendar = today.clone() as Calendar
                calendar.add(Calendar.DAY_OF_MONTH, -index)
                dateList.add(dateFormat.format(calendar.time))
            }
        }
        return dateList
    }

    /**
     * Returns 1 when version1 is newer, −1 when older, 0 when equal. An empty input or a version
     * without exactly three dot-separated parts also gives 0, so 0 alone does not prove equality.
     * Parts are parsed with DataFormatUtil.parseInt and compared as numbers, so "1.10.0" ranks
     * above "1.9.0".
     */
    fun compareVersion(version1: String, version2: String): Int {
        if (version1.isEmpty() || version2.isEmpty()) {
            return 0
        }
        val array1 = version1.split("\\.".toRegex())
        val array2 = version2.split("\\.".toRegex())
        if (array1.isEmpty() || array2.isEmpty() || array1.size != array2.size || array1.size != 3) {
            return 0
        }
        return when {
            DataFormatUtil.parseInt(array1[0]) > DataFormatUtil.parseInt(array2[0]) -> 1
            // Reached only when the major part is not greater, so any difference here means it is
            // smaller; the same pattern repeats for the minor part.
            DataFormatUtil.parseInt(array1[0]) != DataFormatUtil.parseInt(array2[0]) -> -1
            DataFormatUtil.parseInt(array1[1]) > DataFormatUtil.parseInt(array2[1]) -> 1
            DataFormatUtil.parseInt(array1[1]) != DataFormatUtil.parseInt(array2[1]) -> -1
            DataFormatUtil.parseInt(array1[2]) > DataFormatUtil.parseInt(array2[2]) -> 1
            DataFormatUtil.parseInt(array1[2]) == DataFormatUtil.parseInt(array2[2]) -> 0
            else -> -1
        }
    }

    /**
     * Expects "year-month-day"; with fewer than three parts the index access throws
     * IndexOutOfBoundsException.
     */
    fun convertCalendarDay(dateString: String): CalendarDay {
        val parts = dateString.split("-")
        return CalendarDay.from(
            DataFormatUtil.parseInt(parts[0]), DataFormatUtil.parseInt(parts[1]),
            DataFormatUtil.parseInt(parts[2]))
    }

    fun convertCalendarDays(dataList: List<String>?): List<CalendarDay> {
        val list = mutableListOf<CalendarDay>()
        // Empty strings are skipped; a non-empty string with fewer than three parts throws just as
        // in convertCalendarDay.
        dataList?.forEach { date ->
            if (date.isNotEmpty()) {
                val parts = date.split("-")
                list.add(CalendarDay.from(
                    DataFormatUtil.parseInt(parts[0]), DataFormatUtil.parseInt(parts[1]),
                    DataFormatUtil.parseInt(parts[2])))
            }
        }
        XLogHelper.e(TAG, "-->> convertCalendarDays $list ")
        return list
    }

    /**
     * Any direction other than the four listed, including the view's idle state, maps to the stop
     * command.
     */
    fun getRockerType(direction: YRRockerView.Direction): PTZControlType {
        return when (direction) {
            YRRockerView.Direction.UP -> PTZControlType.PTZ_MOVE_TOP
            YRRockerView.Direction.DOWN -> PTZControlType.PTZ_MOVE_BOTTOM
            YRRockerView.Direction.LEFT -> PTZControlType.PTZ_MOVE_LEFT
            YRRockerView.Direction.RIGHT -> PTZControlType.PTZ_MOVE_RIGHT
            else -> PTZControlType.PTZ_MOVE_STOP
        }
    }

    fun getRockerLandType(direction: YRRockerLandView.Direction): PTZControlType {
        return when (direction) {
            YRRockerLandView.Direction.UP -> PTZControlType.PTZ_MOVE_TOP
            YRRockerLandView.Direction.DOWN -> PTZControlType.PTZ_MOVE_BOTTOM
            YRRockerLandView.Direction.LEFT -> PTZControlType.PTZ_MOVE_LEFT
            YRRockerLandView.Direction.RIGHT -> PTZControlType.PTZ_MOVE_RIGHT
            else -> PTZControlType.PTZ_MOVE_STOP
        }
    }

    /**
     * Numeric codes: left 1, right 2, up 3, down 4, anything else 0. isVerticalDirection and
     * isThreeOrFourDirection test for the up and down codes.
     */
    fun getRockerLandDirection(direction: YRRockerLandView.Direction): Int {
        return when (direction) {
            YRRockerLandView.Direction.UP -> 3
            YRRockerLandView.Direction.DOWN -> 4
            YRRockerLandView.Direction.LEFT -> 1
            YRRockerLandView.Direction.RIGHT -> 2
            else -> 0
        }
    }

    fun getRockerDirection(direction: YRRockerView.Direction): Int {
        return when (direction) {
            YRRockerView.Direction.UP -> 3
            YRRockerView.Direction.DOWN -> 4
            YRRockerView.Direction.LEFT -> 1
            YRRockerView.Direction.RIGHT -> 2
            else -> 0
        }
    }

    /**
     * Decides whether playback must jump to another position. The epoch-second timestamp is turned
     * into seconds of its UTC day and looked up with findRecFragment; if it lies inside a
     * fragment, nothing changes. Otherwise the fragment from findAroundTime supplies the new
     * position, and needUpdateTimestamp stays false only when the list is empty.
     */
    fun refreshFragmentTitle(timestamp: Long, items: List<RecFragment>): NeedUpdateTimestamp {
        val result = NeedUpdateTimestamp()
        XLogHelper.e(TAG, "-->> isEventPlay timestamp $timestamp date "
                + DateTimeUtil.getUtcTimeString(timestamp * 1000, "yyyy-MM-dd HH:mm:ss"))
        // getUtcDayStartTimeStamp works in milliseconds here, hence the * 1000 on the way in and
        // the / 1000 on the way out; the division applies only to the day start.
        val dayOffset = (timestamp - DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000).toInt()
        val target = findRecFragment(dayOffset, items)
        if (target == null) {
            val find = findAroundTime(dayOffset.toLong(), items)
            if (find == null) {
                result.needUpdateTimestamp = false
            } else {
                result.needUpdateTimestamp = true
                // A negative startTime means the fragment began on the previous day, so the jump
                // goes to the start of the current day: the offset is clamped to 0 and
                // dayStartTime, in epoch seconds, is moved forward by 86400.
                val dayStart = if (find.startTime < 0) find.dayStartTime + 86400L else find.dayStartTime
                result.timeOffset = find.startTime.coerceAtLeast(0)
                result.updateTimestamp = find.startTime.coerceAtLeast(0) + dayStart
            }
        } else {
            result.needUpdateTimestamp = false
        }
        return result
    }

    /**
     * timestamp is in epoch seconds and matches with 3 s of tolerance on either side of the
     * record. Example: a record from 100 to 200 accepts 97 through 203. A null record gives false.
     */
    fun checkVideoIsFound(timestamp: Long, periodTime: PeriodTime?): Boolean {
        var exist = false
        if (periodTime != null) {
            XLogHelper.e(TAG, "-->> checkVideoIsFound timestamp:${timestamp}  startTime:"
                    + "${periodTime.startTime.timeInMillis / 1000} stopTime:${periodTime.stopTime.timeInMillis / 1000}")
            if (timestamp >= periodTime.startTime.timeInMillis / 1000 - 3
                && timestamp <= periodTime.stopTime.timeInMillis / 1000 + 3) {
                exist = true
            }
        }
        return exist
    }

    /**
     * 2 for a cloud event video, 1 for any other cloud video, 0 otherwise; isEventVideo alone
     * gives 0.
     */
    fun getCloudServiceStatus(isCloudVideo: Boolean, isEventVideo: Boolean): Int {
        return when {
            isCloudVideo && isEventVideo -> 2
            isCloudVideo -> 1
            else -> 0
        }
    }

    fun getDefaultEventTags(): List<Int> {
        return listOf(RecordType.MOTION_RECORD.value, RecordType.SOUND_RECORD.value,
            RecordType.CRY_RECORD.value, RecordType.PIR_RECORD.value)
    }

    /**
     * True only when the list holds at least one of 8, 11 or 12 and, at the same time, at least
     * one of 30 to 34.
     */
    fun isAiTypeIntersection(aiTypes: List<Int>): Boolean {
        return aiTypes.isNotEmpty() && (aiTypes.contains(8)
                || aiTypes.contains(11) || aiTypes.contains(12)) && (aiTypes.contains(30)
                || aiTypes.contains(31) || aiTypes.contains(32) || aiTypes.contains(33)
                || aiTypes.contains(34))
    }

    /**
     * When both groups are present, 8, 11 and 12 are dropped before normalizing. Example: [8, 30,
     * 9] becomes [30, 9], while [11, 9] has no intersection and normalizes to [8, 9].
     */
    fun getAiCrossTypeList(aiTypes: List<Int>): List<Int> {
        var typeList = aiTypes
        if (isAiTypeIntersection(aiTypes)) {
            typeList = arrayListOf<Int>().apply {
                aiTypes.forEach {
                    if (it != 8 && it != 11 && it != 12) {
                        add(it)
                    }
                }
            }
        }
        return normalizeAiTypeList(typeList)
    }

    /**
     * Folds 11 and 12 into 8 and removes duplicates, keeping first-occurrence order: [12, 8, 9]
     * becomes [8, 9].
     */
    fun normalizeAiTypeList(aiTypes: List<Int>): List<Int> {
        val list = mutableListOf<Int>()
        for (ai in aiTypes) {
            var type = ai
            if (type == 11 || type == 12) {
                type = 8
            }
            list.add(type)
        }
        return list.distinct()
    }

    /**
     * Binary search over fragments ordered by descending startTime, as convertVideoEventList
     * builds them; timestamp and startTime are seconds of the day. A fragment matches when
     * startTime ≤ timestamp ≤ startTime + duration, both ends inclusive. Returns null for an empty
     * list or when no fragment contains the timestamp.
     */
    fun findRecFragment(timestamp: Int, items: List<RecFragment>): RecFragment? {
        if (items.isEmpty()) return null
        var low = 0
        // high starts at items.size, one past the last index, so mid can reach it; the line below
        // reads the last item in that case instead of going out of bounds.
        var high = items.size
        var result: RecFragment? = null
        while (low <= high) {
            val mid = (low + high) / 2
            val item = if (mid >= items.size) items[items.size - 1] else items[mid]
            if (low == high) {
                if (item.startTime + item.duration >= timestamp && item.startTime <= timestamp) {
                    result = item
                }
                break
            }
            when {
                // In descending order, a fragment that ends before the timestamp means the target
                // lies at smaller indices, and one that starts after it means the target lies at
                // larger indices.
                item.startTime + item.duration < timestamp -> high = mid - 1
                item.startTime > timestamp -> low = mid + 1
                else -> {
                    result = item
                    break
                }
            }
        }
        // Because both ends are inclusive, a timestamp on the border of two adjoining fragments
        // can match the earlier one. If the entry just before it in the list, which starts later,
        // begins exactly at the timestamp, that entry is returned instead. indexOf finds the first
        // equal element.
        result?.let { it ->
            val index = items.indexOf(it)
            if (index > 0 && index <= items.size) {
                val prev = items[index - 1]
                if (prev.startTime == timestamp) {
                    return prev
                }
            }
        }
        return result
    }

    /**
     * Same descending binary search as findRecFragment, over TimelineEvent start and len in
     * seconds of the day.
     */
    fun findTimelineEvent(timestamp: Int, items: List<TimelineEvent>): TimelineEvent? {
        if (items.isEmpty()) return null
        var low = 0
        var high = items.size
        var result: TimelineEvent? = null
        // events match with a tolerance of 3 seconds on both sides
        while (low <= high) {
            val mid = (low + high) / 2
            val item = if (mid >= items.size) items[items.size - 1] else items[mid]
            if (low == high) {
                if (item.start + item.len + 3 >= timestamp && item.start - 3 <= timestamp) {
                    result = item
                }
                break
            }
            when {
                item.start + item.len + 3 < timestamp -> high = mid - 1
                item.start - 3 > timestamp -> low = mid + 1
                else -> {
                    result = item
                    break
                }
            }
        }
        // Unlike findRecFragment, the later neighbour wins whenever the timestamp falls within its
        // 3 s tolerant range, not only on an exact start match.
        result?.let { it ->
            val index = items.indexOf(it)
            if (index > 0 && index <= items.size) {
                val prev = items[index - 1]
                if (prev.start - 3 <= timestamp && prev.start + prev.len + 3 >= timestamp) {
                    return prev
                }
            }
        }
        return result
    }

    /**
     * Reads curMonth, curMonDays, preMonth and preMonDays; the day lists are comma separated and
     * copied as given, without zero padding. The year comes from the device calendar, and the
     * previous month is placed in the previous year when its number is larger. Example in year N
     * with curMonth 1, "3,5" and preMonth 12, "30": "N-1-3", "N-1-5", "(N−1)-12-30". Non-map input
     * gives an empty list.
     */
    fun convertRecordDays(map: Any?): List<String> {
        val result = mutableListOf<String>()
        if (map == null) return result
        (map as? Map<*, *>)?.let { dataMap ->
            val curMonth = DataFormatUtil.parseParamAsDouble(dataMap, "curMonth").toInt()
            val curDays = DataFormatUtil.parseParamAsString(dataMap, "curMonDays")
            val preMonth = DataFormatUtil.parseParamAsDouble(dataMap, "preMonth").toInt()
            val preDays = DataFormatUtil.parseParamAsString(dataMap, "preMonDays")
            val year = Calendar.getInstance().get(Calendar.YEAR)
            if (curDays.isNotEmpty()) {
                curDays.split(",").forEach { day ->
                    result.add("$year-$curMonth-$day")
                }
            }
            if (preDays.isNotEmpty()) {
                val targetYear = if (preMonth > curMonth) year - 1 else year
                preDays.split(",").forEach { day ->
                    result.add("$targetYear-$preMonth-$day")
                }
            }
            XLogHelper.e(TAG, "-->> convertRecordDays curMonth:$curMonth curMonDays:$curDays " +
                    " preMonth:$preMonth  preMonDays:$preDays resultList:$result")
        }
        return result
    }

    /**
     * Longest title length in characters; an empty list or one with only empty titles gives 0.
     */
    fun getMaxNameLength(eventList: List<RecFragment>): Int {
        if (eventList.isEmpty()) return 0
        var maxLength = 0
        eventList.forEach {
            if (it.title.isNotEmpty() && it.title.length > maxLength) {
                maxLength = it.title.length
            }
        }
        return maxLength
    }

    /**
     * Converts the scroll position of the hour list into seconds of the day.
     */
    fun compareTimes(position: Int, offset: Int, selectingModel: YRPlayerTimeSelectingModel?, halfItemHeight: Int): Int {
        // A missing model returns −1000, a value none of the other branches produce.
        if (selectingModel == null) return -1000
        // Halfway through a row the result is exactly that hour; moving away from the middle
        // shifts it by up to half an hour. Example with halfItemHeight 50 and time 10: offset 75
        // gives 36000 − 25 / 100 × 3600 = 35100, and offset 25 gives 25 / 50 × 1800 + 36000 =
        // 36900.
        return when {
            position > 27 -> 1
            position < 3 -> 86399
            position == 3 && offset <= halfItemHeight -> 86399
            position == 27 && offset > halfItemHeight -> 1
            // Positions 3 and 27 are the end rows: at 3 the value counts down from 86400, and at
            // 27 it counts up from 0, so neither end passes the limits of the day. Rows beyond
            // them are fixed at 86399 and 1.
            position == 3 -> (86400 - (offset - halfItemHeight).toDouble() / (halfItemHeight * 2) * 3600).toInt()
            position == 27 -> ((halfItemHeight - offset).toDouble() / halfItemHeight * 1800.0).toInt()
            offset > halfItemHeight -> (selectingModel.time * 3600 - (offset - halfItemHeight).toDouble() / (halfItemHeight * 2) * 3600).toInt()
            else -> ((halfItemHeight - offset).toDouble() / halfItemHeight * 1800.0 + selectingModel.time * 3600L).toInt()
        }
    }

    /**
     * The first code found in the order shown wins, so a list holding both 13 and 30 yields 6. The
     * results use the same scale as convertMsgTypesToEventTypes and getEventTypeByPeriodTime.
     */
    fun getEventCodeText(typeList: List<Int>): Int {
        return when {
            typeList.isEmpty() -> 0
            typeList.contains(13) -> 6
            typeList.contains(12) || typeList.contains(30) -> 1
            typeList.contains(34) -> 2
            typeList.contains(32) -> 8
            typeList.contains(33) -> 3
            typeList.contains(31) -> 7
            typeList.contains(8) -> 4
            typeList.contains(11) -> 9
            typeList.contains(9) -> 5
            else -> 0
        }
    }

    /**
     * Applies the same priority order as getEventCodeText, with cry first and sound last, to the
     * record and AI types of one PeriodTime; a record with neither kind gives 0.
     */
    fun getEventTypeByPeriodTime(videoInfo: PeriodTime): Int {
        if (videoInfo.recordTypes.isEmpty() && videoInfo.eventAITypes.isEmpty()) {
            return 0
        }
        return when {
            videoInfo.recordTypes.contains(RecordType.CRY_RECORD) -> 6
            videoInfo.eventAITypes.contains(EventAIType.HUMAN) -> 1
            videoInfo.eventAITypes.contains(EventAIType.FACE) -> 2
            videoInfo.eventAITypes.contains(EventAIType.PKG) -> 8
            videoInfo.eventAITypes.contains(EventAIType.VEHICLE) -> 3
            videoInfo.eventAITypes.contains(EventAIType.ANIMALl) -> 7
            videoInfo.recordTypes.contains(RecordType.MOTION_RECORD) -> 4
            videoInfo.recordTypes.contains(RecordType.PIR_RECORD) -> 9
            videoInfo.recordTypes.contains(RecordType.SOUND_RECORD) -> 5
            else -> 0
        }
    }

    /**
     * The list always starts with 0, so it is never empty and an empty input gives [0]. Unknown
     * codes are skipped and duplicates kept: [12, 30, 99] gives [0, 1, 1].
     */
    fun convertMsgTypesToEventTypes(msgTypeList: List<Int>): List<Int> {
        val list = mutableListOf(0)
        for (msgType in msgTypeList) {
            when (msgType) {
                8 -> list.add(4)
                9 -> list.add(5)
                11 -> list.add(9)
                12, 30 -> list.add(1)
                13 -> list.add(6)
                31 -> list.add(7)
                32 -> list.add(8)
                33 -> list.add(3)
                34 -> list.add(2)
            }
        }
        return list
    }

    /**
     * Same mapping without the leading 0 and without duplicates, in first-seen order: [30, 12, 8]
     * gives {1, 4}.
     */
    fun convertMsgTypesToEventTypeSet(msgTypeList: List<Int>): Set<Int> {
        val set = LinkedHashSet<Int>()
        for (msgType in msgTypeList) {
            when (msgType) {
                8 -> set.add(4)
                9 -> set.add(5)
                11 -> set.add(9)
                12, 30 -> set.add(1)
                13 -> set.add(6)
                31 -> set.add(7)
                32 -> set.add(8)
                33 -> set.add(3)
                34 -> set.add(2)
            }
        }
        return set
    }

    /**
     * Synchronous request; code 1000 counts as success. The response body is turned into JSON and
     * back into a map keyed by model, and the entry stored under exactly the given model key is
     * returned. An empty model, any other response code or a missing key gives null.
     */
    fun findDeviceConfigureByIPCModel(model: String): Map<String, Any?>? {
        if (model.isEmpty()) return null
        val response = YRMiddleServiceManager.request("yrcx://yripc/getdeviceconfig", emptyMap())
        if (response.code == 1000) {
            val resultMap: Map<String, Map<String, Any?>>? = JsonConvertUtil.convertData(
                JsonConvertUtil.convertToJson(response.responsed), object : TypeToken<Map<String, Map<String, Any?>>>() {})
            if (!resultMap.isNullOrEmpty() && resultMap.containsKey(model)) {
                return resultMap[model]
            }
        }
        return null
    }

    fun findDeviceProfileByModel(model: String): Map<String, Any?>? {
        if (model.isEmpty() || deviceProfiles.isEmpty()) {
            return null
        }
        // exact model first, then "<model>_" prefixes, then plain prefixes
        deviceProfiles.firstOrNull { profile ->
            DataFormatUtil.parseParamAsList<Any?>(profile, "models").any { model.equals(it as String, true) }
        }?.let { return it }
        deviceProfiles.firstOrNull { profile ->
            DataFormatUtil.parseParamAsList<Any?>(profile, "models").any { model.startsWith((it as String) + "_", true) }
        }?.let { return it }
        return deviceProfiles.firstOrNull { profile ->
            DataFormatUtil.parseParamAsList<Any?>(profile, "models").any { model.startsWith(it as String, true) }
        }
    }

    /**
     * Falls back to product type 1 when no profile matches the model.
     */
    fun getProductType(model: String): Int {
        val map = findDeviceProfileByModel(model)
        return if (map != null) DataFormatUtil.parseParamAsInt(map, "productType") else 1
    }

    /**
     * Both ends are inclusive; time and startTime are seconds of the day.
     */
    fun isBetweenRecFragment(time: Long, recFragment: RecFragment): Boolean {
        return time >= recFragment.startTime && time <= recFragment.startTime + recFragment.duration
    }

    /**
     * Both ends are inclusive and compared in epoch milliseconds.
     */
    fun isBetweenPeriodTime(time: Long, videoInfo: PeriodTime): Boolean {
        return time >= videoInfo.startTime.timeInMillis && time <= videoInfo.stopTime.timeInMillis
    }

    /**
     * Keeps the first 10 characters and appends "...", so a shortened name is 13 characters long;
     * null gives an empty string.
     */
    fun getShortName(deviceName: String?): String {
        if (deviceName == null) return String()
        var name: String = deviceName
        if (name.length > 10) {
            name = name.substring(0, 10) + "..."
        }
        return name
    }

    /**
     * seekTime is in milliseconds. The record containing it wins; otherwise the record whose start
     * is closest, with its stop time not considered. Null only for an empty list.
     */
    fun findPeriodTime(infoList: List<PeriodTime>, seekTime: Long, isAce: Boolean = true): PeriodTime? {
        infoList.find { isBetweenPeriodTime(seekTime, it) }?.let {
            return it
        }
        return infoList.minByOrNull { abs(seekTime - it.startTime.timeInMillis) }
    }

    /**
     * The selection window runs from selectTime to selectTime + selectionDuration − 1000, in
     * milliseconds. The first record, in list order or reversed when isAce is false, that lies
     * inside the window, contains its start or contains its end is returned. Example: selectTime 0
     * and duration 60000 give an end of 59000, so a record from 50000 to 70000 matches by the
     * third condition.
     */
    fun findSelectedPeriodTime(infoList: List<PeriodTime>, selectTime: Long, selectionDuration: Long, isAce: Boolean): PeriodTime? {
        val list = if (!isAce) infoList.reversed() else infoList
        val selectEndTime = selectionDuration + selectTime - 1000
        return list.firstOrNull { time ->
            val start = time.startTime.timeInMillis
            val stop = time.stopTime.timeInMillis
            (start >= selectTime && stop < selectEndTime)
                    || (selectTime >= start && selectTime < stop)
                    || (selectEndTime >= start && selectEndTime < stop)
        }
    }

    /**
     * For the codes 8, 11 and 12, the first AI type replaces the code whenever AI types exist, and
     * getEventType then folds 11 and 12 into 8. Example: (11, [33]) gives 33, and (11, []) gives
     * 8.
     */
    fun getEventApiType(type: Int, aiTypes: List<Int>): Int {
        var aiType = type
        if (aiTypes.isNotEmpty()
                && (aiType == 8 || aiType == 11 || aiType == 12)) {
            aiType = aiTypes[0]
        }
        return getEventType(aiType)
    }

    fun getEventType(type: Int): Int {
        return when (type) {
            11, 12 -> 8
            else -> type
        }
    }

    /**
     * The same group of codes that normalizeAiTypeList folds into 8.
     */
    fun isMotionType(type: Int): Boolean {
        return type == 8 || type == 11 || type == 12
    }

    /**
     * Comma-joined detect types of the selected beans, in list order; an empty string when none is
     * selected.
     */
    fun getSelectedDetectTypes(dateList: List<FlexboxBean>): String {
        return dateList.filter { it.isSelect }.joinToString(",") { it.detectType }
    }

    /**
     * Speeds go in steps of 0.25, with index = speed / 0.25 − 1 truncated and clamped to
     * 0..SPEED_4.intValue. Example: 1.0f gives 3, 1.3f gives 5.2 → 5 − 1 = 4, and 0.1f gives −1 →
     * 0; toSpeedValue maps index 3 back to 1.0f.
     */
    fun toPlaySpeed(speed: Float): PlaySpeed {
        var speedInt = (speed / 0.25f).toInt() - 1
        if (speedInt < 0) {
            speedInt = 0
        }
        if (speedInt > PlaySpeed.SPEED_4.intValue) {
            speedInt = PlaySpeed.SPEED_4.intValue
        }
        return PlaySpeed.getPlaySpeed(speedInt)
    }

    fun toSpeedValue(playSpeed: PlaySpeed): Float {
        return (playSpeed.intValue + 1) * 0.25f
    }

    fun isLandscape(orientation: Int): Boolean {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    }

    /**
     * Hours do not wrap at 24: 90061 s gives "25:01:01". String.format uses the default locale for
     * the digits.
     */
    fun hh_mm_ss_from_d(seconds: Int): String {
        val hour = seconds / 3600
        val minute = seconds % 3600 / 60
        val second = seconds % 60
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    fun adjustStartTime(startTime: Int): Int {
        return if (startTime < 0) 0 else startTime
    }

    /**
     * Maps raw platform device maps into PlatformDeviceModel, packing device fields into the extra
     * map that convertDeviceConfigure reads back under the same keys. An empty input gives null,
     * not an empty list.
     */
    fun convertPlatformDeviceList(deviceList: List<Map<String, Any?>>): List<PlatformDeviceModel>? {
        if (deviceList.isEmpty()) {
            return null
        }
        val result = mutableListOf<PlatformDeviceModel>()
        deviceList.forEach { item ->
            val id = DataFormatUtil.parseParamAsString(item, "uuid")
            val model = DataFormatUtil.parseParamAsString(item, "type")
            val name = DataFormatUtil.parseParamAsString(item, "name")
            val version = DataFormatUtil.parseParamAsString(item, "version")
            // Flags arrive as ints, and only the exact value 1 counts as true.
            val online = DataFormatUtil.parseParamAsInt(item, "online") == 1
            val isOwner = DataFormatUtil.parseParamAsInt(item, "bind_type") == 1
            val isOpen = DataFormatUtil.parseParamAsInt(item, "open_status") == 1
            val wifiLevel = DataFormatUtil.parseParamAsInt(item, "wifi_level")
            val charging = DataFormatUtil.parseParamAsInt(item, "charging")
            val batteryLevel = DataFormatUtil.parseParamAsInt(item, "battery_level")
            val zone = DataFormatUtil.parseParamAsDouble(item, "zone").toFloat()
            // online_type 1 selects webrtc; every other value gives p2p.
            val protocol = if (DataFormatUtil.parseParamAsInt(item, "online_type") == 1) "webrtc" else "p2p"
            val limitTime = DataFormatUtil.parseParamAsInt(item, "live_time")
            // IMEI, SIM id and SIM type come from the nested sim_data map, not from the device map
            // itself.
            val simData = DataFormatUtil.parseParamAsMap(item, "sim_data")
            val imei = DataFormatUtil.parseParamAsString(simData, "imei")
            val simId = DataFormatUtil.parseParamAsString(simData, "sim_id")
            val isSim = DataFormatUtil.parseParamAsInt(simData, "sim_type")
            val packageData = DataFormatUtil.parseParamAsList<Map<String, Any?>>(item, "data_package")
            // trafficType is resolved in three steps: 1 when a package with end_time after
            // start_time has data_type 1; otherwise 0 when such a package has any data_type at
            // all; otherwise 0 for a device with sim_type 1 and −1 for any other.
            var trafficType: Int? = packageData.find { pack ->
                DataFormatUtil.parseParamAsInt(pack, "end_time") > DataFormatUtil.parseParamAsInt(pack, "start_time")
                        && DataFormatUtil.parseParamAsInt(pack, "data_type") == 1
            }?.let {
                DataFormatUtil.parseParamAsInt(it, "data_type")
            }
            if (trafficType == null) {
                trafficType = packageData.find { pack ->
                    DataFormatUtil.parseParamAsInt(pack, "end_time") > DataFormatUtil.parseParamAsInt(pack, "start_time")
                            && pack["data_type"] != null
                }?.let { 0 }
            }
            if (trafficType == null) {
                trafficType = if (isSim == 1) 0 else -1
            }
            // trafficEnable is true whenever any package is listed, valid or not; with no packages
            // it follows sim_type == 1.
            val trafficEnable = if (packageData.isEmpty()) {
                isSim == 1
            } else {
                true
            }
            // Sums the remaining seconds of packages that have not yet expired: a package already
            // started counts end_time − now, a future one its full span. Example with now 1000 and
            // packages 500..1600 and 2000..2600: 600 + 600 = 1200.
            var dataPackageValidTime = 0
            packageData.filter { pack ->
                DataFormatUtil.parseParamAsInt(pack, "end_time") -
                        (System.currentTimeMillis() / 1000) > 0
            }.forEach { pack ->
                dataPackageValidTime += if (System.currentTimeMillis() / 1000 >
                    DataFormatUtil.parseParamAsInt(pack, "start_time")) {
                    (DataFormatUtil.parseParamAsInt(pack, "end_time") -
                            (System.currentTimeMillis() / 1000)).toInt()
                } else {
                    DataFormatUtil.parseParamAsInt(pack, "end_time") -
                            DataFormatUtil.parseParamAsInt(pack, "start_time")
                }
            }
            val extra = LinkedHashMap<String, Any?>().apply {
                this["model"] = model
                this["isOwner"] = isOwner
                this["zone"] = zone
                this["protocol"] = protocol
                this["version"] = version
                this["limitPlayTime"] = limitTime
                this["trafficType"] = trafficType
                this["trafficEnable"] = trafficEnable
                this["wifiLevel"] = wifiLevel
                this["charging"] = charging
                this["batteryLevel"] = batteryLevel
                this["dataPackageValidTime"] = dataPackageValidTime
                this["imei"] = imei
                this["simId"] = simId
            }
            // The device's open_status travels as switch.value, where convertDeviceConfigure reads
            // it back into configure.open.
            val eventSchema = LinkedHashMap<String, Any?>().apply {
                this["switch"] = mapOf("value" to isOpen)
            }
            result.add(PlatformDeviceModel(id, name, online, extra, eventSchema))
        }
        return result
    }

    /**
     * Rebuilds a DeviceConfigure from the extra and eventSchema keys written by
     * convertPlatformDeviceList, then adds capability points either from the IPC config service
     * or, when that returns nothing, from the bundled profile of the model. The IPC lookup is a
     * synchronous request.
     */
    fun convertDeviceConfigure(device: PlatformDeviceModel): DeviceConfigure {
        val configure = DeviceConfigure(device.deviceId)
        configure.online = device.online
        configure.name = device.name
        val model = DataFormatUtil.parseParamAsString(device.extra, "model")
        val isOwner = DataFormatUtil.parseParamAsBoolean(device.extra, "isOwner")
        val wifiLevel = DataFormatUtil.parseParamAsInt(device.extra, "wifiLevel")
        val charging = DataFormatUtil.parseParamAsInt(device.extra, "charging")
        val batteryLevel = DataFormatUtil.parseParamAsInt(device.extra, "batteryLevel")
        // The app's current timezone is used only when the key is absent, not when the stored zone
        // is 0.
        val zone = if (device.extra != null && device.extra!!.containsKey("zone")) {
            DataFormatUtil.parseParamAsFloat(device.extra, "zone")
        } else {
            DataFormatUtil.parseFloat(XpConfigureManager.getCurrentTimezone())
        }
        val limitPlayTime = DataFormatUtil.parseParamAsInt(device.extra, "limitPlayTime")
        // −1 when the key is absent, the same value convertPlatformDeviceList gives a device with
        // no packages and no SIM.
        val trafficType = if (device.extra != null && device.extra!!.containsKey("trafficType")) {
            DataFormatUtil.parseParamAsInt(device.extra, "trafficType")
        } else {
            -1
        }
        configure.model = model
        configure.isOwner = isOwner
        configure.zone = zone
        configure.charging = charging
        configure.wifiLevel = wifiLevel
        configure.batteryLevel = batteryLevel
        configure.batteryPrecent = getBatteryPercent(model, batteryLevel)
        // A limit below 1 becomes 180.
        configure.limitPlayTime = if (limitPlayTime < 1) 180 else limitPlayTime
        configure.trafficType = trafficType
        configure.trafficEnable = DataFormatUtil.parseParamAsBoolean(device.extra, "trafficEnable")
        configure.dataPackageValidTime = DataFormatUtil.parseParamAsInt(device.extra, "dataPackageValidTime")
        configure.imei = DataFormatUtil.parseParamAsString(device.extra, "imei")
        configure.simId = DataFormatUtil.parseParamAsString(device.extra, "simId")
        configure.open = DataFormatUtil.parseParamAsBoolean(
            DataFormatUtil.parseParamAsMap(device.eventSchema, "switch"), "value")
        // Every device starts with the points listed under sdCardPoints.
        if (!isOwner) {
            configure.points.addAll(DataFormatUtil.parseParamAsList(sdCardPoints, "points"))
        } else {
            configure.points.addAll(DataFormatUtil.parseParamAsList(sdCardPoints, "points"))
        }
        // When the IPC service knows the model, its flags add the capabilities and the bundled
        // profile is not consulted at all.
        val ipcConfig = findDeviceConfigureByIPCModel(model)
        if (!ipcConfig.isNullOrEmpty()) {
            // A low-power flag sets productType 2, which isLowPowerDevice treats as low power;
            // otherwise productType is left as constructed.
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "is_low_power")) {
                configure.productType = 2
            }
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_alarm")) {
                configure.points.add("AlarmOnOff")
            }
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_autoalarm")) {
                // support_autoalarm replaces the whole protocolVersion map with a single
                // AlarmOnOff entry.
                configure.protocolVersion = mapOf("AlarmOnOff" to "B3")
            }
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_battery_display")) {
                configure.points.add("BatteryStatus")
            }
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_light")) {
                configure.points.add("WhiteLightSw")
            }
            configure.supportNc = DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_nc")
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_ptz")) {
                configure.points.add("MovePTZ")
            }
            // support_pz adds only directions 1 and 2, the codes getRockerDirection gives for left
            // and right.
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_pz")) {
                configure.points.add("MovePTZ")
                configure.directions.addAll(listOf(1, 2))
            }
            if (DataFormatUtil.parseParamAsBoolean(ipcConfig, "supportLightSwitch")) {
                configure.points.add("LightSW")
            }
            configure.imgUrl = DataFormatUtil.parseParamAsString(ipcConfig, "pair_image")
            configure.supportCryDetect = DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_cry")
            configure.is4gDevice = DataFormatUtil.parseParamAsBoolean(ipcConfig, "support_4g")
        } else {
            // Profile fields are copied only when a profile matches; otherwise the configure keeps
            // just the sdCardPoints points.
            val profile = findDeviceProfileByModel(model)
            if (profile != null) {
                configure.points.addAll(DataFormatUtil.parseParamAsList<String>(profile, "points"))
                configure.modelType = DataFormatUtil.parseParamAsInt(profile, "modelType")
                configure.productType = DataFormatUtil.parseParamAsInt(profile, "productType")
                configure.aspectRatio = DataFormatUtil.parseParamAsFloat(profile, "aspectRatio")
                configure.qualities.addAll(DataFormatUtil.parseParamAsList<Int>(profile, "qualities"))
                configure.directions.addAll(DataFormatUtil.parseParamAsList<Int>(profile, "directions"))
                configure.communicationMode = DataFormatUtil.parseParamAsInt(profile, "communicationMode")
                configure.communicationMode = DataFormatUtil.parseParamAsInt(profile, "communicationMode")
                configure.protocolVersion = DataFormatUtil.parseParamAsMap(profile, "protocolVersion")
                configure.is4gDevice = DataFormatUtil.parseParamAsBoolean(profile, "is4gDevice")
            }
        }
        return configure
    }

    /**
     * Converts the raw battery value of some models into a percentage.
     */
    fun getBatteryPercent(deviceMode: String, value: Int): Int {
        // Linear scale per model group: percent = round((value − floor) / span × 100), and a value
        // below the floor gives 0. Example: MC120 at 3800 gives 400 / 800 × 100 = 50. Values above
        // floor + span give more than 100, and a model outside these groups returns the value
        // unchanged.
        if (deviceMode.equals("MC120", true) || deviceMode.equals("M1", true)) {
            if (value < 3400) {
                return 0
            }
            return Math.rint((value - 3400).toDouble() / 800 * 100).toInt()
        }
        if (deviceMode.equals("HC320", true)) {
            if (value < 4500) {
                return 0
            }
            return Math.rint((value - 4500).toDouble() / 1500 * 100).toInt()
        }
        if (deviceMode.equals("EC810-CAM", true) || deviceMode.equals("EC810PRO", true)
            || deviceMode.equals("W1-CAM", true) || deviceMode.equals("W2", true)
            || deviceMode.equals("EC810-PLUS", true)) {
            if (value < 3400) {
                return 0
            }
            return Math.rint((value - 3400).toDouble() / 700 * 100).toInt()
        }
        return value
    }

    /**
     * Charging takes precedence over level. A raw value goes through getBatteryPercent unless
     * formWebrtcAttr is set, in which case value is used as a percent. The bands are below 1, up
     * to 10, 20, 50, 70 and 90, then full, so 60 gets the 70 icon.
     */
    fun getBatteryIcon(formWebrtcAttr: Boolean, deviceMode: String, isCharging: Boolean, value: Int): Int {
        if (isCharging) {
            return R.drawable.xp_ic_battery_charging
        }
        val percent = if (!formWebrtcAttr) getBatteryPercent(deviceMode, value) else value
        return when {
            percent < 1 -> R.drawable.xp_ic_battery_1
            percent <= 10 -> R.drawable.xp_ic_battery_10
            percent <= 20 -> R.drawable.xp_ic_battery_20
            percent <= 50 -> R.drawable.xp_ic_battery_50
            percent <= 70 -> R.drawable.xp_ic_battery_70
            percent <= 90 -> R.drawable.xp_ic_battery_90
            else -> R.drawable.xp_ic_battery_100
        }
    }

    /**
     * Returns the first fragment containing the timestamp, both in seconds of the day. Otherwise
     * it returns a candidate that starts as the first entry and is replaced by an entry only when
     * that entry's start is closer than the start of the entry just before it. On a list sorted by
     * start, where the distances fall and then rise, the candidate ends at the closest start. Null
     * only for an empty list.
     */
    fun findAroundTime(
        timestamp: Long,
        infoList: List<RecFragment>,
        isAce: Boolean = true
    ): RecFragment? {
        val list = if (!isAce) infoList.reversed() else infoList
        var liftingTime = list.firstOrNull()
        var disTime = 0L
        var existingPlaceTime: RecFragment? = null
        for (playbackTime in list) {
            if (abs(timestamp - playbackTime.startTime) < disTime) {
                liftingTime = playbackTime
            }
            disTime = abs(timestamp - playbackTime.startTime)
            if (isBetweenRecFragment(timestamp, playbackTime)) {
                existingPlaceTime = playbackTime
                break
            }
        }
        return existingPlaceTime ?: liftingTime
    }

    /**
     * Looks up the fragment containing the epoch-second timestamp, or the nearest one, and then
     * changes the found fragment in the list itself, so later lookups on the same list see the
     * changed values.
     */
    fun findEventRecFragment(timestamp: Long, items: List<RecFragment>): RecFragment? {
        XLogHelper.d(TAG, "-->> isEventPlay timestamp $timestamp date "
                + DateTimeUtil.getUtcTimeString(timestamp * 1000, "yyyy-MM-dd HH:mm:ss"))
        val dayOffset = (timestamp - DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000).toInt()
        var fragment = findRecFragment(dayOffset, items)
        if (fragment == null) {
            fragment = findAroundTime(dayOffset.toLong(), items)
        }
        if (fragment != null) {
            // These two checks must stay in this order: once startTime is set to 0, the first
            // condition no longer holds and dayStartTime would not be moved forward a day.
            if (fragment.startTime < 0) {
                fragment.dayStartTime = fragment.dayStartTime + 86400L
            }
            if (fragment.startTime < 0) {
                fragment.startTime = 0
            }
        }
        return fragment
    }

    /**
     * Same conversion and in-place change as findEventRecFragment but without the nearest-fragment
     * fallback, so a timestamp inside no fragment gives null.
     */
    fun findEventRecFragmentForMsg(timestamp: Long, items: List<RecFragment>): RecFragment? {
        XLogHelper.d(TAG, "-->> findEventRecFragmentForMsg timestamp $timestamp date "
                + DateTimeUtil.getUtcTimeString(timestamp * 1000, "yyyy-MM-dd HH:mm:ss"))
        val fragment = findRecFragment(
            (timestamp - DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000).toInt(), items)
        if (fragment != null) {
            if (fragment.startTime < 0) {
                fragment.dayStartTime = fragment.dayStartTime + 86400L
            }
            if (fragment.startTime < 0) {
                fragment.startTime = 0
            }
        }
        XLogHelper.d(TAG, "-->> findEventRecFragmentForMsg find:${fragment == null} ")
        return fragment
    }

    /**
     * Picks the message whose startTime, in seconds of the day, is closest to the timestamp,
     * searching only messages of the same hour when any exist; on ties the earlier entry stays.
     * Example: offset 3700 (hour 1) with items at 3590 and 3900 picks 3900, the only one in hour
     * 1, even though 3590 is nearer.
     */
    fun findNearestEventAllMsgItem(timestamp: Long, infoList: List<EventAllMsgItemModel>): EventAllMsgItemModel? {
        XLogHelper.d(TAG, "-->> isEventPlay timestamp $timestamp date "
                + DateTimeUtil.getUtcTimeString(timestamp * 1000, "yyyy-MM-dd HH:mm:ss"))
        val dayOffset = (timestamp - DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000).toInt()
        val hour = dayOffset / 3600L
        val sameHourList = infoList.filter { it.startTime / 3600 == hour.toInt() }
        var minDistance = Int.MAX_VALUE
        var result: EventAllMsgItemModel? = null
        // prefer messages of the same hour, else search all
        val searchList = if (sameHourList.isNotEmpty()) sameHourList else infoList
        for (item in searchList) {
            val distance = abs(dayOffset - item.startTime)
            if (distance < minDistance) {
                result = item
                minDistance = distance
            }
        }
        return result
    }

    fun findEventAllMsgItemByTime(timestamp: Long, infoList: List<EventAllMsgItemModel>): EventAllMsgItemModel? {
        // Exact match only: the epoch or day-second value must equal startTime after conversion to
        // Int.
        return infoList.firstOrNull { it.startTime == timestamp.toInt() }
    }

    fun findFirstThumbnail(list: List<EventAllMsgItemModel>): String? {
        return list.firstOrNull { it.thumbnail.isNotEmpty() }?.thumbnail
    }

    /**
     * Matches keys ignoring case; an empty key matches nothing. The first match is returned but
     * changed in place: null aiTypes become an empty list, and the AI types of every other match
     * are merged in, deduplicated and sorted. Example: [33] and [30, 33] give [30, 33].
     */
    fun findEventAllMsgModelByKey(key: String, eventAllMsgList: List<EventAllMsgModel>): EventAllMsgModel? {
        val matchedList = eventAllMsgList.filter { key.isNotEmpty() && key.equals(it.thumbnailKey, true) }
        var result: EventAllMsgModel? = null
        matchedList.forEachIndexed { index, msgModel ->
            if (index == 0) {
                if (msgModel.aiTypes == null) {
                    msgModel.aiTypes = ArrayList()
                }
                result = msgModel
            } else {
                // merge the AI types of all messages sharing the same thumbnail
                val aiTypes = result?.aiTypes?.toMutableList()
                msgModel.aiTypes?.let { aiTypes?.addAll(it) }
                result?.aiTypes = aiTypes?.distinct()?.sorted()?.toMutableList()
            }
        }
        return result
    }

    /**
     * Earliest match by deviceTime among messages whose key equals the given one ignoring case; an
     * empty key gives null.
     */
    fun findEventMsgModelByKey(key: String, eventMsgList: List<EventMsgModel>): EventMsgModel? {
        val list = eventMsgList.filter { key.isNotEmpty() && key.equals(it.thumbnailKey, true) }
            .sortedBy { it.deviceTime }
        return if (list.isNotEmpty()) list[0] else null
    }

    /**
     * Resolves each string resource, drops empty strings and joins the rest with commas; when
     * nothing is left, the default event title is used.
     */
    fun getEventTitleText(context: Context, titleResList: List<Int>): String {
        var text = titleResList.map { context.getString(it) }.filter { it.isNotEmpty() }.joinToString(",")
        if (text.isEmpty()) {
            text = context.getString(R.string.yr_xplayer_event_ai_default)
        } else if (text.endsWith(",")) {
            text = text.substringBeforeLast(",")
        }
        return text
    }

    /**
     * Collects eventAllType values in first-seen order, but only from fragments whose eventType is
     * not 0; a fragment with eventType 0 contributes nothing even if its list is filled.
     */
    fun getAllEventTypes(videoList: List<RecFragment>): Set<Int> {
        if (videoList.isEmpty()) {
            return emptySet()
        }
        val set = LinkedHashSet<Int>()
        for (fragment in videoList) {
            if (fragment.eventType != 0) {
                fragment.eventAllType?.forEach {
                    if (!set.contains(it)) {
                        set.add(it)
                    }
                }
            }
        }
        return set
    }

    /**
     * Maps the 1..9 event-type scale to icons; 9 reuses the human icon while getEventTypeTitles
     * gives it the PIR title. Unknown types are skipped, so the result can be shorter than the
     * input.
     */
    fun getEventTypeIcons(typeList: List<Int>): List<Int> {
        if (typeList.isEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<Int>()
        for (type in typeList) {
            when (type) {
                1 -> list.add(R.drawable.xp_ic_event_ai_human)
                2 -> list.add(R.drawable.xp_ic_event_ai_face)
                3 -> list.add(R.drawable.xp_ic_event_ai_vehicle)
                4 -> list.add(R.drawable.xp_ic_event_ai_motion)
                5 -> list.add(R.drawable.xp_ic_event_ai_sound)
                6 -> list.add(R.drawable.xp_ic_event_ai_cry)
                7 -> list.add(R.drawable.xp_ic_event_ai_animal)
                8 -> list.add(R.drawable.xp_ic_event_ai_package)
                9 -> list.add(R.drawable.xp_ic_event_ai_human)
            }
        }
        return list
    }

    fun getEventTypeTitles(typeList: List<Int>): List<Int> {
        if (typeList.isEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<Int>()
        for (type in typeList) {
            when (type) {
                1 -> list.add(R.string.yr_xplayer_event_ai_human)
                2 -> list.add(R.string.yr_xplayer_event_ai_face)
                3 -> list.add(R.string.yr_xplayer_event_ai_vehicle)
                4 -> list.add(R.string.yr_xplayer_event_ai_motion)
                5 -> list.add(R.string.yr_xplayer_event_ai_sound)
                6 -> list.add(R.string.yr_xplayer_event_ai_cry)
                7 -> list.add(R.string.yr_xplayer_event_ai_animal)
                8 -> list.add(R.string.yr_xplayer_event_ai_package)
                9 -> list.add(R.string.yr_xplayer_event_ai_pir)
            }
        }
        return list
    }

    /**
     * Maps raw message codes directly, without the event-type scale; code 12 is not listed here,
     * so it yields no icon, and 11 gets the human icon but the PIR title in getMsgTypeTitles.
     */
    fun getMsgTypeIcons(typeList: List<Int>): List<Int> {
        if (typeList.isEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<Int>()
        for (type in typeList) {
            when (type) {
                8 -> list.add(R.drawable.xp_ic_event_ai_motion)
                9 -> list.add(R.drawable.xp_ic_event_ai_sound)
                11 -> list.add(R.drawable.xp_ic_event_ai_human)
                13 -> list.add(R.drawable.xp_ic_event_ai_cry)
                30 -> list.add(R.drawable.xp_ic_event_ai_human)
                31 -> list.add(R.drawable.xp_ic_event_ai_animal)
                32 -> list.add(R.drawable.xp_ic_event_ai_package)
                33 -> list.add(R.drawable.xp_ic_event_ai_vehicle)
                34 -> list.add(R.drawable.xp_ic_event_ai_face)
            }
        }
        return list
    }

    fun getMsgTypeTitles(typeList: List<Int>): List<Int> {
        if (typeList.isEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<Int>()
        for (type in typeList) {
            when (type) {
                8 -> list.add(R.string.yr_xplayer_event_ai_motion)
                9 -> list.add(R.string.yr_xplayer_event_ai_sound)
                11 -> list.add(R.string.yr_xplayer_event_ai_pir)
                13 -> list.add(R.string.yr_xplayer_event_ai_cry)
                30 -> list.add(R.string.yr_xplayer_event_ai_human)
                31 -> list.add(R.string.yr_xplayer_event_ai_animal)
                32 -> list.add(R.string.yr_xplayer_event_ai_package)
                33 -> list.add(R.string.yr_xplayer_event_ai_vehicle)
                34 -> list.add(R.string.yr_xplayer_event_ai_face)
            }
        }
        return list
    }

    /**
     * Removes one leading 0 unless a colon follows it: "09" gives "9", "00" gives "0", "0" gives
     * "" and "0:30" stays unchanged.
     */
    fun removeLeadingZero(timeString: String): String {
        return timeString.replaceFirst("^0(?!:)".toRegex(), "")
    }

    fun getMinuteString(timeString: String): String {
        val list = timeString.split(":")
        return if (list.size >= 2) list[1] else ""
    }

    fun formatTimeWithAmPm(deviceTime: Long): String {
        try {
            // deviceTime is in milliseconds and formatted in UTC, so the hour shown is the UTC
            // hour; the minutes keep their leading zero, so 13:05 gives "1:05 PM".
            val utcString = DateTimeUtil.getUtcTimeString(deviceTime, "HH:mm:ss")
            val hh = removeLeadingZero(utcString.substringBefore(":")).toInt()
            // Hours 0 to 11 are labelled AM, with 0 shown as 12. Hours 12 to 23 are labelled PM,
            // with 12 subtracted from 13 and above, so 15 becomes "3:mm PM". Any parsing failure
            // gives an empty string.
            return if (hh >= 12) {
                "${if (hh > 12) hh - 12 else hh}:${getMinuteString(utcString)} PM"
            } else {
                "${if (hh == 0) 12 else hh}:${getMinuteString(utcString)} AM"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun formatHourWithAmPm(deviceTime: Long): String {
        try {
            // Same conversion as formatTimeWithAmPm but with the minutes always shown as 00, so
            // 13:45 gives "1:00 PM".
            val utcString = DateTimeUtil.getUtcTimeString(deviceTime, "HH:mm:ss")
            val hh = removeLeadingZero(utcString.substringBefore(":")).toInt()
            return if (hh >= 12) {
                "${if (hh > 12) hh - 12 else hh}:00 PM"
            } else {
                "${if (hh == 0) 12 else hh}:00 AM"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getHour(deviceTime: Long): Int {
        try {
            // UTC hour of a millisecond time; a failure returns 0, which cannot be told apart from
            // midnight.
            val utcString = DateTimeUtil.getUtcTimeString(deviceTime, "HH:mm:ss")
            return removeLeadingZero(utcString.substringBefore(":")).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Builds "deviceId-seconds". An empty id or a non-positive time gives an empty key, which the
     * key lookups above never match.
     */
    fun buildRecordKey(deviceId: String, timeStamp: Long): String {
        return if (deviceId.isEmpty() || timeStamp <= 0) String()
        else "$deviceId-$timeStamp"
    }

    /**
     * Returns count UTC day starts ending with today, oldest first: count 3 gives [today − 2,
     * today − 1, today], each a new Calendar. size is raised to at least 1, but the loop runs
     * count times, so a count below 1 gives an empty list.
     */
    fun getUtcCalendarList(count: Int): List<Calendar> {
        val calendarList = mutableListOf<Calendar>()
        var size = count
        if (size < 1) {
            size = 1
        }
        val todayUtc = DateTimeUtil.getUtcTodayStartTimeStamp()
        for (i in 0 until count) {
            val temp = DateTimeUtil.getUtcCalendar()
            temp.timeInMillis = todayUtc
            temp.add(Calendar.DATE, -(size - i - 1))
            calendarList.add(temp)
        }
        return calendarList
    }

    /**
     * Without addLive the last entry, today, is selected; with addLive a dateless entry built with
     * 1 and selected true is appended after the dates instead.
     */
    fun getCalendarList(count: Int, addLive: Boolean = false): List<NormalDateModel> {
        val result = mutableListOf<NormalDateModel>()
        result.addAll(getUtcCalendarList(count).map { NormalDateModel(it, 0, false) })
        if (addLive) {
            val today = NormalDateModel(null, 1, true)
            result.add(today)
        } else {
            result.lastOrNull()?.selected = true
        }
        return result
    }

    /**
     * After reversing, each model's first argument equals its list index and the second counts
     * down from 23 at index 0 to 0 at index 23.
     */
    fun getHourTimeSelectingList(): List<YRPlayerTimeSelectingModel> {
        val list = mutableListOf<YRPlayerTimeSelectingModel>()
        for (i in 0 until 24) {
            list.add(YRPlayerTimeSelectingModel(23 - i, i.toLong(), false, false))
        }
        list.reverse()
        return list.toList()
    }

    fun getPaddedHourTimeSelectingList(): List<YRPlayerTimeSelectingModel> {
        val list = mutableListOf<YRPlayerTimeSelectingModel>()
        // rows outside 8..32 are padding without an hour
        for (i in 0 until 36) {
            if (i in 8 until 33) {
                list.add(YRPlayerTimeSelectingModel(35 - i, (i - 8).toLong(), false, false))
            } else {
                list.add(YRPlayerTimeSelectingModel(35 - i, -1L, false, false))
            }
        }
        // After reversing, each model's first argument equals its index, and index k for k in
        // 3..27 holds 27 − k: index 3 holds 24 and index 27 holds 0, the end rows compareTimes
        // treats separately.
        list.reverse()
        return list.toList()
    }

    fun getSDStatusValue(status: Int, free: Int, total: Int): Map<String, Double> {
        // Used size is total − free, kept in the same units as the inputs and sent as Double.
        return mapOf(
            "Status" to status.toDouble(),
            "UsedSizeK" to (total - free).toDouble(),
            "TotalSizeK" to total.toDouble()
        )
    }

    /**
     * Gives the same text as hh_mm_ss_from_d with manual padding: 3725 gives "01:02:05", and hours
     * above 99 take three digits.
     */
    fun getPlayTime(timeLength: Int): String {
        val hour = timeLength / 3600
        val minute = (timeLength % 3600) / 60
        val second = timeLength % 60
        val hh = if (hour < 10) "0${hour}" else "${hour}"
        val mm = if (minute < 10) "0${minute}" else "${minute}"
        val ss = if (second < 10) "0${second}" else "$second"
        return "$hh:$mm:$ss"
    }

    /**
     * Both values are in milliseconds. The length is cut so that the record ends no later than
     * 23:59:59.000 of the UTC day of startTime. Example: a start at 23:59:00.000 with a length of
     * 120000 gives 59000.
     */
    fun getTimeLengthInDay(startTime: Long, timeLength: Long): Long {
        val dayEndTime = DateTimeUtil.getUtcDayStartTimeStamp(startTime) + 86399000L
        return if (startTime + timeLength > dayEndTime) dayEndTime - startTime else timeLength
    }

    /**
     * model.startTime and length are in seconds, and dayStartTime is in epoch seconds. Records
     * with positive start and length that reach the day are kept, trimmed to the day start when
     * they began earlier, and cut at the end of the UTC day of their start.
     */
    fun convertSDVideoPeriodTimes(videoInfoModelList: List<SDVideoInfoModel>?, dayStartTime: Long): List<PeriodTime> {
        val list = mutableListOf<PeriodTime>()
        videoInfoModelList?.forEach { model ->
            if (model.startTime > 0L && model.length > 0L && (dayStartTime <= model.startTime
                        || dayStartTime <= model.startTime + model.length)) {
                // a record started on the previous day is cut at the day start
                val startsBeforeDay = dayStartTime > model.startTime
                var length = model.length
                if (startsBeforeDay) {
                    // Example: a record starting 100 s before the day with a length of 400 s is
                    // kept as starting at the day start with a length of 300 s.
                    length -= dayStartTime - model.startTime
                }
                val lengthMillis = length * 1000L
                val startMillis = if (startsBeforeDay) 1000L * dayStartTime else 1000L * model.startTime
                val startPeriodTime = DateTimeUtil.getUtcCalendar()
                startPeriodTime.timeInMillis = startMillis
                val endPeriodTime = DateTimeUtil.getUtcCalendar()
                endPeriodTime.timeInMillis = startMillis + getTimeLengthInDay(startMillis, lengthMillis)
                val recordTypes = mutableListOf<RecordType>()
                // Every record is tagged PLAN_RECORD. An event key counts when it is present with
                // a value other than −1, and both p and r map to PIR_RECORD here.
                recordTypes.add(RecordType.PLAN_RECORD)
                val eventMap = model.eventMap
                val motion = if (eventMap != null && eventMap.containsKey("m")) DataFormatUtil.parseParamAsDouble(eventMap, "m").toInt() else -1
                val sound = if (eventMap != null && eventMap.containsKey("s")) DataFormatUtil.parseParamAsDouble(eventMap, "s").toInt() else -1
                val pir = if (eventMap != null && eventMap.containsKey("p")) DataFormatUtil.parseParamAsDouble(eventMap, "p").toInt() else -1
                val cry = if (eventMap != null && eventMap.containsKey("c")) DataFormatUtil.parseParamAsDouble(eventMap, "c").toInt() else -1
                val radar = if (eventMap != null && eventMap.containsKey("r")) DataFormatUtil.parseParamAsDouble(eventMap, "r").toInt() else -1
                if (motion != -1) {
                    recordTypes.add(RecordType.MOTION_RECORD)
                }
                if (sound != -1) {
                    recordTypes.add(RecordType.SOUND_RECORD)
                }
                if (pir != -1 || radar != -1) {
                    recordTypes.add(RecordType.PIR_RECORD)
                }
                if (cry != -1) {
                    recordTypes.add(RecordType.CRY_RECORD)
                }
                val aiTypes = mutableListOf<EventAIType>()
                val human = if (eventMap != null && eventMap.containsKey("human")) DataFormatUtil.parseParamAsDouble(eventMap, "human").toInt() else -1
                val face = if (eventMap != null && eventMap.containsKey("face")) DataFormatUtil.parseParamAsDouble(eventMap, "face").toInt() else -1
                val vehicle = if (eventMap != null && eventMap.containsKey("vehicle")) DataFormatUtil.parseParamAsDouble(eventMap, "vehicle").toInt() else -1
                val animal = if (eventMap != null && eventMap.containsKey("animal")) DataFormatUtil.parseParamAsDouble(eventMap, "animal").toInt() else -1
                val pkg = if (eventMap != null && eventMap.containsKey("pkg")) DataFormatUtil.parseParamAsDouble(eventMap, "pkg").toInt() else -1
                // A human detection removes MOTION_RECORD, so motion is not reported next to human
                // for the same record.
                if (human != -1) {
                    aiTypes.add(EventAIType.HUMAN)
                    if (recordTypes.contains(RecordType.MOTION_RECORD)) {
                        recordTypes.remove(RecordType.MOTION_RECORD)
                    }
                }
                if (face != -1) {
                    aiTypes.add(EventAIType.FACE)
                }
                if (vehicle != -1) {
                    aiTypes.add(EventAIType.VEHICLE)
                }
                if (animal != -1) {
                    aiTypes.add(EventAIType.ANIMALl)
                }
                if (pkg != -1) {
                    aiTypes.add(EventAIType.PKG)
                }
                val color = ContextCompat.getColor(application, R.color.playback_mark_normal)
                // The original, untrimmed start in seconds is passed along, and the previous-day
                // flag stays false because trimming has already moved the start into the day.
                val periodTime = PeriodTime(startPeriodTime, endPeriodTime, color, RecordType.PLAN_RECORD,
                    false, model.startTime, recordTypes)
                periodTime.eventAITypes = aiTypes
                list.add(periodTime)
            }
        }
        return list
    }

    /**
     * Each map gives s, the start in seconds relative to dayStartTime, and l, the length in
     * seconds, both read as Double. Unlike the SD variant, dayStartTime is in milliseconds here.
     * Entries without s, with a non-positive length, or ending at or before the day start are
     * skipped.
     */
    fun convertCloudVideoPeriodTimes(videoInfoModelList: List<Map<String, Any?>>, dayStartTime: Long): List<PeriodTime> {
        val list = mutableListOf<PeriodTime>()
        for (map in videoInfoModelList) {
            val lengthMillis = ((map["l"] as? Double)?.toLong() ?: 0L) * 1000L
            val start = (map["s"] as? Double)?.toLong() ?: 0L
            if (map.containsKey("s") && start * 1000L + lengthMillis > 0L && lengthMillis > 0L) {
                val startMillis = 1000L * start + dayStartTime
                val startPeriodTime = DateTimeUtil.getUtcCalendar()
                startPeriodTime.timeInMillis = startMillis
                val endPeriodTime = DateTimeUtil.getUtcCalendar()
                // a negative start means the record began on the previous day
                if (start < 0L) {
                    // Records from the previous day keep their full length and are not cut at a
                    // day end; all others are cut at the end of their own UTC day.
                    endPeriodTime.timeInMillis = startMillis + lengthMillis
                } else {
                    endPeriodTime.timeInMillis = startMillis + getTimeLengthInDay(startMillis, lengthMillis)
                }
                val recordTypes = mutableListOf<RecordType>()
                recordTypes.add(RecordType.PLAN_RECORD)
                val eventMap = map["e"] as? Map<*, *>
                val motion = if (eventMap != null && eventMap.containsKey("m")) DataFormatUtil.parseParamAsDouble(eventMap, "m").toInt() else -1
                val sound = if (eventMap != null && eventMap.containsKey("s")) DataFormatUtil.parseParamAsDouble(eventMap, "s").toInt() else -1
                val pir = if (eventMap != null && eventMap.containsKey("p")) DataFormatUtil.parseParamAsDouble(eventMap, "p").toInt() else -1
                val cry = if (eventMap != null && eventMap.containsKey("c")) DataFormatUtil.parseParamAsDouble(eventMap, "c").toInt() else -1
                val radar = if (eventMap != null && eventMap.containsKey("r")) DataFormatUtil.parseParamAsDouble(eventMap, "r").toInt() else -1
                // Unlike the SD variant, p and r count as motion here, not as PIR.
                if (motion != -1 || pir != -1 || radar != -1) {
                    recordTypes.add(RecordType.MOTION_RECORD)
                }
                if (sound != -1) {
                    recordTypes.add(RecordType.SOUND_RECORD)
                }
                if (cry != -1) {
                    recordTypes.add(RecordType.CRY_RECORD)
                }
                val aiTypes = ArrayList<EventAIType>()
                val human = if (eventMap != null && eventMap.containsKey("human")) DataFormatUtil.parseParamAsDouble(eventMap, "human").toInt() else -1
                val face = if (eventMap != null && eventMap.containsKey("face")) DataFormatUtil.parseParamAsDouble(eventMap, "face").toInt() else -1
                val vehicle = if (eventMap != null && eventMap.containsKey("vehicle")) DataFormatUtil.parseParamAsDouble(eventMap, "vehicle").toInt() else -1
                val animal = if (eventMap != null && eventMap.containsKey("animal")) DataFormatUtil.parseParamAsDouble(eventMap, "animal").toInt() else -1
                val pkg = if (eventMap != null && eventMap.containsKey("pkg")) DataFormatUtil.parseParamAsDouble(eventMap, "pkg").toInt() else -1
                if (human != -1) {
                    aiTypes.add(EventAIType.HUMAN)
                    if (recordTypes.contains(RecordType.MOTION_RECORD)) {
                        recordTypes.remove(RecordType.MOTION_RECORD)
                    }
                }
                if (face != -1) {
                    aiTypes.add(EventAIType.FACE)
                }
                if (vehicle != -1) {
                    aiTypes.add(EventAIType.VEHICLE)
                }
                if (animal != -1) {
                    aiTypes.add(EventAIType.ANIMALl)
                }
                if (pkg != -1) {
                    aiTypes.add(EventAIType.PKG)
                }
                // For cloud records any AI type, not only human, removes MOTION_RECORD.
                if (aiTypes.isNotEmpty()) {
                    if (recordTypes.contains(RecordType.MOTION_RECORD)) {
                        recordTypes.remove(RecordType.MOTION_RECORD)
                    }
                }
                val color = ContextCompat.getColor(application, R.color.playback_mark_normal)
                // A negative start marks the record as begun on the previous day, which shifts its
                // day offset back by 86400 when fragments and timeline events are built.
                val periodTime = PeriodTime(startPeriodTime, endPeriodTime, color, RecordType.PLAN_RECORD,
                    start < 0L, start, recordTypes)
                periodTime.eventAITypes = aiTypes
                list.add(periodTime)
            }
        }
        return list
    }

    /**
     * Builds RecFragments newest first, the order findRecFragment's search relies on, with the
     * same overlap-adjusted length and day offset as convertTimeLineEventList. SD records get
     * TYPE_9 when they carry more than one type and TYPE_8 otherwise; event videos with more than
     * one type get TYPE_4; everything else gets TYPE_0. Both converters always add PLAN_RECORD, so
     * any extra type pushes the count above 1.
     */
    fun convertVideoEventList(
        deviceId: String,
        videoInfoList: List<PeriodTime>,
        isSDCardVideo: Boolean = false,
        isEventVideo: Boolean = false
    ): List<RecFragment> {
        val sortedList = videoInfoList.sortedByDescending { it.startTime.timeInMillis }
        val recFragmentList = mutableListOf<RecFragment>()
        var forwardPeriodTime: PeriodTime? = null
        for (periodTime in sortedList) {
            var barType = YREventBarView.TYPE_0
            if (isSDCardVideo) {
                barType = if (periodTime.recordTypes.size + periodTime.eventAITypes.size > 1) YREventBarView.TYPE_9
                else YREventBarView.TYPE_8
            } else if (isEventVideo && periodTime.recordTypes.size + periodTime.eventAITypes.size > 1) {
                barType = YREventBarView.TYPE_4
            }
            val eventType = getEventTypeByPeriodTime(periodTime)
            val eventAllType = periodTime.convertEventAllType()
            XLogHelper.d(TAG, "-->> convertVideoEventList startTime:${periodTime.startTime.timeInMillis}"
                    + " eventType:$eventType videoInfo getEventAITypes:${periodTime.eventAITypes} getRecordTypes:"
                    + "${periodTime.recordTypes}")
            var length = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) / 1000).toInt()
            if (forwardPeriodTime != null) {
                if (forwardPeriodTime.startTime.timeInMillis <= periodTime.stopTime.timeInMillis) {
                    length = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) -
                            abs(periodTime.stopTime.timeInMillis - forwardPeriodTime.startTime.timeInMillis)).let { (it / 1000).toInt() }
                } else if (forwardPeriodTime.startTime.timeInMillis - periodTime.stopTime.timeInMillis <= 1000) {
                    length = ((periodTime.stopTime.timeInMillis - periodTime.startTime.timeInMillis) +
                            abs(periodTime.stopTime.timeInMillis - forwardPeriodTime.startTime.timeInMillis)).let { (it / 1000).toInt() }
                }
            }
            val iconList = mutableListOf<Int>()
            iconList.addAll(periodTime.convertRecordTypeIcons())
            iconList.addAll(periodTime.convertEventAITypeIcons())
            // Record-type titles come first, then AI titles, joined by commas. With no AI titles
            // the join leaves a trailing comma, which the check below strips: a record title R
            // with no AI types gives "R," and then "R". With neither kind, the default title is
            // used.
            val recordTitle = periodTime.convertRecordTypeTitles().map { application.getString(it) }
                .filter { it.isNotEmpty() }.joinToString(",")
            var title = periodTime.convertEventAITypeTitles().map { application.getString(it) }
                .filter { it.isNotEmpty() }.joinToString(",")
            if (recordTitle.isNotEmpty()) {
                title = "$recordTitle,$title"
            }
            if (title.isEmpty()) {
                title = application.getString(R.string.yr_xplayer_event_ai_default)
            } else if (title.endsWith(",")) {
                title = title.substringBeforeLast(",")
            }
            var dayOffset = ((periodTime.startTime.timeInMillis - DateTimeUtil.getUtcDayStartTimeStamp(periodTime.startTime.timeInMillis)) / 1000).toInt()
            if (periodTime.haveBeforeDayRecord) {
                dayOffset -= 86400
            }
            val fragment = RecFragment(dayOffset, periodTime.relativeStart, length, barType,
                buildRecordKey(deviceId, periodTime.startTime.timeInMillis / 1000), "", true)
            fragment.title = title
            fragment.eventAITypeIconList = iconList
            fragment.eventType = eventType
            fragment.eventAllType = eventAllType
            // Day start in epoch seconds; refreshFragmentTitle and findEventRecFragment add it to
            // the day offset to rebuild absolute times.
            fragment.dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(periodTime.startTime.timeInMillis) / 1000
            XLogHelper.e(TAG, "-->> convertVideoEventList recFragment $fragment ")
            recFragmentList.add(fragment)
            forwardPeriodTime = periodTime
        }
        return recFragmentList
    }

    /**
     * An empty map when the timestamp lies in no fragment; otherwise the duration, the position
     * within the fragment in seconds and the event flag.
     */
    fun getPlayProgressInfo(timestamp: Int, items: List<RecFragment>): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        val fragment = findRecFragment(timestamp, items)
        if (fragment != null) {
            map["dur"] = fragment.duration
            map["pos"] = timestamp - fragment.startTime
            map["isEvent"] = fragment.isEvent()
        }
        return map
    }

    fun convertDownloadParams(
        urlMap: Map<String, String>,
        savePath: String,
        fileNameBlock: ((String) -> String)? = null,
        filePrefix: String
    ): List<DownloadParam> {
        // Entries with empty URLs are dropped. Each file name is the key, or fileNameBlock(key),
        // with filePrefix appended at the end.
        val validMap = urlMap.filter { it.value.isNotEmpty() }
        return validMap.map { entry ->
            val fileName = (if (fileNameBlock != null) fileNameBlock.invoke(entry.key) else entry.key) + filePrefix
            DownloadParam(entry.value, savePath, fileName)
        }
    }

    /**
     * An owner gets 1 only when mode is 1 and the SD card is supported, otherwise 2. A non-owner
     * gets 2 for mode 2, otherwise 1 when the SD card is supported, otherwise 2.
     */
    fun getDefaultPlayMode(deviceId: String, mode: Int, isOwner: Boolean, supportSD: Boolean): Int {
        if (isOwner && mode == 1 && supportSD) {
            return 1
        }
        if (isOwner) {
            return 2
        }
        if (mode == 2) {
            return 2
        }
        if (supportSD) {
            return 1
        }
        return 2
    }

    fun getPlayerCoverState(
        online: Boolean,
        sleep: Boolean,
        isOwner: Boolean,
        needShowPlay: Boolean,
        is4GDevice: Boolean,
        package4gInValid: Boolean
    ): Int {
        // Checked in priority order: offline 1, sleeping owner 3, 4G device with an invalid
        // package 100, needShowPlay 2, otherwise 0; a sleeping non-owner falls through to the
        // later checks.
        return when {
            !online -> 1
            sleep && isOwner -> 3
            is4GDevice && package4gInValid -> 100
            needShowPlay -> 2
            else -> 0
        }
    }

    fun isInvalidCurrentTime(currentTime: Long): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // currentTime is in milliseconds. It is invalid when 0 or at least 30 s ahead of the phone
        // clock; any time in the past counts as valid.
        return currentTime == 0L || currentTime > currentTimeMillis && currentTime - currentTimeMillis >= 30000L
    }

    fun isLowPowerDevice(productType: Int): Boolean {
        // Product types 2, 21 and 23 count as low power.
        return productType == 2 || isProductType21(productType) || isProductType23(productType)
    }

    fun isProductType21(productType: Int): Boolean {
        return productType == 21
    }

    fun isProductType22(productType: Int): Boolean {
        return productType == 22
    }

    fun isProductType23(productType: Int): Boolean {
        return productType == 23
    }

    fun isMode0(mode: Int): Boolean {
        return mode == 0
    }

    /**
     * isMode4Or3, isMode3Or4 and isModeFourOrThree all test the same pair of values.
     */
    fun isMode4Or3(mode: Int): Boolean {
        return mode == 4 || mode == 3
    }

    fun isMode3(mode: Int): Boolean {
        return mode == 3
    }

    fun isMode3Or4(mode: Int): Boolean {
        return mode == 3 || mode == 4
    }

    fun isMode4(mode: Int): Boolean {
        return mode == 4
    }

    fun isMode2(mode: Int): Boolean {
        return mode == 2
    }

    fun isMode1(mode: Int): Boolean {
        return mode == 1
    }

    fun isMode0Or1Or4(mode: Int): Boolean {
        return mode == 0 || mode == 1 || mode == 4
    }

    fun isVerticalDirection(direction: Int): Boolean {
        return direction == 3 || direction == 4
    }

    fun isNote8OrLgG7Device(): Boolean {
        // Build.MODEL is compared ignoring case, by prefix for SM-N9500 and exactly for LM-G710.
        return android.os.Build.MODEL.orEmpty().startsWith("SM-N9500", true)
                || android.os.Build.MODEL.orEmpty().equals("LM-G710", true)
    }

    fun isSmS901bDevice(): Boolean {
        return android.os.Build.MODEL.orEmpty().startsWith("SM-S901B", true)
    }

    fun isSmAOrSimilarDevice(): Boolean {
        return android.os.Build.MODEL.orEmpty().startsWith("SM-A", true)
                || android.os.Build.MODEL.orEmpty().equals("23124RA7EO", true)
                || android.os.Build.MODEL.orEmpty().equals("moto g54 5G", true)
                || isSmG8750Device()
    }

    fun isSmG8750Device(): Boolean {
        return android.os.Build.MODEL.orEmpty().equals("SM-G8750", true)
    }

    /**
     * The callback receives DataFormatUtil.parseString of the response body; the response may be
     * null here, hence the safe call.
     */
    fun convertP2PToken(token: String, callback: (String) -> Unit) {
        val map = LinkedHashMap<String, Any>()
        map["action"] = "convertP2PToken"
        map["data"] = mapOf("token" to token)
        YRMiddleServiceManager.requestAsync("yrcx://yrxuser/module_operation", map) { response ->
            callback(DataFormatUtil.parseString(response?.responsed))
        }
    }

    /**
     * Synchronous request; the callId is read from the response body, and a body that is not a map
     * passes null to parseParamAsString.
     */
    fun getConnectionInfo(deviceId: String): String {
        val response = YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info",
            mapOf("uuid" to deviceId))
        XLogHelper.e(TAG, "-->> getConnectionInfo response:$response ")
        val map = response.responsed as? Map<*, *>
        return DataFormatUtil.parseParamAsString(map, "callId")
    }

    fun hideAdvertisementDialog() {
        YRMiddleServiceManager.requestAsync("yrcx://yrxadvertisement/hideactivedialog", emptyMap()) { }
    }

    fun enterAdvertisementPage(parameters: Map<String, Any?>?) {
        YRMiddleServiceManager.requestAsync("yrcx://yrxadvertisement/enterpage", parameters) { }
    }

    /**
     * The requestParam key is added only for non-null parameters, so it is absent otherwise; the
     * listener receives the raw response.
     */
    fun openPanel(uiid: String?, requestParam: Map<String, Any?>?, listener: YRMiddleServiceListener) {
        val map = LinkedHashMap<String, Any?>()
        map["uiid"] = uiid
        if (requestParam != null) {
            map["requestParam"] = requestParam
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/openpage", map, listener)
    }

    /**
     * Success means a non-null response with code 1000, the same success code
     * findDeviceConfigureByIPCModel checks; the callback may be null.
     */
    fun openPanelPage(pageKey: String, paramsMap: Map<String, Any?>?, callback: ((Boolean) -> Unit)?) {
        openPanel(pageKey, paramsMap) { response ->
            callback?.invoke(response != null && response.code == 1000)
        }
    }

    /**
     * Sends type 1 by default; openHelpPanelSecondType sends 2.
     */
    fun openHelpPanel(type: Int = 1, callback: ((Boolean) -> Unit)? = null) {
        val map = LinkedHashMap<String, Any?>()
        map["type"] = type
        openPanel(TYPE_HELP, map) { response ->
            callback?.invoke(response != null && response.code == 1000)
        }
    }

    fun openHelpPanelSecondType(callback: (Boolean) -> Unit) {
        openHelpPanel(2, callback)
    }

    /**
     * Sends simId and imei to the help panel in place of a type.
     */
    fun openSimHelpPanel(simId: String, imei: String, callback: ((Boolean) -> Unit)?) {
        openPanel(TYPE_HELP, mapOf("simId" to simId, "imei" to imei)) { response ->
            callback?.invoke(response != null && response.code == 1000)
        }
    }

    /**
     * The model is sent under both "model" and "deviceModel", with type 2; the local variant adds
     * local_panel true and takes its type from the caller, 3 when called from
     * openLocalCameraSetting.
     */
    fun openCameraSetting(deviceId: String, model: String, identifier: String, callback: (Boolean) -> Unit) {
        val map = LinkedHashMap<String, Any?>()
        map["deviceId"] = deviceId
        map["model"] = model
        map["deviceModel"] = model
        map["identifier"] = identifier
        map["type"] = 2
        openPanel(TYPE_CAMERA_SETTING, map) { response ->
            callback(response != null && response.code == 1000)
        }
    }

    fun openLocalCameraSetting(deviceId: String, model: String, identifier: String, callback: (Boolean) -> Unit) {
        openLocalCameraSettingPage(deviceId, model, identifier, 3, callback)
    }

    fun openLocalCameraSettingPage(
        deviceId: String,
        model: String,
        identifier: String,
        type: Int,
        callback: (Boolean) -> Unit
    ) {
        val map = LinkedHashMap<String, Any?>()
        map["deviceId"] = deviceId
        map["model"] = model
        map["deviceModel"] = model
        map["identifier"] = identifier
        map["type"] = type
        map["local_panel"] = true
        openPanel(TYPE_CAMERA_SETTING, map) { response ->
            callback(response != null && response.code == 1000)
        }
    }

    fun openHomePage(data: Map<String, Any?>? = null, callback: (Boolean) -> Unit) {
        openHomeModulePage("home_page", data, callback)
    }

    /**
     * The callback always receives true once the request answers, whatever the response holds.
     */
    fun openHomeModulePage(pageKey: String, data: Map<String, Any?>?, callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.requestAsync("yrcx://yrxhome/open_page",
            mapOf("pageKey" to pageKey, "data" to data)) {
            callback(true)
        }
    }

    /**
     * An empty deviceId reports false at once without a request. Outside a dialog the home panel
     * opens with type 12. From a dialog: cloudMode 0, 1 or any unlisted value opens the cloud
     * panel with type 2, 2 opens home with 7, and 3 or 4 open home with 8.
     */
    fun openCloudPage(
        deviceId: String,
        cloudMode: Int,
        hasOneDayFreeCloud: Boolean,
        fromDialog: Boolean,
        model: String,
        name: String,
        sourcePath: String,
        callback: ((Boolean) -> Unit)?
    ) {
        if (deviceId.isEmpty()) {
            callback?.invoke(false)
            return
        }
        var pageKey = TYPE_CLOUND
        // type is a val, so every branch below must assign it exactly once, and the compiler
        // checks that.
        val type: Int
        if (!fromDialog) {
            pageKey = TYPE_HOME
            type = 12
        } else {
            when (cloudMode) {
                0, 1 -> type = 2
                2 -> {
                    pageKey = TYPE_HOME
                    type = 7
                }
                3, 4 -> {
                    pageKey = TYPE_HOME
                    type = 8
                }
                else -> type = 2
            }
        }
        openPanelPage(pageKey, mapOf("uuid" to deviceId, "model" to model, "deviceName" to name,
            "type" to type, "sourcePath" to sourcePath), callback)
    }

    /** The play-mode checks of the player screens (1 SD card, 2 cloud, as getDefaultPlayMode picks them). */
    fun isModeZero(mode: Int): Boolean = mode == 0

    fun isModeOne(mode: Int): Boolean = mode == 1

    fun isModeFour(mode: Int): Boolean = mode == 4

    fun isModeFourOrThree(mode: Int): Boolean = mode == 3 || mode == 4

    fun isCloudPlayMode(mode: Int): Boolean = mode == 2

    /** The PTZ directions up (3) and down (4), as getRockerDirection gives them. */
    fun isThreeOrFourDirection(direction: Int): Boolean = direction == 3 || direction == 4

    /**
     * The same check as isSmG8750Device, but without orEmpty on Build.MODEL.
     */
    fun isSamsungG8750(): Boolean = android.os.Build.MODEL.equals("SM-G8750", ignoreCase = true)
}

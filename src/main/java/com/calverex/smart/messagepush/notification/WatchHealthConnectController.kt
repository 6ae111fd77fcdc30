/*
 * Converts a watch's data-point map into health records and passes them to a health service in one
 * batch. The singleton's initializer runs on first access. It fills the set of accepted keys,
 * finds the service lazily, checks availability, and when that check returns 0 it asks for granted
 * permissions on an IO coroutine. resolve filters entries against the set and builds one or more
 * RecordData per entry. Each record is timed either from the current clock or from times in a
 * parsed payload. resolve then calls insertRecords once for the whole list and logs the result
 * through the callback. hexStringToByteArray decodes the hex payloads used by the sleep and
 * profile entries.
 */
package com.calverex.smart.messagepush.notification

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.health.connect.api.HealthConnectService
import com.calverex.smart.health.connect.api.bean.DataBean
import com.calverex.smart.health.connect.api.bean.RecordData
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.messagepush.notification.utils.SleepParse
import com.calverex.smart.messagepush.notification.utils.SportParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object WatchHealthConnectController {

    val TAG = WatchHealthConnectController::class.simpleName

    /**
     * Keys of dpCodeMap that resolve converts; all other keys are skipped before any record is
     * built. The set is public and mutable, so a key added elsewhere passes the filter, falls into
     * the empty else branch and still produces a record holding only its raw key, times and devId.
     */
    val needBeIssued = mutableSetOf<String>()

    /**
     * Resolved on first use and null when no implementation is registered. Every call goes through
     * ?., so a missing service makes the availability check, the permission fetch and the insert
     * silently do nothing.
     */
    private val healthConnectService: HealthConnectService? by lazy {
        MicroContext.findServiceByInterface<HealthConnectService>(HealthConnectService::class.java.name) as HealthConnectService?
    }

    /**
     * Runs once, when the object is first touched, so the key set is complete before resolve can
     * read it.
     */
    init {

        /**
         * DP_WALK_MIN
         * DP_CALORIES_MIN
         * DP_MILEAGE_MIN
         * DP_HEART_RATE_MIN
         * DP_BLOOD_OXYGEN_MIN
         * DP_BLOOD_PRE_LOW_MIN
         * DP_BLOOD_PRE_HIGH_MIN
         * DP_BODY_TEMP_MIN
         * DP_SLEEP_REPORT
         * DP_EXERCISE_RECORD_RAW
         * dpCode : exercise_record_raw
         * dpCode : info_set
         */
        needBeIssued.add("walk_min")
        needBeIssued.add("calorie_min")
        needBeIssued.add("mileage_min")
        needBeIssued.add("heart_rate_min")
        needBeIssued.add("blood_oxygen_min")
        needBeIssued.add("blood_pre_low_min")
        needBeIssued.add("blood_pre_high_min")
        needBeIssued.add("body_temp_min")
        needBeIssued.add("sleep_report")
        needBeIssued.add("exercise_record_raw")
        // Adding a code that is already present leaves the set unchanged, so it holds eleven
        // codes.
        needBeIssued.add("exercise_record_raw")
        needBeIssued.add("info_set")

        // Null when the service is missing, so only a returned value of exactly 0 leads to the
        // permission request below.
        var checkAvailability = healthConnectService?.checkAvailability(
            MicroContext.getApplication()
                .getApplicationContext()
        )
        L.i(TAG, "checkAvailability :$checkAvailability")

        if (checkAvailability == 0) {
            // The request runs off the caller's thread and its result is discarded. The scope is
            // not stored, so nothing here can cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                healthConnectService?.getGrantedPermissions();
            }
        }
    }

    /**
     * Reads two characters per byte, high nibble first, and accepts both upper and lower case
     * digits; for example "1Af0" gives 0x1A and 0xF0 (26 and -16 as signed bytes). A non-hex
     * character makes digitToInt throw. An odd length makes s[i + 1] go out of range. Inside
     * resolve, both errors reach the outer catch.
     */
    fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] =
                ((s[i].digitToInt(16) shl 4)
                        + s[i + 1].digitToInt(16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * Builds records from one device report and sends them in a single insertRecords call; it
     * never throws to the caller.
     */
    fun resolve(devId: String, dpCodeMap: Map<String, Any>?) {
        try {
            L.i(TAG, "resolve devId:$devId dpCodeMap :${JSON.toJSONString(dpCodeMap)}")

            // A null map is only logged; the service is not called.
            if (dpCodeMap == null) {
                L.w(TAG, "resolve devId:$devId dpCodeMap is null")
                return
            }
            // Collects every record for this call, including the extra records that info_set and
            // exercise_record_raw add, so one insert covers them all.
            val records = ArrayList<RecordData>()
            for (stringEntry in dpCodeMap) {
                // Unlisted keys create nothing, not even an empty record.
                if (needBeIssued.contains(stringEntry.key).not())
                    continue

                // Taken once per entry, so entries in the same call can differ by a few
                // milliseconds.
                val now = System.currentTimeMillis()
                val recordData = RecordData()
                recordData.dpCode = stringEntry.key
                recordData.time = now
                recordData.endTime = now
                // Per-minute readings are stored as the one-minute window ending now. The sleep
                // and exercise branches overwrite these times with times from their payloads.
                recordData.startTime = now - TimeUnit.MINUTES.toMillis(1)
                recordData.devId = devId
                // Each branch maps the device key to the service's code, for example walk_min to
                // steps, and fills data. A continue inside a branch drops only that entry and
                // moves on to the next one.
                when (stringEntry.key) {
                    "walk_min" -> {
                        recordData.dpCode = "steps"
                        // A String is parsed with toFloatOrNull, so "12.5" gives 12.5f and "abc"
                        // drops the entry. Float, Double and Int are converted directly, and any
                        // other type, such as Long, drops the entry.
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        // A zero reading is treated as no measurement and produces no record.
                        if (recordData.data == 0f)
                            continue
                    }

                    "calorie_min" -> {
                        recordData.dpCode = "calories"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        if (recordData.data == 0f)
                            continue
                    }

                    "mileage_min" -> {
                        recordData.dpCode = "distance"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        if (recordData.data == 0f)
                            continue
                    }

                    "heart_rate_min" -> {
                        recordData.dpCode = "heart_rate"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        if (recordData.data == 0f)
                            continue
                    }

                    "blood_oxygen_min" -> {
                        recordData.dpCode = "blood_oxygen"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        if (recordData.data == 0f)
                            continue
                    }

                    "blood_pre_low_min" -> {
                        // Both blood pressure codes keep their device names as the service code,
                        // unlike the other minute readings.
                        recordData.dpCode = "blood_pre_low_min"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        if (recordData.data == 0f)
                            continue
                    }

                    "blood_pre_high_min" -> {
                        recordData.dpCode = "blood_pre_high_min"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        if (recordData.data == 0f)
                            continue
                    }

                    "body_temp_min" -> {
                        recordData.dpCode = "body_temp"
                        recordData.data =
                            when (stringEntry.value) {
                                is String -> {
                                    val value = (stringEntry.value as String).toFloatOrNull()
                                    if(value == null)
                                        continue
                                    value
                                }

                                is Float -> stringEntry.value as Float
                                is Double -> (stringEntry.value as Double).toFloat()
                                is Int -> (stringEntry.value as Int).toFloat()
                                else -> continue
                            }
                        // Readings of 100 or more are taken as tenths of a degree and divided
                        // once. For example, 365 becomes 36.5 while 36.8 stays as it is, and 1000
                        // becomes 100.
                        if (recordData.data >= 100)
                            recordData.data = recordData.data / 10
                        if (recordData.data == 0f)
                            continue
                    }

                    "sleep_report" -> {
                        // stringEntry.value.toString() must be a hex string; a malformed value
                        // throws and ends the whole resolve call through the outer catch.
                        val data =
                            SleepParse.parse(hexStringToByteArray(stringEntry.value.toString()))
                        // A report with no segments is dropped, which also keeps the index lookups
                        // below in range.
                        if (data.segments.isEmpty()) continue
                        recordData.dpCode = "sleep_report"
                        // The night starts 600000 ms (ten minutes) before the first segment's
                        // timestamp and ends at the last segment's timestamp.
                        recordData.startTime = data.segments[0].timestamp - 600000

                        recordData.endTime =
                            data.segments[data.segments.size - 1].timestamp
                        // Each stage spans from the previous segment's timestamp to its own, and
                        // the first stage starts at the record's start. For example, with segments
                        // at T and T+1800000, the stages are T-600000..T and T..T+1800000.
                        var lastTimestamp = recordData.startTime
                        recordData.dataList = data.segments.map { segment ->
                            val info = DataBean()

                            // A state outside these four leaves typeKey as DataBean constructed
                            // it, but the stage is still added to the list.
                            when (segment.state) {
                                SleepParse.SleepState.AWAKE -> info.typeKey = "STAGE_TYPE_AWAKE"
                                SleepParse.SleepState.LIGHT -> info.typeKey = "STAGE_TYPE_LIGHT"
                                SleepParse.SleepState.DEEP -> info.typeKey = "STAGE_TYPE_DEEP"
                                SleepParse.SleepState.REM -> info.typeKey = "STAGE_TYPE_REM"
                                else -> {}
                            }
                            info.start_time = lastTimestamp
                            info.end_time = segment.timestamp
                            // A segment that is not later than the one before it gets a
                            // five-minute span (300000 ms) ending at its own timestamp. For
                            // example, two segments both at T give the second stage T-300000..T.
                            if (info.start_time >= info.end_time) {
                                info.start_time = info.end_time - 300000
                            }
                            // The raw timestamp is carried forward, not the adjusted start, so the
                            // next stage begins where this segment ends.
                            lastTimestamp = segment.timestamp
                            info
                        }
                    }

                    "info_set" -> {
                        // At least four bytes are needed, because bytes 2 and 3 are read. Masking
                        // with 0xFF makes each value unsigned in 0..255, so byte 0xAA reads as 170
                        // instead of -86.
                        val bytes = hexStringToByteArray(stringEntry.value.toString())
                        if (bytes.size <= 3) continue
                        val heightValue: Int = bytes[2].toInt() and 0xFF
                        val weightValue: Int = bytes[3].toInt() and 0xFF

                        // This entry's record becomes the height. The weight record is built
                        // separately and added before it, so weight comes first in the list.
                        recordData.dpCode = "height"
                        recordData.data = heightValue.toFloat()

                        // It copies the one-minute window and devId of the height record, so both
                        // readings share the same times.
                        val weightRecordData = RecordData()
                        weightRecordData.time = now
                        weightRecordData.endTime = now
                        weightRecordData.startTime = now - TimeUnit.MINUTES.toMillis(1)
                        weightRecordData.devId = devId
                        weightRecordData.dpCode = "weight"
                        weightRecordData.data = weightValue.toFloat()
                        records.add(weightRecordData)
                    }

                    "exercise_record_raw" -> {
                        // A null parse result drops the entry without building any record.
                        val sportRecord = SportParser.parseSportRecord(stringEntry.value.toString())
                        if(sportRecord == null) {
                            continue
                        }
                        // The workout record uses the parsed start and end instead of now. Its
                        // dataList holds one session entry whose typeKey is the parser's type
                        // name.
                        recordData.dpCode = "exercise_record_raw"
                        recordData.startTime = sportRecord.startTimeMillis
                        recordData.time = sportRecord.startTimeMillis
                        recordData.endTime = sportRecord.endTimeMillis
                        val dataBean = DataBean()
                        dataBean.typeKey = sportRecord.typeName
                        dataBean.start_time = sportRecord.startTimeMillis
                        dataBean.end_time = sportRecord.endTimeMillis
                        recordData.dataList = arrayListOf(dataBean)

                        // Each non-zero workout total becomes its own record spanning the workout.
                        // These records are added before the session record itself, and a total of
                        // zero adds nothing.
                        if (sportRecord.distanceMeters != 0){
                            L.i(TAG, "resolve devId:$devId DP_EXERCISE_RECORD_RAW carry DP_DISTANCE")
                            val tmpRecordData = RecordData()
                            tmpRecordData.startTime = sportRecord.startTimeMillis
                            tmpRecordData.time = sportRecord.startTimeMillis
                            tmpRecordData.endTime = sportRecord.endTimeMillis
                            tmpRecordData.data = sportRecord.distanceMeters.toFloat()
                            tmpRecordData.dpCode = "distance"
                            records.add(tmpRecordData)
                        }

                        // Calories from a workout go under the same calories code as the
                        // per-minute calorie_min readings.
                        if (sportRecord.calories != 0){
                            L.i(TAG, "resolve devId:$devId DP_EXERCISE_RECORD_RAW carry DP_CALORIES")
                            val tmpRecordData = RecordData()
                            tmpRecordData.startTime = sportRecord.startTimeMillis
                            tmpRecordData.time = sportRecord.startTimeMillis
                            tmpRecordData.endTime = sportRecord.endTimeMillis
                            tmpRecordData.data = sportRecord.calories.toFloat()
                            tmpRecordData.dpCode = "calories"
                            records.add(tmpRecordData)
                        }

                        // Workout steps use the steps code that walk_min also maps to.
                        if (sportRecord.steps != 0){
                            L.i(TAG, "resolve devId:$devId DP_EXERCISE_RECORD_RAW carry DP_STEPS")
                            val tmpRecordData = RecordData()
                            tmpRecordData.startTime = sportRecord.startTimeMillis
                            tmpRecordData.time = sportRecord.startTimeMillis
                            tmpRecordData.endTime = sportRecord.endTimeMillis
                            tmpRecordData.data = sportRecord.steps.toFloat()
                            tmpRecordData.dpCode = "steps"
                            records.add(tmpRecordData)
                        }

                        // The average heart rate becomes a single value over the whole workout.
                        if (sportRecord.avgHeartRate != 0){
                            L.i(TAG, "resolve devId:$devId DP_EXERCISE_RECORD_RAW carry DP_HEART_RATE")
                            val tmpRecordData = RecordData()
                            tmpRecordData.startTime = sportRecord.startTimeMillis
                            tmpRecordData.time = sportRecord.startTimeMillis
                            tmpRecordData.endTime = sportRecord.endTimeMillis
                            tmpRecordData.data = sportRecord.avgHeartRate.toFloat()
                            tmpRecordData.dpCode = "heart_rate"
                            records.add(tmpRecordData)
                        }
                    }

                    else -> {}
                }
                // Every entry that has not hit a continue ends here, including one that matched
                // the empty else branch.
                records.add(recordData)
            }

            // When all entries were filtered out or dropped, the service is not called at all.
            if (records.isEmpty()) {
                L.w(TAG, "resolve devId:$devId records is isEmpty")
                return
            }


            // The result arrives later through the callback. records is captured, so the success
            // log counts every record sent, including weight and the carried workout totals. With
            // no service present, nothing is inserted and neither callback runs.
            healthConnectService?.insertRecords(records, object : IThingResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "insertRecords error devId:$devId errorCode:$errorCode errorMessage: $errorMessage"
                    )
                }

                override fun onSuccess(result: Boolean) {
                    L.i(TAG, "insertRecords success devId:$devId records size:${records.size}")
                }

            })
        } catch (e: Exception) {
            // An exception thrown while building records, such as a bad hex payload or a cast
            // failure, ends the whole call. Records already built for other entries are then never
            // inserted, and only the stack trace is printed.
            e.printStackTrace()
        }
    }
}

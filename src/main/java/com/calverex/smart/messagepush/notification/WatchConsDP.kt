/*
 * Collects data-point code strings as compile-time constants so callers can refer to them without
 * repeating literals.
 */
package com.calverex.smart.messagepush.notification

object WatchConsDP {

    const val DP_BODY_TEMP_MIN = "body_temp_min"
    const val DP_BLOOD_OXYGEN_MIN = "blood_oxygen_min"
    const val DP_BLOOD_PRE_LOW_MIN = "blood_pre_low_min"
    const val DP_BLOOD_PRE_HIGH_MIN = "blood_pre_high_min"
    const val DP_HEART_RATE_MIN = "heart_rate_min"
    const val DP_CALORIE_MIN = "calorie_min"
    const val DP_WALK_MIN = "walk_min"
    const val DP_MILEAGE_MIN = "mileage_min"

    /**
     * Unlike the group above, these three codes have no _min suffix.
     */
    const val DP_SLEEP_REPORT = "sleep_report"
    const val DP_EXERCISE_RECORD_RAW = "exercise_record_raw"
    const val DP_INFO_SET = "info_set"

}

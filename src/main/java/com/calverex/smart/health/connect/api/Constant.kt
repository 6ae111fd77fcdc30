/*
 * Collects string keys for the health-connect module. These are three status and authorization
 * keys, DP_ names that map health metrics to data-point codes, a log tag, and short category
 * names.
 */
package com.calverex.smart.health.connect.api

object Constant {
    const val HEALTH_CONNECT_PERMISSIONS_STATUS = "health_connect_permissions_status"
    const val HEALTH_CONNECT_PRIVACY_STATUS = "health_connect_privacy_status"
    const val HEALTH_CONNECT_AUTHORIZATION = "health_connect_authorization"
    const val DP_BODY_TEMP = "body_temp"
    /**
     * Several codes do not repeat their constant's name, such as DP_BMR here and DP_LEAN_BODY
     * below, so match incoming data against the value and not the name.
     */
    const val DP_BMR = "metabolism"
    const val DP_BLOOD_PRE_LOW_MIN = "blood_pre_low_min"
    const val DP_BLOOD_PRE_HIGH_MIN = "blood_pre_high_min"
    const val DP_BLOOD_OXYGEN = "blood_oxygen"
    const val DP_BLOOD_OXYGEN_DATA = "blood_oxygen_data"
    const val DP_LEAN_BODY = "ffm"
    const val DP_FAT = "fat"
    const val DP_BONE = "bone"
    const val DP_WATER = "water"
    const val DP_HEIGHT = "height"
    const val DP_WEIGHT = "weight"
    const val DP_HEART_RATE = "heart_rate"
    const val DP_CALORIES_TOTAL = "calories_total"
    const val DP_TIME_TOTAL = "time_total"
    const val DP_DISTANCE = "distance"
    const val DP_STEPS = "steps"
    const val DP_CALORIES = "calories"
    const val DP_SLEEP_REPORT = "sleep_report"
    const val DP_DIASTOLIC_BP = "diastolic_bp"
    const val DP_SYSTOLIC_BP = "systolic_bp"
    const val DP_EXERCISE_RECORD_RAW = "exercise_record_raw"
    const val TAG = "health_connect_tag"
    /**
     * The category names are opaque short codes that are compared as exact strings, so TZC and
     * TZC1 are distinct.
     */
    const val CATEGORY_NAME_XYY = "xyy"
    const val CATEGORY_NAME_XYJ = "xyj"
    const val CATEGORY_NAME_TS = "ts"
    const val CATEGORY_NAME_TZC = "tzc"
    const val CATEGORY_NAME_TZC1 = "tzc1"
    const val CATEGORY_NAME_EWQ = "ewq"
}

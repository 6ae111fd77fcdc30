package com.calverex.smart.health.connect.api

/**
 * The kinds of health records the app may read from or write to the phone's health store.
 */
enum class PermissionEnum {
    BASE_METABOLIC_RATE,
    BLOOD_PRESSURE,
    BODY_FAT,
    BODY_TEMPERATURE,
    BODY_WATER_MASS,
    BONE_MASS,
    HEART_RATE,
    HEIGHT,
    LEAN_BODY_MASS,
    OXYGEN_SATURATION,
    TOTAL_CALORIES_BURNED,
    WEIGHT,
    STEPS,
    DISTANCE,
    SLEEP_SESSION,
    SEXUAL_ACTIVITY,
    EXERCISE_SESSION
}

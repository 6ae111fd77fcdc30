/*
 * Builds the health permission list to request, made of seventeen PermissionEnum values in a fixed
 * order, which matches the list parameter of getPermissions.
 */
package com.calverex.smart.health.connect.api

object PermissionUtils {
    fun get(): ArrayList<PermissionEnum> {
        // A new list is built on every call, so a caller can change its copy without affecting
        // other callers.
        val data = ArrayList<PermissionEnum>()
        data.add(PermissionEnum.BASE_METABOLIC_RATE)
        data.add(PermissionEnum.BLOOD_PRESSURE)
        data.add(PermissionEnum.BODY_FAT)
        data.add(PermissionEnum.BODY_TEMPERATURE)
        data.add(PermissionEnum.BODY_WATER_MASS)
        data.add(PermissionEnum.BONE_MASS)
        data.add(PermissionEnum.HEART_RATE)
        data.add(PermissionEnum.HEIGHT)
        data.add(PermissionEnum.LEAN_BODY_MASS)
        data.add(PermissionEnum.OXYGEN_SATURATION)
        data.add(PermissionEnum.TOTAL_CALORIES_BURNED)
        data.add(PermissionEnum.WEIGHT)
        data.add(PermissionEnum.STEPS)
        data.add(PermissionEnum.DISTANCE)
        data.add(PermissionEnum.SLEEP_SESSION)
        data.add(PermissionEnum.SEXUAL_ACTIVITY)
        data.add(PermissionEnum.EXERCISE_SESSION)
        return data;
    }
}

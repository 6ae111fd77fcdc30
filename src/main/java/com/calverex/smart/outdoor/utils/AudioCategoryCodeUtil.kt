/*
 * Looks up a device's product category code through ThingHomeSdk and falls back to the game audio
 * code.
 */
package com.calverex.smart.outdoor.utils

import com.calverex.smart.home.sdk.ThingHomeSdk

object AudioCategoryCodeUtil {

    val GAME_AUDIO_CATEGORY_CODE = "ej_2b_1"
    val TWS_AUDIO_CATEGORY_CODE = "ej_2b_2"

    fun getAudioDeviceCategoryCode(devId: String?): String {
        val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        val uuid = deviceBean?.productBean?.categoryCode
        // A missing device, product or category code yields GAME_AUDIO_CATEGORY_CODE.
        return uuid ?: GAME_AUDIO_CATEGORY_CODE
    }
}

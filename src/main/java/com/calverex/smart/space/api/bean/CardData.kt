package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * A card of the space page: its room and space, the area of the space panel it shows, and the ids its
 * item shows (the cameras of the video area).
 */
data class CardData(
    val roomId: Long? = null,
    val spaceName: String? = null,
    val spaceId: String? = null,
    val areaCode: String? = null,
    val areaName: String? = null,
    val dataViewModel: MutableList<String>? = null,
) : Serializable

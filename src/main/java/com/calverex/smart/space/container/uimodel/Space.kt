/*
 * A value holder for a space's name, id and order, all nullable, compared by value.
 */
package com.calverex.smart.space.container.uimodel

data class Space(
    val spaceName: String?,
    val spaceId: String?,
    val order: Int?
)

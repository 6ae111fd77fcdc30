/*
 * Serializable value for one scene on a large card, whose data-class equality compares all six
 * nullable strings.
 */
package com.calverex.smart.space.container.module.uimodel

import java.io.Serializable

data class SpaceLargeCardSceneUIModel(
    val id: String?,
    val name: String?,
    val code: String?,
    val displayColor: String?,
    val displayIcon: String?,
    val background: String?
) : Serializable

package com.calverex.smart.space.api.bean

import java.io.Serializable

/** How an ability is shown: its view (viewCode), text, icon and colours, and one entry per value (subList). */
data class ViewData(
    val bgColor: String? = null,
    val color: String? = null,
    val editable: Boolean? = null,
    val icon: String? = null,
    val subList: List<SubList>? = null,
    var text: String? = null,
    val viewCode: String? = null,
) : Serializable {
    fun deepCopy(): ViewData = copy(subList = subList?.map { it.copy() })
}

/** What an ability shows for one of its values (key): text, icon and colours. */
data class SubList(
    val key: String? = null,
    val text: String? = null,
    val editable: Boolean? = null,
    val icon: String? = null,
    val color: String? = null,
    val bgColor: String? = null,
) : Serializable

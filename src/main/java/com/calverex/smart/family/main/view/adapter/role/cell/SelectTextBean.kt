/*
 * Row bean for a selectable item, unselected by default, with an optional icon URL and an icon
 * background colour string.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class SelectTextBean(
    override val type: String,
    var isSelect: Boolean = false,
    var iconUrl: String? = null,
    var iconBgColor: String? = null
) : BastTextBean()

/*
 * Row bean with a type key, an optional subtitle and a custom-button flag, which is off by
 * default.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class SubTitleTextBean(
    override val type: String,
    var subtitle: String? = null,
    var isCustomBtn: Boolean = false
) : BastTextBean()

/*
 * Row bean with a type key, an optional subtitle and a clickable flag, which is off by default.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class ClickTxtBean(
    override val type: String,
    var subtitle: String? = null,
    var clickable: Boolean = false
): BastTextBean()

/*
 * Toggle row bean, closed by default, which does not override type from BastTextBean.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class SwitchTextBean(
    var subtitle: String? = null,
    var isOpen: Boolean = false
) : BastTextBean()

package com.calverex.smart.family.main.view.adapter.role.cell

/** A plain tip row. */
data class TipTextBean(override val type: String = "tip") : BastTextBean()

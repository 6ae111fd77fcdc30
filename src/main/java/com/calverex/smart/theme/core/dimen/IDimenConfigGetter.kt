package com.calverex.smart.theme.core.dimen

import com.calverex.smart.theme.config.type.DimenType

/** The theme's sizes, in pixels. */
interface IDimenConfigGetter {
    fun getDimen(dimenType: DimenType): Float
    fun getDimen(dimenName: String): Float
}

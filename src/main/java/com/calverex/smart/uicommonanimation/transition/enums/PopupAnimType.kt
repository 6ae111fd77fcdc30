package com.calverex.smart.uicommonanimation.transition.enums

/** Where a popup or dialog comes from: bottom to top, top to bottom, or from a top corner. */
enum class PopupAnimType {
    B2T, T2B, LT2RB, RT2LB
}

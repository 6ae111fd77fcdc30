package com.calverex.smart.uicommonanimation.transition

import android.transition.Transition

/** Builds the window transition a screen enters or leaves with. */
interface ITransitional {
    fun buildTransition(): Transition
}

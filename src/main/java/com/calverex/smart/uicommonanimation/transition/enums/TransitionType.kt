package com.calverex.smart.uicommonanimation.transition.enums

/** Which of a window's transitions is set. */
enum class TransitionType {
    ENTER, EXIT, RETURN, REENTER
}

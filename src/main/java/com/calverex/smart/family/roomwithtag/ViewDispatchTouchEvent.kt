package com.calverex.smart.family.roomwithtag

import android.view.MotionEvent

/** A page's first look at the room manager's touch events; true keeps the event from the activity's own dispatch. */
interface ViewDispatchTouchEvent {
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
}

package com.calverex.smart.space.container.slideLock

import android.view.View
import androidx.customview.widget.ViewDragHelper

/**
 * The drag of [SlideLockView]'s lock button along its track: the button moves only sideways between the track's
 * start and its end, the track's fill follows it, and a button let go at the end unlocks (once); let go before the
 * end, it slides back to the start.
 */
class SlideLockViewDragCallback(private val view: SlideLockView) : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        if (child != view.mLockBtn || view.isUnlock) return false
        view.mLockBtnWidth = child.width
        view.mLeftMaxDistance = view.width - view.paddingRight - child.width
        return true
    }

    override fun getViewHorizontalDragRange(child: View): Int = view.mLeftMaxDistance

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
        left.coerceIn(view.paddingLeft, maxOf(view.paddingLeft, view.mLeftMaxDistance))

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        view.updateBackgroundRect(left, view.mLeftMaxDistance, view.mLockBtnWidth)
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        if (view.mLeftMaxDistance > 0 && releasedChild.left >= view.mLeftMaxDistance) {
            view.isUnlock = true
            view.mCallback?.onUnlock()
        } else {
            view.mViewDragHelper?.settleCapturedViewAt(view.paddingLeft, releasedChild.top)
            view.invalidate()
        }
    }
}

/*
 * Shows a list of hub items as a popover inside a PopupWindow next to an anchor view. showHub
 * turns each item into an option in list order, builds the popover, and measures it on pads to
 * decide whether it fits below the anchor. It then points the arrow at the anchor's horizontal
 * center. Finally it either drops the window below the anchor or places it above with explicit
 * window offsets. The measure and getStatusHeight helpers supply the sizes used for that
 * placement.
 */
package com.calverex.smart.family.roomwithtag.iview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.view.ViewCompat

import com.calverex.dimencompat.R
import com.calverex.smart.homepage.getActivity
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.popover.ThingCommonListPopover
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.stencil.utils.PadUtil

object TagManagerOptionsHub {
    /**
     * Only the decor view's direct children are checked. The result is 0 when no status-bar
     * background view is present.
     */
    private fun getStatusHeight(viewGroup: ViewGroup): Int {
        for (i in 0 until viewGroup.childCount) {
            val childAt = viewGroup.getChildAt(i)
            if (childAt.id == android.R.id.statusBarBackground) {
                return childAt.height
            }
        }
        return 0
    }

    /**
     * The views here are not yet attached, so measuredWidth and measuredHeight would be 0 without
     * this call. AT_MOST 9999 lets them wrap their content under a large cap.
     */
    private fun measure(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        )
    }

    fun showHub(
        context: Context, anchor: View, list: List<TagManagerHubItem>
    ) {
        // Nothing is shown when the context has no activity.
        val activity = context.getActivity() ?: return
        val window = PopupWindow(context).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The popup has a non-null background and is focusable, so it takes focus and can be
            // dismissed by touching outside it.
            setBackgroundDrawable(ColorDrawable())
            isFocusable = true
        }
        val decorView = activity.window.decorView
        val offsets = intArrayOf(0, 0)
        // Fills offsets with the anchor's top-left corner in window coordinates: [0] is x and [1]
        // is y.
        anchor.getLocationInWindow(offsets)
        val frameLayout = FrameLayout(context).apply {
            minimumWidth = context.resources.getDimensionPixelSize(R.dimen.thing_dp_150)
        }
        val listPopover = ThingCommonListPopover(context).apply {
            setArrowOrientation(0)
            itemClickListener = TagPopItemClickListener(window, list)
            // Options are added in the same order as list, so option index i corresponds to
            // list[i].
            val options = ArrayList<ThingCommonPopoverOption>(list.size)
            for (item in list) {
                options.add(item.toOption())
            }
            setOptions(options)
            ViewCompat.setBackgroundTintList(this,ColorStateList.valueOf(ThingTheme.b4))
            ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC_IN)
        }

        // On pads, show the popover above the anchor when there is not enough room below it
        var showBelowAnchor = true
        if (PadUtil.isPad()) {
            measure(listPopover)
            // This is the room left below the anchor after placing the popover. For example, with
            // a decor height of 2000, popover 300, anchor 100 and anchor top 1700, the result is
            // -100, so the popover flips above the anchor.
            val spaceAfterAnchor =  decorView.height - listPopover.measuredHeight - anchor.height - offsets[1]
            if (spaceAfterAnchor < 0) {
               listPopover.setArrowOrientation(1)
                showBelowAnchor = false
            }
        }
        val arrowMargin = context.resources.getDimensionPixelSize(R.dimen.thing_dp_12)
        val arrowWidth = context.resources.getDimensionPixelSize(R.dimen.thing_dp_18)

        // Sets the distance from the decor's right edge to the anchor's center, less half the
        // arrow and the margin. For example, with width 1080, anchor x 900, anchor width 120,
        // arrow 18 and margin 12, the result is 1080-60-900-9-12 = 99.
        listPopover.setArrowRightMargin(
             decorView.width - anchor.width / 2 - offsets[0] - arrowWidth /2 - arrowMargin
        )
        listPopover.setArrowDirection(2)
        frameLayout.addView(
            listPopover,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        window.contentView = frameLayout
        if (showBelowAnchor) {
            window.showAsDropDown(anchor, 0, 0, Gravity.NO_GRAVITY)
        } else {
            window.contentView.let {
                measure(it)
            }
            // Places the popup flush against the decor view's right edge.
            val xOff =
                decorView.width - window.contentView.measuredWidth
            // Puts the content's bottom at the anchor's top. The status bar height is added back
            // because offsets are window coordinates.
            val yOff = offsets[1] - window.contentView.measuredHeight + getStatusHeight(decorView as ViewGroup)
            window.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, xOff,yOff)
        }
    }
}

/*
 * A preview ViewPager that remembers whether a child has asked it not to intercept touches, so
 * that multi-touch gestures can still reach its own interception, and that remembers the most
 * recently added page-change listener so that reselecting page 0 still notifies it.
 */
package com.calverex.smart.gallery.preview.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class PreviewViewPager : ViewPager {

    /**
     * This is the last value passed to requestDisallowInterceptTouchEvent, and dispatchTouchEvent
     * reads it.
     */
    private var mIsDisallowIntercept = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * 监听页面变化
     */
    var listener: OnPageChangeListener? = null

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        super.addOnPageChangeListener(listener)
        // Only the latest listener is kept here. Earlier listeners still get callbacks from super,
        // but they miss the page-0 notice in setCurrentItem.
        this.listener = listener
    }

    /****
     * Lets multi-touch events through to this pager even while a child has disallowed intercepting
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.pointerCount > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false)
            val handle = super.dispatchTouchEvent(ev)
            // This restores the child's earlier request, so later single-pointer events stay with
            // the child.
            requestDisallowInterceptTouchEvent(true)
            handle
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        mIsDisallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Selecting page 0 while already on page 0 does not trigger onPageSelected, so notify the listener here
     */
    override fun setCurrentItem(item: Int) {
        // The check runs before super because afterwards currentItem already equals item. For
        // example, going from page 2 to page 0 would wrongly fire the notice if it were checked
        // after.
        val wasPlayPagerOnlyOne: Boolean = currentItem == 0 && item == 0
        super.setCurrentItem(item)
        if (wasPlayPagerOnlyOne) {
            listener?.onPageSelected(0)
        }
    }

    /**
     * This overload only forwards, so it gives no page-0 notice.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }
}

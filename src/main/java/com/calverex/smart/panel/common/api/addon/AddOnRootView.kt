/*
 * The root frame layout of a panel, whose touch handling can be handed to an outside receiver.
 * When touchReceiver is set, both interception and touch handling return the receiver's answer and
 * the FrameLayout defaults are skipped. When it is null, the view behaves as a plain FrameLayout.
 */
package com.calverex.smart.panel.common.api.addon

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * panel root view
 */
class AddOnRootView : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * touch solution receiver.
     * When set, touch events of this view are delegated to it.
     */
    var touchReceiver: TouchReceiver? = null

    private fun init() {
    }

    private fun findTouchReceiver(root: ViewGroup): TouchReceiver? {
        val childCount = root.childCount
        for (i in 0 until childCount) {
            val child = root.getChildAt(i)
            if (child is TouchReceiver) {
                return child
            } else if (child is ViewGroup) {
                findTouchReceiver(child)?.let { return it }
            }
        }
        return null
    }

    /**
     * If the receiver returns true here, this view takes the gesture away from its children; they
     * get ACTION_CANCEL and later events go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        touchReceiver?.let {
            return it.onInterceptTouchEventDelegated(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is only reached for intercepted events or events no child consumed. The receiver's
        // return value decides whether the rest of the gesture keeps coming here.
        touchReceiver?.let {
            return it.onTouchEventDelegated(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Each method returns the value that the matching ViewGroup callback would return.
     */
    interface TouchReceiver {
        fun onInterceptTouchEventDelegated(ev: MotionEvent): Boolean
        fun onTouchEventDelegated(event: MotionEvent): Boolean
    }
}

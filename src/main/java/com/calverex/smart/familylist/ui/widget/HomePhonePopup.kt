/*
 * Shows a popup as an in-window overlay: a semi-transparent full-screen scrim holding the content
 * view is attached to the activity's content frame. Tapping the scrim dismisses it. Each show
 * first calls the listener and removes any earlier overlay. On Android Q and later it then pushes
 * the content's first child below the display cutout before attaching. isShowing only records
 * whether show or dismiss ran last.
 */
package com.calverex.smart.familylist.ui.widget

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal class HomePhonePopup(private val activity: Activity) : HomeFamilyPopup {

    private var isShowing = false

    /**
     * The scrim is built once on first use and reused by every later show, so it only ever holds
     * the latest content.
     */
    private val rootView by lazy {
        val decorView = FrameLayout(activity)
        decorView.setBackgroundColor(Color.parseColor("#80000000"))
        decorView.setOnClickListener {
            dismiss()
        }
        decorView
    }

    override fun dismiss() {
        // The parent is null when the scrim is not attached, so dismissing an unshown popup only
        // clears the flag.
        val parent = rootView.parent
        parent?.let {
            (parent as ViewGroup).removeView(rootView)
        }
        isShowing = false
    }

    override fun isShowing(): Boolean {
        return isShowing
    }

    override fun show(
        contentView: View,
        anchor: View?,
        listener: OnPopDismissListener?
    ) {
        listener?.onDismiss()
        dismiss()
        val sdkInt = Build.VERSION.SDK_INT
        contentView.elevation = 10.0f
        // Taps inside the content must not fall through to the scrim.
        contentView.isClickable = true
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // Keep the first child below the display cutout
            val root = contentView as ViewGroup
            val content = root.getChildAt(0)
            val rootMarginTop = (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            val safeInsetTop = activity.windowManager.defaultDisplay.cutout?.safeInsetTop ?: 0
            if (safeInsetTop > rootMarginTop) {
                (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = safeInsetTop
            }
        }
        // Clears the content of the previous show, since the same scrim is reused.
        rootView.removeAllViews()
        rootView.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Added without layout params, so the FrameLayout gives the scrim its default MATCH_PARENT
        // size and it covers the whole content area.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(rootView)
        isShowing = true
    }
}

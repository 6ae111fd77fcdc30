// Stand-in for Alerter (com.tapadoo.alerter, a banner shown over the top of a window), which no registry
// this build reaches serves: a banner view added over the activity's (or dialog's) content for a while.
// Own code, with the members the UI kit's AlerterExtension calls.
package com.tapadoo.alerter

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

class Alerter private constructor(private val host: ViewGroup?, layoutId: Int?) {

    private val container: FrameLayout? = host?.let { FrameLayout(it.context) }
    private var textView: TextView? = null
    private var duration = 3000L
    private var gravity = Gravity.TOP
    private var enterAnim = 0
    private var exitAnim = 0

    init {
        val c = container
        if (c != null) {
            if (layoutId != null) {
                LayoutInflater.from(c.context).inflate(layoutId, c, true)
            } else {
                textView = TextView(c.context).also { c.addView(it) }
            }
        }
    }

    /** The banner's view (the inflated layout inside it). */
    fun getLayoutContainer(): View? = container

    fun setText(text: CharSequence?): Alerter = apply { textView?.text = text }

    fun setBackgroundResource(resId: Int): Alerter = apply { container?.setBackgroundResource(resId) }

    fun setDuration(millis: Long): Alerter = apply { duration = millis }

    fun setLayoutGravity(gravity: Int): Alerter = apply { this.gravity = gravity }

    fun setEnterAnimation(animRes: Int): Alerter = apply { enterAnim = animRes }

    fun setExitAnimation(animRes: Int): Alerter = apply { exitAnim = animRes }

    fun hideIcon(): Alerter = this

    /** Shows the banner, and takes it away after the duration. */
    fun show(): Alerter {
        val h = host ?: return this
        val c = container ?: return this
        h.addView(c, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        if (enterAnim != 0) c.startAnimation(AnimationUtils.loadAnimation(c.context, enterAnim))
        current = this
        Handler(Looper.getMainLooper()).postDelayed({ hide() }, duration)
        return this
    }

    fun hide() {
        val c = container ?: return
        (c.parent as? ViewGroup)?.removeView(c)
        if (current === this) current = null
    }

    fun isShowing(): Boolean = container?.parent != null

    companion object {
        /** The banner shown last, while it shows. */
        @JvmStatic
        var current: Alerter? = null
            private set

        @JvmStatic
        fun create(activity: Activity, layoutId: Int? = null): Alerter =
            Alerter(activity.window?.decorView as? ViewGroup, layoutId)

        @JvmStatic
        fun create(dialog: Dialog, layoutId: Int? = null): Alerter =
            Alerter(dialog.window?.decorView as? ViewGroup, layoutId)
    }
}

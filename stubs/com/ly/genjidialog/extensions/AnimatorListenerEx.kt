// Stand-in for GenjiDialog (see GenjiDialog.kt): an Animator listener whose callbacks are set as lambdas.
package com.ly.genjidialog.extensions

import android.animation.Animator

/**
 * Each Animator callback runs the lambda last set for it, and does nothing while none is set.
 */
class AnimatorListenerEx : Animator.AnimatorListener {
    private var start: ((Animator) -> Unit)? = null
    private var end: ((Animator) -> Unit)? = null
    private var cancel: ((Animator) -> Unit)? = null
    private var repeat: ((Animator) -> Unit)? = null

    fun onAnimatorStart(block: (Animator) -> Unit) { start = block }
    fun onAnimatorEnd(block: (Animator) -> Unit) { end = block }
    fun onAnimatorCancel(block: (Animator) -> Unit) { cancel = block }
    fun onAnimatorRepeat(block: (Animator) -> Unit) { repeat = block }

    override fun onAnimationStart(animation: Animator) { start?.invoke(animation) }
    override fun onAnimationEnd(animation: Animator) { end?.invoke(animation) }
    override fun onAnimationCancel(animation: Animator) { cancel?.invoke(animation) }
    override fun onAnimationRepeat(animation: Animator) { repeat?.invoke(animation) }
}

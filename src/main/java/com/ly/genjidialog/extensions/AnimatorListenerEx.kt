/*
 * Attaches a new AnimatorListenerEx, lets the caller configure it, and returns the animator for
 * chaining.
 */
package com.ly.genjidialog.extensions

import android.animation.Animator

fun Animator.addAnimatorListenerEx(listener: (AnimatorListenerEx) -> Unit): Animator {
    AnimatorListenerEx().also {
        addListener(it)
        listener.invoke(it)
    }
    return this
}

/*
 * Extension helpers that attach a PreventFastOnClickListener to a view with fast-click filtering
 * on by default; one runs a lambda and the other forwards to a nullable listener.
 */
@file:JvmName("ViewExtensionKt")

package com.braderix.xplayer.widget

import android.view.View

fun View.doOnClick(
    preventEnable: Boolean = true,
    preventTime: Long = 500,
    block: () -> Unit
) {
    setOnClickListener(object :
        PreventFastOnClickListener(preventEnable = preventEnable, preventTime = preventTime){
        override fun onPreventFastClick(v: View?) {
            block()
        }
    })
}

fun View.setOnClickListener(
    preventEnable: Boolean = true,
    listener: View.OnClickListener?
) {
    // This helper always uses the 500 ms default window. A null listener still installs a wrapper,
    // so the view becomes clickable but does nothing.
    setOnClickListener(object : PreventFastOnClickListener(preventEnable = preventEnable) {
        override fun onPreventFastClick(v: View?) {
            listener?.onClick(v)
        }
    })
}

/*
 * Callback receiving a key code and a possibly null KeyEvent.
 */
package com.braderix.yrxhome.helper

import android.view.KeyEvent

interface OnKeyDownCallback {
    fun onKeyDown(keyCode: Int, event: KeyEvent?)
}

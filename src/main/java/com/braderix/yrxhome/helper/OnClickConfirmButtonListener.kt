/*
 * Callback pair for a two-button dialog's left and right buttons.
 */
package com.braderix.yrxhome.helper

interface OnClickConfirmButtonListener {
    fun onClickLeft()
    fun onClickRight()
}

/*
 * Callback pair for a two-button confirmation dialog's left and right presses.
 */
package com.braderix.yrxipc.helper

interface OnClickConfirmButtonListener {

    fun onClickLeft()

    fun onClickRight()
}

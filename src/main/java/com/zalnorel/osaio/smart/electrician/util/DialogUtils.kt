/*
 * Builds and shows a two-button alert from string resources or from ready strings. The resource
 * form resolves title and message and then calls the string form. Each call returns the dialog
 * already shown.
 */
package com.zalnorel.osaio.smart.electrician.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** The electrician screens' confirm dialog: a title, a message and two buttons. */
object DialogUtils {

    /**
     * Left is the negative button and right the positive one.
     */
    interface OnClickConfirmButtonListener {
        fun onClickLeft()

        fun onClickRight()
    }

    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes left: Int,
        @StringRes right: Int,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog = showConfirmDialog(context, context.getString(title), context.getString(message), left, right, listener)

    /**
     * With a null listener both buttons still show, and a tap only closes the dialog.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        @StringRes left: Int,
        @StringRes right: Int,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(left) { _, _ -> listener?.onClickLeft() }
        .setPositiveButton(right) { _, _ -> listener?.onClickRight() }
        .show()
}

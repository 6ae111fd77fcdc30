/*
 * Builds and shows a two-button message dialog from string resources and returns it, or returns
 * null when the activity can no longer host a dialog.
 */
package com.braderix.appcore.utils

import android.app.Activity
import android.app.AlertDialog

/** appcore's confirm dialog: a message and two buttons. */
object BaseDialogUtil {

    /**
     * Left maps to the dialog's negative button and right to its positive button.
     */
    interface OnClickConfirmButtonListener {
        fun onClickLeft()
        fun onClickRight()
    }

    @JvmStatic
    fun showConfirmDialog(
        activity: Activity,
        contentRes: Int,
        leftRes: Int,
        rightRes: Int,
        cancelable: Boolean,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog? {
        // Callers must handle the null return, because no dialog is built for a finishing or
        // destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return null
        return AlertDialog.Builder(activity)
            .setMessage(contentRes)
            .setCancelable(cancelable)
            .setNegativeButton(leftRes) { dialog, _ ->
                dialog.dismiss()
                // The dialog closes before the listener runs, and a null listener just closes it.
                listener?.onClickLeft()
            }
            .setPositiveButton(rightRes) { dialog, _ ->
                dialog.dismiss()
                listener?.onClickRight()
            }
            .show()
    }
}

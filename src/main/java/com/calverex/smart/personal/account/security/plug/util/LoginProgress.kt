/*
 * Shows an error message in a dialog with a single confirm button that an outside touch cannot
 * dismiss.
 */
package com.calverex.smart.personal.account.security.plug.util

import android.content.Context

import com.calverex.smart.base.R
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

object LoginProgress {
    fun showError(context: Context, message: String?) {
        // A null or empty message returns without showing any dialog.
        if (message != null && message.isNotEmpty()) {
            ThingCommonDialog.Builder(context)
                .setMessage(message)
                .setDismissOnTouchOutside(false)
                .setPositiveButton(context.getString(R.string.thing_alert_confirm))
                .show()
        }
    }
}

package com.mivizo.yruibusiness.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The app's factory of loading dialogs, registered once with [LoadingBuilder] at start.
 */
open class LoadingDialogFactory {

    /** A loading dialog over [context]: a spinner and, when given, a message under it. */
    open fun createLoadingDialog(context: Context, message: String): Dialog {
        val dialog = Dialog(context)
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            if (message.isNotEmpty()) addView(TextView(context).apply { text = message })
        }
        dialog.setContentView(box)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }
}

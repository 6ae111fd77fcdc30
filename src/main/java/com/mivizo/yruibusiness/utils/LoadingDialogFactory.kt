package com.mivizo.yruibusiness.utils

import android.app.Dialog
import android.content.Context
import com.mivizo.quickui.superdialog.LoadingDialog

/**
 * The app's factory of loading dialogs, registered once with [LoadingBuilder] at start: the UI kit's
 * loading dialog (an animated image in the middle of the screen).
 */
open class LoadingDialogFactory {

    /** A loading dialog over [context]; the kit's dialog shows no text, so [message] is not shown. */
    open fun createLoadingDialog(context: Context, message: String): Dialog = LoadingDialog(context)
}

package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.ContentInputManager

/** The feedback dialog's text field: the dialog kit's input field with its hint and first text. */
class FeedbackContentInputManager(context: Context, hint: String, text: String) : ContentInputManager(context, hint, text)

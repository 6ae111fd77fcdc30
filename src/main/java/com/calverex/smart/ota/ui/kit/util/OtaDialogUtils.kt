/*
 * Wraps FamilyDialogUtils.showConfirmAndCancelDialog in three OTA dialog helpers: a fixed
 * back-home confirmation, a pass-through confirm-and-cancel dialog, and a single-action tip. Each
 * call passes false as the same sixth argument, and each listener built here returns true from
 * both callbacks.
 */
package com.calverex.smart.ota.ui.kit.util

import android.content.Context
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

object OtaDialogUtils {
  /** 返回首页提示的弹框 */
  fun showBackHomeDialog(context: Context, onConfirm: () -> Unit) {
    FamilyDialogUtils.showConfirmAndCancelDialog(
      context,
      context.getString(R.string.ota_back_to_home_title),
      context.getString(R.string.ota_back_to_home_content),
      context.getString(R.string.thing_alarm_ble_alarm_alert_back_home),
      context.getString(com.calverex.smart.base.R.string.cancel),
      false,
      object : BooleanConfirmAndCancelListener {
        override fun onConfirm(o: Any): Boolean {
          onConfirm.invoke()
          return true
        }

        override fun onCancel(o: Any): Boolean {
          return true
        }
      },
    )
  }

  /**
   * Arguments pass straight through; title moves to the last parameter with a default so callers
   * can omit it, while the library still receives it second.
   */
  fun showConfirmAndCancelDialog(
    context: Context,
    content: String,
    confirm: String,
    cancel: String,
    callback: BooleanConfirmAndCancelListener,
    title: String = ""
  ) {
    FamilyDialogUtils.showConfirmAndCancelDialog(
      context,
      title,
      content,
      confirm,
      cancel,
      false,
      callback
    )
  }

  /**
   * Reuses the confirm-and-cancel call with an empty cancel label. On confirm, confirmOperation
   * runs only when it is non-null.
   */
  fun showTipDialog(
    context: Context,
    tip: String,
    confirm: String,
    title: String = "",
    confirmOperation: (() -> Unit)? = null
  ) {
    FamilyDialogUtils.showConfirmAndCancelDialog(
      context,
      title,
      tip,
      confirm,
      "",
      false,
      object : BooleanConfirmAndCancelListener {
        override fun onConfirm(o: Any): Boolean {
          confirmOperation?.invoke()
          return true
        }
  
        override fun onCancel(o: Any): Boolean {
          return true
        }
      },
    )
  }
}

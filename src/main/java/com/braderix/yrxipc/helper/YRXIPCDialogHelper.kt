/*
 * Builds and shows a two-button confirmation dialog from an inflated layout. The message is
 * centred when it fits on one line and left-aligned otherwise. showConfirmDialog fills the title,
 * message and button labels, then wires each button to a private handler. Each handler calls the
 * optional listener first and then dismisses the dialog. After showing the dialog, it widens the
 * window and centres it; textFitsOneLine decides the alignment by measuring the message at the
 * view's own text size against the display width less a dp margin.
 */
package com.braderix.yrxipc.helper

import android.app.AlertDialog
import android.content.Context
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.mivizo.quickui.utils.DisplayUtil
import com.dylanc.longan.application
import com.braderix.yrxipc.R

object YRXIPCDialogHelper {

    // True when the text, drawn at the given size, is narrower than the screen width minus the outer margin.
    fun textFitsOneLine(
        context: Context,
        text: String?, textSize: Float,
        outSize: Int
    ): Boolean {
        // A null message has nothing to wrap, so it counts as fitting and is centred.
        if (text == null) {
            return true
        }

        val textPaint = TextPaint()
        textPaint.textSize = textSize
        val textWidthPx = textPaint.measureText(text)

        // outSize is in dp and is converted before subtracting; if 78 dp converts to 234 px on a
        // 1080 px wide display, the text must measure under 846 px.
        val padding = DisplayUtil.dpToPx(context, outSize)
        val dm = application.resources.displayMetrics
        // The comparison is strict, so text exactly as wide as the room left counts as not fitting
        // and is left-aligned.
        return textWidthPx < dm.widthPixels - padding
    }

    fun showConfirmDialog(
        ctx: Context,
        title: String,
        message: String?,
        leftBtn: String,
        rightBtn: String,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog {
        val view: View =
            LayoutInflater.from(ctx).inflate(R.layout.yrxipc_dialog_confirm_with_submessage, null)
        // The transparent-background style lets the inflated layout supply the dialog's visible
        // shape.
        val alertDialog: AlertDialog =
            AlertDialog.Builder(ctx, R.style.yrxipc_transparent_background_dialog)
                .setView(view).create()
        val titleView = view.findViewById<TextView>(R.id.tvTitle)!!
        titleView.text = title
        val messageView = view.findViewById<TextView>(R.id.tvMessage)!!

        messageView.text = message
        textFitsOneLine(ctx, message, messageView.textSize, 78)
        if (textFitsOneLine(ctx, message, messageView.textSize, 78)) {
            messageView.gravity = Gravity.CENTER
        } else {
            messageView.gravity = Gravity.START
        }

        val btCancel = view.findViewById<Button>(R.id.btnCancel)!!
        btCancel.text = leftBtn
        btCancel.setOnClickListener {
            onLeftButtonClick(
                listener,
                alertDialog,
                it
            )
        }
        val btOk = view.findViewById<Button>(R.id.btnOk)!!
        btOk.text = rightBtn
        btOk.setOnClickListener {
            onRightButtonClick(
                listener,
                alertDialog,
                it
            )
        }

        // Sizing is applied after show(). The width becomes 95% of the display, for example 1026
        // px on a 1080 px display.
        alertDialog.show()
        val dialogWindow = alertDialog.window!!
        val lp = dialogWindow.attributes
        val d = dialogWindow.windowManager.defaultDisplay
        val dm = DisplayMetrics()
        d.getMetrics(dm)
        lp.width = (dm.widthPixels * 0.95).toInt()
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.attributes = lp
        return alertDialog
    }

    private fun onLeftButtonClick(
        listener: OnClickConfirmButtonListener?,
        alertDialog: AlertDialog,
        v: View
    ) {
        // The listener runs before dismiss. With a null listener, either button still just closes
        // the dialog.
        listener?.onClickLeft()
        alertDialog.dismiss()
    }

    private fun onRightButtonClick(
        listener: OnClickConfirmButtonListener?,
        alertDialog: AlertDialog,
        v: View
    ) {
        listener?.onClickRight()
        alertDialog.dismiss()
    }
}

/*
 * Builds and shows a two-button confirmation dialog from a custom layout. The resource-id and
 * string overloads all funnel into showConfirmDialogWithSubMessage. That method fills in the
 * title, message and button labels, and centers the message only when it fits on one line. It
 * wires both buttons to the shared click handlers, then shows the dialog and widens it to 95% of
 * the display.
 */
package com.braderix.yrxhome.helper

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import com.mivizo.quickui.utils.DisplayUtil
import com.braderix.yrxhome.R

object YRDialogHelper {

    /**
     * Notifies the listener, if there is one, before optionally dismissing, so the listener runs
     * while the dialog is still showing.
     */
    private fun onLeftButtonClick(
        listener: OnClickConfirmButtonListener?,
        autoDismissWhenClick: Boolean,
        dialog: AlertDialog,
        v: View?
    ) {
        if (listener != null) {
            listener.onClickLeft()
        }
        if (autoDismissWhenClick) {
            dialog.dismiss()
        }
    }

    /**
     * Same order as the left handler, but calls onClickRight instead.
     */
    private fun onRightButtonClick(
        listener: OnClickConfirmButtonListener?,
        autoDismissWhenClick: Boolean,
        dialog: AlertDialog,
        v: View?
    ) {
        if (listener != null) {
            listener!!.onClickRight()
        }
        if (autoDismissWhenClick) {
            dialog.dismiss()
        }
    }

    /**
     * Measures the text in pixels at the given text size and compares it with the screen width
     * minus a dp margin; a null text counts as fitting.
     */
    private fun fitsInOneLine(
        context: Context,
        text: String?,
        @FloatRange(from = 1.0) textSize: Float,
        @IntRange(from = 0) outMarginDp: Int
    ): Boolean {
        if (text == null) return true
        val paint: Paint = TextPaint()
        paint.textSize = textSize
        // E.g. with a 1080 px screen width and 78 dp converted to 234 px, the text must measure
        // under 846 px.
        return paint.measureText(text) < DisplayUtil.SCREEN_WIDTH_PX - DisplayUtil.dpToPx(context, outMarginDp)
    }

    /**
     * Resolves the title and message string resources, then delegates with the button resource ids
     * unchanged.
     */
    fun showConfirmDialogByResId(
        ctx: Context,
        @StringRes titleRes: Int,
        @StringRes tipRes: Int,
        @StringRes textLeftRes: Int,
        @StringRes textRightRes: Int,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog? {
        return showConfirmDialogWithButtonRes(
            ctx, ctx.getString(titleRes), ctx.getString(tipRes),textLeftRes, textRightRes, listener
        )
    }

    fun showConfirmDialogWithButtonRes(
        ctx: Context,
        title: String,
        tip: String,
        @StringRes textLeftRes: Int,
        @StringRes textRightRes: Int,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog? {
        // Fixed choices here: the buttons dismiss the dialog on click, and the dialog is not
        // cancelable.
        return showConfirmDialogWithSubMessage(
            ctx, title, tip, ctx.getString(textLeftRes), ctx.getString(textRightRes), true, false, listener
        )
    }

    fun showConfirmDialogWithSubMessage(
        ctx: Context,
        title: String,
        tip: String,
        textLeft: String?,
        textRight: String?,
        autoDismissWhenClick: Boolean,
        touchOutsideCancelable: Boolean,
        listener: OnClickConfirmButtonListener?
    ): AlertDialog {
        val confirmDialogBinding = R.layout.yrxhome_dialog_confirm_with_submessage
        val view = LayoutInflater.from(ctx).inflate(confirmDialogBinding, null)
        val dialog = AlertDialog.Builder(ctx, R.style.yrxhome_transparent_background_dialog)
            .setView(view)
            .create()
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
        tvTitle.text = title
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)!!
        tvMessage.text = tip
        fitsInOneLine(ctx, tip, tvMessage.textSize, 78)
        // A one-line message is centered and a longer one is left-aligned; tvMessage.textSize is
        // already in pixels, which matches the paint measurement.
        tvMessage.setGravity(
            if (fitsInOneLine(ctx, tip, tvMessage.textSize, 78)) Gravity.CENTER else Gravity.START
        )
        val btnLeft = view.findViewById<Button>(R.id.btnCancel)!!
        btnLeft.text = textLeft
        btnLeft.setOnClickListener { v ->
            onLeftButtonClick(listener, autoDismissWhenClick, dialog, v)
        }
        val btnRight = view.findViewById<Button>(R.id.btnOk)!!
        btnRight.text = textRight
        btnRight.setOnClickListener { v ->
            onRightButtonClick(
                listener, autoDismissWhenClick, dialog, v
            )
        }
        // Passing false blocks cancellation both by back press and by touching outside.
        dialog.setCancelable(touchOutsideCancelable)
        dialog.show()

        //customize width
        val window = dialog.window!!
        val params = window.getAttributes()
        val display: Display = window.getWindowManager().getDefaultDisplay()
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val displayWidth: Int = displayMetrics.widthPixels
        // The width is applied after show(); e.g. a 1080 px wide display yields a 1026 px dialog.
        params.width = (displayWidth * 0.95).toInt()
        window.setGravity(Gravity.CENTER) //center the dialog to screen
        window.setAttributes(params)

        return dialog
    }
}

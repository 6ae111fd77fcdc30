// Stand-in for GenjiDialog (see GenjiDialog.kt): how a dialog looks and behaves, set before it shows.
package com.ly.genjidialog.other

import android.view.View
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.OnKeyListener

class DialogOptions {
    /** The layout the dialog inflates. */
    var layoutId: Int = 0
    /** Window width and height in px; 0 keeps the layout's own size (wrap content). */
    var width: Int = 0
    var height: Int = 0
    /** Fill the screen's width / height. */
    var isFullHorizontal: Boolean = false
    var isFullVertical: Boolean = false
    var gravity: DialogGravity = DialogGravity.CENTER_CENTER
    /** Margins as fractions of the screen (WindowManager.LayoutParams' margins). */
    var verticalMargin: Float = 0f
    var horizontalMargin: Float = 0f
    var dimAmount: Float = 0.5f
    /** Touch outside / back key close the dialog. */
    var touchCancel: Boolean = true
    var cancelable: Boolean = true
    var animStyle: Int = 0
    var onKeyListener: OnKeyListener? = null
    /** Binds the inflated view: (holder, dialog). */
    var convertListener: ((ViewHolder, GenjiDialog) -> Unit)? = null
    var dismissListener: (() -> Unit)? = null
    var showListener: (() -> Unit)? = null

    @JvmName("setOnKeyListenerValue")
    fun setOnKeyListener(listener: OnKeyListener?) {
        onKeyListener = listener
    }

    fun convertListener(block: (ViewHolder, GenjiDialog) -> Unit) {
        convertListener = block
    }

    fun onDismiss(block: () -> Unit) {
        dismissListener = block
    }

    /** The view's click handler helper used in convertListener blocks. */
    fun View.onClick(block: (View) -> Unit) = setOnClickListener(block)
}

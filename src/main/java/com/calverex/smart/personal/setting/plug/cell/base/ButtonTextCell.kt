/*
 * Gives Archer cells a single-button row, built on the list kit's ButtonTextViewHolder.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder

/** A row that is one button. */
abstract class ButtonTextCell : BaseArcherCell<ButtonTextViewHolder>() {
    /**
     * The layout is inflated against the parent for its layout params, but it is not attached, so
     * attaching is left to the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ButtonTextViewHolder =
        ButtonTextViewHolder(LayoutInflater.from(parent.context).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_text_button, parent, false))
}

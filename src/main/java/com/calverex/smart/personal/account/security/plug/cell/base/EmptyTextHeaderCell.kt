package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextViewHolder
import com.calverex.smart.personal.setting.plug.R

/** A header row that shows a short text above its group (the empty-text row). */
abstract class EmptyTextHeaderCell : BaseArcherCell<EmptyTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): EmptyTextViewHolder =
        EmptyTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_empty_text, parent, false))
}

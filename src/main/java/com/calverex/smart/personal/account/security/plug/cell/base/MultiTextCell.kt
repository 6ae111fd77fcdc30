package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.setting.plug.R

/** A row with a title, a description and a subtitle (the bound account rows). */
abstract class MultiTextCell : BaseArcherCell<MultiTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): MultiTextViewHolder =
        MultiTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_click_text_desc, parent, false))
}

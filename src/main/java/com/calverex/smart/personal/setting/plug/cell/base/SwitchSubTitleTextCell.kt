package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.personal.setting.plug.R

/** A row with a title, a subtitle and a switch. */
abstract class SwitchSubTitleTextCell : BaseArcherCell<SwitchSubTitleTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): SwitchSubTitleTextViewHolder =
        SwitchSubTitleTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_text_subtitle_switch, parent, false))
}

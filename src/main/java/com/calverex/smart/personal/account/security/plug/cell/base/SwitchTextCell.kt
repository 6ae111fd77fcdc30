/*
 * Base for account-security switch rows. Each holder wraps the uispecs layout
 * baselist_delegate_text_switch, inflated against the parent but not attached to it.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

/** A row with a title and a switch. */
abstract class SwitchTextCell : BaseArcherCell<SwitchTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): SwitchTextViewHolder =
        SwitchTextViewHolder(LayoutInflater.from(parent.context).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_text_switch, parent, false))
}

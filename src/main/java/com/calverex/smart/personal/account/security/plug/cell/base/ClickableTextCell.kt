/*
 * Base for the account-security page's clickable title cells. Each holder wraps the uispecs layout
 * baselist_delegate_text_clickable, inflated with the parent's layout params but left unattached.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

/** A clickable row with a title. */
abstract class ClickableTextCell : BaseArcherCell<ClickableTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder =
        ClickableTextViewHolder(LayoutInflater.from(parent.context).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_text_clickable, parent, false))
}

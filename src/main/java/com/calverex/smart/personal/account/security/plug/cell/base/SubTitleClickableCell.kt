/*
 * Base for account-security rows with a title and a subtitle. The holder's view is inflated from
 * the uispecs layout baselist_delegate_text_clickable_subtitle without being attached to the
 * parent.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

/** A clickable row with a title and a subtitle. */
abstract class SubTitleClickableCell : BaseArcherCell<SubTitleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): SubTitleViewHolder =
        SubTitleViewHolder(LayoutInflater.from(parent.context).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_text_clickable_subtitle, parent, false))
}

/*
 * Base for the account-security page's blank headers. Each new holder gets its own unattached
 * inflation of the uispecs layout baselist_delegate_empty.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

/** A blank header row. */
abstract class EmptyHeaderCell : BaseArcherCell<EmptyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder =
        EmptyViewHolder(LayoutInflater.from(parent.context).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_empty, parent, false))
}

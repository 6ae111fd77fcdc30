/*
 * Header cell registered as "personal_account_info_empty" that draws the shared empty view as a 16
 * dp transparent spacer.
 */
package com.calverex.smart.personal.account.info.plug.cell.header

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.info.plug.cell.base.EmptyHeaderCell
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

/**
 * 空态布局
 */
@ArcherCell(name = "personal_account_info_empty", type = CellType.HEADER)
internal class PersonalInfoEmptyHeaderCell : EmptyHeaderCell() {
    override fun onBindViewHolder(viewHolder: EmptyViewHolder) {
        // A new EmptyBean is built on every bind and passed with the item view's own context.
        viewHolder.update(viewHolder.itemView.context, EmptyBean().apply {
            heightDp = 16
            color = R.color.transparent
        })
    }
}

/*
 * A header cell for the account security page that draws a 16 dp transparent gap above the other
 * cells by binding a fresh EmptyBean to the shared empty view holder.
 */
package com.calverex.smart.personal.account.security.plug.cell.header

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.cell.base.EmptyHeaderCell
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

@ArcherCell(
    name = "personal_account_security_empty",
    type = CellType.HEADER)
class PersonalAccountEmptyHeaderCell : EmptyHeaderCell() {

    override fun onBindViewHolder(viewHolder: EmptyViewHolder) {
        viewHolder.run {
            itemView.context.run {
                // A new bean is built on every bind, with the item view's context as the first
                // argument to update.
                update(this, EmptyBean().apply {
                    heightDp = 16
                    color = R.color.transparent
                })
            }
        }
    }
}

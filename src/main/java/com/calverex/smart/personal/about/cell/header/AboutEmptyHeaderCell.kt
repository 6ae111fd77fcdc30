/*
 * Declares a header cell registered as personal_about_empty that binds its empty view holder as a
 * transparent spacer 16 dp high.
 */
package com.calverex.smart.personal.about.cell.header

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.EmptyHeaderCell
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

@ArcherCell(name = "personal_about_empty", type = CellType.HEADER)
class AboutEmptyHeaderCell() : EmptyHeaderCell() {
    override fun onBindViewHolder(viewHolder: EmptyViewHolder) {
        val context = viewHolder.itemView.context
        // A fresh bean is built on every bind, so the height and color set here apply each time,
        // whatever the view showed before.
        val emptyBean = EmptyBean()
        emptyBean.heightDp = 16
        emptyBean.color = R.color.transparent

        viewHolder.update(context, emptyBean)
    }
}

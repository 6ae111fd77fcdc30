/*
 * Registers a header cell under the name personal_setting_empty. When bound, it fills its empty
 * view with a transparent 15 dp spacer.
 */
package com.calverex.smart.personal.setting.plug.cell.header

import android.content.Context
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.setting.plug.cell.base.EmptyHeaderCell
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

@ArcherCell(name = "personal_setting_empty", type = CellType.HEADER)
class SettingEmptyHeaderCell : EmptyHeaderCell() {
    override fun onBindViewHolder(viewHolder: EmptyViewHolder) {
        val context = viewHolder.itemView.context
        // The color is the resource id of the transparent color, so the spacer adds height without
        // showing a visible fill.
        viewHolder.update(context, EmptyBean().apply {
            heightDp = 15
            color = R.color.transparent
        })
    }
}

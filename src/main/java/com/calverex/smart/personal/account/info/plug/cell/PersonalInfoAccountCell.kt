/*
 * Renders one row labelled with the account security string. Tapping it routes to the
 * "account_and_safety" URI. The cell is its own click listener and re-attaches itself on every
 * bind, so a recycled view always routes from this cell.
 */
package com.calverex.smart.personal.account.info.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.info.plug.RouterConstants
import com.calverex.smart.personal.account.info.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(
    name = "personal_account_info_account",
    type = CellType.DEFAULT
)
class PersonalInfoAccountCell : ClickableTextCell(), View.OnClickListener {

    override fun onClick(v: View) {
        UrlRouter.execute(v.context, RouterConstants.getUri("account_and_safety"))
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.text = context.getString(R.string.account_security)
        // The bean carries only the label text, so the row has no subtitle.
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}

/*
 * Registers a subtitle-style clickable row named personal_setting_account_info that shows the
 * localized personal data title. Tapping it routes to the personal info page.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_setting_account_info", type = CellType.DEFAULT)
class AccountInfoCell : SubTitleClickableCell() {

    companion object {
        /**
         * Route key resolved through SettingRouterConstants.getUri when the row is tapped.
         */
        const val ACTIVITY_PERSONAL_INFO = "personal_info"
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val contxt = viewHolder.itemView.context
        viewHolder.update(SubTitleClickableBean().apply {
            text = contxt.getString(R.string.thing_personal_data)
        })
        viewHolder.itemView.setOnClickListener {
            // Unlike the About row, this call also passes null and 1 as extra arguments; what they
            // mean is defined by UrlRouter.execute.
            UrlRouter.execute(contxt, SettingRouterConstants.getUri(ACTIVITY_PERSONAL_INFO), null, 1)
        }
    }

}

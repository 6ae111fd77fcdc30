/*
 * Shows the message notification entry as a subtitle clickable row that routes to the push
 * settings screen when tapped. The bean is given only its title, so no subtitle text is set here,
 * and the route key push_setting is turned into a URI by SettingRouterConstants.getUri.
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

@ArcherCell(name = "personal_setting_push", type = CellType.DEFAULT)
class PushCell : SubTitleClickableCell() {

    companion object {
        const val ACTIVITY_PUSH_SETTING = "push_setting"
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context

        viewHolder.update(SubTitleClickableBean().apply {
            text = context.getString(R.string.set_news)
        })

        // This is set on each bind and replaces any listener left by an earlier binding of the
        // recycled view.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_PUSH_SETTING))
        }
    }
}

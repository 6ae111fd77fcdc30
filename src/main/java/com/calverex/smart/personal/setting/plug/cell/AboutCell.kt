/*
 * Registers a clickable text row named personal_setting_about that shows the localized About
 * title. Tapping it routes to the URI that SettingRouterConstants builds for the about key.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_setting_about", type = CellType.DEFAULT)
class AboutCell : ClickableTextCell() {

    companion object {
        /**
         * Route key passed to SettingRouterConstants.getUri, so changing it changes the page this
         * row opens.
         */
        const val ACTIVITY_ABOUT = "about"
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val contxt = viewHolder.itemView.context
        viewHolder.update(ClickableTextBean().apply {
            text = contxt.getString(R.string.menu_title_about)
        })
        // The listener reuses the context taken from the bound item view, so navigation starts
        // from the screen that hosts this row.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(contxt, SettingRouterConstants.getUri(ACTIVITY_ABOUT))
        }
    }

}

/*
 * Shows a plain clickable row that opens the privacy settings screen through the URL router.
 * Binding sets the localized label and a click listener, and the target is resolved by passing
 * privacy_setting to SettingRouterConstants.getUri.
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

@ArcherCell(name = "personal_setting_fast_privacy", type = CellType.DEFAULT)
class PrivacyCell : ClickableTextCell() {

    companion object {
        const val ACTIVITY_PRIVACY_SETTING = "privacy_setting"
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context

        viewHolder.update(ClickableTextBean().apply {
            text = context.getString(R.string.thing_setting_fast_privacy)
        })

        // Each bind replaces the view's previous click listener, so a recycled row routes only to
        // this cell's target, using the context captured at bind time.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_PRIVACY_SETTING))
        }
    }
}

/*
 * Shows a clickable row that opens the privacy policy settings screen. Binding fills in the
 * localized label, then sets a click listener that hands privacy_policy_setting to
 * SettingRouterConstants.getUri and runs the resulting route with UrlRouter.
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

@ArcherCell(name = "personal_setting_privacy_policy", type = CellType.DEFAULT)
class PrivacyPolicyCell : ClickableTextCell() {

    companion object {
        const val ACTIVITY_PRIVACY_POLICY_SETTING = "privacy_policy_setting"
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context

        viewHolder.update(ClickableTextBean().apply {
            text = context.getString(R.string.thing_privacy_policy_setting)
        })

        // The router gets the item view's context captured at bind time; setting the listener on
        // every bind overrides whatever listener a recycled view carried before.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(
                context,
                SettingRouterConstants.getUri(ACTIVITY_PRIVACY_POLICY_SETTING)
            )
        }
    }

}

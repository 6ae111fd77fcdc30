/*
 * Shows a plain clickable settings row labelled with the network-diagnosis string. Tapping it
 * routes to the destination built from ACTIVITY_NET_DIAGNOSIS_HOME through SettingRouterConstants.
 * No show() override appears here, so visibility follows the ClickableTextCell base.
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

@ArcherCell(name = "personal_setting_network", type = CellType.DEFAULT)
class NetworkCell: ClickableTextCell() {

    companion object {
        const val ACTIVITY_NET_DIAGNOSIS_HOME     = "netdiagnosis_home"
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val textBean = ClickableTextBean().apply {
            text = context.getString(R.string.network_diagnosis)
        }

        viewHolder.update(textBean)
        // The route uses the item view's context captured at bind time.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_NET_DIAGNOSIS_HOME))
        }
    }
}

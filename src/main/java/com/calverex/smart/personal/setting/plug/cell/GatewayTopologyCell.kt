/*
 * A settings row that appears only when the pack config enables gateway topology, and that opens a
 * fixed mini-app route when tapped. Binding only sets the title and makes the cell its own click
 * listener, so the cell keeps no state between binds.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_setting_gateway_topology", type = CellType.DEFAULT)
class GatewayTopologyCell : ClickableTextCell(), View.OnClickListener {

    /**
     * A missing key reads as false, so the row stays hidden unless the pack config turns it on.
     */
    override suspend fun show(): Boolean =
        PackConfig.getBoolean("is_support_gateway_topology", false)

    override fun onClick(v: View) {
        UrlRouter.execute(v.context, "ThingSmart://miniApp?url=godzilla://tyoagy2cyiaqhbfnca")
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.text = context.getString(R.string.personal_center_gateway_topology)
        viewHolder.update(bean)
        // The listener is replaced on every bind, so a recycled view always routes through this
        // cell.
        viewHolder.itemView.setOnClickListener(this)
    }
}

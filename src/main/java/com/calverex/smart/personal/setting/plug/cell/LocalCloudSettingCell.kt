/*
 * A settings row shown only when the pack config enables local cloud settings. A tap opens a
 * mini-app route that carries the current home id as a query parameter.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_setting_local_cloud_setting", type = CellType.DEFAULT)
class LocalCloudSettingCell : ClickableTextCell() {
    override suspend fun show(): Boolean {
        return PackConfig.getBoolean("is_support_local_cloud_setting", false)
    }
    
    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.text = context.getString(R.string.light_scene_local_cloud_setting)
        viewHolder.update(bean)
        // The home id is read on each click rather than at bind time, so it reflects the home
        // current when the row is tapped.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(context, "ThingSmart://miniApp?url=godzilla://tycmsarurvbr4iwlfr?homeId=${getHomeId()}")
        }
    }

    /**
     * If the family service cannot be found, the result is 0 and the route is opened with
     * homeId=0.
     */
    private fun getHomeId(): Long {
        return serviceOf<AbsFamilyService>()?.currentHomeId ?: 0
    }
}

/*
 * Adds a settings row for distributed Zigbee scenes, shown only when the pack config enables it. A
 * click opens a mini app whose URL carries the room id saved in global secure preferences, plus a
 * fixed scene type.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_setting_distributed_scene_zigbee", type = CellType.DEFAULT)
class ZigbeeDistributedSceneCell : ClickableTextCell() {

    override suspend fun show(): Boolean {
        // A missing key defaults to false, which hides the row.
        return PackConfig.getBoolean("is_support_distributed_scene_zigbee", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(ClickableTextBean().apply {
            text = context.getString(R.string.light_scene_type_distributed_zigbee_my)
        })
        viewHolder.itemView.setOnClickListener {
            // The room id is read at tap time rather than at bind time, so the link uses the
            // latest value saved under that preference key.
            UrlRouter.execute(
                context,
                "ThingSmart://miniApp?url=godzilla://ty7gqqbwrp7dhzjht2?roomId=${
                    ThingSecurityPreferenceGlobalUtil.getInt(
                        "light_scene_switch_roomId"
                    )
                }&sceneType=7"
            )
        }
    }

}

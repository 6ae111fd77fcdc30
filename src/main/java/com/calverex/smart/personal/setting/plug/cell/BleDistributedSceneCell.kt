/*
 * Shows a Bluetooth distributed scene row only when the pack config flag
 * is_support_distributed_scene is true. Tapping the row reads the stored room id and opens a
 * mini-app URL with that id appended as its roomId parameter.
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

/**
 * @Description 个人设置蓝牙分布式场景菜单
 */
@ArcherCell(name = "personal_setting_distributed_scene_ble", type = CellType.DEFAULT)
class BleDistributedSceneCell : ClickableTextCell() {

    override suspend fun show(): Boolean {
        // A missing config key falls back to false, so the row stays hidden unless the flag is
        // set.
        return PackConfig.getBoolean("is_support_distributed_scene", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val contxt = viewHolder.itemView.context
        viewHolder.update(ClickableTextBean().apply {
            text = contxt.getString(R.string.light_scene_type_distributed_bluetooth_my)
        })
        viewHolder.itemView.setOnClickListener {
            // The room id is read at tap time rather than bind time, so a room change made after
            // binding is still picked up.
            val roomId = ThingSecurityPreferenceGlobalUtil.getInt("light_scene_switch_roomId")
            // 跳转蓝牙分布式场景小程序
            val url = "ThingSmart://miniApp?url=godzilla://ty7gqqbwrp7dhzjht2?roomId=$roomId"
            UrlRouter.execute(contxt, url)
        }
    }

}

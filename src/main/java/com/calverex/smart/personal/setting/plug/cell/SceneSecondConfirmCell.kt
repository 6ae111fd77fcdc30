/*
 * Shows a switch for whether one-click scene execution asks for a second confirmation, visible
 * only when the pack config flag is_scene_support is true, with false when the flag is missing.
 * The switch state lives in StorageHelper behind the openSecondConfirm property, so binding reads
 * it and toggling writes it through the same key. The cell registers itself as the switch listener
 * during binding.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(name = "personal_setting_scene_one_click_execute_second_confirm", type = CellType.DEFAULT)
class SceneSecondConfirmCell :
    SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        private const val KEY = "scene_one_click_execute_second_confirm_open"
    }

    /**
     * Reads default to true, so confirmation stays on until the user turns it off, and every
     * assignment is saved at once.
     */
    private var openSecondConfirm
        get() = StorageHelper.getBooleanValue(KEY, true)
        set(isOpen) {
            StorageHelper.setBooleanValue(KEY, isOpen)
        }

    /**
     * buttonView is nullable here, unlike in the other switch cells, and it is not used.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        openSecondConfirm = isChecked
    }

    override suspend fun show(): Boolean {
        return PackConfig.getBoolean("is_scene_support", false)
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context

        val textBean = SwitchSubTitleTextBean().apply {
            text = context.getString(R.string.one_click_confirm)
            subTitle = context.getString(R.string.one_click_confirm_tips)
            isOpen = openSecondConfirm
        }

        viewHolder.update(textBean)
        viewHolder.updateSwitchListener(this)
    }
}

/*
 * Shows a switch for app sound, stored as a boolean under setting_voice_state and defaulting to
 * off. Each toggle first reports a setting_voice analytics event through UmengHelper and then
 * saves the new state. Binding reads the saved state back and registers the cell as the switch
 * listener.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.stencil.utils.UmengHelper

@ArcherCell(name = "personal_setting_sound", type = CellType.DEFAULT)
class SoundCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val values = HashMap<String, String>()
        // The event parameter voice is the string 1 when the switch is turned on and 0 when it is
        // turned off.
        values["voice"] = if (isChecked) "1" else "0"
        UmengHelper.event(buttonView.context, "setting_voice", values)
        PreferencesUtil.set("setting_voice_state", isChecked)
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {

        val context = viewHolder.itemView.context

        val textBean = SwitchTextBean().apply {
            text = context.getString(R.string.setting_voice)
            isOpen = PreferencesUtil.getBoolean("setting_voice_state", false)
        }

        viewHolder.update(textBean)
        viewHolder.updateSwitchListener(this)
    }
}

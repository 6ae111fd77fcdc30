/*
 * Shows a switch for pad-style UI, backed by a global secure preference under IS_PAD_MODE. The row
 * appears on pad devices, and also on any device where the preference is already true, so a
 * non-pad device that enabled it can still turn it off. The cell itself is the switch listener: a
 * toggle stores the new value, then requests an app relaunch after 1000 ms.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

/**
 *
 *  Pad Mode Cell
 */
@ArcherCell(name = "personal_setting_pad", type = CellType.DEFAULT)
class PadModeCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val IS_PAD_MODE = "app_ui_style_pad"
    }

    override suspend fun show(): Boolean {
        return ThingPadUtil.isPadDevice() || ThingSecurityPreferenceGlobalUtil.getBoolean(
            IS_PAD_MODE
        )
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val context = viewHolder.itemView.context
        val switchTextBean = SwitchTextBean().apply {
            text = context.getString(R.string.thing_setting_pad_switch)
            // The switch reflects the stored preference, not whether the device is a pad.
            isOpen = ThingSecurityPreferenceGlobalUtil.getBoolean(IS_PAD_MODE)
        }
        viewHolder.update(switchTextBean)
        viewHolder.updateSwitchListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The preference is written before the relaunch is requested, so the stored value is in
        // place by the time the delayed relaunch runs.
        ThingSecurityPreferenceGlobalUtil.set(IS_PAD_MODE, isChecked)
        AppUtil.relaunchAppWithDelay(true, 1000L)
    }
}

/*
 * Shows a switch for split window mode, offered only on pad or foldable devices whose split
 * configuration checks out. The choice is saved as an integer, and turning it on can also force
 * the pad UI style. Every toggle then calls AppUtil.relaunchAppWithDelay. Binding treats any
 * stored value other than 2 as on.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.basic.fold.FoldDevicesUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_setting_split_window", type = CellType.DEFAULT)
class SplitModeCell :
    SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        // 1 = split window on, 2 = split window off
        ThingSecurityPreferenceGlobalUtil.set(
            "app_support_split_window",
            if (isChecked) 1 else 2
        )

        // The pad UI style is forced only when the switch is turned on, on a pad that the stored
        // is_foldable_device flag does not mark as foldable. Turning the switch off leaves
        // app_ui_style_pad unchanged.
        if (isChecked && !ThingSecurityPreferenceGlobalUtil.getBoolean("is_foldable_device") && ThingPadUtil.isPadDevice()) {
            ThingSecurityPreferenceGlobalUtil.set("app_ui_style_pad", true)
        }

        AppUtil.relaunchAppWithDelay(true, 1000)
    }

    override suspend fun show(): Boolean {
        // On a device that is neither a pad nor a fold device, the cell is hidden without checking
        // the split configuration.
        if (!ThingPadUtil.isPadDevice() && !FoldDevicesUtils.isFoldDevice()) {
            return false
        }
        return ThingSplitController.isSplitConfigOk(MicroContext.getApplication())
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {

        val context = viewHolder.itemView.context

        val textBean = SwitchTextBean().apply {
            text = context.getString(R.string.personal_setting_split_switch)
            isOpen = ThingSecurityPreferenceGlobalUtil.getInt("app_support_split_window") != 2
        }

        viewHolder.update(textBean)
        viewHolder.updateSwitchListener(this)
    }
}

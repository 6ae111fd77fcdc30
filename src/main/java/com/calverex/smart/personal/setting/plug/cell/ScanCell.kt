/*
 * Shows a switch for discovering devices from the home screen, visible only when
 * PersonalCore.isOpenHomeDeviceDiscover returns true. The stored flag records the closed state, so
 * both writing and reading invert it: checking the switch saves false, unchecking saves true, and
 * binding shows the switch on when the saved flag is false. The cell listens to its own switch and
 * passes itself to containerControl.updateCell on each resume.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder

@ArcherCell(name = "personal_setting_scan", type = CellType.DEFAULT)
class ScanCell :
    SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEVICE_SCAN_CLOSE_STATE = "home_device_discover_close"
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The value is stored inverted because the key names the closed state, so isChecked true
        // writes false.
        ThingSecurityPreferenceGlobalUtil.set(DEVICE_SCAN_CLOSE_STATE, !isChecked)
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        return PersonalCore.isOpenHomeDeviceDiscover()
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context

        val textBean = SwitchSubTitleTextBean().apply {
            text = context.getString(R.string.thing_open_home_device_discover)
            subTitle = context.getString(R.string.thing_scan_device_desc)
            isOpen = !ThingSecurityPreferenceGlobalUtil.getBoolean(DEVICE_SCAN_CLOSE_STATE)
        }

        viewHolder.update(textBean)
        viewHolder.updateSwitchListener(this)
    }

}

/*
 * Shows a switch with a title and subtitle that controls automatic device pairing, stored as a
 * boolean under default_active_device. Binding reads the stored value and registers the cell
 * itself as the switch listener, so each toggle writes straight back to the same key. On every
 * resume the cell passes itself to containerControl.updateCell, and the switch state is read from
 * preferences at bind time rather than kept in the cell.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder

@ArcherCell(name = "personal_setting_pair", type = CellType.DEFAULT)
class PairCell :
    SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEVICE_DEFAULT_ACTIVE_DEVICE = "default_active_device"
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PreferencesUtil.set(DEVICE_DEFAULT_ACTIVE_DEVICE, isChecked)
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context

        val textBean = SwitchSubTitleTextBean().apply {
            text = context.getString(R.string.thing_auto_pairing_device)
            subTitle = context.getString(R.string.thing_auto_pair_desc)
            // The default is true, so the switch shows on until the user has turned it off once.
            isOpen = PreferencesUtil.getBoolean(DEVICE_DEFAULT_ACTIVE_DEVICE, true)
        }

        viewHolder.update(textBean)
        viewHolder.updateSwitchListener(this)
    }
}

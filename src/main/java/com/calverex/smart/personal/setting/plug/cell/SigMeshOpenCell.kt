/*
 * Shows a switch for running SIG mesh lights without a gateway, visible only when the pack config
 * flag is_support_local_mesh is true. The switch's initial state comes from a preference with the
 * same key name, defaulting to false. Toggling does not write that preference here; it only posts
 * a LightSigMeshEventModel carrying the new state on the SDK event bus.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.personal_menu_config_api.event.LightSigMeshEventModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_setting_sig_mesh_open", type = CellType.DEFAULT)
class SigMeshOpenCell :
    SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    /**
     * This is a getter rather than a stored value, so each bind reads the preference again.
     */
    private val isOpen get() = PreferencesUtil.getBoolean("is_support_local_mesh", false)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        ThingSdk.getEventBus().post(LightSigMeshEventModel(isChecked))
    }

    override suspend fun show(): Boolean {
        return PackConfig.getBoolean("is_support_local_mesh", false)
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val context = viewHolder.itemView.context

        val textBean = SwitchTextBean().apply {
            text = context.getString(R.string.light_sigmesh_no_gateway_open)
            // The class label is needed because inside apply the bare name would resolve to the
            // bean's own isOpen.
            isOpen = this@SigMeshOpenCell.isOpen
        }

        viewHolder.update(textBean)
        viewHolder.updateSwitchListener(this)
    }

}

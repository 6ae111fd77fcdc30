/*
 * Old and new rows must be separate bean objects, as copy() makes them, since a bean changed in
 * place compares equal to itself and its row is not redrawn.
 */
package com.calverex.smart.ota.ui.kit.view.list

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.ota.ui.kit.bean.DevUIItem

/** Rows are the same device (or gateway name); a device row changes with its status, version texts and warning. */
internal class DevUpgradeUIBeanDiffCallback : DiffUtil.ItemCallback<DevUIItem>() {
    override fun areItemsTheSame(oldItem: DevUIItem, newItem: DevUIItem): Boolean = when {
        oldItem is DevUIItem.UpgradeDevItem && newItem is DevUIItem.UpgradeDevItem -> oldItem.data.devId == newItem.data.devId
        // GwNameUIBean is a data class, so two header rows match when their names are equal.
        oldItem is DevUIItem.GwNameItem && newItem is DevUIItem.GwNameItem -> oldItem.data == newItem.data
        else -> false
    }

    override fun areContentsTheSame(oldItem: DevUIItem, newItem: DevUIItem): Boolean {
        // Rows of different kinds, or two header rows, fall back to plain equality of the items.
        if (oldItem !is DevUIItem.UpgradeDevItem || newItem !is DevUIItem.UpgradeDevItem) return oldItem == newItem
        val old = oldItem.data
        val new = newItem.data
        return old.otaStatus == new.otaStatus && old.canUpgrade == new.canUpgrade &&
            old.supportUpdate == new.supportUpdate && old.otaVersionInfo == new.otaVersionInfo &&
            old.upgradeDesc == new.upgradeDesc && old.warningRemind == new.warningRemind && old.isSelect() == new.isSelect()
    }
}

/*
 * Pairs a device record with a mutable checked flag for a multi-select list. Equality and hash
 * cover both fields, and the nested DiffCallback lets the list diff match rows by device id and
 * redraw a row when either field changes.
 */
package com.zalnorel.osaio.smart.electrician.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.sdk.bean.DeviceBean

class ActivateDevice(val deviceBean: DeviceBean, var isChecked: Boolean) : ICheckable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivateDevice) return false

        if (deviceBean != other.deviceBean) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceBean.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivateDevice(deviceBean=$deviceBean, isChecked=$isChecked)"
    }

    class DiffCallback : DiffUtil.ItemCallback<ActivateDevice>() {
        override fun areItemsTheSame(oldItem: ActivateDevice, newItem: ActivateDevice): Boolean {
            // Rows are matched by devId alone, so toggling isChecked counts as a content change on
            // the same row, not a removal and insertion.
            return oldItem.deviceBean.devId == newItem.deviceBean.devId
        }

        override fun areContentsTheSame(oldItem: ActivateDevice, newItem: ActivateDevice): Boolean {
            return oldItem == newItem
        }
    }
}

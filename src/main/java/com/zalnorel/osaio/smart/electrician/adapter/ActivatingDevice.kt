package com.zalnorel.osaio.smart.electrician.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.sdk.bean.DeviceBean

/** A row of the activation progress list: the device and how far its activation is. */
class ActivatingDevice(val deviceBean: DeviceBean, var status: ActivateStatus = ActivateStatus.ACTIVATING) {

    class DiffCallback : DiffUtil.ItemCallback<ActivatingDevice>() {
        override fun areItemsTheSame(oldItem: ActivatingDevice, newItem: ActivatingDevice): Boolean =
            oldItem.deviceBean.devId == newItem.deviceBean.devId

        override fun areContentsTheSame(oldItem: ActivatingDevice, newItem: ActivatingDevice): Boolean =
            oldItem.status == newItem.status
    }
}

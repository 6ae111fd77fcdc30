/*
 * Lists the recorder's cameras on the cloud disk, with one switch per row. updateData replaces the
 * whole list, and onBindViewHolder shows each bean's name and openStatus. A switch the user flips
 * is passed with its bean to the listener, which decides what follows; the adapter itself never
 * changes openStatus.
 */
package com.calverex.smart.ipc.camera.clouddisk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.ui.databinding.CameraCloudDiskRecycleItemBinding

/** The recorder's cameras on the cloud disk, each with its switch; a switch the user turns is told to the listener. */
class CameraCloudDiskDevicesAdapter(context: Context) : RecyclerView.Adapter<CameraCloudDiskDevicesAdapter.ViewHolder>() {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean?)
    }

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<DiskSubIdPropertyBean>()
    private var listener: OnCheckedChangeListener? = null

    fun setOncheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    /**
     * Clears before copying, so the caller's list is not held and every row is redrawn.
     */
    fun updateData(list: List<DiskSubIdPropertyBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CameraCloudDiskRecycleItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = items[position]
        holder.binding.cameraCloudDiskTvDeviceName.text = bean.name
        // Detaches the old listener first, because a recycled row still holds the previous bean's
        // listener. Setting isChecked below would fire it and report a flip nobody made.
        holder.binding.cameraCloudDiskSbDevice.setOnCheckedChangeListener(null)
        holder.binding.cameraCloudDiskSbDevice.isChecked = bean.openStatus
        holder.binding.cameraCloudDiskSbDevice.setOnCheckedChangeListener { _, isChecked ->
            listener?.onCheckedChanged(isChecked, bean)
        }
    }

    class ViewHolder(val binding: CameraCloudDiskRecycleItemBinding) : RecyclerView.ViewHolder(binding.root)
}

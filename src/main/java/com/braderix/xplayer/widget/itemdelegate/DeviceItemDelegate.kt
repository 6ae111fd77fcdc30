/*
 * Binds device rows in a list. Each row shows the device name, and when the device cannot be used
 * the row is dimmed, disabled and hides its right icon. A click listener set once at creation
 * reports the tapped PlatformDeviceModel and its position to the supplied listener.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.bean.checkIsCellular
import com.braderix.xplayer.databinding.XpLayoutDeviceItemBinding

/**
 * 设备列表item代理
 */
class DeviceItemDelegate(private val listener: OnItemClickListener<PlatformDeviceModel>) : YRAbstractItemViewDelegate<PlatformDeviceModel, BindingViewHolder<XpLayoutDeviceItemBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<XpLayoutDeviceItemBinding>, item: PlatformDeviceModel) {
        holder.binding.let {vb ->
            vb.label.setText(item.name)
            // Usable only when online is exactly true and the device is either not cellular or has
            // trafficEnable parsed as true from extra; e.g. online, cellular and trafficEnable
            // false gives false, and online null gives false.
            val enable = (item.online == true && !(item.checkIsCellular())) || (item.online == true && item.checkIsCellular() && DataFormatUtil.parseParamAsBoolean(item.extra,"trafficEnable"))

            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            vb.rightIcon.visibility = if (enable)  View.VISIBLE else View.INVISIBLE
            vb.yrXplayerLivePlayerDeviceItemContainer.isEnabled = enable
            vb.yrXplayerLivePlayerDeviceItemContainer.alpha = if (enable) 1.0f else 0.5f
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BindingViewHolder<XpLayoutDeviceItemBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val method = XpLayoutDeviceItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        val vb = method.invoke(
            null,
            layoutInflater,
            parent,
            false
        ) as XpLayoutDeviceItemBinding

        val holder = BindingViewHolder(vb)
        holder.itemView.setOnClickListener {
            // The position is read at click time so a recycled holder reports its current row; it
            // can be NO_POSITION (-1) while the row is being removed, hence the check before
            // indexing adapterItems.
            val position = holder.adapterPosition
            if (checkItemIndexValid(position)) {
                listener.onItemClick(adapterItems[position] as PlatformDeviceModel, position)
            }
        }
        return holder
    }
}

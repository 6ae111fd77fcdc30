/*
 * Binds rows of devices being activated, showing the name, a Glide-loaded icon with a 300 ms
 * cross-fade and the sp10 placeholder, and a status area picked from the item's status. The status
 * slot holds a spinning loading view and a result icon, and each status branch shows exactly one
 * of them.
 */
package com.zalnorel.osaio.smart.electrician.adapter

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.dylanc.viewbinding.base.SimpleListAdapter
import com.braderix.yrxtuya.R
import com.braderix.yrxtuya.databinding.ItemDeviceActivatingBinding

class DeviceActivatingAdapter :
    SimpleListAdapter<ActivatingDevice, ItemDeviceActivatingBinding>(ActivatingDevice.DiffCallback()) {

    /**
     * One rotation instance is shared by every row and started on each ACTIVATING bind. It turns a
     * full 360 degrees per second around the view's centre (0.5 relative to itself) and repeats
     * until cleared.
     */
    private val animation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
    }

    override fun onBindViewHolder(
        binding: ItemDeviceActivatingBinding,
        item: ActivatingDevice,
        position: Int
    ) {
        binding.tvContent.text = item.deviceBean.name
        val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        Glide.with(binding.root.context)
            .load(item.deviceBean.iconUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.sp10)
                    .error(R.drawable.sp10)
            )
            .transition(DrawableTransitionOptions.with(factory))
            .into(binding.ivDevice)
        // Each branch sets both views and the animation explicitly because recycled rows keep
        // whatever state the previous bind left. Without clearAnimation, a row reused for
        // ACTIVATED would keep its rotation running.
        when (item.status) {
            ActivateStatus.ACTIVATING -> {
                binding.ivStatusLoading.startAnimation(animation)
                binding.ivStatusLoading.isVisible = true
                binding.ivStatus.isVisible = false
            }

            ActivateStatus.ACTIVATED -> {
                binding.ivStatusLoading.clearAnimation()
                binding.ivStatusLoading.isVisible = false
                binding.ivStatus.isVisible = true
                binding.ivStatus.setImageResource(R.drawable.status_complete)
            }

            ActivateStatus.ACTIVATE_FAILED -> {
                binding.ivStatusLoading.clearAnimation()
                binding.ivStatusLoading.isVisible = false
                binding.ivStatus.isVisible = true
                binding.ivStatus.setImageResource(R.drawable.status_failed)
            }
        }
    }


}

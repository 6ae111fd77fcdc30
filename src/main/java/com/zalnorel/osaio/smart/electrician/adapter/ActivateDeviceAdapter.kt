/*
 * Binds each ActivateDevice row by showing the device name and loading its icon URL with Glide
 * into the row image. The image cross-fades over 300 ms and uses the list placeholder both while
 * loading and on error, and row diffing comes from ActivateDevice.DiffCallback.
 */
package com.zalnorel.osaio.smart.electrician.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.braderix.yrxtuya.R
import com.braderix.yrxtuya.databinding.ItemActivateDeviceBinding

class ActivateDeviceAdapter : MultiChoiceAdapter<ActivateDevice, ItemActivateDeviceBinding>(
    ActivateDevice.DiffCallback()
) {
    override fun onBindViewHolder(
        binding: ItemActivateDeviceBinding,
        item: ActivateDevice,
        position: Int
    ) {
        binding.tvContent.text = item.deviceBean.name
        // A new fade factory is built on every bind, and enabling cross-fade fades the placeholder
        // out while the loaded image fades in.
        val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        Glide.with(binding.root.context)
            .load(item.deviceBean.iconUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_list_placeholder)
                    .error(R.drawable.ic_list_placeholder)
            )
            .transition(DrawableTransitionOptions.with(factory))
            .into(binding.ivDevice)
    }

}

/*
 * Shows one scene hint row and turns a click into a request to open or close the scene section.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageSceneHintViewHolder(val binding: ItemSpacePageSceneHintBinding,private val viewModel: ISpaceViewModel?): RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageSceneHintSpaceLayoutUIModel) {
        binding.hint.setText(vm.hint)
        // The arrow points up when open is true and down when it is false.
        binding.icon.setImageResource(
            if (vm.open) R.drawable.ics_home_adv_arrow_up_new else R.drawable.ics_home_adv_arrow_down_new
        )
        // The listener captures the vm bound at this moment. With open true, a click sets the
        // status to false and then calls refresh(true). Both calls are skipped when viewModel is
        // null.
        binding.root.setOnClickListener {
         viewModel?.setSceneOpenStatus(!vm.open)
            viewModel?.refresh(true)
        }
    }
}

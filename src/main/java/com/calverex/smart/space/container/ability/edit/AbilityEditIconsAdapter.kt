/*
 * Feeds the icon list into a RecyclerView. ListAdapter compares each submitted list with the
 * previous one through DefaultDiffCallback to decide which rows to rebind. Every holder shares the
 * one view model and click listener given to the constructor.
 */
package com.calverex.smart.space.container.ability.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.ListAdapter

import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.ability.more.DefaultDiffCallback
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding

class AbilityEditIconsAdapter(
        private val viewModel: AbilityEditViewModel,
        itemClickListener: IItemClickListener
) : ListAdapter<AbilityEditIconUIModel, AbilityEditIconViewHolder>(DefaultDiffCallback()),
        DefaultLifecycleObserver {

    private val itemClickListener: IItemClickListener

    init {
        this.itemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: AbilityEditIconViewHolder, position: Int) {
        val item: AbilityEditIconUIModel = getItem(position)

        holder.bind(item)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): AbilityEditIconViewHolder {
        // Inflates with attachToParent false, because the RecyclerView attaches each row itself.
        val itemBinding = ItemAbilityEditIconViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AbilityEditIconViewHolder(viewModel, itemBinding, itemClickListener)
    }


}

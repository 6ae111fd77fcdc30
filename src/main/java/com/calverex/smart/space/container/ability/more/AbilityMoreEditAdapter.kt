/*
 * Shows AbilityMoreEditUIModel items in a RecyclerView. ListAdapter works out list changes with
 * DefaultDiffCallback, and each view holder binds one item.
 */
package com.calverex.smart.space.container.ability.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.space.container.databinding.ItemAbilityMoreEditViewBinding

internal class AbilityMoreEditAdapter : ListAdapter<AbilityMoreEditUIModel, AbilityMoreEditViewHolder>(
    DefaultDiffCallback(),
) {
    override fun onBindViewHolder(holder: AbilityMoreEditViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbilityMoreEditViewHolder {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        return AbilityMoreEditViewHolder(
            ItemAbilityMoreEditViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }
}

/*
 * Builds and binds RecyclerView rows for the door-lock card. onCreateViewHolder inflates the row
 * binding and creates a SpacePageDoorLockViewHolder from the constructor's lifecycle owner,
 * launcher, view model and card style, plus the base class's normalLongClickListener and editMode.
 * onBindViewHolder hands each model to holder.bind.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * 门锁类controller
 *
 */
class SpacePageDoorLockItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) :
    BaseItemViewController<SpacePageDoorLockViewHolder, SpacePageDoorLockSpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated without attaching, since the RecyclerView places the row.
        val binding = ItemSpacePageDoorLockViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The binding comes second here, before the launcher, which is the reverse of the
        // boolean-switch holder's argument order.
        return SpacePageDoorLockViewHolder(
            lifecycleOwner,
            binding,
            activityResultLauncher,
            viewModel,
            cardStyle,
            normalLongClickListener,
            editMode
        )
    }

    override fun onBindViewHolder(
        holder: SpacePageDoorLockViewHolder,
        vm: SpacePageDoorLockSpaceLayoutUIModel,
    ) {
        holder.bind(vm)
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        /**
         * 4387 must not clash with the other view types, such as 4386 and 4388.
         */
        const val ITEM_VIEW_TYPE = 4387
    }

}

/*
 * Builds and binds RecyclerView rows for the boolean-switch card. onCreateViewHolder inflates the
 * row binding and creates a SpacePageBooleanSwitchViewHolder. It passes on the lifecycle owner,
 * result launcher, view model and card style from the constructor, plus the base class's
 * normalLongClickListener and editMode. onBindViewHolder only forwards the model to holder.bind.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * 扩展开关类别controller
 *
 */
class SpacePageBooleanSwitchItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) :
    BaseItemViewController<SpacePageBooleanSwitchViewHolder, SpacePageBooleanSwitchSpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToParent is false because the RecyclerView adds the row to the parent itself.
        val binding = ItemSpacePageBooleanSwitchViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The launcher comes before the binding here, while the door-lock holder takes the binding
        // first, so keep this argument order when editing.
        return SpacePageBooleanSwitchViewHolder(
            lifecycleOwner,
            activityResultLauncher,
            binding,
            viewModel,
            cardStyle,
            normalLongClickListener,
            editMode
        )
    }

    override fun onBindViewHolder(
        holder: SpacePageBooleanSwitchViewHolder,
        vm: SpacePageBooleanSwitchSpaceLayoutUIModel,
    ) {
        holder.bind(vm)
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        /**
         * View type 4386 must stay different from the other controllers' types, such as 4387 and
         * 4388, or rows would be built with the wrong holder.
         */
        const val ITEM_VIEW_TYPE = 4386
    }

}

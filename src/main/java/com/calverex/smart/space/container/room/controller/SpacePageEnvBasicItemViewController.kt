/*
 * Supplies the list with the create and bind steps for the environment card. onCreateViewHolder
 * inflates the item layout and hands the optional view model and result launcher to each new
 * SpacePageEnvBasicViewHolder. onBindViewHolder passes the card's UI model to the holder's bind.
 * The view type constant links this controller to SpacePageEnvBasicSpaceLayoutUIModel, which
 * reports the same value.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Space card view controller
 */
class SpacePageEnvBasicItemViewController(
    private val viewModel: ISpaceViewModel? = null,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null
) :
    BaseItemViewController<SpacePageEnvBasicViewHolder, SpacePageEnvBasicSpaceLayoutUIModel>() {


    /**
     * Creates view item Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating with the parent and attachToRoot false gives the root the RecyclerView's
        // layout params while leaving attachment to the RecyclerView.
        return SpacePageEnvBasicViewHolder(
            binding = ItemSpacePageEnvBasicViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            viewModel = this.viewModel,
            activityResultLauncher = this.activityResultLauncher
        )
    }

    /**
     * Bind data
     */
    override fun onBindViewHolder(holder: SpacePageEnvBasicViewHolder,vm: SpacePageEnvBasicSpaceLayoutUIModel,) {
        // All text building and click handling happen in the holder, so this call is the only step
        // per bind.
        holder.bind(vm)
    }

    /**
     * Card view type
     */
    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        /**
         * SpacePageEnvBasicSpaceLayoutUIModel.itemViewType returns this same constant, so changing
         * it here keeps both sides in step.
         */
        const val ITEM_VIEW_TYPE = 0x1126
        const val TAG = "SpacePageEnvBasicItemViewController"
    }
}

/*
 * Creates and binds the enum-list row of the space page. Each holder receives this controller's
 * lifecycle owner, result launcher, view model and card style. It also receives
 * normalLongClickListener and editMode, read when the holder is created. After that, binding only
 * forwards each model to its holder.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Only lifecycleOwner must be given. The launcher and view model default to null, and the card
 * style defaults to LARGE.
 */
class SpacePageEnumListItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) : BaseItemViewController<SpacePageEnumListViewHolder, SpacePageEnumListSpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SpacePageEnumListViewHolder(
            lifecycleOwner,
            ItemSpacePageEnumListViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            ),
            activityResultLauncher,
            viewModel,
            cardStyle,
            normalLongClickListener,
            editMode,
        )
    }

    override fun onBindViewHolder(
        holder: SpacePageEnumListViewHolder,
        vm: SpacePageEnumListSpaceLayoutUIModel,
    ) {
        // The controller adds nothing at bind time, because its own values already reached the
        // holder through the constructor.
        holder.bind(vm)
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        const val ITEM_VIEW_TYPE = 4389
    }
}

/*
 * Backs a RecyclerView of space-page cards. Row count, view type and item all come from the one
 * AsyncSimpleList the adapter binds itself to. Each view type goes to a controller, looked up
 * first in the adapter's own table and then from the home card service, which is found lazily. A
 * type that neither source knows gets an empty, zero-height DefaultViewHolder that is never bound.
 */
package com.calverex.smart.space.container.room

import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.adapter.DefaultViewHolder
import com.calverex.smart.space.container.adapter.SpaceLayoutDiffCallback
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.list.AsyncSimpleList
import com.calverex.smart.space.container.list.OnListChangeCallback
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEditItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageHolderItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageLoadingViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneItemViewController

/**
 * The cards of a room's space page: [list] holds the card models (diffed off the main thread), each
 * card type is drawn by its controller (a type of another module, such as the video area's camera card, by the
 * controller that module gave the space home card service), and the list's changes go to [changeCallback].
 */
open class SpacePageAdapter(
    fragment: Fragment?,
    pool: RecyclerView.RecycledViewPool,
    activityResultLauncher: ActivityResultLauncher<Intent>?,
    viewModel: ISpaceViewModel?,
    changeCallback: OnListChangeCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is built and bound in the initializer, before any row is asked for. getItemCount,
     * getItemViewType and onBindViewHolder all read from it, so it is the only source of rows.
     */
    val list = AsyncSimpleList(SpaceLayoutDiffCallback()).also {
        it.bindAdapter(this)
        it.changeCallback = changeCallback
    }

    /**
     * Each local card type has one controller instance, shared by every row of that type.
     * Device-acting controllers get the fragment, the launcher and the view model, any of which
     * may be null. A key must equal the itemViewType its model returns; for example, the switch
     * card model returns 4386.
     */
    private val controllers = ItemViewControllerHandler().apply {
        add(SpacePageEnvBasicItemViewController.ITEM_VIEW_TYPE, SpacePageEnvBasicItemViewController(viewModel, activityResultLauncher))
        add(SpacePageSceneHintItemViewController.ITEM_VIEW_TYPE, SpacePageSceneHintItemViewController(viewModel))
        add(SpacePageEditItemViewController.ITEM_VIEW_TYPE, SpacePageEditItemViewController())
        add(SpacePageEmptyViewController.ITEM_VIEW_TYPE, SpacePageEmptyViewController())
        add(SpacePageHolderItemViewController.ITEM_VIEW_TYPE, SpacePageHolderItemViewController())
        add(SpacePageLoadingViewController.ITEM_VIEW_TYPE, SpacePageLoadingViewController())
        add(SpacePageBooleanSwitchItemViewController.ITEM_VIEW_TYPE, SpacePageBooleanSwitchItemViewController(fragment, activityResultLauncher, viewModel))
        add(SpacePageEnumListItemViewController.ITEM_VIEW_TYPE, SpacePageEnumListItemViewController(fragment, activityResultLauncher, viewModel))
        add(SpacePageSceneItemViewController.ITEM_VIEW_TYPE, SpacePageSceneItemViewController(viewModel))
        add(SpacePageDoorLockItemViewController.ITEM_VIEW_TYPE, SpacePageDoorLockItemViewController(fragment, activityResultLauncher, viewModel))
    }

    /**
     * The service is only looked up the first time a view type is missing from the local table. If
     * no service is found, such types stay unknown.
     */
    private val homeCardService: AbsSpaceHomeCardService? by lazy { serviceOf<AbsSpaceHomeCardService>() }

    /**
     * Local controllers win, so a type registered here is never asked of the service. The result
     * is null when neither source knows the type.
     */
    private fun controller(viewType: Int) = controllers.get(viewType) ?: homeCardService?.getItemViewController(viewType)

    override fun getItemCount(): Int = list.getItemCount()

    /**
     * The type comes from the model itself, so a model whose type has no controller still gets a
     * row; it is just drawn empty.
     */
    override fun getItemViewType(position: Int): Int = list.getItem(position).itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // When no controller is found for the type, the row falls back to a DefaultViewHolder of
        // zero height.
        return controller(viewType)?.onCreateViewHolder(parent) ?: DefaultViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ISpaceLayoutUIModel<*> = list.getItem(position)
        // Empty holders are skipped, so a type without a controller is never bound. Otherwise the
        // controller is looked up again from the item's own type, which is the type this holder
        // was created for.
        if (holder !is DefaultViewHolder) {
            controller(item.itemViewType)?.onBindViewHolder(holder, item)
        }
    }
}

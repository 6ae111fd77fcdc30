/*
 * Binds the empty-space row. It shows or hides the edit button from the model's flag. On a tap,
 * once the admin restriction check passes, it routes to the room settings page with the room id
 * and the current home id. If the relation manager, the room id or the home id is null, the tap
 * does nothing.
 */
package com.calverex.smart.space.container.room.controller

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

class SpacePageEmptyViewHolder(
    private val binding: ItemSpacePageEmptyViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Looked up on the first tap, not at construction, and then kept for this holder. A null
     * result is kept as well.
     */
    private val relation: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    fun bind(vm: SpacePageEmptySpaceLayoutUIModel) {
        with(binding) {
            btnEdit.visibility = if (vm.showButton) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so it captures the latest vm. It is set
            // even while the button is GONE.
            btnEdit.setOnClickListener {
                // Opening room settings requires passing the admin restriction check
                relation?.adminWithRestrictionCheck(btnEdit.context) {
                    vm.roomId?.also { roomId ->
                        serviceOf<AbsFamilyService>()?.currentHomeId?.also { homeId ->
                            UrlRouter.execute(
                                UrlBuilder(btnEdit.context, "room_setting").apply {
                                    // Both ids go in as longs. For example, room 12 in home 3
                                    // gives roomId=12 and homeId=3.
                                    params = Bundle().apply {
                                        putLong("roomId", roomId)
                                        putLong("homeId", homeId)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

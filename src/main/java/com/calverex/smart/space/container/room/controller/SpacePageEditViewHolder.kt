/*
 * Shows the room edit button with the space name filled in. When tapped, it opens the room
 * settings route for the current home, after the relation manager's admin check.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding
import android.os.Bundle

class SpacePageEditViewHolder(val binding: ItemSpacePageEditViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved on first use; if the device-list service or its config is missing this stays null,
     * and tapping the button does nothing.
     */
    private val relation: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    fun bind(model: SpacePageEditSpaceLayoutUIModel) {
        binding.tvEdit.run {
            // A null spaceName is formatted as an empty string instead of the text "null".
            text = String.format(context.getString(R.string.room_edit_button), model.spaceName ?: "")
            setOnClickListener {
                relation?.adminWithRestrictionCheck(context) {
                    // The route opens only when both the room id and the current home id are
                    // non-null; otherwise the tap is silently dropped.
                    model.roomId?.let { roomId ->
                        serviceOf<AbsFamilyService>()?.currentHomeId?.let { homeId ->
                            UrlRouter.execute(
                                UrlBuilder(context, "room_setting").apply {
                                    // The room settings route receives both ids as long extras
                                    // under the keys "roomId" and "homeId".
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

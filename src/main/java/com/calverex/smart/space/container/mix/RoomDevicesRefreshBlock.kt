/*
 * Logic block named "room_devices_refresh" that tells the SpaceViewModel its devices changed each
 * time it runs; the bundle is ignored.
 */
package com.calverex.smart.space.container.mix

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.BaseLogicBlock

class RoomDevicesRefreshBlock(lifecycleOwner: LifecycleOwner, private val viewModel: SpaceViewModel) : BaseLogicBlock(
    lifecycleOwner,
    "room_devices_refresh"
) {
    override fun run(bundle: Bundle?) {
        viewModel.notifyDevicesChanged()
    }
}

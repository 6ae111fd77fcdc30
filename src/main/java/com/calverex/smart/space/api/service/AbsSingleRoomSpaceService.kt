/*
 * Abstract MicroService contract for a single-room space page: implementations build the page View
 * and hook room selection into a host fragment, and the class adds no behavior of its own.
 */
package com.calverex.smart.space.api.service

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback

abstract class AbsSingleRoomSpaceService : MicroService() {

    /**
     * Builds the room page view; the shared RecycledViewPool lets its lists reuse view holders
     * with other lists given the same pool, and the two scroll flags are left to the
     * implementation to interpret.
     */
    abstract fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean
    ): View

    /**
     * @param defaultSelect 默认选中的 roomId
     * @param onRoomSelectCallback 房间切换回调
     */
    abstract fun onFragmentCreated(
        fragment: Fragment, activityResultLauncher: ActivityResultLauncher<Intent>?,
        defaultSelect: Long, onRoomSelectCallback: SpaceRoomSelectCallback
    )
}

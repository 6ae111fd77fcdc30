/*
 * Abstract MicroService contract for the full space feature: it pairs the room page and fragment
 * hookup also declared by the single-room contract with a fragment lookup by room id, an
 * asynchronous panel fetch reported through a result listener, and a Flow of MQTT updates.
 */
package com.calverex.smart.space.api.service

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.bean.SpaceMqttInfo
import com.calverex.smart.space.api.bean.SpacePanelBean

import kotlinx.coroutines.flow.Flow

abstract class AbsSpaceService : MicroService() {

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

    /**
     * Returns the fragment for one room, keyed by the same Long room id used for defaultSelect.
     */
    abstract fun getSpaceFragment(roomId: Long): Fragment

    /**
     * Panel results arrive through the listener rather than a return value, and roomIdList carries
     * room ids as strings although the other methods take roomId as a Long.
     */
    abstract fun getSpacePanel(
        spaceId: Long,
        roomIdList: MutableList<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    )

    /**
     * MQTT updates are delivered by collecting the returned Flow rather than through a registered
     * callback.
     */
    abstract fun registerSpaceMqttListener(): Flow<SpaceMqttInfo>
}

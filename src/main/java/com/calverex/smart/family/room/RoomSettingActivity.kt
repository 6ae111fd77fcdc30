/*
 * Hosts the room-setting navigation flow and reloads room data when a screen it launched reports a
 * change. onCreate sets the layout, then initNavigation inflates the
 * family_room_setting_navigation graph, starts it at fragment_room_setting with the launching
 * intent's extras as arguments, and sets result code 5 at once. onActivityResult refreshes the
 * activity-scoped RoomSettingViewModel using the homeId and roomId it already holds.
 */
package com.calverex.smart.family.room

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class RoomSettingActivity: BaseActivity() {

    /**
     * Scoped to this activity; onActivityResult relies on its homeId and roomId having been set
     * before any result arrives.
     */
    private val roomSettingViewModel: RoomSettingViewModel by viewModels()

    override fun getPageName(): String = "RoomSettingActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_room_setting)

        initNavigation()
    }

    override fun initSystemBarColor() {
        val statusColor: Int =
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        // The last argument passed on is the negation of this, so a light status color gives true
        // and a dark one gives false.
        val isDarkColor = ThingTheme.isDarkColor(statusColor)
        CommonUtil.initSystemBarColor(
            this,
            statusColor,
            true,
            !isDarkColor
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 17 triggers a reload, and requestCode is not checked, so any launched
        // screen returning 17 causes it.
        if(resultCode == RESULT_ROOM_SETTING_INFO_CHANGE) {
            roomSettingViewModel.getRoomConfig(roomSettingViewModel.homeId, roomSettingViewModel.roomId)
            roomSettingViewModel.isRoomUpdate = true
            L.d(
                "RoomSettingActivity",
                "onActivityResult:homeId:" + roomSettingViewModel.homeId + ",roomId:" + roomSettingViewModel.roomId
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun initNavigation() {
        val navHostFragment =
            findNavController(R.id.nav_host_room_setting_fragment)
        val navInflater = navHostFragment.navInflater
        val graph = navInflater.inflate(R.navigation.family_room_setting_navigation)
        graph.setStartDestination(R.id.fragment_room_setting)
        // The intent extras become the arguments of the start destination.
        navHostFragment.setGraph(graph, intent.extras)
        setResult(5)
    }

    companion object {
        const val RESULT_ROOM_SETTING_INFO_CHANGE: Int = 17
    }

}

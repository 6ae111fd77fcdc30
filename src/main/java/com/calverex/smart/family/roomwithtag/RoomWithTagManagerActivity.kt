/*
 * Hosts the room-and-tag management screens in a navigation graph that starts at the room list
 * fragment and receives the launching intent's extras as its arguments. Before the graph is set,
 * the FamilyBean from those extras is stored on the activity-scoped RoomManagerViewModel. The room
 * list is reloaded on resume, only when isEnergyApp() is true, and again after a child screen
 * returns the room-setting result. A fragment may register a touch handler that sees each touch
 * before normal dispatch.
 */
package com.calverex.smart.family.roomwithtag

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.isEnergyApp
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

@ThingPageRoute(path = "room_manage")
class RoomWithTagManagerActivity : BaseActivity() {

    private val roomManagerViewModel by viewModels<RoomManagerViewModel>()

    private fun initNavigation() {
        val navController = findNavController(R.id.nav_host_roomtag_manager_fragment)
        val graphInflater = navController.navInflater
        val navGraph = graphInflater.inflate(R.navigation.family_roomtag_manager_navigation)
        // The start destination is set in code on the inflated graph, which overrides whatever the
        // navigation XML declares, and it has to happen before setGraph below.
        navGraph.setStartDestination(R.id.fragment_roomlist_managent)
        //获取传递过来的参数，并作为起始 Fragment 的参数传入
        intent?.extras?.let {
            // A missing "familybean" entry leaves familyBean null; a value of any other type
            // throws here, because this is a plain cast and not a safe cast.
            roomManagerViewModel.familyBean = it.getSerializable("familybean") as FamilyBean?
        }
        navController.setGraph(navGraph, intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_roomtag_manage)
        initNavigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the registered handler so the activity keeps no reference to it after destruction.
        this.touchEvent = null
    }

    private var touchEvent: ViewDispatchTouchEvent? = null

    // 提供给Fragment的设置上去
    fun setViewDispatchTouchEvent(touchEvent: ViewDispatchTouchEvent?) {
        // Only one handler is held at a time: a later call replaces the earlier one, and passing
        // null turns interception off.
        this.touchEvent = touchEvent
    }

    override fun getPageName(): String = "RoomTagManagerActivity"

    override fun initSystemBarColor() {
        val initColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(this, initColor, true, !ThingTheme.isDarkColor(initColor))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The registered handler sees each event first, and a true result consumes it so views
        // never receive it; a false or null result, or no handler at all, falls through to normal
        // dispatch.
        return if (touchEvent?.dispatchTouchEvent(ev) == true) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isEnergyApp()) {
            roomManagerViewModel.getRoomList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code is accepted; when a child finishes with RESULT_ROOM_SETTING, this
        // activity sets the same result for its own caller and refetches the rooms, and super
        // still runs in every case.
        if (resultCode == RESULT_ROOM_SETTING){
            this@RoomWithTagManagerActivity.setResult(RESULT_ROOM_SETTING)
            roomManagerViewModel.getRoomList()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Result code compared in onActivityResult, so child screens have to finish with this
         * exact value to trigger the refresh.
         */
        const val RESULT_ROOM_SETTING = 5
    }
}

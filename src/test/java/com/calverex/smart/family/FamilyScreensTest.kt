/*
 * Robolectric tests that open the app's home, room, member and space pages and check what each one
 * reads from and writes to p.cloud, where each test seeds its homes, rooms, devices, members,
 * scenes and roles. Pages come from route, which runs a UrlRouter path, checks the started page's
 * class and builds that page from the intent, or they are built straight from their extras. View
 * work runs through p.onMain, while waitFor polls from the test thread. Many tests first make the
 * home current and load its detail and device-list data, and any process-wide setting a test
 * changes is restored in a finally block.
 */
package com.calverex.smart.family

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.view.View
import com.calverex.smart.family.room.RoomSettingActivity
import com.calverex.smart.family.room.RoomSceneManagentActivity
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import androidx.appcompat.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.braderix.yrxtuya.SmartProgram
import standin.smartcloud.SmartCloudStandIn
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.familymember.activity.AddMemberActivity
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity
import com.calverex.smart.family.familymember.activity.LinkedAccountActivity
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import android.content.DialogInterface
import com.calverex.smart.family.main.view.activity.JoinFamilyActivity
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.family.main.view.activity.AddFamilyActivity
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity
import com.calverex.smart.family.main.view.activity.NoFamilyActivity
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsSetDevOrSceneActivity
import com.calverex.smart.family.bean.FamilyBean
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.main.view.activity.RoomDeviceSettingActivity
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import org.junit.runner.RunWith
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The family screens as the router opens them, acting on the smart cloud stand-in's homes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class FamilyScreensTest {

    /** Routes path from a plain host activity and builds the page of [type] the router started. */
    private fun <A : Activity> SmartProgram.route(path: String, type: Class<A>, extras: Bundle = Bundle()): A {
        // The queue of started activities is cleared first, so the intent read below can only come
        // from this route. The plain host activity that is set up here gives the router a context
        // to start from.
        onMain {
            shadowOf(app).clearNextStartedActivities()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            UrlRouter.execute(UrlRouter.makeBuilder(host, path, extras))
        }
        var intent: Intent? = null
        // The router may start the page after this call returns, so the queue is polled.
        // nextStartedActivity takes the intent off the queue, which is why the intent is kept in a
        // variable and not read a second time.
        waitFor("$path to start a page") { intent = onMain { shadowOf(app).nextStartedActivity }; intent != null }
        // If the path resolves to another page, the test fails here, before any of that page's
        // views are looked up.
        assertEquals(type.name, intent!!.component?.className)
        // Building the page from the router's own intent hands it the extras exactly as the route
        // delivered them.
        return onMain { Robolectric.buildActivity(type, intent).setup().get() }
    }

    /**
     * Checks the condition on the calling thread every 20 ms and throws an IllegalStateException
     * that names what after 15000 ms. The condition is tried before the deadline is checked, so a
     * condition that is already true never waits. Conditions that touch views wrap that part in
     * onMain themselves.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theJoinPageJoinsAHomeByItsCodeAndShowsTheCloudsRefusalOfAWrongOne() = SmartProgram().use { p ->
        val home = p.cloud.addHome("fs-host", "Lake house")
        // The code belongs to a home that the user who logs in next is not yet a member of.
        val code = p.cloud.addInvitationCode(home.homeId)
        p.login("fs-guest")
        val page = p.route("join_family", JoinFamilyActivity::class.java)
        val field = page.findViewById<EditText>(R.id.edt_invite_code)!!
        val confirm = page.findViewById<Button>(R.id.iv_invite_confirm)!!

        // With a three-character code the confirm button stays disabled, so no request can be
        // sent.
        p.onMain { field.setText("abc") }
        assertFalse(confirm.isEnabled)
        // This code is not the home's code, so p.cloud refuses it. The page shows an AlertDialog,
        // and no membership is created.
        p.onMain { field.setText("abcd 1234"); confirm.performClick() }
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).dismiss() }
        assertEquals(null, p.cloud.member(home, "fs-guest"))

        // The clock moves on two seconds between the refused tap and the next one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The real code is typed in lower case and is still accepted. The page closes once the
        // join succeeds, and the new membership is already marked accepted.
        p.onMain { field.setText(code.lowercase()); confirm.performClick() }
        waitFor("the page to close") { page.isFinishing }
        assertTrue(p.cloud.member(home, "fs-guest")!!.accepted)
    }

    @Test
    fun theRoomDevicesPageMovesADeviceOfAnotherRoomIntoTheRoom() = SmartProgram().use { p ->
        p.login("fs-rooms")
        val home = p.cloud.addHome("fs-rooms", "Cottage")
        p.cloud.addDevice(home.homeId, "lamp-r", "Lamp", "pid-lamp")
        p.cloud.addDevice(home.homeId, "fan-r", "Fan", "pid-fan")
        // Each room is created holding one device, so the kitchen page opens with the hall's fan
        // in another room.
        val kitchen = p.cloud.addRoom(home.homeId, "Kitchen", "lamp-r")
        val hall = p.cloud.addRoom(home.homeId, "Hall", "fan-r")
        val page = p.route("room_setting_dev", RoomDeviceSettingActivity::class.java, Bundle().apply {
            putLong("homeId", home.homeId); putLong("roomId", kitchen.roomId); putString("roomName", "Kitchen")
        })
        val list = page.findViewById<SwipeMenuRecyclerView>(R.id.rcv_room_setting)!!
        // There are four adapter rows for only two devices, so the list holds more than one row
        // per device, and the positions used below count all of these rows.
        waitFor("the room's devices") { p.onMain { list.adapter!!.itemCount } == 4 }

        // Position 3 holds the fan from the other room. The outcome is checked on p.cloud only
        // after the toolbar's confirm closes the page.
        p.onMain { page.onAdd(3) }
        // The toolbar's confirm is a plain TextView among the toolbar's touchables, so the test
        // finds it by its text.
        val save = p.onMain { page.findViewById<Toolbar>(R.id.toolbar_top_view)!!.touchables.filterIsInstance<TextView>()
            .first { it.text == page.getString(R.string.thing_confirm) } }
        p.onMain { save.performClick() }
        waitFor("the page to close") { page.isFinishing }
        // The fan joins the kitchen after the lamp and leaves the hall empty, so a device ends up
        // in only one room.
        assertEquals(listOf("lamp-r", "fan-r"), kitchen.devIds)
        assertTrue(hall.devIds.isEmpty())
    }

    @Test
    fun theRoomSettingsPageShowsTheRoomRenamesItAndItsDevicesEntryMovesADeviceOut() = SmartProgram().use { p ->
        p.login("fs-roomset")
        val home = p.cloud.addHome("fs-roomset", "Chalet")
        p.cloud.addDevice(home.homeId, "lamp-s", "Lamp", "pid-lamp")
        p.cloud.addDevice(home.homeId, "fan-s", "Fan", "pid-fan")
        val kitchen = p.cloud.addRoom(home.homeId, "Kitchen", "lamp-s", "fan-s")
        p.cloud.addRoom(home.homeId, "Hall")
        val page = p.route("room_setting", RoomSettingActivity::class.java, Bundle().apply {
            putLong("homeId", home.homeId); putLong("roomId", kitchen.roomId)
        })
        fun text(id: Int) = p.onMain { page.findViewById<TextView>(id)!!.text.toString() }
        // The name and the count arrive asynchronously. The count is shown as the text "2" for the
        // kitchen's two devices.
        waitFor("the room's name and device count") { text(R.id.tv_room_name) == "Kitchen" && text(R.id.tv_room_dev_nums) == "2" }

        // The rename dialog's field is roomNameEt, and its button is the touchable whose text is
        // the done string.
        p.onMain { page.findViewById<View>(R.id.ll_update_room_name)!!.performClick() }
        p.onMain {
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.roomNameEt)!!.setText("Pantry")
            dialog.window!!.decorView.touchables.filterIsInstance<TextView>().first { it.text == page.getString(R.string.done) }.performClick()
        }
        // Both the room on p.cloud and the page's title must show the new name.
        waitFor("the new name on the stand-in and the page") { kitchen.name == "Pantry" && text(R.id.tv_room_name) == "Pantry" }

        // The queue is cleared in the same main-thread turn as the tap, so the next started intent
        // is the devices page.
        p.onMain { shadowOf(p.app).clearNextStartedActivities(); page.findViewById<View>(R.id.ll_update_room_dev)!!.performClick() }
        var intent: Intent? = null
        waitFor("the room's devices page") { intent = p.onMain { shadowOf(p.app).nextStartedActivity }; intent != null }
        val devices = p.onMain { Robolectric.buildActivity(RoomDeviceSettingActivity::class.java, intent).setup().get() }
        // Again there are four rows for the kitchen's two devices, and the hall now has no
        // devices.
        waitFor("the room's devices") { p.onMain { devices.findViewById<SwipeMenuRecyclerView>(R.id.rcv_room_setting)!!.adapter!!.itemCount } == 4 }
        // Position 1 is the lamp's row, as the result shows: after confirm, the kitchen keeps only
        // the fan.
        p.onMain { devices.onRemove(1) }
        p.onMain { devices.findViewById<Toolbar>(R.id.toolbar_top_view)!!.touchables.filterIsInstance<TextView>()
            .first { it.text == devices.getString(R.string.thing_confirm) }.performClick() }
        waitFor("the devices page to close") { devices.isFinishing }
        assertEquals(listOf("fan-s"), kitchen.devIds)
    }

    @Test
    fun inTheWholeHouseHomeTheRoomSettingsPageChoosesHowTheRoomsDevicesAreLaidOut() = SmartProgram().use { p ->
        p.login("fs-wholehouse")
        val home = p.cloud.addHome("fs-wholehouse", "Manor")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        // roomDeviceStyle lives on a shared service, so a change made here would outlast the test.
        // The finally block puts it back to GRID.
        val service = MicroServiceManager.getInstance().findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
        fun page() = p.route("room_setting", RoomSettingActivity::class.java, Bundle().apply {
            putLong("homeId", home.homeId); putLong("roomId", hall.roomId)
        })
        // With the pack switches off, the style row is GONE, which is the state every other test
        // expects.
        assertEquals(View.GONE, page().findViewById<View>(R.id.ll_update_device_list_style)!!.visibility)
        try {
            // The first use of WholeHousePack runs its init, which registers the class with
            // PackConfig. From then on the test expects the pages to see these fields as the
            // DIY-home settings.
            WholeHousePack.open_diyHome = true
            WholeHousePack.diyHomeMode = "2"
            // A fresh page is built after the switches change. The first page, which was built
            // with the switches off, is not looked at again.
            val page = page()
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_update_device_list_style)!!.visibility)
            p.onMain { page.findViewById<View>(R.id.ll_update_device_list_style)!!.performClick() }
            // clickOnItem(1) picks the second entry of the style list, which the assertions show
            // is LIST. Both the shared service and the row's text change.
            p.onMain { shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1) }
            assertEquals(DeviceListStyle.LIST, service.roomDeviceStyle)
            assertEquals(page.getString(R.string.room_setting_device_style_list),
                p.onMain { page.findViewById<TextView>(R.id.tv_room_device_style)!!.text.toString() })
        } finally {
            WholeHousePack.open_diyHome = false
            WholeHousePack.diyHomeMode = ""
            service.roomDeviceStyle = DeviceListStyle.GRID
        }
    }

    @Test
    fun inTheWholeHouseHomeTheRoomsScenesPageAddsAHomeSceneToTheRoomAndSavesTheRoomsScenes() = SmartProgram().use { p ->
        p.login("fs-roomscene")
        val home = p.cloud.addHome("fs-roomscene", "Villa")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        // Both scenes belong to the home, but the rule ids set below put only Movie in the hall.
        p.cloud.scenes += SmartCloudStandIn.Scene("fs-movie", home.homeId, "Movie", emptyList())
        p.cloud.scenes += SmartCloudStandIn.Scene("fs-dinner", home.homeId, "Dinner", emptyList())
        p.cloud.roomRuleIds[hall.roomId] = listOf("fs-movie")
        try {
            WholeHousePack.open_diyHome = true
            WholeHousePack.diyHomeMode = "2"
            val settings = p.route("room_setting", RoomSettingActivity::class.java, Bundle().apply {
                putLong("homeId", home.homeId); putLong("roomId", hall.roomId)
            })
            waitFor("the room's name") { p.onMain { settings.findViewById<TextView>(R.id.tv_room_name)!!.text.toString() } == "Hall" }
            p.onMain { shadowOf(p.app).clearNextStartedActivities(); settings.findViewById<View>(R.id.ll_update_room_scene)!!.performClick() }
            var intent: Intent? = null
            waitFor("the room's scenes page") { intent = p.onMain { shadowOf(p.app).nextStartedActivity }; intent != null }
            assertEquals(RoomSceneManagentActivity::class.java.name, intent!!.component?.className)
            val page = p.onMain { Robolectric.buildActivity(RoomSceneManagentActivity::class.java, intent).setup().get() }
            val list = page.findViewById<RecyclerView>(R.id.rcv_room_scene)!!
            fun row(position: Int) = list.findViewHolderForAdapterPosition(position)?.itemView
            fun scene(position: Int) = row(position)?.findViewById<TextView>(R.id.tv_scene)?.text?.toString()
            // There are four rows, with Movie at position 1 and Dinner at position 3. The room's
            // scene and the home's other scene sit in separate parts of the list.
            waitFor("the room's scene and the home's other one") { p.onMain { list.adapter!!.itemCount == 4 && scene(1) == "Movie" && scene(3) == "Dinner" } }
            // Tapping iv_add on Dinner's row moves it into the room's part of the list. The count
            // stays at four, and Dinner now sits at position 2, right after Movie.
            p.onMain { row(3)!!.findViewById<View>(R.id.iv_add)!!.performClick() }
            waitFor("the scene moved into the room") { p.onMain { list.adapter!!.itemCount == 4 && scene(2) == "Dinner" } }
            p.onMain { page.findViewById<Toolbar>(R.id.toolbar)!!.touchables.filterIsInstance<TextView>()
                .first { it.text == page.getString(R.string.thing_confirm) }.performClick() }
            // The room's scenes reach p.cloud in list order, Movie then Dinner, and the page
            // closes afterwards.
            waitFor("the room's scenes on the stand-in") { p.cloud.roomRuleIds[hall.roomId] == listOf("fs-movie", "fs-dinner") }
            waitFor("the page to close") { page.isFinishing }
        } finally {
            // The switches are reset here as in the style test, so later tests see them off again.
            WholeHousePack.open_diyHome = false
            WholeHousePack.diyHomeMode = ""
        }
    }

    /** The app's packed DIY-home settings, as a build would pack them (off unless a test turns them on). */
    object WholeHousePack {
        @JvmField var open_diyHome = false
        @JvmField var diyHomeMode = ""
        init { com.calverex.smart.thingpackconfig.PackConfig.addValueDelegate(WholeHousePack::class.java) }
    }

    @Test
    fun theRoomCamerasPageListsTheRoomsCamerasAndSavesTheTickedOnesForTheRoomCard() = SmartProgram().use { p ->
        p.login("fs-roomcam")
        val home = p.cloud.addHome("fs-roomcam", "Villa")
        // The two cameras carry category "sp" in their meta. The lamp has no category and must not
        // be listed.
        for ((id, name) in listOf("cam-a" to "Porch", "cam-b" to "Yard")) p.cloud.addDevice(home.homeId, id, name, "pid-cam", meta = mapOf("category" to "sp"))
        p.cloud.addDevice(home.homeId, "lamp-c", "Lamp", "pid-lamp")
        // The hall holds its devices in the order cam-a, lamp-c, cam-b.
        val hall = p.cloud.addRoom(home.homeId, "Hall", "cam-a", "lamp-c", "cam-b")
        // As the home page has them: the home list (where the home's mode is read) and the home's devices, not an
        // earlier test's home of the same id.
        val homes = java.util.concurrent.CountDownLatch(2)
        // Both queries count the latch down only on success. onError leaves the latch alone, so a
        // failure shows up as await returning false.
        com.calverex.smart.home.sdk.ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<com.calverex.smart.home.sdk.bean.HomeBean>) = homes.countDown()
            override fun onError(errorCode: String, error: String) {}
        })
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = homes.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(homes.await(10, java.util.concurrent.TimeUnit.SECONDS))
        val page = p.route("room_setting", RoomSettingActivity::class.java, Bundle().apply {
            putLong("homeId", home.homeId); putLong("roomId", hall.roomId)
        })
        waitFor("the room's name") { p.onMain { page.findViewById<TextView>(R.id.tv_room_name)!!.text.toString() } == "Hall" }
        // What the settings page's camera entry (shown in whole-house mode) navigates to: the room and its shown cameras.
        val nav = p.onMain { Navigation.findNavController(page, R.id.nav_host_room_setting_fragment) }
        // Navigates the settings page's own nav host to the camera page, as the camera entry
        // would. It passes the roomId and a selectDevList string of "[cam-a]", in which the id is
        // not quoted.
        p.onMain { nav.navigate(R.id.action_roomsetting_to_roomvideomanager, bundleOf("roomId" to hall.roomId, "selectDevList" to "[cam-a]")) }
        fun row(position: Int) = page.findViewById<RecyclerView>(R.id.recycleview)?.findViewHolderForAdapterPosition(position)?.itemView
        // Reads at most the first three rows, skipping any row not yet bound, as pairs of shown
        // name and tick state.
        fun rows() = (0..2).mapNotNull { row(it) }.map { it.findViewById<TextView>(R.id.tvDevName)!!.text.toString() to it.findViewById<CheckBox>(R.id.checkBox)!!.isChecked }
        // Each poll moves the clock on 16 ms so that posted and frame-timed work can run. Porch is
        // ticked because its id is in selectDevList, Yard is not ticked, and the lamp gets no row.
        waitFor("the room's cameras") { ShadowSystemClock.advanceBy(Duration.ofMillis(16)); p.onMain { rows() } == listOf("Porch" to true, "Yard" to false) }

        // Tapping the second row ticks Yard.
        p.onMain { row(1)!!.performClick() }
        p.onMain { page.findViewById<View>(R.id.toolbar)!!.touchables.filterIsInstance<TextView>()
            .first { it.text == page.getString(R.string.thing_confirm) }.performClick() }
        // The saved config is a JSON array of both ids in row order, and the nav controller is
        // back on the settings fragment.
        waitFor("the cameras on the stand-in and the settings page back") {
            hall.config["room_video_dev"] == "[\"cam-a\",\"cam-b\"]" && p.onMain { nav.currentDestination?.id } == R.id.fragment_room_setting
        }
    }

    @Test
    fun inASmartHomeTheRoomCamerasPageListsTheCamerasOfTheRoomsSpacePanel() = SmartProgram().use { p ->
        try {
            p.login("fs-spacecam")
            val home = p.cloud.addHome("fs-spacecam", "Villa")
            // A mode of 1 is what makes this home the smart home the test needs. The finally block
            // clears it.
            p.cloud.homeModes[home.homeId] = 1
            for ((id, name) in listOf("cam-a" to "Porch", "cam-b" to "Yard", "cam-c" to "Gate")) p.cloud.addDevice(home.homeId, id, name, "pid-cam", meta = mapOf("category" to "sp"))
            p.cloud.addDevice(home.homeId, "lamp-c", "Lamp", "pid-lamp")
            // The hall's order puts cam-b first, and cam-c is in the other room.
            val hall = p.cloud.addRoom(home.homeId, "Hall", "cam-b", "lamp-c", "cam-a")
            p.cloud.addRoom(home.homeId, "Garden", "cam-c")
            // The room's stored video setting names only cam-a.
            hall.config["room_video_dev"] = "[\"cam-a\"]"
            // As the home page has them: the home list, where the home's mode (smart home) is read, and the home's devices.
            val homes = java.util.concurrent.CountDownLatch(2)
            com.calverex.smart.home.sdk.ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback {
                override fun onSuccess(homeBeans: List<com.calverex.smart.home.sdk.bean.HomeBean>) = homes.countDown()
                override fun onError(errorCode: String, error: String) {}
            })
            com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
                override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = homes.countDown()
                override fun onError(errorCode: String, errorMsg: String) {}
            })
            assertTrue(homes.await(10, java.util.concurrent.TimeUnit.SECONDS))
            val page = p.route("room_setting", RoomSettingActivity::class.java, Bundle().apply {
                putLong("homeId", home.homeId); putLong("roomId", hall.roomId)
            })
            // The room's space panel, asked of the space service (AbsSpaceService), gives the room's video settings.
            waitFor("the room's space panel") {
                // The wait ends when the preference, whose key ends in the room id, holds that
                // setting. This means the panel's answer has arrived before the test navigates.
                com.calverex.smart.android.base.utils.PreferencesUtil.getString("room_setting_video_devlist_${hall.roomId}") == "[\"cam-a\"]"
            }
            // The last panel request asks for the home as spaceId and for the room in roomIdList,
            // as a JSON array holding the room id as a string.
            val asked = p.cloud.received.last { it.api == "thing.m.space.panel.list" }.postData
            assertEquals(home.homeId, asked.getLong("spaceId"))
            assertEquals(listOf(hall.roomId.toString()), com.alibaba.fastjson.JSON.parseArray(asked.getString("roomIdList"), String::class.java))
            val nav = p.onMain { Navigation.findNavController(page, R.id.nav_host_room_setting_fragment) }
            // This is the same navigation as in the whole-house test, with cam-a preselected.
            p.onMain { nav.navigate(R.id.action_roomsetting_to_roomvideomanager, bundleOf("roomId" to hall.roomId, "selectDevList" to "[cam-a]")) }
            fun row(position: Int) = page.findViewById<RecyclerView>(R.id.recycleview)?.findViewHolderForAdapterPosition(position)?.itemView
            fun rows() = (0..2).mapNotNull { row(it) }.map { it.findViewById<TextView>(R.id.tvDevName)!!.text.toString() to it.findViewById<CheckBox>(R.id.checkBox)!!.isChecked }
            // The panel's video area: the room's cameras in the room's order, not the lamp nor the other room's camera.
            waitFor("the panel's cameras") { ShadowSystemClock.advanceBy(Duration.ofMillis(16)); p.onMain { rows() } == listOf("Yard" to false, "Porch" to true) }
        } finally {
            // The SDK keeps the home list for the process: it is asked again with the home's mode back to none, so a
            // later test's home (the same id on its fresh stand-in) is no smart home.
            p.cloud.homeModes.clear()
            // onError also counts down here, and the result of await is not checked. Cleanup
            // therefore waits at most ten seconds and cannot fail the test.
            val again = java.util.concurrent.CountDownLatch(1)
            com.calverex.smart.home.sdk.ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback {
                override fun onSuccess(homeBeans: List<com.calverex.smart.home.sdk.bean.HomeBean>) = again.countDown()
                override fun onError(errorCode: String, error: String) = again.countDown()
            })
            again.await(10, java.util.concurrent.TimeUnit.SECONDS)
        }
    }

    @Test
    fun theSpaceServicesRoomFragmentAsksForTheRoomsPanelAndShowsTheEmptyRoomCard() = SmartProgram().use { p ->
        p.login("fs-spacefrag")
        val home = p.cloud.addHome("fs-spacefrag", "Villa")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        // currentHomeId is polled because the switch of the current home may finish after this
        // call.
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
        // commitNow attaches the fragment synchronously, so its view can be searched on the next
        // main-thread call.
        val fragment = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        waitFor("the room's empty card") {
            // The hall has no devices, so the room's card shows its empty text.
            p.onMain { fragment.view?.findViewById<TextView>(com.calverex.smart.space.container.R.id.tv_empty)?.isShown == true }
        }
        // The request has the same shape as in the smart-home test: spaceId is the home, and
        // roomIdList holds the one room id as a string.
        val asked = p.cloud.received.last { it.api == "thing.m.space.panel.list" }.postData
        assertEquals(home.homeId, asked.getLong("spaceId"))
        assertEquals(listOf(hall.roomId.toString()), com.alibaba.fastjson.JSON.parseArray(asked.getString("roomIdList"), String::class.java))
    }

    /** A card type of another module (the camera module's video card) as it gives it to the space home card service. */
    private class CameraCard : com.calverex.smart.space.api.controller.IItemViewController<RecyclerView.ViewHolder, com.calverex.smart.space.api.model.ISpaceLayoutUIModel<*>> {
        class Model(card: com.calverex.smart.space.api.bean.CardData) : com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel<com.calverex.smart.space.api.bean.ExtData>(card) {
            override val itemViewType = 4354
        }
        override val itemViewType = 4354
        override fun createDataSource(cardData: com.calverex.smart.space.api.bean.CardData) = Model(cardData)
        override fun onCreateViewHolder(parent: android.view.ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, vm: com.calverex.smart.space.api.model.ISpaceLayoutUIModel<*>) {
            (holder.itemView as TextView).text = "camera ${(vm as Model).cardData?.dataViewModel}"
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, vm: com.calverex.smart.space.api.model.ISpaceLayoutUIModel<*>, payloads: MutableList<Any>) = onBindViewHolder(holder, vm)
    }

    @Test
    fun theSpaceHomeCardServiceTellsItsListenersTheSpacePagesLifeAndDrawsTheVideoAreaWithTheCardItWasGiven() = SmartProgram().use { p ->
        p.login("fs-spacecard")
        val home = p.cloud.addHome("fs-spacecard", "Villa")
        p.cloud.addDevice(home.homeId, "cam-p", "Porch", "pid-cam", meta = mapOf("category" to "sp"))
        val hall = p.cloud.addRoom(home.homeId, "Hall", "cam-p")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        val detail = java.util.concurrent.CountDownLatch(1)
        // The home's detail is loaded before the space page is opened.
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = detail.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(detail.await(10, java.util.concurrent.TimeUnit.SECONDS))
        val cards = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceHomeCardService>(com.calverex.smart.space.api.service.AbsSpaceHomeCardService::class.java.name)
        // A CopyOnWriteArrayList is used because lifecycle callbacks add to the list on the main
        // thread while the test reads it from its own thread.
        val heard = java.util.concurrent.CopyOnWriteArrayList<String>()
        // The listener is registered before any space page exists, so the whole start of the first
        // page is heard.
        cards.registerLifecycleListener(object : com.calverex.smart.space.api.lifewrapper.LifecycleWrapper() {
            override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) { heard += "create" }
            override fun onStart(owner: androidx.lifecycle.LifecycleOwner) { heard += "start" }
            override fun onResume(owner: androidx.lifecycle.LifecycleOwner) { heard += "resume" }
            override fun onPause(owner: androidx.lifecycle.LifecycleOwner) { heard += "pause" }
            override fun onStop(owner: androidx.lifecycle.LifecycleOwner) { heard += "stop" }
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) { heard += "destroy" }
        })
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val hostController = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        val host = hostController.get()
        // As the home page has them: the device list's data, which the space panel's abilities are shown from.
        p.onMain {
            // The device list is set up against the host with a listener holder that ignores its
            // listener, and is then refreshed. The wait below keys the data's map by the device id
            // with a "dev-" prefix.
            val list = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceListService>()!!
            list.providerCreated(host, host, object : com.calverex.smart.device.list.api.ui.ListenersHolder {
                override fun setDataApplyListener(listener: com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener) {}
            })
            list.deviceListConfig.refreshAction.startRefresh(false, false)
        }
        val data = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceDataService>()!!.dataApi
        waitFor("the device list's data") { data.dataContainer?.map?.get("dev-cam-p") != null }
        // open builds a new space fragment for the hall each time and commits it into the host's
        // content.
        fun open() = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        val first = open()
        // The first page's start reaches the listener as create, start and resume.
        assertEquals(listOf("create", "start", "resume"), heard)
        // Once a space page is up, the camera module gives the service its card; the page's end ends the listeners.
        val camera = CameraCard()
        cards.addItemViewController(camera)
        // Removing the first page delivers pause, stop and destroy, which makes six events in all.
        p.onMain { host.supportFragmentManager.beginTransaction().remove(first).commitNow() }
        assertEquals(listOf("create", "start", "resume", "pause", "stop", "destroy"), heard)
        val second = open()
        // The second page draws its video area through CameraCard, whose text shows the card's
        // dataViewModel as [cam-p]. The test polls because the area fills in later.
        waitFor("the video area's camera card") {
            p.onMain { arrayListOf<View>().also { second.view?.findViewsWithText(it, "camera [cam-p]", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        }
        // The controller is taken back before the host is destroyed.
        cards.removeItemViewController(camera)
        p.onMain { hostController.pause().stop().destroy(); Unit }
        // The count is still six: neither the second page's start nor the host's end reaches the
        // listener.
        assertEquals(6, heard.size)
    }

    @Test
    fun theRoomPagesSwitchAndMultiStateCardsShowTheDevicesTheirTapsSendTheDevicesDpsAndALongPressRenamesTheAbility() = SmartProgram().use { p ->
        p.login("fs-spaceswitch")
        val home = p.cloud.addHome("fs-spaceswitch", "Villa")
        // The plug has one switch DP, which starts on.
        val schema = """[{"id":"1","code":"switch_1","name":"Switch","type":"obj","mode":"rw","property":{"type":"bool"}}]"""
        p.cloud.addDevice(home.homeId, "space-plug", "Desk plug", "pid-plug", mapOf("1" to true), schema)
        // The air con has one enum DP with three modes, and it starts on cold.
        val modes = """[{"id":"2","code":"mode","name":"Mode","type":"obj","mode":"rw","property":{"type":"enum","range":["cold","hot","fan"]}}]"""
        p.cloud.addDevice(home.homeId, "space-air", "Air con", "pid-air", mapOf("2" to "cold"), modes)
        val hall = p.cloud.addRoom(home.homeId, "Hall", "space-plug", "space-air")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        // As the home page has them: the home's devices in the SDK and the device list's data (the devices and their DPs).
        val detail = java.util.concurrent.CountDownLatch(1)
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = detail.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(detail.await(10, java.util.concurrent.TimeUnit.SECONDS))
        val hostController = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        val host = p.onMain {
            val host = hostController.get()
            val list = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceListService>()!!
            list.providerCreated(host, host, object : com.calverex.smart.device.list.api.ui.ListenersHolder {
                override fun setDataApplyListener(listener: com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener) {}
            })
            list.deviceListConfig.refreshAction.startRefresh(false, false)
            host
        }
        val data = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceDataService>()!!.dataApi
        // Both devices' entries must be in the device list's data before the room page is built.
        waitFor("the device list's data") { data.dataContainer?.map?.let { it["dev-space-plug"] != null && it["dev-space-air"] != null } == true }
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val fragment = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        // card finds the view whose text matches and whose id is tv_name, and returns that view's
        // parent, which is the card itself.
        fun card(name: String) = arrayListOf<View>().also { fragment.view?.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.id == com.calverex.smart.space.container.R.id.tv_name }?.parent as View?
        waitFor("the plug's switch card and the air con's multi-state card") { p.onMain { card("Desk plug") != null && card("Air con") != null } }
        // The plug is on: the card's button takes the ability's "on" colour.
        val button = p.onMain { card("Desk plug")!!.findViewById<View>(com.calverex.smart.space.container.R.id.view_bg)!! }
        // The literal is a Long, so it needs toInt() before it can be compared with the tint's int
        // colour.
        assertEquals(0xFF1E6FD9.toInt(), p.onMain { button.backgroundTintList!!.defaultColor })

        // Tapping the card flips the plug, which is on, so DP 1 turns false on p.cloud.
        p.onMain { card("Desk plug")!!.performClick() }
        waitFor("the switch's DP off on the device") { p.cloud.devices["space-plug"]!!.dps["1"] == false }

        // The multi-state card has a button per mode (the flow helper first); the second sends its mode.
        val flow = p.onMain { card("Air con")!!.findViewById<android.view.ViewGroup>(com.calverex.smart.space.container.R.id.flow_container)!! }
        // There are four children: the flow helper and one button for each of cold, hot and fan.
        assertEquals(4, p.onMain { flow.childCount })
        // Child 2 is the second mode button (0 is the helper and 1 is cold), so the tap sends hot.
        p.onMain { flow.getChildAt(2).performClick() }
        waitFor("the air con's mode on the device") { p.cloud.devices["space-air"]!!.dps["2"] == "hot" }

        // A long press on the switch card opens its ability's edit page; the name saved there reaches the cloud and the card.
        p.onMain { shadowOf(host).clearNextStartedActivities(); card("Desk plug")!!.performLongClick() }
        val edit = p.onMain { shadowOf(host).nextStartedActivityForResult!!.intent }
        assertEquals(com.calverex.smart.space.container.ability.edit.AbilityEditActivity::class.java.name, edit.component?.className)
        val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.space.container.ability.edit.AbilityEditActivity::class.java, edit).setup().get() }
        p.onMain {
            page.findViewById<EditText>(com.calverex.smart.space.container.R.id.edt_name)!!.setText("Desk lamp")
            // Saving runs the toolbar menu's save action directly.
            page.toolBar.menu.performIdentifierAction(com.calverex.smart.space.container.R.id.action_menu_save, 0)
        }
        waitFor("the edit page saved") { p.onMain { page.isFinishing } }
        // p.cloud holds the new text for the plug's ability view.
        assertEquals("Desk lamp", p.cloud.abilityViews["space-plug"]!!["text"])
        // Robolectric does not pass the finished page's result back to the host, so the test
        // delivers it by hand. The card takes the new name only after that.
        p.onMain { shadowOf(host).receiveResult(edit, shadowOf(page).resultCode, shadowOf(page).resultIntent) }
        waitFor("the card's new name") { p.onMain { card("Desk lamp") != null } }
        // The host ends as the home page does: the device list's blocks leave the home's event bus with it.
        p.onMain { hostController.pause().stop().destroy(); Unit }
    }

    @Test
    fun theRoomPagesEnvironmentRowOpensTheSpacesAbilitiesWhoseNamesAreEditedAndSaved() = SmartProgram().use { p ->
        p.login("fs-spaceenv")
        val home = p.cloud.addHome("fs-spaceenv", "Villa")
        val plug = """[{"id":"1","code":"switch_1","name":"Switch","type":"obj","mode":"rw","property":{"type":"bool"}}]"""
        p.cloud.addDevice(home.homeId, "env-plug", "Desk plug", "pid-plug", mapOf("1" to true), plug)
        // The sensor has one read-only value DP with scale 0, reading 420 lux.
        val lux = """[{"id":"3","code":"bright_value","name":"Brightness","type":"obj","mode":"ro","property":{"type":"value","min":0,"max":1000,"scale":0,"step":1,"unit":"lux"}}]"""
        p.cloud.addDevice(home.homeId, "env-lux", "Light sensor", "pid-lux", mapOf("3" to 420), lux)
        val hall = p.cloud.addRoom(home.homeId, "Hall", "env-plug", "env-lux")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        val detail = java.util.concurrent.CountDownLatch(1)
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = detail.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(detail.await(10, java.util.concurrent.TimeUnit.SECONDS))
        val hostController = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        val host = hostController.get()
        p.onMain {
            val list = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceListService>()!!
            list.providerCreated(host, host, object : com.calverex.smart.device.list.api.ui.ListenersHolder {
                override fun setDataApplyListener(listener: com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener) {}
            })
            list.deviceListConfig.refreshAction.startRefresh(false, false)
        }
        val data = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceDataService>()!!.dataApi
        waitFor("the device list's data") { data.dataContainer?.map?.let { it["dev-env-plug"] != null && it["dev-env-lux"] != null } == true }
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val fragment = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        // envRow scans the children of the fragment's RecyclerView for the one whose view holder
        // type is the environment controller's ITEM_VIEW_TYPE.
        fun envRow(): View? = (fragment.view as RecyclerView?)?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).firstOrNull {
            rv.getChildViewHolder(it).itemViewType == com.calverex.smart.space.container.room.controller.SpacePageEnvBasicItemViewController.ITEM_VIEW_TYPE } }
        waitFor("the environment row") { p.onMain { envRow()?.isShown == true } }

        // The row opens the environment's abilities; in edit mode the sensor's name is changed and saved to the cloud.
        p.onMain { shadowOf(host).clearNextStartedActivities(); envRow()!!.performClick() }
        var started: Intent? = null
        // The row starts the abilities page for a result, so the test polls the for-result queue.
        waitFor("the abilities page") { started = p.onMain { shadowOf(host).nextStartedActivityForResult?.intent }; started != null }
        val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.space.container.ability.more.AbilityMoreEditActivity::class.java, started).setup().get() }
        val list = page.findViewById<RecyclerView>(com.calverex.smart.space.container.R.id.rv_edit_more)!!
        // Exactly one ability is listed, and it is the sensor's.
        waitFor("the environment's ability") { p.onMain { list.adapter?.itemCount } == 1 }
        // Tapping tv_edit turns on edit mode, and only then are the name fields shown.
        p.onMain { page.findViewById<View>(com.calverex.smart.space.container.R.id.tv_edit)!!.performClick() }
        // Picks the shown EditText that still holds the sensor's device name.
        fun sensorName(): EditText? = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<EditText>(com.calverex.smart.space.container.R.id.edt_view) }
            .firstOrNull { it.isShown && it.text.toString() == "Light sensor" }
        waitFor("the names editable") { p.onMain { sensorName() != null } }
        p.onMain {
            sensorName()!!.setText("Hall light")
            // Tapping tv_finish saves the edit, which is then checked on p.cloud.
            page.findViewById<View>(com.calverex.smart.space.container.R.id.tv_finish)!!.performClick()
        }
        waitFor("the new name on the cloud") { p.cloud.abilityViews["env-lux"]?.get("text") == "Hall light" }
        // Tapping fl_container closes the page at once, with a result whose changed flag is true.
        p.onMain { page.findViewById<View>(com.calverex.smart.space.container.R.id.fl_container)!!.performClick() }
        assertTrue(page.isFinishing)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("changed", false))
        p.onMain { hostController.pause().stop().destroy(); Unit }
    }

    @Test
    fun theRoomPagesSceneCardsRunTheirSceneWhenTappedAndTellWhenTheCloudRefuses() = SmartProgram().use { p ->
        p.login("fs-spacescene")
        val home = p.cloud.addHome("fs-spacescene", "Villa")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        p.cloud.scenes += SmartCloudStandIn.Scene("space-scene-1", home.homeId, "Movie night", listOf("lamp-x"))
        // an automation shown in the room: the cloud runs no automation by hand
        p.cloud.scenes += SmartCloudStandIn.Scene("space-scene-2", home.homeId, "At dusk", listOf("lamp-x"), conditionDevIds = listOf("sensor-x"))
        // Both rules belong to the hall, with the scene listed first.
        p.cloud.roomRuleIds[hall.roomId] = listOf("space-scene-1", "space-scene-2")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
        val fragment = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        // Scene cards carry their title in a view whose id is name, not tv_name.
        fun card(name: String) = arrayListOf<View>().also { fragment.view?.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.id == com.calverex.smart.space.container.R.id.name }?.parent as View?
        waitFor("the room's two scene cards") { p.onMain { card("Movie night") != null && card("At dusk") != null } }

        p.onMain { card("Movie night")!!.performClick() }
        // Only the scene's run is recorded.
        waitFor("the scene run on the cloud") { p.cloud.sceneRuns == listOf("space-scene-1") }

        p.onMain { card("At dusk")!!.performClick() }
        // p.cloud refuses the automation's tap, and the page reports it with a toast showing
        // scene_execute_failed. No second run is recorded.
        waitFor("the refusal told") { p.onMain { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() } == host.getString(com.calverex.smart.scene.business.R.string.scene_execute_failed) }
        assertEquals(listOf("space-scene-1"), p.cloud.sceneRuns)
    }

    @Test
    fun theRoomPagesDoorLockCardOpensTheLockWhenItsSlideIsDraggedToTheEnd() = SmartProgram().use { p ->
        p.login("fs-spacelock")
        val home = p.cloud.addHome("fs-spacelock", "Villa")
        val schema = """[{"id":"1","code":"lock_open","name":"Open","type":"obj","mode":"rw","property":{"type":"bool"}}]"""
        // The lock has category "ms" and a bool lock_open DP, which starts shut.
        p.cloud.addDevice(home.homeId, "space-lock", "Front door", "pid-lock", mapOf("1" to false), schema, meta = mapOf("category" to "ms"))
        val hall = p.cloud.addRoom(home.homeId, "Hall", "space-lock")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        // As the home page has them: the home's devices in the SDK and the device list's data.
        val detail = java.util.concurrent.CountDownLatch(1)
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = detail.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(detail.await(10, java.util.concurrent.TimeUnit.SECONDS))
        val hostController = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        val host = p.onMain {
            val host = hostController.get()
            val list = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceListService>()!!
            list.providerCreated(host, host, object : com.calverex.smart.device.list.api.ui.ListenersHolder {
                override fun setDataApplyListener(listener: com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener) {}
            })
            list.deviceListConfig.refreshAction.startRefresh(false, false)
            host
        }
        val data = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceDataService>()!!.dataApi
        waitFor("the device list's data") { data.dataContainer?.map?.get("dev-space-lock") != null }
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val fragment = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        fun card() = arrayListOf<View>().also { fragment.view?.findViewsWithText(it, "Front door", View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.id == com.calverex.smart.space.container.R.id.tv_name }?.parent as View?
        waitFor("the lock's card") { p.onMain { card() } != null }
        // While the lock is shut, the card's lock label reads Unlock.
        assertEquals("Unlock", p.onMain { card()!!.findViewById<TextView>(com.calverex.smart.space.container.R.id.tv_lock_name)!!.text.toString() })

        // A tap opens the slide page; closed by a tap beside the slide, the lock stays shut.
        val slides = mutableListOf<org.robolectric.android.controller.ActivityController<com.calverex.smart.space.container.slideLock.SlideLockActivity>>()
        // slidePage taps the card, waits for the slide page that the card starts for a result, and
        // builds it. Each controller is kept so the end of the test can destroy the pages.
        fun slidePage(): Pair<Intent, com.calverex.smart.space.container.slideLock.SlideLockActivity> {
            p.onMain { card()!!.performClick() }
            var started: Intent? = null
            waitFor("the slide page") { started = p.onMain { shadowOf(host).nextStartedActivityForResult?.intent }; started != null }
            return started!! to p.onMain { Robolectric.buildActivity(com.calverex.smart.space.container.slideLock.SlideLockActivity::class.java, started).setup().also { slides += it }.get() }
        }
        val (shut, beside) = slidePage()
        // A tap on the container around the slide closes the page without opening the lock. Its
        // result is still handed back to the host.
        p.onMain { beside.findViewById<View>(com.calverex.smart.space.container.R.id.rl_slide_lock_container)!!.performClick() }
        assertTrue(beside.isFinishing)
        p.onMain { shadowOf(host).receiveResult(shut, shadowOf(beside).resultCode, shadowOf(beside).resultIntent) }

        // Dragged to the end of its track, the slide unlocks: the card asks the lock's service, and the lock opens.
        val (open, slide) = slidePage()
        val track = slide.findViewById<View>(com.calverex.smart.space.container.R.id.slidelock)!!
        val button = slide.findViewById<View>(com.calverex.smart.space.container.R.id.lock_btn)!!
        // The drag below is computed from the track and button sizes, so both must be laid out
        // first.
        waitFor("the slide laid out") { p.onMain { track.width > button.width && button.width > 0 } }
        p.onMain {
            // The drag starts at the button's centre and moves right in 20-pixel steps until x
            // reaches the track's width, then lifts. For example, a button centred at 40 on a
            // 300-pixel track takes 13 moves and ends at 300.
            val y = button.top + button.height / 2f
            var x = button.left + button.width / 2f
            fun touch(action: Int) = track.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
            touch(android.view.MotionEvent.ACTION_DOWN)
            while (x < track.width) { x += 20f; touch(android.view.MotionEvent.ACTION_MOVE) }
            touch(android.view.MotionEvent.ACTION_UP)
        }
        // Reaching the end finishes the slide page with RESULT_OK, but no unlock request has been
        // sent yet. That request comes only once the host receives the result.
        assertTrue(slide.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(slide).resultCode)
        assertFalse(p.cloud.received.any { it.api == "thing.m.device.lock.remote.unlock" })
        p.onMain { shadowOf(host).receiveResult(open, shadowOf(slide).resultCode, shadowOf(slide).resultIntent) }
        // Each poll moves the clock on 16 ms, and the unlock turns DP 1 true on p.cloud.
        waitFor("the lock open") { ShadowSystemClock.advanceBy(Duration.ofMillis(16)); p.cloud.devices["space-lock"]!!.dps["1"] == true }
        // single also proves the unlock was asked for only once, and only for this device.
        assertEquals("space-lock", p.cloud.received.single { it.api == "thing.m.device.lock.remote.unlock" }.postData.getString("devId"))
        // The card's spinner and done mark run to their end: the card shows its name again and stops its animations.
        waitFor("the card back") {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            p.onMain { card()?.findViewById<View>(com.calverex.smart.space.container.R.id.iv_do)?.visibility == View.GONE }
        }
        // The slide pages kept by slidePage are destroyed before the host.
        p.onMain { slides.forEach { it.pause().stop().destroy() }; hostController.pause().stop().destroy(); Unit }
    }

    @Test
    fun theRoomPagesDoorLockCardShowsNoDoneMarkWhenTheCloudRefusesTheUnlock() = SmartProgram().use { p ->
        p.login("fs-spacelockoff")
        val home = p.cloud.addHome("fs-spacelockoff", "Villa")
        val schema = """[{"id":"1","code":"lock_open","name":"Open","type":"obj","mode":"rw","property":{"type":"bool"}}]"""
        p.cloud.addDevice(home.homeId, "space-lock-off", "Back door", "pid-lock", mapOf("1" to false), schema, meta = mapOf("category" to "ms"))
        val hall = p.cloud.addRoom(home.homeId, "Hall", "space-lock-off")
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(home.homeId, "Villa")
        waitFor("the current home") { family.currentHomeId == home.homeId }
        // As the home page has them: the home's devices in the SDK and the device list's data.
        val detail = java.util.concurrent.CountDownLatch(1)
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = detail.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(detail.await(10, java.util.concurrent.TimeUnit.SECONDS))
        val hostController = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        val host = hostController.get()
        p.onMain {
            val list = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceListService>()!!
            list.providerCreated(host, host, object : com.calverex.smart.device.list.api.ui.ListenersHolder {
                override fun setDataApplyListener(listener: com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener) {}
            })
            list.deviceListConfig.refreshAction.startRefresh(false, false)
        }
        val data = com.calverex.smart.common.ktx.serviceOf<com.calverex.smart.device.list.api.service.AbsDeviceDataService>()!!.dataApi
        waitFor("the device list's data") { data.dataContainer?.map?.get("dev-space-lock-off") != null }
        val space = MicroServiceManager.getInstance()
            .findServiceByInterface<com.calverex.smart.space.api.service.AbsSpaceService>(com.calverex.smart.space.api.service.AbsSpaceService::class.java.name)
        val fragment = p.onMain { space.getSpaceFragment(hall.roomId).also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
        fun card() = arrayListOf<View>().also { fragment.view?.findViewsWithText(it, "Back door", View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.id == com.calverex.smart.space.container.R.id.tv_name }?.parent as View?
        waitFor("the lock's card") { p.onMain { card() } != null }

        // The lock goes offline, so the cloud refuses to open it when the slide is dragged to its end.
        p.cloud.devices["space-lock-off"]!!.online = false
        // The card view is kept so its texts can be read throughout the animation.
        val lock = p.onMain { card()!! }
        p.onMain { lock.performClick() }
        var started: Intent? = null
        waitFor("the slide page") { started = p.onMain { shadowOf(host).nextStartedActivityForResult?.intent }; started != null }
        val slideController = p.onMain { Robolectric.buildActivity(com.calverex.smart.space.container.slideLock.SlideLockActivity::class.java, started).setup() }
        val slide = slideController.get()
        val track = slide.findViewById<View>(com.calverex.smart.space.container.R.id.slidelock)!!
        val button = slide.findViewById<View>(com.calverex.smart.space.container.R.id.lock_btn)!!
        waitFor("the slide laid out") { p.onMain { track.width > button.width && button.width > 0 } }
        p.onMain {
            val y = button.top + button.height / 2f
            var x = button.left + button.width / 2f
            fun touch(action: Int) = track.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
            touch(android.view.MotionEvent.ACTION_DOWN)
            while (x < track.width) { x += 20f; touch(android.view.MotionEvent.ACTION_MOVE) }
            touch(android.view.MotionEvent.ACTION_UP)
        }
        // The result is handed back the same way as in the lock test.
        p.onMain { shadowOf(host).receiveResult(started, shadowOf(slide).resultCode, shadowOf(slide).resultIntent) }
        // The request is still sent while the lock is offline, and p.cloud refuses it.
        waitFor("the refused unlock") { ShadowSystemClock.advanceBy(Duration.ofMillis(16)); p.cloud.received.any { it.api == "thing.m.device.lock.remote.unlock" } }
        // The card's spinner ends and the card shows its name again, never the done mark of an opened lock.
        val shown = mutableSetOf<String>()
        // Every name the card shows while its spinner runs is collected, so a done text shown only
        // briefly would still be caught.
        waitFor("the card back") {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            p.onMain {
                shown += lock.findViewById<TextView>(com.calverex.smart.space.container.R.id.tv_name)!!.text.toString()
                lock.findViewById<View>(com.calverex.smart.space.container.R.id.iv_do)!!.visibility == View.GONE
            }
        }
        // The done string never appears, the name comes back, and DP 1 stays false.
        assertFalse(shown.toString(), host.getString(com.calverex.smart.space.container.R.string.done) in shown)
        assertEquals("Back door", p.onMain { lock.findViewById<TextView>(com.calverex.smart.space.container.R.id.tv_name)!!.text.toString() })
        assertEquals(false, p.cloud.devices["space-lock-off"]!!.dps["1"])
        p.onMain { slideController.pause().stop().destroy(); hostController.pause().stop().destroy(); Unit }
    }

    @Test
    fun theRoomManagerListsTheRoomsAddsOneRefusingAnEmptyNameAndOpensARoomsSettings() = SmartProgram().use { p ->
        p.login("fs-roomman")
        val home = p.cloud.addHome("fs-roomman", "Villa")
        p.cloud.member(home, "fs-roomman")
        p.cloud.addRoom(home.homeId, "Kitchen")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, "Villa")
        val page = p.route("room_manage", RoomWithTagManagerActivity::class.java, Bundle().apply { putLong("homeId", home.homeId) })
        val list = page.findViewById<RecyclerView>(R.id.mRvcList)!!
        // Reads the room names of the rows laid out so far, in list order.
        fun names() = p.onMain { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvRoomName)?.text?.toString() } }
        // Kitchen comes before Hall, the order in which they were added.
        waitFor("the home's rooms") { names() == listOf("Kitchen", "Hall") }

        // The add-room row sits inside the list. add fills in the dialog, taps done, and returns
        // the dialog so its state can be checked.
        fun add(name: String) = p.onMain {
            list.findViewById<View>(R.id.tv_add_room)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.roomNameEt)!!.setText(name)
            dialog.window!!.decorView.touchables.filterIsInstance<TextView>().first { it.text == page.getString(R.string.done) }.performClick()
            dialog
        }
        // A name made only of spaces is refused, and the dialog stays open.
        assertTrue(p.onMain { add("  ").isShowing })
        add("Study")
        // Study reaches p.cloud and is shown after the other two rooms.
        waitFor("the new room on the stand-in and the page") {
            p.cloud.rooms.values.any { it.homeId == home.homeId && it.name == "Study" } && names() == listOf("Kitchen", "Hall", "Study")
        }

        // The tap on Hall starts its settings page with the room's id as a Long extra.
        p.onMain { shadowOf(p.app).clearNextStartedActivities()
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvRoomName)?.text == "Hall" }.performClick() }
        var intent: Intent? = null
        waitFor("the room's settings page") { intent = p.onMain { shadowOf(p.app).nextStartedActivity }; intent != null }
        assertEquals(RoomSettingActivity::class.java.name, intent!!.component?.className)
        assertEquals(hall.roomId, intent!!.getLongExtra("roomId", 0))
    }

    @Test
    fun theRoomSortPageMovesATagUpAndDragsARoomAboveAnotherAndTheOrderReachesTheCloud() = SmartProgram().use { p ->
        p.login("fs-sorter")
        val home = p.cloud.addHome("fs-sorter", "Loft")
        val bedroom = p.cloud.addRoom(home.homeId, "Bedroom")
        val study = p.cloud.addRoom(home.homeId, "Study")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        // The tag ids 9101 and 9102 are given explicitly. Upstairs holds Bedroom then Study, and
        // Downstairs holds Hall.
        val upstairs = SmartCloudStandIn.RoomTag(9101, home.homeId, "Upstairs", mutableListOf(bedroom.roomId, study.roomId))
        val downstairs = SmartCloudStandIn.RoomTag(9102, home.homeId, "Downstairs", mutableListOf(hall.roomId))
        listOf(upstairs, downstairs).forEach { p.cloud.roomTags[it.tagId] = it }
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, "Loft")
        val page = p.route("room_manage", RoomWithTagManagerActivity::class.java, Bundle().apply { putLong("homeId", home.homeId) })
        // The list's add-room row shows before the rooms: the sort page opened before them shows the empty view.
        waitFor("the room list") { p.onMain { ViewModelProvider(page)[RoomManagerViewModel::class.java].allRoomLsit.value } != null }
        // Tapping tvEdit opens the sort view.
        p.onMain { page.findViewById<View>(R.id.tvEdit)!!.performClick() }
        // The sort list is the RecyclerView that sits beside rlEmptyView under the same parent.
        fun sortList(): RecyclerView? = page.findViewById<View>(R.id.rlEmptyView)?.let { (it.parent as View).findViewById<RecyclerView>(R.id.mRvcList) }
        // row gives the tag row at a position in the sort list, and rooms gives that row's inner
        // list of rooms.
        fun row(position: Int): View? = sortList()?.layoutManager?.findViewByPosition(position)
        fun rooms(tag: Int): RecyclerView = row(tag)!!.findViewById<RecyclerView>(R.id.mRcvList)!!
        fun names(tag: Int) = p.onMain { rooms(tag).let { r -> (0 until r.childCount).map { r.getChildAt(it)!!.findViewById<TextView>(R.id.tvRoom)!!.text.toString() } } }
        // shown only describes the sort list's size, its row count and its first tag, for use in
        // the failure message.
        fun shown() = p.onMain { "list ${sortList()?.let { "${it.width}x${it.height}" }}, ${sortList()?.adapter?.itemCount} rows, first ${row(0)?.findViewById<TextView>(R.id.tvRoomTag)?.text}" }
        // The sort list needs three rows, with Upstairs first listing Bedroom then Study. On
        // timeout, the error message carries what was shown.
        runCatching { waitFor("the sort page's tags and rooms") { p.onMain { sortList()?.adapter?.itemCount == 3 && row(0) != null } && names(0) == listOf("Bedroom", "Study") } }
            .onFailure { throw IllegalStateException("${it.message}: ${shown()}") }

        // Tapping rlTouch on the second tag row moves Downstairs to the top.
        p.onMain { row(1)!!.findViewById<View>(R.id.rlTouch)!!.performClick() }
        waitFor("Downstairs on top") { p.onMain { row(0)?.findViewById<TextView>(R.id.tvRoomTag)?.text?.toString() } == "Downstairs" }
        p.onMain {
            // After the move, Upstairs is row 1. A long press on its second room's handle starts
            // dragging Study.
            val list = rooms(1)
            list.getChildAt(1)!!.findViewById<View>(R.id.rlTouch)!!.performLongClick()
            // The drag ends 10 pixels inside the first room's left edge, at its vertical middle,
            // and is dispatched through the page.
            val at = IntArray(2).also { list.getChildAt(0)!!.getLocationOnScreen(it) }
            val x = at[0] + 10f
            val y = at[1] + list.getChildAt(0)!!.height / 2f
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, x, y, 0))
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0))
        }
        waitFor("Study dragged above Bedroom") { names(1) == listOf("Study", "Bedroom") }
        // The done button is found among the whole window's touchables by its action_done text.
        p.onMain { page.findViewById<View>(R.id.rlEmptyView)!!.rootView.touchables.filterIsInstance<TextView>().first { it.text == page.getString(R.string.action_done) }.performClick() }
        // Both the tag order and Upstairs' room order must reach p.cloud.
        waitFor("the new order on the stand-in") {
            p.cloud.roomTags.values.filter { it.homeId == home.homeId }.map { it.name } == listOf("Downstairs", "Upstairs") &&
                upstairs.roomIds == listOf(study.roomId, bedroom.roomId)
        }
    }

    @Test
    fun theAddMemberPageInvitesAnAccountAndShowsTheCloudsRefusalOfAnUnknownOne() = SmartProgram().use { p ->
        p.cloud.addAccount("fs-friend", "pw")
        p.login("fs-inviter")
        val home = p.cloud.addHome("fs-inviter", "Mill")
        val page = p.route("add_member", AddMemberActivity::class.java, Bundle().apply { putLong("homeId", home.homeId) })
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar_top_view)!!
        val save = p.onMain { (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<TextView>()
            .first { it.text == page.getString(R.string.save) } }
        // Save starts disabled while both fields are empty.
        assertFalse(save.isEnabled)
        p.onMain {
            page.findViewById<EditText>(R.id.et_member_name)!!.setText("Friend")
            page.findViewById<EditText>(R.id.et_account)!!.setText("fs-nobody")
            save.performClick()
        }
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to catch the refusal
        // dialog and not the wait spinner.
        waitFor("the refusal") { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !is ProgressDialog && it.isShowing } }
        p.onMain { ShadowDialog.getLatestDialog().dismiss() }
        assertTrue(p.cloud.members.values.none { it.homeId == home.homeId && it.name == "Friend" })

        // The account is typed with spaces around it and is still found. The page closes once the
        // invite succeeds.
        p.onMain { page.findViewById<EditText>(R.id.et_account)!!.setText(" fs-friend "); save.performClick() }
        waitFor("the page to close") { page.isFinishing }
        val member = p.cloud.member(home, "fs-friend")!!
        // The new member has the typed name and role 0.
        assertEquals("Friend" to 0, member.name to member.role)
    }

    @Test
    fun theMemberPageRenamesPromotesAndRemovesTheMember() = SmartProgram().use { p ->
        p.login("fs-keeper")
        val home = p.cloud.addHome("fs-keeper", "Farm")
        p.cloud.member(home, "fs-keeper")
        val kept = p.cloud.addMember(home.homeId, "fs-helper", 0).apply { name = "Helper" }
        // The route is given the ids and the role as strings.
        val page = p.route("member_info", FamilyMemberActivity::class.java, Bundle().apply {
            putString("homeId", home.homeId.toString()); putString("memberId", kept.memberId.toString()); putString("role", "2")
        })
        // The route has turned those strings into a MemberBean extra that carries the member's
        // name.
        assertEquals("Helper", (page.intent.getSerializableExtra("member") as MemberBean).memberName)
        fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

        p.onMain { page.onMemberNameClick() }
        p.onMain {
            // The rename dialog's first EditText takes the name, and the positive button saves it.
            latest().window!!.decorView.touchables.filterIsInstance<EditText>().first().setText("Farmhand")
            latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("the new name") { kept.name == "Farmhand" }

        // onMemberRoleClick is called on every poll until a ThingCommonDialog is the latest
        // dialog, so the role dialog may be opened more than once.
        waitFor("the role dialog") {
            p.onMain { page.onMemberRoleClick(); ShadowDialog.getLatestDialog() is ThingCommonDialog }
        }
        p.onMain {
            // The manager entry, found by its text, sets the member's role to 1.
            ShadowDialog.getLatestDialog().window!!.decorView.touchables.filterIsInstance<TextView>()
                .first { it.text == page.getString(R.string.thing_manager) }.performClick()
        }
        waitFor("the promotion") { kept.role == 1 }

        // Removing asks for confirmation. After the positive button, the page closes and the
        // member is gone from p.cloud.
        p.onMain { page.onMemberRemove() }
        p.onMain { latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the page to close") { page.isFinishing }
        assertFalse(kept.memberId in p.cloud.members)
    }

    @Test
    fun theMemberPageOpenedWithoutAMemberClosesWithoutCrashing() = SmartProgram().use { p ->
        p.login("fs-nobody")
        // Built with no extras at all, the page finishes itself during setup.
        val page = p.onMain { Robolectric.buildActivity(FamilyMemberActivity::class.java).setup().get() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun theInvitedMembersPageCancelsTheOpenInvitation() = SmartProgram().use { p ->
        p.login("fs-host")
        val home = p.cloud.addHome("fs-host", "Loft")
        p.cloud.member(home, "fs-host")
        val invited = p.cloud.addMember(home.homeId, "fs-guest", 0, accepted = false).apply { name = "Guest" }
        // As the panel opens it for an invitation not yet taken: the invitation's fields as strings.
        val page = p.route("not_in_member_info", FamilyMemberActivity::class.java, Bundle().apply {
            // Every value here is a string, including dealStatus and the invitation and member
            // ids.
            putString("homeId", "${home.homeId}"); putString("name", "Guest"); putString("dealStatus", "1")
            putString("invitationId", "${invited.memberId}"); putString("memberId", "${invited.memberId}"); putString("userRole", "2")
        })
        assertEquals("Guest", (page.intent.getSerializableExtra("member") as MemberBean).memberName)
        // Cancelling removes the invited member entry and closes the page.
        p.onMain { page.onInvitationCancel() }
        waitFor("the page to close") { page.isFinishing }
        assertFalse(invited.memberId in p.cloud.members)
    }

    @Test
    fun theLinkMemberRouteOpensTheLinkAccountPageForTheMember() = SmartProgram().use { p ->
        p.login("fs-linker")
        val home = p.cloud.addHome("fs-linker", "Den")
        p.cloud.member(home, "fs-linker")
        val kid = p.cloud.addMember(home.homeId, "fs-kid", 0).apply { name = "Kid" }
        // As the panel asks for it: the home id as a string, the member id and admin flag typed.
        val page = p.route("thingsh_family_link_member_rn", LinkedAccountActivity::class.java, Bundle().apply {
            // homeId is passed as a string, memberId as a Long and isAdmin as a Boolean.
            putString("homeId", "${home.homeId}"); putLong("memberId", kid.memberId); putBoolean("isAdmin", false)
        })
        // The page's intent carries homeId as a Long, so the route converts the string.
        assertEquals(home.homeId to kid.memberId, page.intent.getLongExtra("homeId", 0) to page.intent.getLongExtra("memberId", 0))
        // Given what it needs, the page stays open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun theFirstInvitesRolePickerOffersTheHomesCustomRoles() = SmartProgram().use { p ->
        p.login("fs-inviter2")
        val home = p.cloud.addHome("fs-inviter2", "Cabin")
        p.cloud.member(home, "fs-inviter2")
        // A custom role of this home, stored under id 9002.
        p.cloud.customRoles[9002] = SmartCloudStandIn.CustomRole(9002, home.homeId, "Cleaner")
        val page = p.route("family_setting", FamilySettingActivity::class.java, Bundle().apply {
            // The page is handed a FamilyBean with role 2 and manager power.
            putSerializable("familyBean", FamilyBean().apply { homeId = home.homeId; familyName = "Cabin"; role = 2; isFamilyManagerPower = true })
        })
        val list = page.findViewById<RecyclerView>(R.id.rcv_family_setting)!!
        // The list has three rows once the member row is in.
        waitFor("the member row") { p.onMain { list.adapter!!.itemCount } == 3 }
        p.onMain { page.onAddMemberClick() }
        val invite = p.onMain { ShadowDialog.getLatestDialog() as ThingCommonDialog }
        // Tapping tvRoleName in the invite dialog opens the role picker as a new dialog.
        p.onMain { invite.findViewById<TextView>(R.id.tvRoleName)!!.performClick() }
        fun shown(text: String) = p.onMain {
            arrayListOf<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        // The picker is a different dialog from the invite one and lists the ordinary-member role.
        // The assertion below shows it lists the custom role Cleaner as well.
        waitFor("the role picker") { p.onMain { ShadowDialog.getLatestDialog() !== invite } && shown(page.getString(R.string.family_ordinary_member)) }
        assertTrue(shown("Cleaner"))
    }

    @Test
    fun theSettingsPageRenamesTheHomeRefusesAnEmptyNameAndItsOnlyMemberDeletesIt() = SmartProgram().use { p ->
        p.login("fs-settler")
        val home = p.cloud.addHome("fs-settler", "Barn")
        p.cloud.member(home, "fs-settler")
        val page = p.route("family_setting", FamilySettingActivity::class.java, Bundle().apply {
            putSerializable("familyBean", FamilyBean().apply { homeId = home.homeId; familyName = "Barn"; role = 2; isFamilyManagerPower = true })
        })
        val list = page.findViewById<RecyclerView>(R.id.rcv_family_setting)!!
        waitFor("the member row") { p.onMain { list.adapter!!.itemCount } == 3 }
        fun latest() = ShadowDialog.getLatestDialog() as AlertDialog
        fun rename(name: String) = p.onMain {
            latest().window!!.decorView.touchables.filterIsInstance<EditText>().first().setText(name)
            latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        p.onMain { page.onFamilyNameClick() }
        // An empty name leaves the dialog open.
        rename("")
        assertTrue(latest().isShowing)
        rename("Big barn")
        // The new name reaches the home on p.cloud.
        waitFor("the new name") { home.name == "Big barn" }

        // When the only member leaves, the home is deleted: the page closes and the home is gone
        // from p.cloud.
        p.onMain { page.onLeaveFamilyClick() }
        p.onMain { latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the page to close") { page.isFinishing }
        assertFalse(home.homeId in p.cloud.homes)
    }

    @Test
    fun theAddHomePageCreatesTheHomeWithItsTickedRoomsAndRefusesAnEmptyName() = SmartProgram().use { p ->
        p.login("fs-builder")
        val page = p.route("add_family", AddFamilyActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rv_room_list)!!
        // The list has eight rows. Row 1 holds the home name, and the later rows carry the room
        // checks used below.
        waitFor("the offered rooms") { p.onMain { list.adapter!!.itemCount } == 3 + 5 }
        fun save() = p.onMain { page.findViewById<Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_menu_save, 0) }
        fun row(position: Int) = p.onMain { list.findViewHolderForAdapterPosition(position)!!.itemView }

        // Saving with no name is refused, and the page stays open.
        save()
        assertFalse(page.isFinishing)
        p.onMain {
            row(1).findViewById<EditText>(R.id.et_home_name)!!.setText("Cottage")
            // Row 5's check toggles one of the offered rooms.
            row(5).findViewById<android.view.View>(R.id.iv_check)!!.performClick()
        }
        // Two seconds of clock time pass before the second save.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        save()
        waitFor("the page to close") { page.isFinishing }
        // Exactly one home belongs to the user.
        val home = p.cloud.homes.values.single { it.ownerUid == "fs-builder" }
        assertEquals("Cottage", home.name)
        // The home gets Living room and then Bedroom, the rooms ticked at save time.
        assertEquals(listOf("Living room", "Bedroom"), p.cloud.rooms.values.filter { it.homeId == home.homeId }.map { it.name })
    }

    @Test
    fun theCompleteHomePageRenamesTheHomeAndAddsItsTickedRooms() = SmartProgram().use { p ->
        p.login("fs-completer")
        val home = p.cloud.addHome("fs-completer", "My home")
        p.cloud.member(home, "fs-completer")
        // family_id names the existing home to complete.
        val page = p.route("complete_family", AddFamilyActivity::class.java, Bundle().apply { putLong("family_id", home.homeId) })
        val list = page.findViewById<RecyclerView>(R.id.rv_room_list)!!
        waitFor("the offered rooms") { p.onMain { list.adapter!!.itemCount } == 3 + 5 }
        p.onMain {
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.et_home_name)!!.setText("Lodge")
            // Rows 4 and 5 are toggled, and the result below shows that only Living room ends up
            // ticked.
            for (position in listOf(4, 5)) list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.iv_check)!!.performClick()
            page.findViewById<Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_menu_save, 0)
        }
        // Waits for a showing dialog that is not the progress one.
        waitFor("the completion dialog") { ShadowDialog.getLatestDialog().let { it?.isShowing == true && it !is ProgressDialog } }
        p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the page to close") { page.isFinishing }
        assertEquals("Lodge", home.name)
        // Only Living room is added.
        assertEquals(listOf("Living room"), p.cloud.rooms.values.filter { it.homeId == home.homeId }.map { it.name })
    }

    @Test
    fun theSettingsPageTransfersTheOwnershipToAnotherMember() = SmartProgram().use { p ->
        p.login("fs-seller")
        val home = p.cloud.addHome("fs-seller", "Shop")
        val seller = p.cloud.member(home, "fs-seller")!!
        val buyer = p.cloud.addMember(home.homeId, "fs-buyer", 0).apply { name = "Buyer" }
        val page = p.route("family_setting", FamilySettingActivity::class.java, Bundle().apply {
            putSerializable("familyBean", FamilyBean().apply { homeId = home.homeId; familyName = "Shop"; role = 2; isFamilyManagerPower = true })
        })
        val list = page.findViewById<RecyclerView>(R.id.rcv_family_setting)!!
        // There are four rows, one more than the settings page shows for a single member.
        waitFor("the member rows") { p.onMain { list.adapter!!.itemCount } == 4 }

        // onTransferClick lists the members in a ThingCommonDialog, and the poll waits until that
        // dialog has touchables.
        p.onMain { page.onTransferClick() }
        waitFor("the members to choose from") {
            p.onMain { (ShadowDialog.getLatestDialog() as? ThingCommonDialog)?.window?.decorView?.touchables?.isNotEmpty() == true }
        }
        p.onMain {
            // The first touchable is the buyer, as the roles checked below show.
            ShadowDialog.getLatestDialog().window!!.decorView.touchables.first().performClick()
        }
        // A confirmation follows. After it, the buyer's role becomes 2 and the seller's becomes 1.
        p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the transfer") { buyer.role == 2 && seller.role == 1 }
    }

    @Test
    fun theNoHomeActionOpensTheCreationGuideWhoseCreateButtonOpensTheAddHomePage() = SmartProgram().use { p ->
        p.login("fs-newcomer")
        // The no_family action opens the creation guide.
        val guide = p.route("familyAction", FamilyCreationGuideActivity::class.java, Bundle().apply { putString("action", "no_family") })
        p.onMain { guide.findViewById<Button>(R.id.family_guide_create_button)!!.performClick() }
        // Create starts the add-home page and finishes the guide.
        assertEquals(AddFamilyActivity::class.java.name, shadowOf(p.app).nextStartedActivity?.component?.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun theCreationGuideShowsItsTitleCreateAndSkipLabelsLaidOut() = SmartProgram().use { p ->
        p.login("fs-guided")
        val guide = p.route("familyAction", FamilyCreationGuideActivity::class.java, Bundle().apply { putString("action", "no_family") })
        fun view(id: Int) = guide.findViewById<TextView>(id)!!
        val (title, create, skip) = listOf(R.id.family_guide_title, R.id.family_guide_create_button, R.id.family_guide_skip_button).map(::view)
        assertEquals(listOf(R.string.start_smart_life, R.string.create_family, R.string.guide_skip).map(guide::getString),
            p.onMain { listOf(title, create, skip).map { it.text.toString() } })
        // The title must be laid out with a positive bottom above create, and create must sit
        // above skip.
        waitFor("the guide laid out") { p.onMain { title.bottom in 1..create.top && create.bottom <= skip.top } }
    }

    @Test
    fun theHomeSettingsRouteShowsTheHomeItIsAskedForNotTheCurrentOne() = SmartProgram().use { p ->
        p.login("fs-two-homes")
        val barn = p.cloud.addHome("fs-two-homes", "Barn")
        val loft = p.cloud.addHome("fs-two-homes", "Loft")
        // The home list and the barn's detail are loaded before the current home is set to the
        // loft.
        val homes = java.util.concurrent.CountDownLatch(2)
        com.calverex.smart.home.sdk.ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<com.calverex.smart.home.sdk.bean.HomeBean>) = homes.countDown()
            override fun onError(errorCode: String, error: String) {}
        })
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(barn.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
            override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = homes.countDown()
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        assertTrue(homes.await(10, java.util.concurrent.TimeUnit.SECONDS))
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(loft.homeId, "Loft")
        // homeId comes as a string. The page must show the barn, which the route names, and not
        // the current loft.
        val page = p.route("thingsh_family_setting", FamilySettingActivity::class.java, Bundle().apply { putString("homeId", barn.homeId.toString()) })
        val list = page.findViewById<RecyclerView>(R.id.rcv_family_setting)!!
        waitFor("the home's name") { p.onMain { list.findViewById<TextView>(R.id.aiv_family_name)?.text?.toString() } == "Barn" }
    }

    @Test
    fun theHomeSettingsRouteOpensAListedHomeWhoseDetailWasNotLoaded() = SmartProgram().use { p ->
        p.login("fs-listed-homes")
        p.cloud.addHome("fs-listed-homes", "Barn")
        val loft = p.cloud.addHome("fs-listed-homes", "Loft")
        // The home list is fetched through the program's request, and no home detail is loaded.
        p.requestAsync("yrcx://yrxtuya/gethomelist")
        val page = p.route("thingsh_family_setting", FamilySettingActivity::class.java, Bundle().apply { putString("homeId", loft.homeId.toString()) })
        // The route still builds a FamilyBean for the loft.
        assertEquals(loft.homeId, (page.intent.getSerializableExtra("familybean") as FamilyBean).homeId)
    }

    @Test
    fun theHomeManagementRouteListsTheUsersHomesAndATapOpensThatHomesSettings() = SmartProgram().use { p ->
        p.login("fs-manager")
        val barn = p.cloud.addHome("fs-manager", "Barn")
        p.cloud.addHome("fs-manager", "Loft")
        val page = p.route("family_manage", FamilyManageActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.srv_family_list)!!
        // row only yields a row that has been laid out with a height.
        fun row(position: Int) = p.onMain { list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.height > 0 } }
        // There are three rows: the two homes and, at position 2, the add and join row.
        waitFor("the homes listed") { p.onMain { list.adapter!!.itemCount } == 3 && row(2) != null }
        assertEquals(page.getString(R.string.family_manage), p.onMain { page.findViewById<Toolbar>(R.id.toolbar_top_view)!!.title.toString() })
        assertEquals(listOf(R.string.add_family, R.string.family_join_new_family).map(page::getString),
            p.onMain { listOf(R.id.tv_add_item, R.id.tv_join_family).map { row(2)!!.findViewById<TextView>(it)!!.text.toString() } })
        // The barn row is found by its name, because the order of the two homes is not assumed.
        val barnRow = (0..1).map { row(it)!! }.single { p.onMain { it.findViewById<TextView>(R.id.tv_family)!!.text } == "Barn" }
        p.onMain { shadowOf(p.app).clearNextStartedActivities(); barnRow.performClick() }
        // The settings intent's familybean names the barn.
        val settings = p.onMain { shadowOf(p.app).nextStartedActivity }
        assertEquals(FamilySettingActivity::class.java.name, settings?.component?.className)
        assertEquals(barn.homeId, (settings!!.getSerializableExtra("familybean") as FamilyBean).homeId)
    }

    @Test
    fun aHomeTappedOnTheHomeManagementPageOpensSettingsShowingItsRoomCount() = SmartProgram().use { p ->
        p.login("fs-roomy")
        val villa = p.cloud.addHome("fs-roomy", "Villa")
        listOf("Hall", "Study", "Attic").forEach { p.cloud.addRoom(villa.homeId, it) }
        val page = p.route("family_manage", FamilyManageActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.srv_family_list)!!
        fun row() = p.onMain { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.height > 0 } }
        // There are two rows: the home and the add row.
        waitFor("the home listed") { p.onMain { list.adapter!!.itemCount } == 2 && row() != null }
        p.onMain { shadowOf(p.app).clearNextStartedActivities(); row()!!.performClick() }
        val settings = p.onMain { Robolectric.buildActivity(FamilySettingActivity::class.java, shadowOf(p.app).nextStartedActivity).setup().get() }
        val head = settings.findViewById<RecyclerView>(R.id.rcv_family_setting)!!
        fun rooms() = p.onMain { head.findViewById<TextView>(R.id.aiv_room_manage)?.text?.toString() }
        waitFor("the rooms row") { rooms() != null }
        // Hall, Study and Attic make the count 3, shown after the room_manage label.
        assertEquals(settings.getString(R.string.room_manage) + " 3", rooms())
    }

    @Test
    fun theNoHomePageShowsItsCreateImageAndTextsWhichOpenTheAddHomePage() = SmartProgram().use { p ->
        p.login("fs-homeless")
        // This page is built directly, not routed.
        val page = p.onMain { Robolectric.buildActivity(NoFamilyActivity::class.java).setup().get() }
        val image = page.findViewById<android.widget.ImageView>(R.id.iv_family_create)!!
        val (retry, tips) = listOf(R.id.tv_family_create_retry, R.id.tv_family_create_tips).map { page.findViewById<TextView>(it)!! }
        // Waits until all three views are laid out.
        waitFor("the page laid out") { p.onMain { image.height > 0 && retry.height > 0 && tips.height > 0 } }
        assertTrue(image.drawable != null)
        assertEquals(page.getString(R.string.create_family), retry.text.toString())
        assertTrue(tips.text.isNotBlank())
        p.onMain { shadowOf(p.app).clearNextStartedActivities(); retry.performClick() }
        assertEquals(AddFamilyActivity::class.java.name, p.onMain { shadowOf(p.app).nextStartedActivity }?.component?.className)
    }

    @Test
    fun theNoHomeActionWithoutTheGuideOpensTheNoHomePageOneAtATime() = SmartProgram().use { p ->
        p.login("fs-roofless")
        // request routes no_family with forceSkipGuide from a fresh host and returns the started
        // intent, or null if nothing was started.
        fun request(): Intent? {
            p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "familyAction", bundleOf("action" to "no_family", "forceSkipGuide" to true)))
            }
            return p.onMain { shadowOf(p.app).nextStartedActivity }
        }
        val intent = request()
        assertEquals(NoFamilyActivity::class.java.name, intent?.component?.className)
        val page = p.onMain { Robolectric.buildActivity(NoFamilyActivity::class.java, intent).setup() }
        // While one no-home page is still alive, a second request starts nothing.
        assertEquals(null, request())
        p.onMain { page.pause().stop().destroy() }
        // Once that page is destroyed, the request opens a page again.
        val again = request()
        assertEquals(NoFamilyActivity::class.java.name, again?.component?.className)
        // The second page is set up and then torn down straight away.
        p.onMain<Unit> { Robolectric.buildActivity(NoFamilyActivity::class.java, again).setup().pause().stop().destroy() }
    }

    @Test
    fun theNoHomePageShowsTheWaitingInvitationAndAcceptingItJoinsTheHome() = SmartProgram().use { p ->
        val home = p.cloud.addHome("fs-barn-owner", "Barn")
        p.login("fs-invitee")
        // An invitation that is not yet accepted, created after the login.
        val invited = p.cloud.addMember(home.homeId, "fs-invitee", 0, false)
        val page = p.onMain { Robolectric.buildActivity(NoFamilyActivity::class.java).setup().get() }
        var invitation: AlertDialog? = null
        waitFor("the invitation") {
            invitation = p.onMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it !is ProgressDialog } }
            invitation != null
        }
        // The dialog's text is invitation_confirm_detail with the home's name filled in.
        assertEquals(page.getString(R.string.invitation_confirm_detail).format("Barn"), shadowOf(invitation).message.toString())
        p.onMain { invitation!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Accepting marks the membership accepted on p.cloud.
        waitFor("the invitation accepted on the stand-in") { invited.accepted }
    }

    @Test
    fun thePermissionPageTurnsTheHomesPermissionProtectionOnAndListsTheRoles() = SmartProgram().use { p ->
        p.login("fs-guard")
        val home = p.cloud.addHome("fs-guard", "Tower")
        p.cloud.member(home, "fs-guard")
        val page = p.route("permission_manage", FamilyPmsManagerActivity::class.java, Bundle().apply {
            putLong("homeId", home.homeId)
            putSerializable("familybean", FamilyBean().apply { homeId = home.homeId; familyName = "Tower"; role = 2; isFamilyManagerPower = true })
        })
        val list = page.findViewById<RecyclerView>(R.id.rcvFamilyPmsList)!!
        // There are two rows, with the switch in row 1.
        waitFor("the protection switch") { p.onMain { list.adapter!!.itemCount } == 2 }
        p.onMain { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.CompoundButton>(R.id.sbtn)!!.performClick() }
        // Turning protection on asks for confirmation.
        waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the protection") { home.homeId in p.cloud.permissionOpen }
        // Once protection is on, role rows are added below.
        waitFor("the role rows") { p.onMain { list.adapter!!.itemCount } > 2 }
    }

    @Test
    fun aCustomRolesDevicePageGivesTheRoleTheTickedDeviceKeepingItsScenes() = SmartProgram().use { p ->
        p.login("fs-rolepms")
        val home = p.cloud.addHome("fs-rolepms", "Manor")
        p.cloud.member(home, "fs-rolepms")
        p.cloud.addDevice(home.homeId, "lamp-a", "Lamp", "pid-lamp")
        p.cloud.addDevice(home.homeId, "plug-b", "Plug", "pid-plug")
        // The role already holds one scene resource, with resType 1.
        val role = SmartCloudStandIn.CustomRole(9001, home.homeId, "Guests", listOf(mapOf("resId" to "scene-x", "resType" to 1)))
        p.cloud.customRoles[role.roleId] = role
        // As the role's page (FamilyPmsSetActivity) opens its device row: the home, the role as JSON, devices (type 0).
        val roleInfo = com.alibaba.fastjson.JSON.toJSONString(com.calverex.smart.home.sdk.bean.CustomRoleBean().apply {
            roleId = 9001; roleName = "Guests"
            resourceList = arrayListOf(com.calverex.smart.home.sdk.bean.CustomRoleBean.RoleResourceBean().apply { resId = "scene-x"; resType = 1 })
        })
        // keyResourceType 0 opens the device list, and keyIsAddRoleMode false edits the existing
        // role.
        val intent = Intent(p.app, FamilyPmsSetDevOrSceneActivity::class.java).putExtra("keyHomeId", home.homeId)
            .putExtra("keyRoleInfo", roleInfo).putExtra("keyResourceType", 0).putExtra("keyIsAddRoleMode", false)
        val page = p.onMain { Robolectric.buildActivity(FamilyPmsSetDevOrSceneActivity::class.java, intent).setup().get() }
        val list = page.findViewById<RecyclerView>(R.id.rcv)!!
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text == name }
        waitFor("the home's devices") { p.onMain { row("Lamp") != null && row("Plug") != null } }
        // Tapping Plug ticks it, and the lamp stays unticked.
        p.onMain { row("Plug")!!.performClick() }
        p.onMain { page.window.decorView.touchables.filterIsInstance<TextView>().first { it.text == page.getString(R.string.done) }.performClick() }
        // There are two resources: the scene that was kept and the plug added as type 0.
        waitFor("the role's resources on the stand-in") { role.permission.size == 2 }
        assertEquals(setOf("scene-x" to 1, "plug-b" to 0), role.permission.map { (it as Map<*, *>).let { r -> r["resId"] to r["resType"] } }.toSet())
        // The last role-save request names role 9001.
        assertEquals(9001L, p.cloud.received.last { it.api == "m.life.group.role.save" }.postData.getLong("roleId"))
    }

    @Test
    fun theRoomChooserServiceListsTheCurrentHomesRoomsAndHandsBackThePickedOne() = SmartProgram().use { p ->
        p.login("fs-chooser")
        val home = p.cloud.addHome("fs-chooser", "Loft")
        p.cloud.member(home, "fs-chooser")
        p.cloud.addRoom(home.homeId, "Kitchen")
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, "Loft")
        val chooser = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyRoomChooseService>(AbsFamilyRoomChooseService::class.java.name)
        val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
        // -1 marks that the callback has not run yet, because the roomId it passes may itself be
        // null.
        var picked: Long? = -1L
        p.onMain {
            chooser.showChooseRoomDialog(host, false, null, object : RoomSelectCallback {
                override fun onRoomSelected(roomId: Long?) { picked = roomId }
            })
        }
        // The sheet is found on the host by its fragment tag.
        fun sheet() = host.supportFragmentManager.findFragmentByTag("DevChooseRoomFragment") as DialogFragment?
        waitFor("the rooms") { p.onMain { sheet()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.itemCount } == 2 }
        p.onMain {
            // Hall's row is found by its text among the two rows, and the sheet's done button then
            // confirms the choice.
            val list = sheet()!!.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
            (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .first { it.findViewById<TextView>(R.id.tvRoomName)!!.text == "Hall" }.performClick()
            sheet()!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!.touchables.filterIsInstance<TextView>()
                .first { it.text == host.getString(R.string.done) }.performClick()
        }
        waitFor("the picked room") { picked != -1L }
        // The picked room is the hall.
        assertEquals(hall.roomId, picked)
    }
}

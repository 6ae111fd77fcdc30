/*
 * Drives the home device list against homes, rooms and devices put into the program's cloud. Most
 * tests call openList, which enters the home, creates a list provider on a fresh activity, starts
 * a refresh and waits for a device_list_refresh update with the expected device count. closing
 * then counts the list out and destroys its host. Rows and cards are built without a recycler by
 * feeding the config's room filter and delegate provider into a DeviceListAdapter. The later tests
 * add the template page fragment instead and read its room pager.
 */
package com.calverex.smart.device.list

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.adapter.DeviceListAdapter
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.dpcore.ThingDPCFragment
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.manage.DeviceManageActivity
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.panel_webview.activity.SmartDeviceActivity
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The home's device list as the program joins it: the start step initializes the list
 * (DeviceInitializeService), a created list provider (DeviceListService.providerCreated) runs
 * DeviceProviderInitializer and attaches the data service, and a refresh hands the home's rooms and
 * devices to the "device_list_refresh" observers. Each room page's rows come from the config's room
 * filter and delegate provider; a card's tap and switch go through the list's controller.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceListTest {

    /**
     * A one-DP schema: DP 1 is a read-write boolean, the switch that cards and the controller act
     * on.
     */
    private val switchSchema = """[{"id":"1","code":"switch_1","name":"Switch","type":"obj","mode":"rw","property":{"type":"bool"}}]"""

    /** Signs [uid] in to [homeId], opens a list provider on a new activity and waits for [devices] devices in the list's data. */
    private fun SmartProgram.openList(uid: String, homeId: Long, devices: Int): Pair<ActivityController<FragmentActivity>, DeviceListData> {
        // The home is entered first so that the provider and the refresh below work on this home.
        enterHome(uid, homeId)

        // Completed by the first update whose list has exactly the expected size; smaller updates
        // are ignored, and completing an already done future changes nothing.
        val shown = CompletableFuture<DeviceListData>()
        val host = onMain {
            // Cleared so that tests looking for a panel or management page see only the intents
            // started after the list opens.
            shadowOf(app).clearNextStartedActivities()
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val activity = host.get()
            // Registered before providerCreated and the refresh, so the first matching update
            // cannot be missed.
            serviceOf<AbsHomeCommonLogicService>()!!.addDataObserver<DeviceListData>("device_list_refresh", activity) {
                if (it.list.size == devices) shown.complete(it)
            }
            val service = serviceOf<AbsDeviceListService>()!!
            // The data-apply listener is ignored; the test reads the list's data through the
            // observer instead.
            service.providerCreated(activity, activity, object : ListenersHolder {
                override fun setDataApplyListener(listener: IDeviceDataApplyListener) {}
            })
            // The refresh is what pushes the home's rooms and devices to the device_list_refresh
            // observers.
            service.deviceListConfig.refreshAction.startRefresh(false, false)
            host
        }
        // The loop runs off the main looper and advances the clock, so the throttled delivery can
        // happen.
        waitFor("the list's data") { shown.isDone }
        return host to shown.get()
    }

    /** Signs [uid] in and makes [homeId] the current home, its detail loaded. */
    private fun SmartProgram.enterHome(uid: String, homeId: Long) {
        login(uid)
        val family = serviceOf<AbsFamilyService>()!!
        onMain { family.shiftCurrentFamily(homeId, "Flat") }
        // Blocks for up to 20 s; an error callback makes get throw an AssertionError carrying the
        // code.
        CompletableFuture<HomeBean>().also { f ->
            family.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { f.complete(bean) }
                override fun onError(errorCode: String?, errorMsg: String?) { f.completeExceptionally(AssertionError(errorCode)) }
            }, false)
        }.get(20, TimeUnit.SECONDS)
    }

    /** Runs [block] on the list's activity, then ends the list as its provider's end does (counted out, host destroyed). */
    private fun SmartProgram.closing(host: ActivityController<FragmentActivity>, block: (FragmentActivity) -> Unit) {
        try {
            block(host.get())
        } finally {
            // Runs in finally so that a failing block still lowers the live-list count and
            // destroys the host; otherwise both would carry over into later tests in this process.
            DeviceListInstanceCount.onDeviceListDestroyed()
            onMain { host.pause().stop().destroy() }
        }
    }

    /** The empty room's page: its one row, drawn through the room's adapter and delegates; the row's texts. */
    private fun SmartProgram.emptyRow(activity: FragmentActivity, room: IRoomUIBean): List<TextView> {
        val config = serviceOf<AbsDeviceListService>()!!.deviceListConfig
        // With no devices the provider yields a single HomeUIEmpty row for the room, asserted
        // next.
        val rows = config.delegateProvider.provideShownData(config, emptyList(), room)
        assertTrue(rows.single() is HomeUIEmpty)
        return onMain {
            val adapter = DeviceListAdapter(activity, config, true, room)
            adapter.setItems(rows)
            // The holder is created and bound by hand against a FrameLayout parent, so the row is
            // drawn without any RecyclerView layout pass.
            val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
            adapter.bindViewHolder(holder, 0)
            // Collected depth first; callers read index 0 as the empty text and index 1 as the add
            // button, so they depend on the row's layout order.
            val texts = ArrayList<TextView>()
            fun walk(v: View) {
                if (v is TextView) texts.add(v)
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(holder.itemView)
            texts
        }
    }

    /** The card of [title] in [room]'s page, drawn through the room's adapter (grid or list style), its delegate and the card's layout. */
    private fun SmartProgram.card(activity: FragmentActivity, data: DeviceListData, room: String, title: String, grid: Boolean = true): IHomeDeviceCard {
        val config = serviceOf<AbsDeviceListService>()!!.deviceListConfig
        val page = data.rooms.first { it.name == room }
        // The same path a room page uses: the room filter picks the room's devices, then the
        // delegate provider turns them into rows; at is -1 when no row has that title.
        val rows = config.delegateProvider.provideShownData(config, config.roomFilter.filterByRoom(data.list, page), page)
        val at = rows.indexOfFirst { (it as? HomeItemUIBean)?.title == title }
        return onMain {
            val adapter = DeviceListAdapter(activity, config, grid, page)
            adapter.setItems(rows)
            val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(at))
            adapter.bindViewHolder(holder, at)
            (holder.itemView as android.view.ViewGroup).getChildAt(0) as IHomeDeviceCard
        }
    }

    /** Waits (at most 30 s) for [done], moving the clock on so that the list's throttled updates run. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Thirty seconds of wall time. Each pass moves the Robolectric clock 100 ms and sleeps 50
        // ms, so simulated time runs up to about twice as fast as real time.
        val end = System.currentTimeMillis() + 30000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            // The shadow clock is moved on by hand so that delayed, throttled list work becomes
            // due; waiting on wall time alone would not move it.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun theListGivesTheHomesDevicesByRoom() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-rooms", "Flat")
        p.cloud.addDevice(home.homeId, "list-lamp", "Desk lamp", "pid-lamp")
        p.cloud.addDevice(home.homeId, "list-plug", "Kettle plug", "pid-plug")
        p.cloud.addDevice(home.homeId, "list-fan", "Fan", "pid-fan")
        p.cloud.addRoom(home.homeId, "Study", "list-lamp", "list-fan")
        p.cloud.addRoom(home.homeId, "Kitchen", "list-plug")
        p.cloud.addRoom(home.homeId, "Hall")
        // Three devices: the wait ends only once one refresh holds all of them, while Hall stays
        // empty.
        val (host, data) = p.openList("list-rooms", home.homeId, 3)
        p.closing(host) { activity ->
            val config = serviceOf<AbsDeviceListService>()!!.deviceListConfig
            // Titles are sorted so that the check does not depend on the filter's order.
            val byRoom = data.rooms.associate { room ->
                room.name to config.roomFilter.filterByRoom(data.list, room).map { it.title }.sorted()
            }
            assertEquals(listOf("Desk lamp", "Fan"), byRoom["Study"])
            assertEquals(listOf("Kettle plug"), byRoom["Kitchen"])
            assertEquals(emptyList<String>(), byRoom["Hall"])

            val kitchen = data.rooms.first { it.name == "Kitchen" }
            val kitchenRows = config.delegateProvider.provideShownData(config, config.roomFilter.filterByRoom(data.list, kitchen), kitchen)
            assertEquals(listOf("Kettle plug"), kitchenRows.map { (it as HomeItemUIBean).title })

            // The empty room's page: one empty row, drawn by its delegate with the owner's add button.
            val hall = data.rooms.first { it.name == "Hall" }
            // Hall has no devices, so its page is the single empty row; for the owner the add
            // button is visible.
            val texts = p.emptyRow(activity, hall)
            assertEquals("No devices yet", texts[0].text.toString())
            assertEquals(View.VISIBLE, texts[1].visibility)
        }
    }

    @Test
    fun anEmptyHomesListShowsItsEmptyPage() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-empty", "Flat")
        // A count of 0 completes on the first refresh whose list is empty.
        val (host, data) = p.openList("list-empty", home.homeId, 0)
        p.closing(host) { activity ->
            val texts = p.emptyRow(activity, data.rooms.first { it.id == -1L })
            assertEquals("No devices yet", texts[0].text.toString())
            assertEquals(View.VISIBLE, texts[1].visibility)
        }
    }

    @Test
    fun aReorderedHomeAndRoomShowTheirDevicesInThatOrder() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-order", "Flat")
        listOf("lamp" to "Lamp", "plug" to "Plug", "fan" to "Fan").forEach { (id, name) -> p.cloud.addDevice(home.homeId, "order-$id", name, "pid-$id") }
        val group = p.cloud.addGroup(home.homeId, "Lights", "pid-lamp", "order-lamp")
        val study = p.cloud.addRoom(home.homeId, "Study", "order-lamp", "order-plug", "order-fan")
        // The home order mixes the group's id with device ids: fan, the Lights group, lamp, plug.
        p.cloud.homeOrders[home.homeId] = listOf("order-fan", "${group.groupId}", "order-lamp", "order-plug")
        p.login("list-order")
        // The room's new order, saved as the room settings page saves it.
        CompletableFuture<Unit>().also { f ->
            ThingHomeSdk.newRoomInstance(study.roomId).saveDevices(listOf("order-plug", "order-fan", "order-lamp"), object : IResultCallback {
                override fun onSuccess() { f.complete(Unit) }
                override fun onError(code: String?, error: String?) { f.completeExceptionally(AssertionError(code)) }
            })
        }.get(20, TimeUnit.SECONDS)
        // Four entries: the three devices plus the Lights group.
        val (host, data) = p.openList("list-order", home.homeId, 4)
        p.closing(host) {
            // The whole list follows homeOrders, with the group in second place.
            assertEquals(listOf("Fan", "Lights", "Lamp", "Plug"), data.list.map { it.title })
            val config = serviceOf<AbsDeviceListService>()!!.deviceListConfig
            val room = data.rooms.first { it.name == "Study" }
            // sort reorders the filtered list in place by the room's saved order (plug, fan,
            // lamp); that order differs from the home order, so passing proves the room order was
            // used.
            val shown = config.roomFilter.filterByRoom(data.list, room).also { config.roomFilter.sort(it, room) }
            assertEquals(listOf("Plug", "Fan", "Lamp"), shown.map { it.title })
        }
    }

    @Test
    fun aCardsTapOpensItsPanelAndItsSwitchReachesTheDevice() = SmartProgram().use { p ->
        p.cloud.addProduct("yrx_list_plug", "listplug_1.0", "H5", mapOf("index.html" to "<html><body>Plug</body></html>"))
        val home = p.cloud.addHome("list-card", "Flat")
        // Uses the product added above, with DP 1 off and the switch schema, so the switch press
        // later must turn DP 1 to true.
        p.cloud.addDevice(home.homeId, "card-plug", "Desk plug", "yrx_list_plug", mapOf("1" to false), switchSchema)
        p.cloud.addRoom(home.homeId, "Study", "card-plug")
        val (host, data) = p.openList("list-card", home.homeId, 1)
        p.closing(host) {
            val card = data.list.single()
            val controller = serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController

            // The panel opens asynchronously; the loop below drains started intents until one
            // targets SmartDeviceActivity, skipping any others.
            p.onMain { controller.onItemClick(card) }
            var opened: Intent? = null
            waitFor("panel opened") {
                val next = p.onMain { shadowOf(p.app).nextStartedActivity }
                if (next?.component?.className == SmartDeviceActivity::class.java.name) opened = next
                opened != null
            }
            // The panel is opened for the tapped device's id.
            assertEquals("card-plug", opened!!.getStringExtra("devId"))

            p.onMain { controller.onSwitchClick(card) }
            // DP 1 starts false, so reaching true in the cloud shows that the controller's command
            // went out.
            waitFor("the switch's DP") { p.cloud.devices["card-plug"]!!.dps["1"] == true }
        }
    }

    @Test
    fun aMembersEmptyRoomOffersNoAddButton() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-owner2", "Flat")
        p.cloud.addMember(home.homeId, "list-member2", 0)
        p.cloud.addDevice(home.homeId, "member-lamp", "Lamp", "pid-lamp")
        p.cloud.addRoom(home.homeId, "Study", "member-lamp")
        p.cloud.addRoom(home.homeId, "Hall")
        val (host, data) = p.openList("list-member2", home.homeId, 1)
        p.closing(host) { activity ->
            val texts = p.emptyRow(activity, data.rooms.first { it.name == "Hall" })
            assertEquals("No devices yet", texts[0].text.toString())
            // A member gets the same empty row, but its add button is GONE, unlike the owner's
            // VISIBLE.
            assertEquals(View.GONE, texts[1].visibility)
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun onADenseScreenASmallCardNarrowerThanItsMinimumTakesItsMinimumWidth() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-cardwidth", "Flat")
        p.cloud.addDevice(home.homeId, "width-plug", "Desk plug", "pid-plug")
        p.cloud.addRoom(home.homeId, "Study", "width-plug")
        val (host, data) = p.openList("list-cardwidth", home.homeId, 1)
        p.closing(host) { activity ->
            val card = p.card(activity, data, "Study", "Desk plug") as View
            p.onMain {
                // Measured at an exact 100 px width; at xhdpi that is 50 dp, below the card's
                // minimum width.
                card.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // The width correction runs on pre-draw, which nothing triggers here, so it is
                // dispatched by hand before layoutParams.width is read.
                card.viewTreeObserver.dispatchOnPreDraw()
            }
            assertEquals(242, card.layoutParams.width) // 121 dp at two pixels a dp
        }
    }

    @Test
    fun aCardShowsItsDeviceAndFollowsItsSwitch() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-cardview", "Flat")
        p.cloud.addDevice(home.homeId, "view-plug", "Desk plug", "pid-plug", mapOf("1" to false), switchSchema)
        // online = false: this card must hide its switch and show the offline text.
        p.cloud.addDevice(home.homeId, "view-lamp", "Old lamp", "pid-lamp", mapOf("1" to false), switchSchema, online = false)
        p.cloud.addRoom(home.homeId, "Study", "view-plug", "view-lamp")
        // Completed by a second observer only once the plug's bean reports switchStatus 1.
        val refreshed = CompletableFuture<DeviceListData>()
        val (host, data) = p.openList("list-cardview", home.homeId, 2)
        p.closing(host) { activity ->
            fun text(card: IHomeDeviceCard, code: String) = (card.getViewByCode(code) as TextView).text.toString()
            val plug = p.card(activity, data, "Study", "Desk plug")
            assertEquals("Desk plug", text(plug, "C"))
            assertEquals("Study", text(plug, "E"))
            assertEquals(View.VISIBLE, plug.getViewByCode("B")!!.visibility)
            assertEquals("\u25cb", text(plug, "B")) // the switch's "off" glyph
            // ... drawn in the app's iconfont (assets/iconfont/default_iconfont.ttf).
            val iconfont = com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager.instance(activity).getTypeface()
            assertTrue(iconfont != null && (plug.getViewByCode("B") as TextView).typeface == iconfont)

            // An offline device's card has no switch; it shows the offline mark.
            val lamp = p.card(activity, data, "Study", "Old lamp")
            assertEquals("Old lamp", text(lamp, "C"))
            assertEquals(View.GONE, lamp.getViewByCode("B")!!.visibility)
            assertEquals("Offline", text(lamp, "G"))

            // The card's switch publishes DP 1; the device's report comes back into the list's data and the card.
            p.onMain {
                // A second observer on the same activity, registered before the click so that the
                // device's report cannot arrive unseen.
                serviceOf<AbsHomeCommonLogicService>()!!.addDataObserver<DeviceListData>("device_list_refresh", activity) {
                    if (it.list.any { bean -> bean.title == "Desk plug" && bean.switchStatus == 1 }) refreshed.complete(it)
                }
                // View B is the switch; clicking it publishes DP 1 as true.
                plug.getViewByCode("B")!!.performClick()
            }
            waitFor("the switch's DP") { p.cloud.devices["view-plug"]!!.dps["1"] == true }
            waitFor("the device's report in the list") { refreshed.isDone }
            // A new card is built from the refreshed data; the earlier card object is not read
            // again.
            val on = p.card(activity, refreshed.get(), "Study", "Desk plug")
            assertEquals("\u25c9", text(on, "B")) // the switch's "on" glyph

            // The list style's (large) card shows the same device.
            val large = p.card(activity, refreshed.get(), "Study", "Desk plug", grid = false)
            // grid = false makes the adapter draw the list style, whose card is the large native
            // view.
            assertTrue(large is com.calverex.smart.uibizcomponents.home.devicecard.ThingLargeDeviceCardNativeView)
            assertEquals("Desk plug", text(large, "C"))
            assertEquals("Study", text(large, "E"))
            assertEquals("\u25c9", text(large, "B"))
        }
    }

    @Test
    fun aCardsArrowOpensItsQuickControlsWhichSetAValue() = SmartProgram().use { p ->
        val schema = """[{"id":"1","code":"switch_1","name":"Switch","type":"obj","mode":"rw","property":{"type":"bool"}},""" +
            """{"id":"4","code":"mode","name":"Mode","type":"obj","mode":"rw","property":{"type":"enum","range":["eco","boost"]}}]"""
        val home = p.cloud.addHome("list-quick", "Flat")
        // DP 1 starts on and DP 4 on eco, so choosing boost in the sheet is a visible change in
        // the cloud.
        p.cloud.addDevice(home.homeId, "quick-heater", "Heater", "pid-heater", mapOf("1" to true, "4" to "eco"), schema)
        p.cloud.addRoom(home.homeId, "Study", "quick-heater")
        val (host, data) = p.openList("list-quick", home.homeId, 1)
        p.closing(host) { activity ->
            val card = p.card(activity, data, "Study", "Heater") as View
            // The arrow is found by view id inside the card, not through a card code.
            val arrow = card.findViewById<View>(com.calverex.smart.native_uibizcomponents.R.id.arrowView)!!
            assertEquals(View.VISIBLE, arrow.visibility)
            p.onMain { arrow.performClick() }
            // The latest dialog after the arrow's click is taken as the quick-control sheet; the
            // non-null assertions below fail if none was shown.
            val dialog = p.onMain { org.robolectric.shadows.ShadowDialog.getLatestDialog() }
            // The sheet: a page per quick DP (the switch's On/Off, the mode's values); choosing "boost" sets DP 4.
            val options = p.onMain {
                val found = ArrayList<TextView>()
                fun walk(v: View) {
                    if (v is TextView) found.add(v)
                    if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
                }
                walk(dialog!!.window!!.decorView)
                found
            }
            assertTrue(options.any { it.text.toString() == "Off" })
            // The boost option is clicked on the TextView found by its text.
            p.onMain { options.first { it.text.toString() == "boost" }.performClick() }
            waitFor("the mode's DP") { p.cloud.devices["quick-heater"]!!.dps["4"] == "boost" }
            // Dismissed before the large card is built, so the sheet does not stay open across the
            // rest of the test.
            p.onMain { dialog.dismiss() }

            // The list style's card offers the quick functions under its name.
            val large = p.card(activity, data, "Study", "Heater", grid = false)
            // Code F is the large card's quick-function area; it is visible for this device.
            assertEquals(View.VISIBLE, large.getViewByCode("F")!!.visibility)
        }
    }

    @Test
    fun aCardsLongPressOpensDeviceManagementWhichRemovesTheTickedDevices() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-manage", "Flat")
        p.cloud.addDevice(home.homeId, "manage-plug", "Desk plug", "pid-plug", mapOf("1" to false), switchSchema)
        p.cloud.addDevice(home.homeId, "manage-lamp", "Lamp", "pid-lamp")
        p.cloud.addDevice(home.homeId, "manage-fan", "Fan", "pid-fan")
        p.cloud.addRoom(home.homeId, "Study", "manage-plug", "manage-lamp")
        p.cloud.addRoom(home.homeId, "Kitchen", "manage-fan")
        val (host, data) = p.openList("list-manage", home.homeId, 3)
        p.closing(host) { activity ->
            val card = p.card(activity, data, "Study", "Desk plug") as View
            // A long press on the plug's small card starts the management page.
            p.onMain { card.performLongClick() }
            var opened: Intent? = null
            waitFor("the device management page") {
                val next = p.onMain { shadowOf(p.app).nextStartedActivity }
                if (next?.component?.className == DeviceManageActivity::class.java.name) opened = next
                opened != null
            }
            // The ui bean id is the device id with a "dev-" prefix; homeId falls back to 0 if the
            // extra is missing, which fails the check.
            assertEquals("dev-manage-plug", opened!!.getStringExtra("uiBeanId"))
            assertEquals(home.homeId, opened!!.getLongExtra("homeId", 0))

            // The management activity is built from the intent the list started, as the system
            // would start it.
            val page = p.onMain { Robolectric.buildActivity(DeviceManageActivity::class.java, opened).setup() }
            try {
                val screen = page.get()
                val rows = screen.findViewById<android.widget.LinearLayout>(com.calverex.smart.device.list.manage.R.id.device_manage_rows)!!
                val remove = screen.findViewById<android.widget.Button>(com.calverex.smart.device.list.manage.R.id.device_manage_remove)!!
                // Each row is a CheckBox whose text is a device name.
                fun boxes() = (0 until rows.childCount).map { rows.getChildAt(it) as android.widget.CheckBox }
                // Names are sorted; with ticked = true only checked rows are kept.
                fun names(ticked: Boolean = false) = p.onMain { boxes().filter { !ticked || it.isChecked }.map { it.text.toString() }.sorted() }
                // Every room's devices (no room is selected outside the list's pages), the long-pressed one ticked.
                assertEquals(listOf("Desk plug", "Fan", "Lamp"), names())
                assertEquals(listOf("Desk plug"), names(ticked = true))

                // The fan is gone from the cloud already: its removal is refused, its row stays with a toast.
                p.cloud.devices.remove("manage-fan")
                p.onMain {
                    boxes().first { it.text.toString() == "Fan" }.isChecked = true
                    remove.performClick()
                }
                // The removal is asynchronous; the plug's row disappears once the cloud has
                // removed the device.
                waitFor("the plug's removal") { "Desk plug" !in names() }
                assertTrue("manage-plug" !in p.cloud.devices)
                assertEquals(listOf("Fan", "Lamp"), names())
                // The refused fan stays listed and stays ticked.
                assertEquals(listOf("Fan"), names(ticked = true))
                // A single refusal, counted in the toast.
                assertEquals("1 could not be removed", p.onMain { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
            } finally {
                // The management page is destroyed here; the list's host is ended by closing.
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun theHomesDeviceListPageShowsAPagePerRoomWithItsDevices() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-page", "Flat")
        p.cloud.addDevice(home.homeId, "page-lamp", "Desk lamp", "pid-lamp")
        p.cloud.addDevice(home.homeId, "page-plug", "Kettle plug", "pid-plug")
        p.cloud.addRoom(home.homeId, "Study", "page-lamp")
        p.cloud.addRoom(home.homeId, "Kitchen", "page-plug")
        p.enterHome("list-page", home.homeId)
        // The page as the template asset lays it out: the home container's pager, its pages from DeviceListProvider.
        val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        try {
            // commitNow adds the fragment synchronously, so the pager exists when findViewById
            // runs right after it.
            val pager = p.onMain {
                host.get().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, ThingDPCFragment.newInstance("thing_home_device_list.json")).commitNow()
                host.get().findViewById<ViewPager2>(com.calverex.smart.dpcore.R.id.viewpager2)!!
            }
            // Empty until the pager's adapter is a FragmentRoomAdapter, so the wait covers the
            // adapter's arrival as well as its titles.
            fun rooms() = p.onMain { (pager.adapter as? FragmentRoomAdapter)?.let { a -> (0 until a.itemCount).map { a.getPageTitle(it) } } ?: emptyList() }
            waitFor("the room pages") { rooms().containsAll(listOf("Study", "Kitchen")) }
            assertEquals(View.VISIBLE, p.onMain { pager.visibility })

            // Selected without smooth scrolling; the selected page's recycler then fills with the
            // kitchen's cards.
            p.onMain { pager.setCurrentItem(rooms().indexOf("Kitchen"), false) }
            fun shown() = p.onMain {
                ((pager.adapter as FragmentRoomAdapter).getSelectedPage()?.rv?.adapter as? BaseDeviceAdapter)
                    ?.items?.mapNotNull { (it as? HomeItemUIBean)?.title } ?: emptyList()
            }
            // Only the kitchen's plug is shown, not the study's lamp.
            waitFor("the kitchen's cards") { shown() == listOf("Kettle plug") }
        } finally {
            // Other tests' lists in this process keep the live-list count up, so the page's destroy
            // leaves its room pager as the selected-room holder: clear it as the last list would.
            p.onMain { host.pause().stop().destroy(); serviceOf<AbsDeviceListService>()?.setStyleHolder(null) }
        }
    }

    @Test
    fun aClosedListPageLeavesNoTabListenerOnTheHomePage() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-tabs", "Flat")
        p.enterHome("list-tabs", home.homeId)
        val trigger = serviceOf<com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService>()!!
        // Reads the private tabListeners field by reflection; the same collection object is read
        // again after each step, so its size reflects later changes.
        val listeners = trigger.javaClass.getDeclaredField("tabListeners").apply { isAccessible = true }.get(trigger) as Collection<*>
        // Baseline, since other tests' pages in the same process may already have left listeners.
        val before = listeners.size
        // The page opened and closed twice, as a rotation or a second visit does.
        repeat(2) {
            val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
            p.onMain {
                host.get().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, ThingDPCFragment.newInstance("thing_home_device_list.json")).commitNow()
            }
            // Each opened page adds exactly one listener.
            assertEquals(before + 1, listeners.size)
            // Destroying the page must remove its listener; the style holder is cleared as in the
            // other page tests.
            p.onMain { host.pause().stop().destroy(); serviceOf<AbsDeviceListService>()?.setStyleHolder(null) }
        }
        // After two open and close cycles the count is back at the baseline.
        assertEquals(before, listeners.size)
    }

    @Test
    fun aShownCardFollowsItsDeviceSwitchedOffAndOn() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-live", "Flat")
        p.cloud.addDevice(home.homeId, "live-plug", "Desk plug", "pid-plug", mapOf("1" to true), switchSchema)
        p.cloud.addRoom(home.homeId, "Study", "live-plug")
        p.enterHome("list-live", home.homeId)
        val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        try {
            val pager = p.onMain {
                host.get().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, ThingDPCFragment.newInstance("thing_home_device_list.json")).commitNow()
                host.get().findViewById<ViewPager2>(com.calverex.smart.dpcore.R.id.viewpager2)!!
            }
            // The switch on the selected page's first card as its recycler view shows it ("": hidden).
            fun shownSwitch() = p.onMain {
                // The Study page's only card is at position 0.
                val holder = (pager.adapter as? FragmentRoomAdapter)?.getSelectedPage()?.rv?.findViewHolderForAdapterPosition(0)
                val card = (holder?.itemView as? android.view.ViewGroup)?.getChildAt(0) as? IHomeDeviceCard
                (card?.getViewByCode("B") as? TextView)?.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
            }
            // Switched as its panel switches it: each report of the device reaches the card while it is shown.
            fun switchTo(on: Boolean) = CompletableFuture<Unit>().also { f ->
                ThingHomeSdk.newDeviceInstance("live-plug").publishDps("""{"1":$on}""", object : IResultCallback {
                    override fun onSuccess() { f.complete(Unit) }
                    override fun onError(code: String?, error: String?) { f.completeExceptionally(AssertionError(code)) }
                })
            }.get(20, TimeUnit.SECONDS)
            // The plug starts on, so the first wait is for the on glyph once the page is shown.
            waitFor("the plug's card, on") { shownSwitch() == "\u25c9" }
            // Publishes through the device instance, not the card, so the change reaches the card
            // only through the device's report.
            switchTo(false)
            waitFor("the card switched off") { shownSwitch() == "\u25cb" }
            switchTo(true)
            waitFor("the card switched on again") { shownSwitch() == "\u25c9" }
        } finally {
            p.onMain { host.pause().stop().destroy(); serviceOf<AbsDeviceListService>()?.setStyleHolder(null) }
        }
    }

    @Test
    fun aPageWhoseTemplateNamesNoContentShowsItsEmptyPage() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-nocontent", "Flat")
        p.enterHome("list-nocontent", home.homeId)
        val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        try {
            // A template with an empty page and no content: the list's page is the empty page.
            val template = """{"container":{"name":"ListContainer"},"emptyPage":{"name":"DeviceListProvider"}}"""
            val shown = p.onMain {
                val page = ThingDPCFragment.newInstance("no-content", template)
                host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
                // Exactly one child of swipe_target must be a RecyclerView with a
                // FragmentRoomAdapter; single fails if there is none or more than one.
                val target = page.requireView().findViewById<android.view.ViewGroup>(com.calverex.smart.dpcore.R.id.swipe_target)!!
                (0 until target.childCount).map { target.getChildAt(it) }
                    .single { (it as? androidx.recyclerview.widget.RecyclerView)?.adapter is FragmentRoomAdapter }.visibility
            }
            assertEquals(View.VISIBLE, shown)
        } finally {
            p.onMain { host.pause().stop().destroy(); serviceOf<AbsDeviceListService>()?.setStyleHolder(null) }
        }
    }
}

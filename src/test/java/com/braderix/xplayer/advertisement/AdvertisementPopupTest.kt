/*
 * Runs the operations popup flow through the router and checks what the popup's button does. Each
 * test first sets the popup list in cloud.state["ad.popups"], then calls fetch/popup and after
 * that enterpage with the page values. It then looks for a YRCloudActiveDialog among the fragments
 * of a bare FragmentActivity, waits for the button row at position 1 and taps it. Finally it
 * checks the Intent that was started: a web view, the help panel, or the playback screen with the
 * page's values filled in. Two more cases check that a popup shows only once and that a failed
 * re-fetch leaves nothing to show.
 */
package com.braderix.xplayer.advertisement

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.braderix.xplayer.advertisement.dialog.YRCloudActiveDialog
import com.braderix.xplayer.databinding.YrXplayerItemCloudActiveDialogBinding
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.business.testsupport.CloudProgram.onMain
import com.braderix.xplayer.ui.activity.YRXPlaybackPlayerActivity
import com.mivizo.yrpannelkit.YRPannelActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn
import java.net.URLEncoder

/** The operations popups as the app asks for them: yrcx://yrxadvertisement/fetch/popup, then enterpage from a screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AdvertisementPopupTest {

    /**
     * These are the enterpage parameters. The yrcx tests expect this uuid and model ("cam-1",
     * "C1") to come back as the playback screen's deviceId and modelId extras.
     */
    private val page = mapOf("uuid" to "cam-1", "model" to "C1", "deviceName" to "Door", "pageKey" to "LIVE_PAGE")

    /**
     * Builds one popup with two buttons in list order. Index 0 is a "Later" button with click_type
     * 0 and no address. Index 1 is "Open", which carries the click_type and click_url under test.
     * This is why every test taps adapter position 1.
     */
    private fun popup(code: String, clickType: Int, clickUrl: String) = mapOf(
        "code" to code, "name" to "Offer", "location" to "live_page", "content" to "<p>Cloud plan</p>",
        "buttons" to listOf(
            mapOf("name" to "Later", "event_type" to 2, "click_type" to 0, "click_url" to ""),
            mapOf("name" to "Open", "event_type" to 1, "click_type" to clickType, "click_url" to clickUrl),
        ),
    )

    /**
     * A dialog that was shown through a fragment transaction may still be pending. Running pending
     * transactions first makes it appear in fragments. The result is null when no dialog is
     * attached, and the assertNull checks rely on that.
     */
    private fun shownDialog(screen: FragmentActivity): YRCloudActiveDialog? = onMain {
        screen.supportFragmentManager.executePendingTransactions()
        screen.supportFragmentManager.fragments.filterIsInstance<YRCloudActiveDialog>().firstOrNull()
    }

    /**
     * Polls up to 50 times, 100 ms apart, so about 5 s, running each probe through onMain. The
     * first non-null value is returned at once. For example, a view holder that appears after 250
     * ms is found on the third or fourth try.
     */
    private fun <T : Any> waitFor(get: () -> T?): T {
        repeat(50) { onMain(get)?.let { return it }; Thread.sleep(100) }
        error("not there in 5 s")
    }

    @Test
    fun aFetchedPopupShowsOnItsPageOnceAndItsButtonOpensTheWebPage() {
        // The try/finally closes the cloud even when an assertion fails, so the next test gets a
        // fresh one.
        val cloud = CloudProgram.start()
        try {
            cloud.state["ad.popups"] = listOf(popup("m1", 2, "https://offers.example/cloud"))
            val screen = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

            val fetched = CloudProgram.requestAsync("yrcx://yrxadvertisement/fetch/popup")
            assertEquals(1000, fetched.code)
            assertEquals(true, fetched.responsed)
            // The message prints every request the cloud received, so a failure shows which paths
            // were actually called.
            assertTrue(cloud.received.toString(), cloud.received.any { it.path.endsWith("popup-window/list") })

            assertEquals(true, CloudProgram.requestAsync("yrcx://yrxadvertisement/enterpage", page).responsed)
            val dialog = shownDialog(screen)
            assertNotNull("the popup is shown on its page", dialog)
            // The view holder for position 1 exists only once the list has been laid out, so it is
            // polled rather than read once. The !! fails fast if the dialog or its binding is
            // missing.
            val open = waitFor { dialog!!.binding!!.recyclerView.findViewHolderForAdapterPosition(1)?.itemView }
            // Binds the row's view to the item binding to reach its activeButton, the view whose
            // click handler runs.
            onMain { YrXplayerItemCloudActiveDialogBinding.bind(open).activeButton.performClick() }
            // Read once with no polling: this test expects the ACTION_VIEW start to be recorded by
            // the time performClick returns.
            val opened: Intent = shadowOf(screen.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://offers.example/cloud", opened.dataString)

            // A popup is shown once: entering the page again shows nothing.
            CloudProgram.requestAsync("yrcx://yrxadvertisement/fetch/popup")
            // The second fetch serves the same list, still holding m1. So the empty result below
            // comes from m1 having been shown already, not from an empty list.
            CloudProgram.requestAsync("yrcx://yrxadvertisement/enterpage", page)
            assertNull(shownDialog(screen))
        } finally {
            cloud.close()
        }
    }

    /** The popup fetched from [cloud], shown on entering its page on [screen]; its confirm button tapped. */
    private fun tapConfirm(cloud: CloudStandIn, popup: Map<String, Any>, screen: FragmentActivity) {
        // Runs fetch, then enterpage, in that order. The !! after shownDialog makes the test fail
        // at this point if the popup did not appear.
        cloud.state["ad.popups"] = listOf(popup)
        CloudProgram.requestAsync("yrcx://yrxadvertisement/fetch/popup")
        CloudProgram.requestAsync("yrcx://yrxadvertisement/enterpage", page)
        val dialog = shownDialog(screen)!!
        val open = waitFor { dialog.binding!!.recyclerView.findViewHolderForAdapterPosition(1)?.itemView }
        onMain { YrXplayerItemCloudActiveDialogBinding.bind(open).activeButton.performClick() }
    }

    @Test
    fun aWebAddressOfClickTypeOneOpensInTheHelpPanel() {
        val cloud = CloudProgram.start()
        try {
            val screen = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
            tapConfirm(cloud, popup("m3", 1, "https://help.example/cloud"), screen)

            // Polled here, unlike the web-page case, so a start that happens a little after the
            // click is still caught.
            val started = waitFor { shadowOf(screen.application).nextStartedActivity }
            assertEquals(YRPannelActivity::class.java.name, started.component!!.className)
            assertEquals("YRHelpPannel", started.getStringExtra(YRPannelActivity.EXTRA_MODULE_NAME))
            val init = JSONObject(started.getStringExtra(YRPannelActivity.EXTRA_INIT_PARAMS)!!)
            // With click_type 1 and an https address, the help panel is opened with init params of
            // type 7 and the same address as webUri.
            assertEquals(7, init.getInt("type"))
            assertEquals("https://help.example/cloud", init.getString("webUri"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aYrcxAddressOpensItsPageWithThePagesValuesFilledIn() {
        val cloud = CloudProgram.start()
        try {
            val screen = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
            // The \$ escapes keep literal $uuid, $model and $activityId placeholders. URL encoding
            // lets the JSON's quotes and braces travel inside the query string. The expected
            // results are deviceId "cam-1" and modelId "C1" from page, openSource "m4" (the
            // popup's code), and playMode 2 kept as an int.
            val data = URLEncoder.encode("{\"deviceId\":\"\$uuid\",\"modelId\":\"\$model\",\"playMode\":2,\"openSource\":\"\$activityId\"}", "UTF-8")
            tapConfirm(cloud, popup("m4", 1, "yrcx://yrxplayer/open_page?pageKey=playback_page&data=$data"), screen)

            val started = waitFor { shadowOf(screen.application).nextStartedActivity }
            assertEquals(YRXPlaybackPlayerActivity::class.java.name, started.component!!.className)
            assertEquals("cam-1", started.getStringExtra("deviceId"))
            assertEquals("C1", started.getStringExtra("modelId"))
            assertEquals(2, started.getIntExtra("playMode", 0))
            assertEquals("m4", started.getStringExtra("openSource"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aYrcxAddressKeepsAPercentSignInItsValues() {
        val cloud = CloudProgram.start()
        try {
            val screen = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
            // URLEncoder writes the percent sign as %25. The extra must come back as exactly
            // "spring-50%", so the address has to be decoded once and the % must not be taken as
            // the start of another escape.
            val data = URLEncoder.encode("{\"deviceId\":\"\$uuid\",\"modelId\":\"\$model\",\"playMode\":2,\"openSource\":\"spring-50%\"}", "UTF-8")
            tapConfirm(cloud, popup("m5", 1, "yrcx://yrxplayer/open_page?pageKey=playback_page&data=$data"), screen)

            val started = waitFor { shadowOf(screen.application).nextStartedActivity }
            assertEquals(YRXPlaybackPlayerActivity::class.java.name, started.component!!.className)
            assertEquals("cam-1", started.getStringExtra("deviceId"))
            assertEquals("spring-50%", started.getStringExtra("openSource"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aPopupListTheCloudRefusesLeavesNoPopupToShow() {
        val cloud = CloudProgram.start()
        try {
            cloud.state["ad.popups"] = listOf(popup("m2", 2, "https://offers.example/other"))
            val screen = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
            CloudProgram.requestAsync("yrcx://yrxadvertisement/fetch/popup")
            // The route is replaced only after the first successful fetch, so the second fetch
            // gets CloudError 5001. The assertNull below expects the earlier list, including m2,
            // not to survive the failed refresh.
            cloud.route("GET", "/popup-window/list") { throw standin.cloud.CloudError(5001, "down") }

            CloudProgram.requestAsync("yrcx://yrxadvertisement/fetch/popup")
            CloudProgram.requestAsync("yrcx://yrxadvertisement/enterpage", page)
            assertNull(shownDialog(screen))
        } finally {
            cloud.close()
        }
    }
}

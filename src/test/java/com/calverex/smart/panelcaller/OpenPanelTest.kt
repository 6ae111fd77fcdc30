/*
 * Robolectric tests that send the program's device-click request and check which activities it
 * starts. Each test builds a SmartProgram and logs in. It then seeds the program's cloud with a
 * home, a product and a device and re-reads the device list, so that lookups by device id can find
 * the device. Before the click it creates a bare host activity. Started activities are popped one
 * by one from the application's shadow queue, and host() empties that queue first, so a test only
 * sees the starts that follow its click. The doorbell test instead watches routing through a
 * redirect interceptor that it always unregisters.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panel_webview.activity.SmartDeviceActivity
import com.calverex.stencil.component.webview.BrowserHybridWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** click_event of a listed product's device: the panel caller's checks, the panel download, the H5 panel. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class OpenPanelTest {

    /**
     * HTML the cloud serves as the panel's index.html; the first test reads the extracted file
     * back and expects exactly this text.
     */
    private val page = "<html><body><h1>Plug panel</h1></body></html>"

    /**
     * Logs in as uid, adds one device with data point "1" off to a new home, then reads the device
     * list so the program's local data knows the device before any click.
     */
    private fun SmartProgram.homeWith(uid: String, devId: String, product: String) {
        login(uid)
        val home = cloud.addHome(uid, "Home of $uid")
        cloud.addDevice(home.homeId, devId, "Desk plug", product, mapOf("1" to false))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /**
     * Clears already-queued starts before building the host, so waitForStart never matches an
     * intent from earlier in the test.
     */
    private fun SmartProgram.host(): Activity = onMain {
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Waits until the program starts an activity of [type]; every activity it started meanwhile is in [seen]. */
    private fun SmartProgram.waitForStart(type: Class<*>, seen: MutableList<String> = mutableListOf(), millis: Long = 15000): Intent? {
        // Polls every 20 ms; each nextStartedActivity call pops one intent, so non-matching starts
        // are consumed and recorded (class name, or the intent's text when it has no component);
        // returns null once millis pass.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            val next = onMain { shadowOf(app).nextStartedActivity }
            if (next != null) {
                seen += next.component?.className ?: next.toString()
                if (next.component?.className == type.name) return next
            } else {
                Thread.sleep(20)
            }
        }
        return null
    }

    @Test
    fun aListedProductsDeviceOpensItsH5PanelDownloadedFromTheCloud() {
        // Product "yrx_plug" has an H5 panel "plugpanel_1.0" with a single file, so the click
        // should end in a download and a file-based panel.
        SmartProgram().use { p ->
            p.cloud.addProduct("yrx_plug", "plugpanel_1.0", "H5", mapOf("index.html" to page))
            p.homeWith("user-panel", "plug-1", "yrx_plug")
            p.host()

            // The click answers data = true even before the panel opens; opening happens
            // afterwards and is awaited below.
            val answer = p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "plug-1"))
            assertEquals(true, (answer.responsed as Map<*, *>)["data"])

            val seen = mutableListOf<String>()
            val intent = p.waitForStart(SmartDeviceActivity::class.java, seen) ?: error("no panel opened; started: $seen")
            // The cloud must have been asked for the product's UI info and for the download, and
            // exactly one archive named after the panel must have been fetched.
            val apis = p.cloud.received.map { it.api }
            assertTrue(apis.toString(), "thing.m.product.ui.info.batch.get" in apis)
            assertTrue(apis.toString(), "thing.m.ui.download.get" in apis)
            assertEquals(listOf("/ui/plugpanel_1.0.tar.gz"), p.cloud.downloads)
            assertEquals("plug-1", intent.getStringExtra("devId"))
            assertEquals("Desk plug", intent.getStringExtra("Title"))

            val uri = intent.getStringExtra("Uri")!!
            assertTrue(uri, uri.startsWith("file://") && uri.endsWith("/h5/plugpanel_1.0/index.html"))
            assertEquals(page, File(uri.removePrefix("file://")).readText())

            // Builds the panel activity from the very intent the program started, then checks that
            // its web view loaded the Uri with a query string appended and allows file access.
            val panel = p.onMain { Robolectric.buildActivity(SmartDeviceActivity::class.java, intent).setup().get() }
            val webView = p.onMain { panel.findViewById<BrowserHybridWebView>(com.calverex.smart.panel_webview.R.id.hybridWebView)!! }
            val loaded = p.onMain { shadowOf(webView).lastLoadedUrl }
            assertTrue(loaded, loaded.startsWith("$uri?"))
            assertTrue(p.onMain { webView.settings.allowFileAccess })
            assertEquals("Desk plug", p.onMain { panel.deviceTitle })
        }
    }

    @Test
    fun aProductTheCloudHasNoPanelForOpensNoPanel() {
        // No addProduct here, so the cloud knows no panel for yrx_plug.
        SmartProgram().use { p ->
            p.homeWith("user-nopanel", "plug-2", "yrx_plug")
            p.host()

            val answer = p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "plug-2"))
            assertEquals(true, (answer.responsed as Map<*, *>)["data"])

            val seen = mutableListOf<String>()
            // With no panel, the 3 s wait must end with no SmartDeviceActivity, yet the loading
            // page must have been started, the UI info asked for and nothing downloaded.
            assertNull(p.waitForStart(SmartDeviceActivity::class.java, seen, 3000))
            assertTrue(seen.toString(), PanelCallerLoadingActivity::class.java.name in seen)
            assertTrue(p.cloud.received.any { it.api == "thing.m.product.ui.info.batch.get" })
            assertTrue(p.cloud.downloads.isEmpty())
        }
    }

    /** Two doorbells of one product, then the first again once the device list is re-read: each opens the doorbell panel. */
    @Test
    fun everyDoorbellOfAProductOpensItsPanelAlsoAfterTheListIsReRead() {
        // Two devices share product "bell_pid" (panel "CameraPbList_1.0", type "NA"); no data
        // points are given.
        SmartProgram().use { p ->
            p.login("user-bells")
            val home = p.cloud.addHome("user-bells", "Home")
            p.cloud.addProduct("bell_pid", "CameraPbList_1.0", "NA")
            p.cloud.addDevice(home.homeId, "bell-a", "Front door", "bell_pid")
            p.cloud.addDevice(home.homeId, "bell-b", "Back door", "bell_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.host()
            val caller = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            // Filled by the interceptor and read with a 15 s timeout, so the test thread can wait
            // on routing done elsewhere.
            val asked = LinkedBlockingQueue<Pair<String, Bundle>>()
            // Records the route target and a Bundle copy of its params, then continues, so routing
            // itself goes on unchanged.
            val watch = RedirectService.UrlInterceptor { b: UrlBuilder, callback -> asked.put(b.target to Bundle(b.params)); callback.onContinue(b) }
            val redirect = MicroServiceManager.getInstance().findServiceByInterface<RedirectService>(RedirectService::class.java.name)
            redirect.registerUrlInterceptor(watch)
            try {
                // "re-read" is a marker, not a device: it re-reads the list between the two rounds
                // of the same devices.
                for (devId in listOf("bell-a", "bell-b", "re-read", "bell-a", "bell-b")) {
                    if (devId == "re-read") {
                        p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
                        continue
                    }
                    // Calls the panel caller directly on the main thread with the device bean from
                    // the local data.
                    p.onMain { caller.goPanel(host, ThingHomeSdk.getDataInstance().getDeviceBean(devId)) }
                    // Skips recorded routes for other devices until one carries this devId as
                    // extra_camera_uuid; waiting 15 s without any new route fails the test.
                    val (target, _) = generateSequence { asked.poll(15, TimeUnit.SECONDS) ?: error("no panel for $devId") }
                        .first { it.second.getString("extra_camera_uuid") == devId }
                    assertEquals("doorbell_camera_panel", target)
                }
            } finally {
                // Unregistered in finally, because the redirect service comes from
                // MicroServiceManager.getInstance() and the interceptor would otherwise outlive
                // this test.
                redirect.unregisterUrlInterceptor(watch)
            }
        }
    }

    /** The loading page as a panel with no group and no device starts it (an intent without extras): it opens. */
    @Test
    fun theLoadingPageStartedWithNoGroupOrDeviceOpens() {
        // No cloud setup and no login: only the loading page itself is exercised.
        SmartProgram().use { p ->
            val host = p.host()
            val page = p.onMain {
                // A null group and an empty device id; the started intent is popped and the page
                // is built from it.
                PanelCallerLoadingActivity.startActivity(host, null, "")
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the loading page was not started")
                Robolectric.buildActivity(PanelCallerLoadingActivity::class.java, intent).setup().get()
            }
            assertNull(p.onMain { page.devId })
        }
    }

    @Test
    fun aDeviceAnotherMemberRemovedOpensNoPanelOnceTheListIsReRead() {
        // The device is deleted from the cloud after it was listed; the re-read below must drop it
        // locally.
        SmartProgram().use { p ->
            p.homeWith("user-removed", "plug-3", "yrx_plug")
            p.cloud.devices.remove("plug-3")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            p.host()

            // The click on the removed device answers data = false, and the local data no longer
            // has its bean.
            val answer = p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "plug-3"))
            assertEquals(false, (answer.responsed as Map<*, *>)["data"])
            assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("plug-3"))
        }
    }
}

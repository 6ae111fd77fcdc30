package com.braderix.xplayer

import com.braderix.xplayer.util.PlayerFileUtil
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.braderix.xuser.RouteTap
import com.mivizo.business.testsupport.CloudProgram
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.mivizo.quickui.superdialog.SmartDialog
import org.robolectric.Shadows.shadowOf
import standin.cloud.PlayerDialogPaths
import com.mivizo.quickui.R as QuickuiR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.liulishuo.okdownload.OkDownloadProvider
import com.mivizo.base.utils.DateTimeUtil
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import java.net.InetSocketAddress
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn
import standin.cloud.UikitPaths
import java.io.File
import java.net.ServerSocket

/** The player module's handler jobs that need no screen, asked as the other modules ask them: yrcx://yrxplayer/... */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXPlayerHandlerTest {

    /**
     * Polls every 100 ms for up to 10 s and returns the first non-null value, so a caller can wait
     * for and get a result in one step. Callers use takeIf to turn a value they don't want yet
     * into null, and the method throws with `what` once time runs out.
     */
    private fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            get()?.let { return it }
            Thread.sleep(100)
        }
        error("$what: not there in 10 s")
    }

    @Test
    fun initHandsTheSignedInUsersNewApiTokenToTheWebSocketAndP2PUntilReleased() {
        CloudProgram.startProgram()
        // RouteTap records the calls made to the listed modules while the block runs.
        RouteTap.around(setOf("yrwebrtc", "yrwebsocket", "yrxuser")) {
            assertEquals(true, CloudProgram.requestAsync("yrcx://yrxplayer/init").responsed)
            // The first init tells yrwebrtc to start, with release false.
            assertEquals(false, RouteTap.calls.first { it.url == "yrcx://yrwebrtc/init" }.params!!["release"])

            // The user is signed in (u-7), then the gateway renews the api token.
            CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf(
                "token_uid_paramters" to mapOf("uid" to "u-7", "api-token" to "at-1"), "refresh_token" to "rt-1"))
            // The second call renews the api token; only its value, "at-new", is checked below.
            CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf(
                "token_uid_paramters" to mapOf("uid" to "u-7", "api-token" to "at-new"), "refresh_token" to "rt-7"))
            // Digs the token out of params.data.headers.api_token; a call without params throws on
            // !!.
            fun apiToken(call: RouteTap.Call) = ((call.params!!["data"] as Map<*, *>)["headers"] as Map<*, *>)["api_token"]
            // Forwarding the token happens off the calling thread, so both targets are polled for.
            waitFor("update_configure") { RouteTap.calls.firstOrNull { it.url == "yrcx://yrwebsocket/update_configure" && apiToken(it) == "at-new" } }
            waitFor("convertP2PToken") {
                RouteTap.calls.firstOrNull { it.url == "yrcx://yrxuser/module_operation" && it.params!!["data"] == mapOf("token" to "at-new") }
            }

            // Released, the player no longer follows token changes.
            assertEquals(true, CloudProgram.requestAsync("yrcx://yrxplayer/init", mapOf("release" to true)).responsed)
            // Clearing the calls means only those made after the release count.
            RouteTap.calls.clear()
            CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf(
                "token_uid_paramters" to mapOf("uid" to "u-7", "api-token" to "at-newer"), "refresh_token" to "rt-8"))
            // An absent call can't be waited for, so a fixed 500 ms pause gives any forwarding
            // time to show up.
            Thread.sleep(500)
            assertTrue(RouteTap.calls.toString(), RouteTap.calls.none { it.url == "yrcx://yrwebsocket/update_configure" })
        }
    }

    @Test
    fun thePreviewPictureIsTheDevicesNewestScreenshot() {
        val app = CloudProgram.startProgram()
        val folder = File(PlayerFileUtil.getScreenshotFolder(app, "cam-pp", true)!!).apply { mkdirs() }
        // The timestamps are a 1,000,000, d 2,000,000, b 3,000,000 and c 5,000,000. The answer is
        // b: c.mp4 is the newest file but is not a jpg, and b is the newest jpg.
        val older = File(folder, "a.jpg").apply { writeText("a"); setLastModified(1_000_000L) }
        val newest = File(folder, "b.jpg").apply { writeText("b"); setLastModified(3_000_000L) }
        File(folder, "c.mp4").apply { writeText("c"); setLastModified(5_000_000L) }
        File(folder, "d.jpg").apply { writeText("d"); setLastModified(2_000_000L) }

        assertEquals(newest.absolutePath,
            CloudProgram.request("yrcx://yrxplayer/get_preview_picture", mapOf("deviceId" to "cam-pp")).responsed)
        assertEquals(newest.absolutePath,
            CloudProgram.requestAsync("yrcx://yrxplayer/get_preview_picture", mapOf("deviceId" to "cam-pp")).responsed)
        // A device without screenshots, or no device id, has no picture.
        assertEquals("", CloudProgram.requestAsync("yrcx://yrxplayer/get_preview_picture", mapOf("deviceId" to "cam-none")).responsed)
        // Without a deviceId the answer is an empty string, not null.
        assertEquals("", CloudProgram.request("yrcx://yrxplayer/get_preview_picture").responsed)
        // Picking the preview leaves the other screenshots in place.
        assertTrue(older.exists())
    }

    /** Points the app's DNS setting (dns_baseurl) and phone code at [cloud]. */
    private fun dnsAt(cloud: CloudStandIn) {
        // Each DNS test calls this first, so lookups go to that cloud's base URL with phone code
        // 86.
        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf("dns_baseurl" to cloud.baseUrl, "phone_code" to "86"))
    }

    @Test
    fun aHostNameIsResolvedThroughTheHttpDns() {
        val cloud = CloudProgram.start()
        try {
            dnsAt(cloud)
            UikitPaths.addDnsEntry(cloud, "cam.standin.test", "127.0.0.7")
            // The first answer may come before the DNS has answered; the next ones read the cache.
            val ip = waitFor("resolved ip") {
                CloudProgram.requestAsync("yrcx://yrxplayer/get_dns_resolution",
                    mapOf("url" to "wss://cam.standin.test:8443/live?x=1")).responsed as? String
            }
            assertEquals("127.0.0.7", ip)
            val asked = cloud.received.filter { it.path.endsWith("/dnsResolution") }
            // Several polls still led to a single request, so once the answer has come, later asks
            // are served from the cache.
            assertEquals(1, asked.size)
            assertEquals("cam.standin.test", asked[0].query["domain"])
            assertEquals("86", asked[0].query["phoneCode"])
            // The synchronous form answers from the same cache.
            assertEquals("127.0.0.7", CloudProgram.request("yrcx://yrxplayer/get_dns_resolution",
                mapOf("url" to "https://cam.standin.test/a")).responsed)
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aHostNameBehindAnUpperCaseSchemeIsResolvedToo() {
        val cloud = CloudProgram.start()
        try {
            dnsAt(cloud)
            UikitPaths.addDnsEntry(cloud, "upper.standin.test", "127.0.0.9")
            // An upper-case scheme such as HTTPS or WSS still gives the host name.
            val ip = waitFor("resolved ip") {
                CloudProgram.requestAsync("yrcx://yrxplayer/get_dns_resolution",
                    mapOf("url" to "HTTPS://upper.standin.test/a")).responsed as? String
            }
            assertEquals("127.0.0.9", ip)
            val model = CloudProgram.requestAsync("yrcx://yrxplayer/get_dns_resolution_model",
                mapOf("url" to "WSS://upper.standin.test:8443/x")).responsed as Map<*, *>
            assertEquals("upper.standin.test", model["hostname"])
            // distinct() leaves out repeat lookups; at most one domain, the lower-case host, may
            // have been asked for.
            assertEquals(listOf("upper.standin.test"),
                cloud.received.filter { it.path.endsWith("/dnsResolution") }.map { it.query["domain"] }.distinct())
        } finally {
            cloud.close()
        }
    }

    @Test
    fun theResolutionModelCarriesTheHostItsIpAndWhenItExpires() {
        val cloud = CloudProgram.start()
        try {
            dnsAt(cloud)
            UikitPaths.addDnsEntry(cloud, "model.standin.test", "127.0.0.8")
            // `before` is in epoch seconds, like expireTime.
            val before = System.currentTimeMillis() / 1000
            val model = waitFor("resolution model") {
                CloudProgram.requestAsync("yrcx://yrxplayer/get_dns_resolution_model",
                    mapOf("url" to "http://model.standin.test:80/x")).responsed as? Map<*, *>
            }
            assertEquals("model.standin.test", model["hostname"])
            assertEquals("127.0.0.8", model["ip"])
            assertEquals(false, model["forever"])
            // The stand-in gives a ttl of 600 s.
            val expire = (model["expireTime"] as Number).toLong()
            // A ttl of 600 s read at second 1,000 gives an expiry between 1,600 and 1,630, with 30
            // s left for the polling.
            assertTrue("$expire", expire in before + 600..before + 630)
        } finally {
            cloud.close()
        }
    }

    @Test
    fun anIpAddressOrADomainTheDnsDoesNotKnowIsNotResolved() {
        val cloud = CloudProgram.start()
        try {
            dnsAt(cloud)
            // An IP literal is answered null.
            assertNull(CloudProgram.requestAsync("yrcx://yrxplayer/get_dns_resolution", mapOf("url" to "http://10.1.2.3:80/x")).responsed)
            // An unknown domain stays null on every ask, 200 ms apart.
            repeat(3) {
                assertNull(CloudProgram.requestAsync("yrcx://yrxplayer/get_dns_resolution", mapOf("url" to "http://nowhere.standin.test/x")).responsed)
                Thread.sleep(200)
            }
            val asked = cloud.received.filter { it.path.endsWith("/dnsResolution") }.map { it.query["domain"] }
            // Only the unknown domain was sent to the DNS, never the IP; how many times is not
            // fixed.
            assertTrue(asked.toString(), asked.isNotEmpty() && asked.all { it == "nowhere.standin.test" })
        } finally {
            cloud.close()
        }
    }

    /** On a device the downloader's provider (manifest) is created at start; Robolectric creates it when asked. */
    private fun downloaderProvider() {
        // Any exception while setting up the provider is ignored.
        try {
            Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.zalnorel.osaio.com.liulishuo.okdownload")
        } catch (_: Exception) {
        }
    }

    @Test
    fun aRecordingIsDownloadedIntoTheDevicesDownloadFolder() {
        val app = CloudProgram.startProgram()
        downloaderProvider()
        // 32 KiB with values cycling through 0..248, so the file can be checked byte for byte.
        val clip = ByteArray(32 * 1024) { (it % 249).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mov") { ex ->
            // A plain file server, answering byte ranges as a CDN does.
            val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
            // This server ignores the end of a range and always serves from `from` to the end of
            // the array.
            val from = range?.groupValues?.get(1)?.toInt() ?: 0
            val body = clip.copyOfRange(from, clip.size)
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-${clip.size - 1}/${clip.size}")
            val head = ex.requestMethod == "HEAD"
            ex.sendResponseHeaders(if (range != null) 206 else 200, if (head) -1 else body.size.toLong())
            if (!head) ex.responseBody.use { it.write(body) } else ex.close()
        }
        server.start()
        try {
            // The phone has room (Robolectric reports no free space otherwise); the file is named after the second it starts.
            val folder = File(PlayerFileUtil.getDownloadFolder(app, "cam-dl", true)!!).apply { mkdirs() }
            val now = System.currentTimeMillis()
            ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000)
            // Stats are registered for the names of the 11 seconds from now on. If now ends in
            // :05, that covers ...-05.mov to ...-15.mov, so the target has room whichever of those
            // seconds the download starts in.
            for (s in 0..10) ShadowStatFs.registerStats(File(folder,
                DateTimeUtil.getTimeString(now + s * 1000, "yyyy-MM-dd-HH-mm-ss") + ".mov"), 100_000, 100_000, 100_000)

            val answer = CloudProgram.requestAsync("yrcx://yrxplayer/download",
                mapOf("uuid" to "cam-dl", "url" to "http://127.0.0.1:${server.address.port}/clip.mov"), timeoutSeconds = 30)
            // On success `result` holds the written file's path.
            val path = (answer.responsed as Map<*, *>)["result"] as String
            assertEquals(folder.absolutePath, File(path).parent)
            assertTrue(path, File(path).readBytes().contentEquals(clip))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aDownloadFromAnUnreachableAddressAnswersFalse() {
        CloudProgram.startProgram()
        downloaderProvider()
        // The port is bound and released again, so nothing listens there when the download tries
        // it.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val answer = CloudProgram.requestAsync("yrcx://yrxplayer/download",
            mapOf("uuid" to "cam-dl", "url" to "http://127.0.0.1:$closedPort/clip.mov"), timeoutSeconds = 30)
        // A failed download answers a map with result false.
        assertEquals(mapOf("result" to false), answer.responsed)
        // Without an address nothing is downloaded either.
        assertEquals(mapOf("result" to false),
            CloudProgram.requestAsync("yrcx://yrxplayer/download", mapOf("uuid" to "cam-dl")).responsed)
    }

    @Test
    fun transformedDevicesReplaceTheKnownDevices() {
        CloudProgram.startProgram()
        val two = """[{"uuid":"cam-a","type":"C1","name":"Door","online":1,"bind_type":1,"open_status":1,"zone":8,"online_type":1},
            {"uuid":"cam-b","type":"C2","name":"Yard","online":0,"bind_type":0,"open_status":0,"zone":0,"online_type":0}]"""
        // Both JSON objects become devices and the answer lists both.
        val answer = CloudProgram.requestAsync("yrcx://yrxplayer/transformdevice", mapOf("data" to two)).responsed as List<*>
        assertEquals(2, answer.size)
        val door = YRDeviceManager.getDevice("cam-a")!!
        assertTrue(door.online)
        // cam-a comes out with protocol webrtc and isOwner true, cam-b with p2p.
        assertEquals("webrtc", door.extra!!["protocol"])
        assertEquals(true, door.extra!!["isOwner"])
        assertEquals("p2p", YRDeviceManager.getDevice("cam-b")!!.extra!!["protocol"])

        // A list with only cam-b replaces the whole set: cam-a is dropped and cam-b takes the new
        // online value.
        CloudProgram.requestAsync("yrcx://yrxplayer/transformdevice", mapOf("data" to """[{"uuid":"cam-b","type":"C2","name":"Yard","online":1}]"""))
        assertNull(YRDeviceManager.getDevice("cam-a"))
        assertTrue(YRDeviceManager.getDevice("cam-b")!!.online)
    }

    @Test
    fun aPlayerPageAskedForWithoutADeviceOpensNothingAndAnswersFalse() {
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        // count() drains the activities started so far, so only later starts are seen below.
        CloudProgram.onMain { generateSequence { shadowOf(app).nextStartedActivity }.count() }
        // Every page key gets a modelId but no deviceId.
        for (pageKey in listOf("live_page", "live_p2p_page", "call_p2p_page", "playback_page", "day_playback_page", "playback_p2p_page")) {
            // the page's answer comes wrapped in the route's own answer
            val answer = CloudProgram.requestAsync("yrcx://yrxplayer/open_page",
                mapOf("pageKey" to pageKey, "data" to mapOf("modelId" to "C1"))).responsed as YRMiddleServiceResponse<*>
            assertEquals(pageKey, false, answer.responsed)
        }
        // None of the six requests started an activity.
        assertNull(CloudProgram.onMain { shadowOf(app).nextStartedActivity })
    }

    @Test
    fun theRateDialogShowsOnTheScreenAndSendsTheUsersAnswer() {
        val cloud = CloudProgram.start()
        try {
            val app = CloudProgram.startProgram()
            val screen = CloudProgram.launchSplash()
            // Drains earlier starts, so the browser intent is the next one read.
            CloudProgram.onMain { generateSequence { shadowOf(app).nextStartedActivity }.count() }
            val rate = mapOf("deviceId" to "cam-r", "deviceName" to "Door", "url" to "https://rate.example/cam-r",
                "title" to "Enjoying Door?", "content" to "Tell others", "accept_key" to "Rate", "reject_key" to "Later")
            // Polls on the main thread for a resumed SmartDialog among the screen's fragments.
            fun shown(): SmartDialog = waitFor("the rate dialog") {
                CloudProgram.onMain { screen.supportFragmentManager.fragments.filterIsInstance<SmartDialog>().firstOrNull { it.isResumed } }
            }
            fun tap(dialog: SmartDialog, button: Int) = CloudProgram.onMain { dialog.requireView().findViewById<View>(button)!!.performClick() }

            // Rated: the dialog closes, the cloud keeps 1 for the device and the rate page opens in the browser.
            assertEquals(true, CloudProgram.requestAsync("yrcx://yrxplayer/show_device_rate", rate).responsed)
            val dialog = shown()
            assertEquals("Tell others", CloudProgram.onMain { dialog.requireView().findViewById<TextView>(QuickuiR.id.txt_content)!!.text.toString() })
            assertEquals("Later", CloudProgram.onMain { dialog.requireView().findViewById<TextView>(QuickuiR.id.txt_negative)!!.text.toString() })
            tap(dialog, QuickuiR.id.ll_positive)
            // The cloud stores 1 for the device once the positive button is tapped.
            assertEquals(1, waitFor("rated") { PlayerDialogPaths.rateStates(cloud)["cam-r"] })
            val browser = CloudProgram.onMain { shadowOf(app).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals("https://rate.example/cam-r", browser.dataString)
            // takeIf returns false only once the dialog is no longer added, so waitFor ends when
            // it has closed.
            waitFor("closed") { CloudProgram.onMain { dialog.isAdded }.takeIf { !it } }

            // Declined: 2, no page.
            CloudProgram.requestAsync("yrcx://yrxplayer/show_device_rate", rate)
            tap(shown(), QuickuiR.id.ll_negative)
            // The state is already 1 from the rating, so waitFor holds out for it to change to 2.
            assertEquals(2, waitFor("declined") { PlayerDialogPaths.rateStates(cloud)["cam-r"]?.takeIf { it == 2 } })
            assertNull(CloudProgram.onMain { shadowOf(app).nextStartedActivity })

            // Without an address nothing shows and the answer is false.
            assertEquals(false, CloudProgram.requestAsync("yrcx://yrxplayer/show_device_rate", mapOf("deviceId" to "cam-r")).responsed)
        } finally {
            cloud.close()
        }
    }
}

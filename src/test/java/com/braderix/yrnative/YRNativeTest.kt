package com.braderix.yrnative

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.test.platform.app.InstrumentationRegistry
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowScanResult
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** yrcx://yrnative after the program's start; Robolectric's shadows are the phone. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRNativeTest {
    /**
     * A getter, so each use fetches the Application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        // runOnMainSync returns only after the block has run, so result is set, and runCatching
        // keeps a failure from being lost on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        // getOrThrow rethrows that failure here, in the test thread.
        return result!!.getOrThrow()
    }

    private fun startActivity(): Activity = onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun call(url: String, params: Map<String, Any?>): YRMiddleServiceResponse<*> {
        val answers = LinkedBlockingQueue<YRMiddleServiceResponse<*>>()
        YRMiddleServiceManager.requestAsync(url, params) { answers.put(it) }
        // poll gives null after 5 s, and that null is turned into a failure naming the url.
        return answers.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no answer to $url")
    }

    private fun listen(url: String, owner: Any): LinkedBlockingQueue<YRMiddleServiceResponse<*>> {
        val events = LinkedBlockingQueue<YRMiddleServiceResponse<*>>()
        // The owner is what a later remove names to drop this listener, as network_state/remove
        // does below.
        YRMiddleServiceManager.listening(url, owner, emptyMap(), YRMiddleServiceListener { events.put(it) })
        events.poll(5, TimeUnit.SECONDS) // the registration's own answer
        return events
    }

    /**
     * Wi-Fi events wrap their payload in a map under data, while network state events are read
     * without it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dataOf(event: YRMiddleServiceResponse<*>) = (event.responsed as Map<String, Any?>)["data"] as Map<String, Any?>

    @Test
    fun wifiScanDeliversTheShadowsResultsThenAConnectReportsItsState() {
        val activity = startActivity()
        // Fine location is granted before the scan starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // 2437 MHz lies in the 2.4 GHz band, which is why is24GHz is expected to be true below.
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("Robot-AP", "aa:bb:cc:00:11:22", "[WPA2-PSK-CCMP]", -45, 2437)))

        val scanEvents = listen("yrcx://yrnative/wifiscanresult/add", activity)
        // mode 1 starts the scan, and its results arrive later on scanEvents.
        assertEquals(true, call("yrcx://yrnative/wifiscanstart", mapOf("mode" to 1)).responsed)
        // The system's broadcast that fresh results are in (the shadow's own one lacks the extra).
        onMain {
            app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        }
        // The first event after the broadcast carries the scan results in data.list.
        val scan = dataOf(scanEvents.poll(5, TimeUnit.SECONDS)!!)
        @Suppress("UNCHECKED_CAST")
        val found = (scan["list"] as List<Map<String, Any?>>).single()
        assertEquals("Robot-AP", found["ssid"])
        assertEquals(true, found["is24GHz"])

        val states = listen("yrcx://yrnative/wificonnectstate/add", activity)
        // The connect is answered true at once, and its progress arrives as events: start,
        // connecting, then connected.
        assertEquals(true, call("yrcx://yrnative/wificonnect", mapOf("ssid" to "Robot-AP", "password" to "12345678")).responsed)
        assertEquals("start", dataOf(states.poll(5, TimeUnit.SECONDS)!!)["state"])
        assertEquals("connecting", dataOf(states.poll(5, TimeUnit.SECONDS)!!)["state"])
        // The phone joins the requested network.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The connect registered exactly one network callback with the system, and the test plays
        // the system's side by calling it.
        val request = shadowOf(connectivity).networkCallbacks.single()
        // Called on the main thread with a shadow network of id 101, as the system would deliver
        // it.
        onMain { request.onAvailable(ShadowNetwork.newInstance(101)) }
        assertEquals("connected", dataOf(states.poll(5, TimeUnit.SECONDS)!!)["state"])
    }

    @Test
    fun networkStateListenerReportsTheNetworkComingAndGoing() {
        // A plain object as owner, so the same one can be named when removing.
        val owner = Any()
        val events = listen("yrcx://yrnative/network_state/add", owner)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // single() holds because the module keeps one system callback for its listeners.
        val phone = shadowOf(connectivity).networkCallbacks.single()
        onMain { phone.onAvailable(ShadowNetwork.newInstance(7)) }
        // These events carry their state directly in responsed, not under data.
        assertEquals(mapOf("state" to "connected"), events.poll(5, TimeUnit.SECONDS)!!.responsed)
        onMain { phone.onLost(ShadowNetwork.newInstance(7)) }
        assertEquals(mapOf("state" to "disconnected"), events.poll(5, TimeUnit.SECONDS)!!.responsed)
        // Removes with the same owner; listen also swallows the removal's own answer.
        listen("yrcx://yrnative/network_state/remove", owner)
        // The phone's callback stays while another listener is left (the P2P manager starts listening once the
        // program's start has asked for its base url); the removed owner hears nothing more.
        onMain { phone.onAvailable(ShadowNetwork.newInstance(7)) }
        // Nothing arrives within 1 s, so the removed owner is no longer told.
        assertNull(events.poll(1, TimeUnit.SECONDS))
    }

    @Test
    fun thePhonesSettingsAndInfo() {
        startActivity()
        // 128 on the system's 0–255 brightness scale.
        android.provider.Settings.System.putInt(app.contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 128)
        // Read back as 50: 128 × 100 / 255 is about 50.2, so the answer matches a percentage
        // rounded down.
        assertEquals(50, YRMiddleServiceManager.request("yrcx://yrnative/brightness/get", emptyMap()).responsed)
        assertEquals(true, YRMiddleServiceManager.request("yrcx://yrnative/volume/set", mapOf("volume" to 3)).responsed)
        // Checks only that the volume answer is a non-empty map; its contents are not checked.
        assertTrue((YRMiddleServiceManager.request("yrcx://yrnative/volume/get", emptyMap()).responsed as Map<*, *>).isNotEmpty())
        val info = YRMiddleServiceManager.request("yrcx://yrnative/get_device_info", emptyMap()).responsed as Map<*, *>
        assertEquals(android.os.Build.VERSION.SDK_INT, info["system_version"])
        // Permissions are grouped by name, and the camera group holds only CAMERA.
        val groups = YRMiddleServiceManager.request("yrcx://yrnative/getpermissions", emptyMap()).responsed as Map<*, *>
        assertEquals(listOf(Manifest.permission.CAMERA), groups["camera"])
        assertEquals(true, call("yrcx://yrnative/opensetting", mapOf("uri" to "setting_wifi")).responsed)
        // The application's shadow records the Wi-Fi settings screen that opensetting started for
        // setting_wifi.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun setcacheThenGetcache() {
        // moduleName and key name the entry; value is added only for setcache.
        val params = mapOf("moduleName" to "panel_test", "key" to "volume")
        assertEquals(1000, YRMiddleServiceManager.request("yrcx://yrnative/setcache", params + ("value" to "7")).code)
        assertEquals("7", YRMiddleServiceManager.request("yrcx://yrnative/getcache", params).responsed)
        call("yrcx://yrnative/removecache", params)
        // After removecache, getcache answers false.
        assertEquals(false, YRMiddleServiceManager.request("yrcx://yrnative/getcache", params).responsed)
    }

    @Test
    fun checkpermissionBeforeAndAfterAGrant() {
        startActivity()
        val params = mapOf("permissions" to listOf(Manifest.permission.CAMERA, "no.such.permission"))
        // A known permission not yet granted is denied, and a name the system does not know is
        // unavailable.
        val before = YRMiddleServiceManager.request("yrcx://yrnative/checkpermission", params).responsed as Map<*, *>
        assertEquals("denied", before[Manifest.permission.CAMERA])
        assertEquals("unavailable", before["no.such.permission"])
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val after = YRMiddleServiceManager.request("yrcx://yrnative/checkpermission", params).responsed as Map<*, *>
        assertEquals("granted", after[Manifest.permission.CAMERA])
    }

    @Test
    fun requestpermissionAsksTheSystemForWhatIsMissing() {
        val activity = startActivity()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is granted up front, so this request has nothing missing to ask for.
        val granted = call("yrcx://yrnative/requestpermission", mapOf("permissions" to listOf(Manifest.permission.CAMERA))).responsed as Map<*, *>
        assertEquals("granted", granted[Manifest.permission.CAMERA])
        // A missing one goes to the system's permission dialog; the user's answer comes back to the request.
        val answers = LinkedBlockingQueue<YRMiddleServiceResponse<*>>()
        // Sent async because the answer waits for the user's reply to the dialog.
        YRMiddleServiceManager.requestAsync("yrcx://yrnative/requestpermission", mapOf("permissions" to listOf(Manifest.permission.RECORD_AUDIO))) { answers.put(it) }
        // Runs the main looper so the dialog's activity is started before the test looks for it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The activity's shadow holds the permission dialog that it was asked to start for a
        // result.
        val dialog = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.action)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        // Granted before the result comes back, so the app's permission state agrees with the
        // dialog's answer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        onMain {
            // Delivers the dialog's result with the names that were asked for and a granted result
            // for each.
            shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.RECORD_AUDIO))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
        }
        // The answer lists only the permission that was missing.
        assertEquals(mapOf(Manifest.permission.RECORD_AUDIO to "granted"), answers.poll(5, TimeUnit.SECONDS)!!.responsed)
    }

    @Test
    fun openpageNativeStartsTheNamedActivity() {
        val activity = startActivity()
        // Native opens the activity named by uiid, and initParams become extras of its intent.
        val answer = call(
            "yrcx://yrnative/openpage", mapOf(
                "type" to "Native",
                "page_parames" to mapOf("uiid" to "com.mivizo.bluetooth.ui.BlueToothScanDeviceActivity", "initParams" to mapOf("from" to "panel"))
            )
        )
        // The answer is JSON text with result true.
        assertTrue(answer.responsed.toString().contains("\"result\":true"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.mivizo.bluetooth.ui.BlueToothScanDeviceActivity", started.component!!.className)
        assertEquals("panel", started.getStringExtra("from"))
    }

    @Test
    fun wifiOffIsReported() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The shadowed WifiManager keeps the set value, and iswifienable reads it back.
        wifi.isWifiEnabled = false
        assertEquals(false, YRMiddleServiceManager.request("yrcx://yrnative/iswifienable", emptyMap()).responsed)
        wifi.isWifiEnabled = true
        assertEquals(true, YRMiddleServiceManager.request("yrcx://yrnative/iswifienable", emptyMap()).responsed)
    }

    @Test
    fun unknownPageTypeAnswersPageMissing() {
        startActivity()
        // Flutter is not one of the page types that these tests open.
        val answer = call("yrcx://yrnative/openpage", mapOf("type" to "Flutter", "page_parames" to mapOf("uiid" to "x")))
        assertNotNull(answer.responsed)
        // The answer carries -8000 for a page type it cannot open.
        assertTrue(answer.responsed.toString().contains("-8000"))
        // An unknown function name is answered with code 1001.
        assertEquals(1001, call("yrcx://yrnative/nosuchfunction", emptyMap()).code)
        // An RN page goes to the panel kit, which answers for itself (1003 while it is not in the build).
        val rn = call("yrcx://yrnative/openpage", mapOf("type" to "RN", "page_parames" to mapOf("uiid" to "x")))
        // The 1003 check runs only when RouteTap does not list the yrpannelkit route.
        if ("yrpannelkit" !in com.braderix.xuser.RouteTap.registered()) assertEquals(1003, rn.code)
    }
}

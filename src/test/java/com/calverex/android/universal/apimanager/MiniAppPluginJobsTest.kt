/*
 * Calls several plugins by API name through engineCall: local debug language codes, orientation,
 * phone Wi-Fi, canIUse, TUNIWechatManager and the base mini-program kit. The phone is shaped
 * through Robolectric shadows of settings, sensors, Wi-Fi, location and permissions. Plugins that
 * push events post TUNIEvent objects on the ThingLiveBus channel named for the context. The tests
 * observe that channel forever on the main thread, keep only the matching events in a queue, and
 * remove the observer in finally. Answers are read as a kind and a map, and error codes are
 * compared with TUNIPluginError codes.
 */
package com.calverex.android.universal.apimanager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Observer
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowWifiInfo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The built plugins no other test calls, called by their API names as a mini-app's engine calls them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppPluginJobsTest {

    @Test
    fun localDebugKeepsTheLanguageCodesUnderTheContextsKey() {
        SmartProgram().use { p ->
            p.login("u-debug")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
                .apply { putExtraBundle(Bundle().apply { putString("i18nDebugCacheKey", "mini-1.i18n") }) }
            // getDebugLangCodes takes no parameters, and the helper returns data.codes.
            fun codes(c: TUNIContext) = (engineCall(c, "TUNILocalDebugManager", "getDebugLangCodes", null).second["data"] as Map<*, *>)["codes"]
            // Before any set, the codes are an empty list, not null.
            assertEquals(emptyList<String>(), codes(ctx))
            val set = bean("tunilocaldebugmanager.bean.DebugCodes", "codes" to listOf("en", "zh"))
            assertEquals("success", engineCall(ctx, "TUNILocalDebugManager", "setDebugLangCodes", set).first)
            // The codes read back in the order they were set.
            assertEquals(listOf("en", "zh"), codes(ctx))
            // a context with another key reads its own (empty) list
            val other = TUNIContext(p.app, TUNIChannelType.MiniApp)
                .apply { putExtraBundle(Bundle().apply { putString("i18nDebugCacheKey", "mini-2.i18n") }) }
            assertEquals(emptyList<String>(), codes(other))
        }
    }

    @Test
    fun orientationTellsAListeningPageTheTurnWhileAutoRotateIsOn() {
        SmartProgram().use { p ->
            Settings.System.putInt(p.app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
            val sensors = p.app.getSystemService(SensorManager::class.java)
            // The shadow accelerometer is added to the sensor manager so that it has one to offer.
            val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
            shadowOf(sensors).addSensor(accelerometer)
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val turns = LinkedBlockingQueue<String>()
            // The observer keeps only orientationChange events and queues their
            // OrientationResponse.orientation.
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIOrientationManager.orientationChange") turns.add((it.data as OrientationResponse).orientation)
            }
            // The bus channel is named from the context, and its values are TUNIEvent.
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            // The observer is added through p.onMain, as it is removed below, so both happen on
            // the main thread.
            p.onMain { bus.observeForever(host) }
            // gravity along the phone's axes: upright, then on its left side
            fun hold(x: Float, y: Float) = shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, y, 0f)).setTimestamp(System.nanoTime()).build())
            fun orientation() = (engineCall(ctx, "TUNIOrientationManager", "getDeviceOrientation", null).second["data"] as Map<*, *>)["orientation"]
            try {
                // Before any listening or reading, the orientation is "unknown".
                assertEquals("unknown", orientation())
                assertEquals("success", engineCall(ctx, "TUNIOrientationManager", "onOrientationChange", null).first)
                // Gravity along +y gives "portrait", and gravity along -x gives "landscape-left".
                hold(0f, 9.8f)
                assertEquals("portrait", turns.poll(10, TimeUnit.SECONDS))
                hold(-9.8f, 0f)
                assertEquals("landscape-left", turns.poll(10, TimeUnit.SECONDS))
                // getDeviceOrientation answers the last orientation reported.
                assertEquals("landscape-left", orientation())
                assertEquals("success", engineCall(ctx, "TUNIOrientationManager", "offOrientationChange", null).first)
                hold(0f, 9.8f)
                // After offOrientationChange, no event arrives within 2 s even though the phone
                // turns back upright.
                assertNull(turns.poll(2, TimeUnit.SECONDS))
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun orientationTellsNoTurnWhenThePhoneIsLaidFlat() {
        SmartProgram().use { p ->
            Settings.System.putInt(p.app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
            val sensors = p.app.getSystemService(SensorManager::class.java)
            val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
            shadowOf(sensors).addSensor(accelerometer)
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val turns = LinkedBlockingQueue<String>()
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIOrientationManager.orientationChange") turns.add((it.data as OrientationResponse).orientation)
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            fun hold(x: Float, y: Float, z: Float) = shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, y, z)).setTimestamp(System.nanoTime()).build())
            try {
                // The answer is not checked here; the test only needs the kit to be listening.
                engineCall(ctx, "TUNIOrientationManager", "onOrientationChange", null)
                hold(-9.8f, 0f, 0f)
                assertEquals("landscape-left", turns.poll(10, TimeUnit.SECONDS))
                hold(0f, 0f, 9.8f) // on the table, screen up
                // Gravity along z alone gives no event.
                assertNull(turns.poll(2, TimeUnit.SECONDS))
                // The orientation reported before the phone was laid flat is kept.
                assertEquals("landscape-left", (engineCall(ctx, "TUNIOrientationManager", "getDeviceOrientation", null).second["data"] as Map<*, *>)["orientation"])
            } finally {
                // The listening is turned off in finally, so it does not outlast the test.
                engineCall(ctx, "TUNIOrientationManager", "offOrientationChange", null)
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun phoneWifiAnswersTheConnectedNetworkAndTellsThePageWhatAScanFound() {
        SmartProgram().use { p ->
            // the phone kit keeps the first system services it found in a static cache: this program's, not an earlier test's
            (com.calverex.smart.plugin.tuniphonemanager.TUNIPhoneManager::class.java.getDeclaredField("systemServiceCache")
                .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val wifi = p.app.getSystemService(WifiManager::class.java)!!
            fun connected() = engineCall(ctx, "TUNIPhoneManager", "getConnectedWifi",
                bean("tuniphonemanager.bean.GetConnectedWifiParams", "partialInfo" to false))
            // With Wi-Fi off, the connected-network call is answered with APP_NO_PERMISSION_ERROR.
            @Suppress("DEPRECATION") wifi.isWifiEnabled = false
            assertEquals(TUNIPluginError.APP_NO_PERMISSION_ERROR.code, connected().second["errorCode"])

            @Suppress("DEPRECATION") wifi.isWifiEnabled = true
            // The GPS provider is enabled and the location and Wi-Fi permissions granted before
            // the connected network is asked for.
            shadowOf(p.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE)
            // The shadow WifiInfo carries the name "home" and its BSSID.
            val home = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("home"); shadowOf(it).setBSSID("aa:bb:cc:dd:ee:01") }
            shadowOf(wifi).setConnectionInfo(home)
            val (kind, result) = connected()
            assertEquals(result.toString(), "success", kind)
            // The SSID comes back quoted, as WifiInfo.getSSID quotes a name it can read as UTF-8,
            // while the BSSID is unchanged.
            assertEquals(listOf("\"home\"", "aa:bb:cc:dd:ee:01"), (result["data"] as Map<*, *>).let { listOf(it["SSID"], it["BSSID"]) })

            val lists = LinkedBlockingQueue<List<String>>()
            val host = Observer<TUNIEvent<*>> {
                // The observer keeps only onGetWifiList events and queues the SSIDs in each list.
                if (it.eventName == "TUNIPhoneManager.onGetWifiList") lists.add((it.data as WifiListResponse).wifiList.map { w -> w.SSID })
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            try {
                // The scan results are set before the list is asked for, with a single network,
                // "office".
                shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "office"; BSSID = "aa:bb:cc:dd:ee:02"; level = -60 }))
                // getWifiList answers success at once; the list itself arrives later as an event.
                assertEquals("success", engineCall(ctx, "TUNIPhoneManager", "getWifiList", null).first)
                p.app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) // the phone's scan ends
                // The event lists the scanned networks by SSID.
                assertEquals(listOf("office"), lists.poll(10, TimeUnit.SECONDS))
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun canIUseAnswersFromTheKitTablesWhetherAnApiExists() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The schema names an API, optionally followed by one of its parameters, joined by
            // dots.
            fun canIUse(schema: String) = engineCall(ctx, "TUNIBasicManager", "canIUse",
                bean("tunibasicmanager.bean.SchemaBean", "schema" to schema))
            fun answer(schema: String) = (canIUse(schema).second["data"] as Map<*, *>)["result"]
            assertEquals(true, answer("vibrateShort.type")) // a base kit API and its parameter
            assertEquals(false, answer("vibrateShort.duration"))
            assertEquals(true, answer("device.publishDps.dps")) // the device kit's API, by the kit's name
            assertEquals(false, answer("flyToTheMoon"))
            // An empty schema is answered with INTERNAL_ERROR, not a false result.
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, canIUse("").second["errorCode"])
        }
    }

    @Test
    fun wechatKitAnswersUnsupportedWhileWeChatIsNotInstalled() {
        SmartProgram().use { p ->
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            // isSupportWechat answers success with isSupport false.
            val (kind, support) = engineCall(ctx, "TUNIWechatManager", "isSupportWechat", null)
            assertEquals("success", kind)
            assertEquals(false, (support["data"] as Map<*, *>)["isSupport"])
            // no WeChat sign-in plugin in the build
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, engineCall(ctx, "TUNIWechatManager", "bindWechat", null).second["errorCode"])
            // the request goes to the WeChat SDK, which finds no WeChat; the kit answers success as it does
            val mini = bean("tuniwechatmanager.bean.MiniApp", "miniAppId" to "gh_0001", "path" to "pages/index")
            assertEquals("success", engineCall(ctx, "TUNIWechatManager", "gotoWechatMiniApp", mini).first)
            p.onMain { host.destroy() }
        }
    }

    @Test
    fun baseMiniProgramKitAnswersUndefinedServiceWithoutTheMiniAppContainer() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The context is over the application.
            val to = bean("tunibaseminiprogrammanager.bean.ToMiniProgramBean", "appId" to "mini-2", "path" to "pages/home")
            val (kind, result) = engineCall(ctx, "TUNIBaseMiniProgramManager", "navigateToMiniProgram", to)
            assertEquals("error", kind)
            // navigateToMiniProgram is answered with UNDEFINED_SERVICE_ERROR.
            assertEquals(TUNIPluginError.UNDEFINED_SERVICE_ERROR.code, result["errorCode"])
            // The bean carries only dialogId, and openMiniWidget answers LACK_OF_PARAM.
            val noApp = bean("tunibaseminiprogrammanager.bean.MiniWidgetDeploysBean", "dialogId" to "d1")
            assertEquals(TUNIPluginError.LACK_OF_PARAM.code, engineCall(ctx, "TUNIBaseMiniProgramManager", "openMiniWidget", noApp).second["errorCode"])
        }
    }
}

/*
 * Exercises the mini-app plugins end to end under Robolectric, each test calling a plugin method
 * by its manager and method names as the engine would and checking both the answer and what
 * changed in the cloud, the file system or the platform's shadows. A test builds a SmartProgram in
 * use, usually signs in, and seeds the program's cloud with homes, devices, groups, products or
 * files before it calls. Answers come back from engineCall as a pair: the first part is "success"
 * or "error", and the second is a map holding "data" or else "errorCode" and "errorMsg". Plugins
 * that push events are watched through an Observer that fills a queue on the context's
 * ThingLiveBus channel; it is added before the call that triggers them and removed in finally.
 * Pages are built, read and torn down inside p.onMain, and the two pack objects at the end carry
 * flags that the tests changing them reset in finally.
 */
package com.calverex.android.universal.apimanager

import android.app.Activity
import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.TUNIError
import com.calverex.smart.network.error.handler.activity.NetworkUnavailableGuideActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.panel_webview.activity.SmartDeviceActivity
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsChanged
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupDpCodeBean
import com.calverex.smart.country.select.activity.CountryListActivity
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionChangeBean
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeChangeBean
import com.calverex.smart.plugin.tunicountryselectmanager.bean.CountrySelectResultResponse
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean
import com.calverex.smart.plugin.tuniotamanager.bean.OtaCompletedParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.ProgressEvent
import com.calverex.smart.panel.ota.OTAResultEvent
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.matter.MatterDevicePlugin
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.thingpackconfig.PackConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.calverex.android.universal.base.ITUNIChannelCallback
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean
import com.calverex.smart.ws.channel.WSChannel
import com.calverex.smart.ws.channel.api.WSChannelService
import com.calverex.smart.ws.channel.api.bean.WSChannelData
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener
import org.json.JSONObject
import standin.websocket.WebSocketStandIn
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.Base64
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The plugins of each kind, called by their API names as a mini-app's engine calls them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppPluginsTest {

    /**
     * The download URL names the same version string that addProduct registered, under ui/ with a
     * .tar.gz suffix, so the cloud serves that product's package from it.
     */
    @Test
    fun downloadFileSavesWhatTheCloudServesAtTheUrl() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp).apply { putExtraBundle(Bundle()) }
            p.cloud.addProduct("pid-mini", "mini_1.0", files = mapOf("index.js" to "App()"))
            // The mini folder is not made by the test. The byte comparison below can pass only if
            // the download creates the parent folders of filePath.
            val target = File(p.app.cacheDir, "mini/package.tar.gz")

            val download = bean("tunidownloadfilemanager.bean.DownLoadBean",
                "url" to "${p.cloud.baseUrl}ui/mini_1.0.tar.gz", "filePath" to target.path, "requestId" to "r1")
            // The pair is split into its kind ("success" or "error") and its answer map. The HTTP
            // status sits inside the answer's data map, not at its top.
            val (kind, result) = engineCall(ctx, "TUNIDownloadFileManager", "downloadFile", download)
            assertEquals("success", kind)
            assertEquals(200, (result["data"] as Map<*, *>)["statusCode"])
            // The expected bytes come from tarGz over the same one-file map given to addProduct,
            // so the two maps must stay identical for the download to match.
            assertArrayEquals(p.cloud.tarGz(mapOf("index.js" to "App()")), target.readBytes())

            // The second request reuses the same target path, and the test reads its status from
            // data rather than from errorCode. A file the cloud lacks is therefore answered as a
            // download with status 404, not as a plugin error.
            val missing = bean("tunidownloadfilemanager.bean.DownLoadBean",
                "url" to "${p.cloud.baseUrl}ui/none.tar.gz", "filePath" to target.path, "requestId" to "r2")
            assertEquals(404, (engineCall(ctx, "TUNIDownloadFileManager", "downloadFile", missing).second["data"] as Map<*, *>)["statusCode"])
        }
    }

    @Test
    fun phoneNetworkTypeFollowsTheActiveNetwork() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // A context built on the Application rather than an Activity has no page, so
            // getNetworkType refuses it with ACTIVITY_IS_INVALID before it looks at connectivity.
            val noPage = TUNIContext(p.app, TUNIChannelType.MiniApp)
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code,
                engineCall(noPage, "TUNIPhoneNetworkManager", "getNetworkType", null).second["errorCode"])

            // Under INSTRUMENTATION_TEST looper mode the test body runs off the main looper, so
            // the activity is built and set up inside p.onMain, and the controller it returns is
            // kept for the teardown in finally.
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                val connectivity = shadowOf(p.app.getSystemService(ConnectivityManager::class.java))
                // The arguments are the detailed state, the network type (Wi-Fi), a subtype of 0,
                // availability true and state CONNECTED. The plugin should map this to "wifi".
                connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                // Each call asks the plugin again, so every assertion reflects whatever active
                // network the shadow holds at that moment.
                fun networkType() = (engineCall(ctx, "TUNIPhoneNetworkManager", "getNetworkType", null)
                    .second["data"] as Map<*, *>)["networkType"]
                assertEquals("wifi", networkType())
                // With no active network the plugin answers "none" instead of an error, so a page
                // can tell offline apart from a refused call.
                connectivity.setActiveNetworkInfo(null)
                assertEquals("none", networkType())
            } finally {
                // The page is paused, stopped and destroyed in lifecycle order even when an
                // assertion fails, so no live activity carries over into the next test.
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun localisationAnswersTheMiniAppsLanguageFile() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // The language file is written before the context is built, and only its path reaches
            // the plugin, through the "langFilePath" key of the extra bundle.
            val langFile = File(p.app.cacheDir, "mini/lang.json").apply {
                parentFile!!.mkdirs()
                writeText("""{"langContent":{"en":{"hello":"Hello"}}}""")
            }
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
                .apply { putExtraBundle(Bundle().apply { putString("langFilePath", langFile.path) }) }

            // getLangContent answers the parsed file, so the nested langContent, en and hello keys
            // come back as maps holding the same values that were written.
            val content = engineCall(ctx, "TUNILocalizationManager", "getLangContent", null).second["data"] as Map<*, *>
            assertEquals("Hello", ((content["langContent"] as Map<*, *>)["en"] as Map<*, *>)["hello"])
            // The file names only "en", so "en_US" does not come from it; it matches the default
            // locale that Robolectric runs under.
            assertEquals("en_US", (engineCall(ctx, "TUNILocalizationManager", "getLangKey", null).second["data"] as Map<*, *>)["langKey"])
        }
    }

    @Test
    fun fileManagerWritesAndReadsTheMiniAppsFiles() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The path is under filesDir in a folder that does not exist yet. The write below must
            // create the notes folder for the read to find the file.
            val path = File(p.app.filesDir, "mini/notes/a.txt").path
            // Every read asks for base64, so the text read back is the base64 form of whatever
            // bytes the file holds.
            fun read(file: String) = engineCall(ctx, "TUNIFileManager", "readFile",
                bean("tunifilemanager.bean.FileReadFileReqBean", "filePath" to file, "encoding" to "base64"))

            val write = bean("tunifilemanager.bean.WriteFileParams", "filePath" to path, "data" to "hello", "encoding" to "utf8")
            // The storage state is set before the write, because the write is made with the
            // storage mounted just as on a phone.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // a phone's storage
            val written = engineCall(ctx, "TUNIFileManager", "writeFile", write)
            // The answer map is the assertion message, so a refused write shows its errorCode and
            // errorMsg in the failure.
            assertEquals(written.second.toString(), "success", written.first)
            // "hello" was written as utf8, and its five bytes come back base64 encoded as
            // aGVsbG8=.
            assertEquals("aGVsbG8=", (read(path).second["data"] as Map<*, *>)["data"])
            // The ".missing" sibling was never written, so the read is refused with
            // BASEKIT_FILE_NOT_EXIST instead of answering empty data.
            assertEquals(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.code, read("$path.missing").second["errorCode"])
        }
    }

    @Test
    fun rmdirSyncRefusesAFileThatIsNoDirectoryAndKeepsIt() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val file = File(p.app.filesDir, "mini/notes/b.txt").apply { parentFile!!.mkdirs(); writeText("keep") }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            // This test goes through TUNIApiManager.callSync, which returns the answer as a JSON
            // string. fastjson parses it, so errorCode is read at the top level, just as in
            // engineCall's answer map.
            val answer = JSON.parseObject(TUNIApiManager.callSync(ctx, "TUNIFileManager", "rmdirSync",
                bean("tunifilemanager.bean.RemoveDirParams", "dirPath" to file.path, "recursive" to true)))
            assertEquals(TUNIPluginError.BASEKIT_RMDIR_ERROR.code, answer["errorCode"])
            // The refusal leaves the file and its "keep" text in place. rmdirSync deletes nothing
            // when the path is not a directory.
            assertTrue(file.exists())
        }
    }

    @Test
    fun publishDpsReachesTheDeviceAndItsReportComesBackAsTheEvent() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // The lamp's dp "1" starts at false, so true in the cloud afterwards can only come
            // from the publish below.
            val home = p.cloud.addHome("u-miniapp", "Home")
            p.cloud.addDevice(home.homeId, "lamp-1", "Lamp", "pid-lamp", mapOf("1" to false))
            // The device list request runs before any plugin call, so the device-control calls
            // below find lamp-1 in the app.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("lamp")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { events.add(it) } // the engine's subscription to the page's events
            // The channel name is derived from the context, so this Observer receives only the
            // events the plugins send for ctx.
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            // The Observer is attached before any call, so no event sent during the calls below is
            // lost.
            p.onMain { bus.observeForever(host) }
            try {
                val control = "tunidevicecontrolmanager.bean"
                // Registering lamp-1 is what makes its reports reach the page as onDpDataChange.
                // It must precede the publish, or the report that follows it has no listener.
                assertEquals("success", engineCall(ctx, "TUNIDeviceControlManager", "registerDeviceListListener",
                    bean("$control.DeviceListListenerParams", "deviceIdList" to listOf("lamp-1"))).first)
                val publish = bean("$control.DpsPublish", "deviceId" to "lamp-1", "dps" to mapOf("1" to true))
                assertEquals("success", engineCall(ctx, "TUNIDeviceControlManager", "publishDps", publish).first)
                // The publish has already reached the cloud's record of lamp-1 by the time its
                // answer returns.
                assertEquals(true, p.cloud.devices.getValue("lamp-1").dps["1"])

                var event: TUNIEvent<*>? = null
                // Other events on the channel are skipped until onDpDataChange arrives. poll
                // returns null after 20 seconds, and !! turns that into a failure instead of an
                // endless wait.
                while (event?.eventName != "TUNIDeviceControlManager.onDpDataChange") event = events.poll(20, TimeUnit.SECONDS)!!
                // The event's data is a DpsChanged holding the reported dp map, so the report
                // carries the same value of true for dp "1" that was published.
                assertEquals(mapOf("1" to true), (event!!.data as DpsChanged).dps)
                val info = engineCall(ctx, "TUNIDeviceControlManager", "getDeviceInfo", bean("$control.Device", "deviceId" to "lamp-1"))
                // getDeviceInfo answers the app's own device model, which already holds the
                // reported value.
                assertEquals(true, ((info.second["data"] as Map<*, *>)["dps"] as Map<*, *>)["1"])

                val unknown = engineCall(ctx, "TUNIDeviceControlManager", "getDeviceInfo", bean("$control.Device", "deviceId" to "none"))
                // An id the app does not know gives DEVICEKIT_DEVICE_MODEL_NULL, so the plugin
                // refuses it before it would reach the cloud.
                assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code, unknown.second["errorCode"])
            } finally {
                // Unregistering runs in finally with no params, as when a page closes, so the
                // device listener does not outlive the test.
                engineCall(ctx, "TUNIDeviceControlManager", "unregisterDeviceListListener", null) // as the page closes
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun remoteRebootRebootsTheContextsDeviceAndAddsItsTimer() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // supportDevReboot in the device's meta is what checkRebootAbility answers below as
            // its result.
            p.cloud.addDevice(home.homeId, "gw-r", "Gateway", "pGw", meta = mapOf("supportDevReboot" to true))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("gateway")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The bean class is named from the method with its first letter raised and "Params"
            // appended, so "rebootImmediately" becomes RebootImmediatelyParams. Each call carries
            // the given contextId plus any extra fields.
            fun call(context: String, method: String, vararg fields: Pair<String, Any?>) = engineCall(ctx, "TUNIRemoteRebootManager",
                method, bean("tuniremoterebootmanager.bean.${method.replaceFirstChar { it.uppercase() }}Params", "contextId" to context, *fields))
            // No getRemoteRebootManager has run for c1 yet, so c1 names no manager and the reboot
            // is refused with CONTEXT_IS_INVALID.
            assertEquals(TUNIPluginError.CONTEXT_IS_INVALID.code, call("c1", "rebootImmediately").second["errorCode"])

            // This call binds c1 to gw-r. Every later call on c1 acts on that gateway without
            // naming it again.
            assertEquals("success", call("c1", "getRemoteRebootManager", "deviceId" to "gw-r").first)
            assertEquals(true, (call("c1", "checkRebootAbility").second["data"] as Map<*, *>)["result"])
            assertEquals("success", call("c1", "rebootImmediately").first)
            val sent = p.cloud.deviceMessages.last()
            // The last device message is read as the device id, a numeric protocol and a JSON
            // body. The body's data must say rebootType immediate.
            assertEquals(Triple("gw-r", 22, "immediate"), Triple(sent.first, sent.second, sent.third.getJSONObject("data").getString("rebootType")))

            val timer = mapOf("time" to "04:15", "loops" to "0111110", "status" to true)
            // addRebootTimer answers the tid the cloud gave the new timer, and both the cloud
            // check and getRebootTimer are matched against that tid.
            val tid = (call("c1", "addRebootTimer", "timer" to timer).second["data"] as Map<*, *>)["tid"]
            // The cloud holds timers per device id, and gw-r must now have exactly this one, with
            // the same tid and the time that was sent.
            assertEquals(listOf(tid to "04:15"), p.cloud.restartTimers["gw-r"]!!.map { it["tid"] to it["time"] })
            assertEquals(tid, ((call("c1", "getRebootTimer").second["data"] as Map<*, *>)["timer"] as Map<*, *>)["tid"])

            // The answer for an unknown device is not checked here. The call still leaves c2 known
            // to the plugin, so the reboot below gets METHOD_UNKNOWN instead of
            // CONTEXT_IS_INVALID.
            call("c2", "getRemoteRebootManager", "deviceId" to "none")
            assertEquals(TUNIPluginError.METHOD_UNKNOWN.code, call("c2", "rebootImmediately").second["errorCode"])
        }
    }

    @Test
    fun phoneAnswersItsSystemInfoAndSetsAStreamsVolume() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // No sign-in is needed for system info. The answer is one flat data map read by its
            // keys.
            val info = engineCall(ctx, "TUNIPhoneManager", "getSystemInfo", null).second["data"] as Map<*, *>
            assertEquals(listOf("android", "phone", "en_US"), listOf(info["platform"], info["deviceType"], info["language"]))
            // Without insets the safe area is as wide as the screen, so its width equals
            // screenWidth.
            assertEquals(info["screenWidth"], (info["safeArea"] as Map<*, *>)["width"])

            val music = android.media.AudioManager.STREAM_MUSIC
            val audio = p.app.getSystemService(android.media.AudioManager::class.java)!!
            // volumeMode takes a list of stream types, and here it holds only the music stream;
            // value is a fraction of that stream's maximum.
            fun update(value: Double) = engineCall(ctx, "TUNIPhoneManager", "updateVolume",
                bean("tuniphonemanager.bean.UpdateVolumeParams", "value" to value, "volumeMode" to listOf(music)))
            assertEquals("success", update(0.5).first)
            // The expected level is the maximum times the fraction, rounded. For a maximum of 15,
            // 15 × 0.5 = 7.5, and Math.round gives 8.
            assertEquals(Math.round(audio.getStreamMaxVolume(music) * 0.5f), audio.getStreamVolume(music))
            val volume = engineCall(ctx, "TUNIPhoneManager", "getCurrentVolumeByMode",
                bean("tuniphonemanager.bean.CurrentVolumeParams", "volumeMode" to music)).second["data"] as Map<*, *>
            // The value read back is the stored step over the maximum, not the requested fraction.
            // With 8 of 15 it is about 0.533, which is why the test compares against the audio
            // manager's own numbers.
            assertEquals(audio.getStreamVolume(music).toDouble() / audio.getStreamMaxVolume(music), (volume["value"] as Number).toDouble(), 1e-6)
            // A fraction above 1 is refused with INCORRECT_PARAM, which is how the plugin checks
            // that the value is a valid fraction before setting any stream.
            assertEquals(TUNIPluginError.INCORRECT_PARAM.code, update(1.5).second["errorCode"])
        }
    }

    @Test
    fun routerOpensTheRoutesPageAndRefusesARouteTheAppHasNot() {
        SmartProgram().use { p ->
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                // Routing starts activities, so each call runs on the main looper through p.onMain
                // and gives back engineCall's pair.
                fun route(url: String) = p.onMain {
                    engineCall(ctx, "TUNIRouterManager", "router", bean("tuniroutermanager.bean.RouterBean", "url" to url))
                }
                // The queue of started activities is cleared first, so the next started activity
                // read below is the one this route opened.
                p.onMain { shadowOf(p.app).clearNextStartedActivities() }
                assertEquals("success", route("gotoCheckNetwork").first)
                assertEquals(NetworkUnavailableGuideActivity::class.java.name,
                    p.onMain { shadowOf(p.app).nextStartedActivity }?.component?.className)
                // A route name the app does not map is refused with BASEKIT_ROUTE_CAN_NOT_USED,
                // and nothing is started for it.
                assertEquals(TUNIPluginError.BASEKIT_ROUTE_CAN_NOT_USED.code, route("no_such_route").second["errorCode"])
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun alarmPageOfAGroupOpensWithTheGroupsId() {
        SmartProgram().use { p ->
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                // The group id goes in as the string "42". The alarm page receives it twice: once
                // as that string and once parsed to a long.
                val alarm = bean("tuniroutermanager.bean.AlarmBean", "groupId" to "42")
                p.onMain { shadowOf(p.app).clearNextStartedActivities() }
                assertEquals("success", p.onMain { engineCall(ctx, "TUNIRouterManager", "goDeviceAlarm", alarm) }.first)
                val started = p.onMain { shadowOf(p.app).nextStartedActivity }!!
                assertEquals(com.calverex.smart.timer.ui.activity.TimerActivity::class.java.name, started.component?.className)
                // extra_gwid keeps the string "42", and extra_group_id holds 42L. The 0L default
                // would show if the long extra were missing.
                assertEquals(listOf<Any?>("42", 42L), listOf(started.getStringExtra("extra_gwid"), started.getLongExtra("extra_group_id", 0L)))
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun deviceDetailOfADeviceTheHomeHasNotAnswersAnError() {
        SmartProgram().use { p ->
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                val detail = bean("tuniroutermanager.bean.DeviceDetailBean", "deviceId" to "dev-removed")
                // Only the kind is checked, so any answer for a device the home lacks passes as
                // long as it is an error.
                assertEquals("error", p.onMain { engineCall(ctx, "TUNIRouterManager", "goDeviceDetail", detail) }.first)
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun apmPerformanceFiguresAreBroadcastAndStatEventsWantTheStatService() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp).apply { putExtraBundle(Bundle()) }
            val perf = bean("tuniapmmanager.bean.PerformanceBean", "launchData" to "cold", "perfData" to mapOf("fcp" to 120))
            assertEquals("success", engineCall(ctx, "TUNIAPMManager", "performanceEvent", perf).first)
            // The last broadcast with this action is taken, so any earlier broadcast sent under
            // the same action does not affect the check.
            val sent = shadowOf(p.app).broadcastIntents.last { it.action == "ACTION_UPDATE_PERFORMANCE_DATA" }
            assertEquals("cold", sent.getStringExtra("launchData"))
            // perfData travels as a JSON string extra. Parsed by fastjson it equals the map that
            // was sent, with fcp kept as the number 120.
            assertEquals(mapOf("fcp" to 120), JSON.parseObject(sent.getStringExtra("perfData")))

            val event = bean("tuniapmmanager.bean.EventBean", "eventId" to "e1", "event" to mapOf("k" to "v"))
            // A stat event needs the stat service, and without it the plugin answers
            // INTERNAL_ERROR instead of dropping the event.
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, engineCall(ctx, "TUNIAPMManager", "event", event).second["errorCode"])
        }
    }

    @Test
    fun deviceDetailInfoAnswersTheDevicesCloudRecord() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // mac, lanIp and iccid are given only through the device's meta, so each one in the
            // answer must come from the cloud record.
            p.cloud.addDevice(home.homeId, "plug-9", "Plug", "pid-plug",
                meta = mapOf("mac" to "aa:bb:cc:00:11:22", "lanIp" to "192.0.2.7", "iccid" to "8986001"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun info(devId: String) = engineCall(ctx, "TUNIDeviceDetailInfoManager", "getDeviceDetailInfo",
                bean("tunidevicedetailinfomanager.bean.DeviceDetailInfoReq", "deviceId" to devId))

            val detail = info("plug-9").second["data"] as Map<*, *>
            assertEquals("aa:bb:cc:00:11:22", detail["mac"])
            assertEquals("192.0.2.7", detail["lanIp"])
            assertEquals("8986001", detail["iccid"])
            // An empty device id is refused with DEVICEKIT_DEVICE_ID_INVALID before any lookup is
            // made.
            assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, info("").second["errorCode"])
        }
    }

    @Test
    fun otaStatusAsksTheOtaServiceAndAFinishedUpgradeReachesThePage() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            p.cloud.addDevice(home.homeId, "plug-ota", "Plug", "pid-plug")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            try {
                // Each status call asks about one device id. The same helper serves both the known
                // plug and an unknown id.
                fun status(devId: String) = engineCall(ctx, "TUNIOTAManager", "otaStatus",
                    bean("tuniotamanager.bean.CheckOTAUpgradeStatusParams", "deviceId" to devId))
                // a device without upgrade modes has nothing to check: status none
                assertEquals(0, (status("plug-ota").second["data"] as Map<*, *>)["status"])
                // An id the app does not hold has no device model, so the plugin refuses it with
                // DEVICEKIT_DEVICE_MODEL_NULL instead of answering a status.
                assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code, status("none").second["errorCode"])

                // The finished upgrade is posted on the SDK's event bus, not on the page's
                // channel. The plugin must be subscribed there to pass it on as onOtaCompleted.
                ThingBaseSdk.getEventBus().post(OTAResultEvent().apply { deviceId = "plug-ota"; result = 0 })
                var event: TUNIEvent<*>? = null
                while (event?.eventName != "TUNIOTAManager.onOtaCompleted") event = events.poll(20, TimeUnit.SECONDS)!!
                // The event's data is an OtaCompletedParams whose deviceId is the one in the
                // posted OTAResultEvent.
                assertEquals("plug-ota", (event!!.data as OtaCompletedParams).deviceId)
            } finally {
                TUNIApiManager.onContainerDestroy(ctx) // as the page closes: the plugin leaves the SDK's bus
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun apiRequestCallsTheCloudApiTheMiniAppNames() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // No device list request is made here, because apiRequestByAtop asks the cloud
            // directly by API name and version and does not use the app's device models.
            p.cloud.addDevice(home.homeId, "lamp-api", "Desk lamp", "pid-lamp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun deviceGet(devId: String) = engineCall(ctx, "TUNIAPIRequestManager", "apiRequestByAtop",
                bean("tuniapirequestmanager.bean.ApiRequestByAtopParams",
                    "api" to "thing.m.device.get", "version" to "4.1", "postData" to mapOf("devId" to devId)))

            // The cloud's result comes back inside data, and the device record is under the
            // "thing_json_" key.
            val answer = deviceGet("lamp-api").second["data"] as Map<*, *>
            assertEquals("Desk lamp", (answer["thing_json_"] as Map<*, *>)["name"])
            val refused = deviceGet("none").second
            // A request the cloud refuses becomes ATOP_REQUEST_ERROR, and the cloud's own code
            // stays readable under innerError.
            assertEquals(TUNIPluginError.ATOP_REQUEST_ERROR.code, refused["errorCode"])
            assertEquals("DEVICE_NOT_EXIST", (refused["innerError"] as Map<*, *>)["errorCode"])
        }
    }

    @Test
    fun apiRequestTakesTheHomeIdAsANumber() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            p.cloud.addDevice(home.homeId, "lamp-gid", "Desk lamp", "pid-lamp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // extData carries gid as the numeric home id, and the request must go through with a
            // number there rather than a string.
            val (kind, answer) = engineCall(ctx, "TUNIAPIRequestManager", "apiRequestByAtop",
                bean("tuniapirequestmanager.bean.ApiRequestByAtopParams", "api" to "thing.m.device.get", "version" to "4.1",
                    "postData" to mapOf("devId" to "lamp-gid"), "extData" to mapOf("gid" to home.homeId)))
            // The answer map is the message, so a refused request shows its error in the failure.
            assertEquals(answer.toString(), "success", kind)
        }
    }

    @Test
    fun deviceShareListsTheDevicesReceiversAndStopsSharingWithOne() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // addAccount returns the account record, and its nickName is set on it directly.
            p.cloud.addAccount("u-friend", "pw").nickName = "Friend"
            val home = p.cloud.addHome("u-miniapp", "Home")
            // The device record's sharedWith set holds the receiving user names. The removal below
            // must leave it empty.
            p.cloud.addDevice(home.homeId, "lamp-share", "Lamp", "pid-lamp").sharedWith.add("u-friend")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val share = "tunidevicesharemanager.bean"
            // resType 1 with page 1 and a pageSize of 20 asks for the first page of receivers of
            // one device, which holds the single friend.
            fun receivers(devId: String) = engineCall(ctx, "TUNIDeviceShareManager", "getReceivers",
                bean("$share.GetReceiversParams", "resId" to devId, "resType" to 1, "page" to 1, "pageSize" to 20))

            val listed = receivers("lamp-share")
            assertEquals(listed.second.toString(), "success", listed.first)
            val friend = ((listed.second["data"] as Map<*, *>)["receivers"] as List<*>).single() as Map<*, *>
            assertEquals("u-friend", friend["userName"])
            // memberId is known only from the listing, so the removal depends on getReceivers
            // having run first and on passing that id back unchanged.
            val remove = bean("$share.RemoveReceiverParams", "memberId" to friend["memberId"], "resId" to "lamp-share", "resType" to 1)
            assertEquals("success", engineCall(ctx, "TUNIDeviceShareManager", "removeReceiver", remove).first)
            assertEquals(emptySet<String>(), p.cloud.devices.getValue("lamp-share").sharedWith)
            // For an unknown device the cloud's DEVICE_NOT_EXIST code is passed on under
            // innerError.
            assertEquals("DEVICE_NOT_EXIST", (receivers("none").second["innerError"] as Map<*, *>)["errorCode"])
        }
    }

    @Test
    fun logLinesGoToTheAppLogUnderTheManagersTagAndFeedbackWantsTheUploader() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // Every line carries managerId 7, which ties it to the manager that getLogManager set
            // up with its tag.
            fun line(message: String) = bean("tunilogmanager.bean.ManagerReqContext", "managerId" to 7, "message" to message)
            // getLogManager must come before any line, because it binds managerId 7 to the tag
            // "cart" that names where the lines go.
            engineCall(ctx, "TUNILogManager", "getLogManager", bean("tunilogmanager.bean.ManagerContext", "managerId" to 7, "tag" to "cart"))
            assertEquals("success", engineCall(ctx, "TUNILogManager", "error", line("checkout failed")).first)
            // The Android log tag is "TUNILogManager_" followed by the manager's tag, so "cart"
            // becomes TUNILogManager_cart, and the line must be at ERROR level.
            assertTrue(ShadowLog.getLogsForTag("TUNILogManager_cart").any { it.type == Log.ERROR && it.msg == "checkout failed" })
            // no log uploader is in the app
            assertEquals(TUNIPluginError.UNDEFINED_SERVICE_ERROR.code, engineCall(ctx, "TUNILogManager", "feedback", line("")).second["errorCode"])
        }
    }

    @Test
    fun imageUploadPutsTheFileToTheCloudsStorageAndTellsThePageItsUrl() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            try {
                // Only three bytes are written. The cloud must store exactly these bytes, because
                // the plugin uploads the file as taken.
                val image = File(p.app.cacheDir, "pic.jpg").apply { writeBytes(byteArrayOf(9, 8, 7)) }
                val upload = bean("tuniimagenetworkmanager.bean.UploadParams",
                    "filePath" to image.path, "bizType" to "scene", "delayTime" to 1, "pollMaxCount" to 100) // as taken: no resizing
                val (kind, answer) = engineCall(ctx, "TUNIImageNetworkManager", "uploadImage", upload)
                assertEquals(answer.toString(), "success", kind)
                // data.result is itself a JSON string, and it holds the fileId the cloud stored
                // and the publicUrl the page is told.
                val uploaded = JSON.parseObject((answer["data"] as Map<*, *>)["result"] as String)
                // The cloud's uploads are keyed by fileId, and the stored bytes must equal the
                // file's bytes.
                assertArrayEquals(image.readBytes(), p.cloud.uploads[uploaded.getString("fileId")])

                var event: TUNIEvent<*>? = null
                while (event?.eventName != "TUNIImageNetworkManager.onUploadProgressUpdate") event = events.poll(20, TimeUnit.SECONDS)!!
                // The progress event's filePath carries the public URL rather than the local path.
                assertEquals(uploaded.getString("publicUrl"), (event!!.data as ProgressEvent).filePath)
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun audioAnswersAFilesDurationAndRefusesToSeekAContextThatPlaysNothing() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val clip = File(p.app.cacheDir, "ding.mp3").apply { writeBytes(byteArrayOf(0)) }
            // what the clip's header says, as the platform's metadata reader finds it
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "2500")
            val duration = engineCall(ctx, "TUNIAudioManager", "getAudioFileDuration",
                bean("tuniaudiomanager.bean.AudioFileParams", "path" to clip.path))
            // The duration is registered as the string "2500", and the plugin answers it as the
            // number 2500.
            assertEquals(2500, (duration.second["data"] as Map<*, *>)["duration"])
            // contextId "none" names no playing audio context, so the seek is refused with
            // INCORRECT_PARAM rather than ignored.
            val seek = bean("tuniaudiomanager.bean.InnerAudioSeekBean", "contextId" to "none", "position" to 1.0)
            assertEquals(TUNIPluginError.INCORRECT_PARAM.code, engineCall(ctx, "TUNIAudioManager", "seek", seek).second["errorCode"])
        }
    }

    @Test
    fun payAnswersUnpaidWithoutTheAppStoresBilling() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // data nests another "data" key that holds the payment type, and 0 means no billing is
            // on offer.
            assertEquals(0, (engineCall(ctx, "TUNIIAPManager", "iapType", null).second["data"] as Map<*, *>)["data"])
            val pay = bean("tuniiapmanager.bean.PaymentParam", "productID" to "pro_monthly", "subscription" to true, "orderID" to "o-1")
            // A payment without the app store's billing ends in INTERNAL_ERROR, whatever product
            // or order it names.
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, engineCall(ctx, "TUNIIAPManager", "iapPay", pay).second["errorCode"])
        }
    }

    @Test
    fun payManagerOffersNoBillingAndRefusesEveryPaymentWithoutTheAppStoresBilling() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // getIapInfo is read into a pair of iapType and googleIapEnableUserChoice, so each
            // case below compares the two at once.
            fun info() = (engineCall(ctx, "TUNIPayManager", "getIapInfo", null).second["data"] as Map<*, *>)
                .let { it["iapType"] to it["googleIapEnableUserChoice"] }
            assertEquals(0 to false, info())
            val order = bean("tunipaymanager.bean.OrderReq", "order_id" to "o-1")
            assertEquals("success", engineCall(ctx, "TUNIPayManager", "removeOrderStatusListener", order).first) // none was watched
            val internal = TUNIPluginError.INTERNAL_ERROR.code
            // The bean class name iapPayReadyReq starts in lower case, and the name is used
            // exactly as the plugin defines it.
            assertEquals(internal, engineCall(ctx, "TUNIPayManager", "iapPayReady",
                bean("tunipaymanager.bean.iapPayReadyReq", "subscription" to true)).second["errorCode"])
            assertEquals(internal, engineCall(ctx, "TUNIPayManager", "pay", bean("tunipaymanager.bean.payReq",
                "order_id" to "o-1", "product_id" to "pro_monthly", "subscription" to true)).second["errorCode"])
            assertEquals(internal, engineCall(ctx, "TUNIPayManager", "queryProductDetails", bean("tunipaymanager.bean.ProductQueryReq",
                "productList" to listOf(mapOf("productId" to "pro_monthly", "subscription" to 1)))).second["errorCode"])

            PayPack.is_support_google_iap = true // a pack that sells through Google Play: its type, but no user's choice without the billing
            PayPack.enableUserChoiceBillingg = true
            try {
                // With both pack flags on, the type becomes 2. The user's choice stays false
                // because the billing client needed to honour it is absent.
                assertEquals(2 to false, info())
                PayPack.is_huawei_pkg = true // a Huawei pack never offers Google Play
                assertEquals(0 to false, info())
            } finally {
                // PayPack is one object per JVM, so its flags are reset here. A later test would
                // otherwise see a pack that sells through Google Play.
                PayPack.is_support_google_iap = false
                PayPack.enableUserChoiceBillingg = false
                PayPack.is_huawei_pkg = false
            }
        }
    }

    @Test
    fun recordingWritesTheContextsFileAndListeningTellsThePageTheMicrophonesBuffers() {
        SmartProgram().use { p ->
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
            val temp = File(p.app.cacheDir, "mini/rec").apply { mkdirs() }
            // Recordings are written under the context's tempDir, and this is what the path checks
            // below test against.
            ctx.extraEnv.tempDir = temp.path // the host's temp folder
            fun call(method: String, params: String) = engineCall(ctx, "TUNIRecordingManager", method, params)
            fun start(id: String, format: String) = call("start", bean("tunirecordingmanager.bean.AudioStart", "contextId" to id, "format" to format))
            fun on(method: String, id: String) = call(method, bean("tunirecordingmanager.bean.AudioRecordContext", "contextId" to id))
            // Every recording answer that names a file keeps it under data.tempFilePath.
            fun path(answer: Pair<String, Map<*, *>>) = (answer.second["data"] as Map<*, *>)["tempFilePath"] as String
            // Every refused recording call in this test answers INTERNAL_ERROR, and the alias only
            // names that case.
            val notFound = TUNIPluginError.INTERNAL_ERROR.code

            assertEquals(TUNIPluginError.APP_NO_PERMISSION_ERROR.code, start("a", "aac").second["errorCode"]) // not allowed the microphone
            shadowOf(p.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            // Only recording events are queued, so the buffer poll below cannot pick up some other
            // event from the channel.
            val host = Observer<TUNIEvent<*>> { if (it.eventName == "TUNIRecordingManager.onRecordingEvent") events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            try {
                // Starting "a" as aac must create the file at once, under the temp dir with an
                // .aac suffix.
                val aac = path(start("a", "aac"))
                assertTrue(aac, aac.startsWith(temp.path + File.separator) && aac.endsWith(".aac") && File(aac).exists())
                // Pause, resume and stop on "a" each answer the same path, so one context id keeps
                // one file through its whole recording.
                assertEquals(aac, path(on("pause", "a")))
                assertEquals(aac, path(on("resume", "a")))
                assertEquals(aac, path(on("stop", "a")))
                assertEquals(notFound, on("stop", "a").second["errorCode"]) // stopped: no such recording now

                val wav = path(start("w", "wav")) // written by the file recorder
                assertEquals(notFound, on("pause", "w").second["errorCode"]) // only the platform's recorder pauses
                assertEquals(wav, path(on("stop", "w")))
                // The wav file begins with the four bytes RIFF, the header of a RIFF WAVE file, so
                // the file recorder writes a real header.
                assertEquals("RIFF", String(File(wav).readBytes().copyOf(4)))
                assertEquals(notFound, start("x", "../x").second["errorCode"]) // a format is no path

                // period 20 sets how often the listener reports. Each report arrives as an
                // onRecordingEvent holding a buffer.
                fun listen(id: String) = call("startRecording", bean("tunirecordingmanager.bean.AudioRecordingRequest", "contextId" to id, "period" to 20))
                assertEquals("success", listen("l").first)
                assertEquals(notFound, listen("l").second["errorCode"]) // one listener a context
                // The first recording event carries an AudioRecordBufferBean, and its buffer must
                // hold the microphone's bytes.
                val buffer = (events.poll(20, TimeUnit.SECONDS)!!.data as com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean).buffer
                assertTrue(buffer.isNotEmpty())
                assertEquals("success", on("stopRecording", "l").first)
                assertEquals("success", listen("l").first) // stopped: the context may listen again
                assertEquals("success", on("stopRecording", "l").first)
                // An empty context id is refused by the channel layer with
                // TUNIError.REQUIRED_PARAM_MISS, a code from a different enum than the plugin's
                // errors.
                assertEquals(TUNIError.REQUIRED_PARAM_MISS.errorCode, on("stopRecording", "").second["errorCode"])
            } finally {
                // The Observer is removed and the page is torn down in one main-looper block,
                // after any recording or listening the test started.
                p.onMain { bus.removeObserver(host); page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun mqttKeepsOneListenerATaskAndAnswersAConnectionTheBrokerRefuses() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun task(method: String, id: String) = engineCall(ctx, "TUNIMQTTManager", method, bean("tunimqttmanager.bean.ClientBean", "taskId" to id))
            // The client is created with no params, and the later calls name their task by taskId.
            assertEquals("success", engineCall(ctx, "TUNIMQTTManager", "createMQTTClient", null).first)
            // onMessage takes t1's only listener slot, so the state listener below is refused
            // until offMessage frees it.
            assertEquals("success", task("onMessage", "t1").first)
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, task("onStateChange", "t1").second["errorCode"]) // one listener a task
            // Removing the message listener frees t1's slot, so the state listener can then be
            // registered.
            assertEquals("success", task("offMessage", "t1").first)
            assertEquals("success", task("onStateChange", "t1").first)

            // The socket binds a free port and closes at once, so the port is known but nothing is
            // listening on it when connect runs.
            val closedPort = ServerSocket(0).use { it.localPort } // no broker listens there
            val refused = engineCall(ctx, "TUNIMQTTManager", "connect", bean("tunimqttmanager.bean.ConnectBean",
                "host" to "127.0.0.1", "port" to closedPort, "clientId" to "mini-1", "userName" to "u", "password" to "p", "taskId" to "t1"))
            // A refused connection is reported as INTERNAL_ERROR, and the answer comes back as a
            // refusal rather than hanging.
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, refused.second["errorCode"])
        }
    }

    @Test
    fun mqttAnswersAPublishMadeBeforeAnyConnect() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val publish = engineCall(ctx, "TUNIMQTTManager", "publish",
                bean("tunimqttmanager.bean.PublishBean", "topic" to "home/light", "message" to "on"))
            // A publish made with no connected client is refused with INTERNAL_ERROR.
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, publish.second["errorCode"])
        }
    }

    @Test
    fun shareOffersTheSystemsChooserAndChecksWhatIsSharedBeforeAskingItsService() {
        SmartProgram().use { p ->
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code, engineCall(TUNIContext(p.app, TUNIChannelType.MiniApp),
                "TUNIShareManager", "getShareChannelList", null).second["errorCode"])
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                // no WeChat, email or message service in the app: only the system's chooser
                assertEquals(listOf("More"), (engineCall(ctx, "TUNIShareManager", "getShareChannelList", null).second["data"] as Map<*, *>)["shareChannelList"])
                fun share(vararg fields: Pair<String, Any?>) = engineCall(ctx, "TUNIShareManager", "share",
                    bean("tunisharemanager.bean.ShareInformationBean", *fields)).second
                val failed = TUNIPluginError.ThingKIT_SHARE_FAILED.code
                // A refusal is read as its code paired with its message, so each case checks both
                // together.
                fun refusal(answer: Map<*, *>) = answer["errorCode"] to answer["errorMsg"]
                // Without a type the plugin refuses before it looks at the content, and its
                // message names the empty type.
                assertEquals(failed to "share failed,Share type is empty", refusal(share("contentType" to "text", "message" to "hi")))
                assertEquals(failed, share("type" to "More", "contentType" to "image")["errorCode"]) // an image needs its path
                assertEquals(failed, share("type" to "More", "contentType" to "miniProgram",
                    "miniProgramInfo" to mapOf("userName" to "gh_1", "webPageUrl" to "https://example.com"))["errorCode"]) // and a mini program its picture
                // A named channel whose share service is absent is refused with the message that
                // the service is invalid, even though the web content is complete.
                assertEquals(failed to "share failed,Share service is invalid", refusal(share("type" to "WeChat", "contentType" to "web", "webPageUrl" to "https://example.com")))
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun sharingDirectlyToAPlatformTheAppCannotShareToAnswersAFailure() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val content = bean("tunisharemanager.bean.ShareContentParams", "platformType" to "instagram", "contentType" to "image")
            // A platform the app cannot share to gives ThingKIT_SHARE_FAILED, the same code the
            // chooser path uses.
            assertEquals(TUNIPluginError.ThingKIT_SHARE_FAILED.code, engineCall(ctx, "TUNIShareManager", "shareDirectly", content).second["errorCode"])
        }
    }

    @Test
    fun callKitAsksTheCallModuleAndAnswersACallNoPageTakes() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // Both queries answer a boolean under data.result and take no params.
            fun ask(method: String) = ((engineCall(ctx, "TUniCallManager", method, null).second["data"] as Map<*, *>)["result"])
            assertEquals(true, ask("canLaunchCall")) // no call is on
            assertEquals(false, ask("isCalling"))
            val call = bean("tunicallmanager.bean.Call", "targetId" to "dev-1", "timeout" to 30, "extra" to mapOf("category" to "no_such_kind"))
            val refused = engineCall(ctx, "TUniCallManager", "launchCall", call).second // no call page for that kind of device
            // The refusal's message is METHOD_UNKNOWN's own message followed by ",launchCall
            // fail", and the code is METHOD_UNKNOWN's.
            assertEquals(TUNIPluginError.METHOD_UNKNOWN.code to "${TUNIPluginError.METHOD_UNKNOWN.msg},launchCall fail", refused["errorCode"] to refused["errorMsg"])
            // The refused call leaves no call running, so a new call may still be launched.
            assertEquals(true, ask("canLaunchCall"))
        }
    }

    /** A call whose extra names no kind of device (no "category") finds no call page and is refused. */
    @Test
    fun callKitRefusesACallWhoseExtraNamesNoKindOfDevice() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The extra holds bizType but no category, which is the only field tried here to pick
            // the call page.
            val call = bean("tunicallmanager.bean.Call", "targetId" to "dev-2", "timeout" to 30, "extra" to mapOf("bizType" to "doorbell"))
            val refused = engineCall(ctx, "TUniCallManager", "launchCall", call).second
            assertEquals(TUNIPluginError.METHOD_UNKNOWN.code to "${TUNIPluginError.METHOD_UNKNOWN.msg},launchCall fail", refused["errorCode"] to refused["errorMsg"])
        }
    }

    @Test
    fun pagesTalkOverAnEventChannelUntilTheListenerLeavesIt() {
        SmartProgram().use { p ->
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            val open = "tuniopenpagemanager.bean"
            // Leaving names the listener by its eventId alone, not by the event name, so l1 is all
            // it needs.
            fun leave() = engineCall(ctx, "TUNIOpenPageManager", "unRegisterChannel", bean("$open.EventOffChannelParams", "eventId" to "l1"))
            try {
                // registerChannel ties listener l1 to the event name cart.changed. The emit below
                // reaches every listener registered under that name.
                assertEquals("success", engineCall(ctx, "TUNIOpenPageManager", "registerChannel",
                    bean("$open.EventChannelParams", "eventId" to "l1", "eventName" to "cart.changed")).first)
                engineCall(ctx, "TUNIOpenPageManager", "emitChannel",
                    bean("$open.EventEmitChannelParams", "eventName" to "cart.changed", "event" to mapOf("items" to 2)))
                var event: TUNIEvent<*>? = null
                // Delivery arrives as onReceiveMessage on the context's channel. Other events are
                // skipped, and a 20-second timeout fails the test.
                while (event?.eventName != "TUNIOpenPageManager.onReceiveMessage") event = events.poll(20, TimeUnit.SECONDS)!!
                val message = event!!.data as EventChannelMessageParams
                assertEquals("l1", message.eventId)
                // The emitted map arrives unchanged as the message's event, and it carries the
                // listener's eventId.
                assertEquals(2, message.event["items"])
                assertEquals("success", leave().first)
                // Once l1 has left, leaving again finds no such listener and is refused with
                // INTERNAL_ERROR.
                assertEquals(TUNIPluginError.INTERNAL_ERROR.code, leave().second["errorCode"])
            } finally {
                p.onMain { bus.removeObserver(host); page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun aChannelRegisteredTwiceUnderOneIdDeliversEachMessageOnce() {
        SmartProgram().use { p ->
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
            val messages = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { if (it.eventName == "TUNIOpenPageManager.onReceiveMessage") messages.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            val open = "tuniopenpagemanager.bean"
            try {
                // The same eventId and name are registered twice. The second registration must not
                // add a second delivery.
                repeat(2) {
                    engineCall(ctx, "TUNIOpenPageManager", "registerChannel",
                        bean("$open.EventChannelParams", "eventId" to "l2", "eventName" to "cart.emptied"))
                }
                engineCall(ctx, "TUNIOpenPageManager", "emitChannel",
                    bean("$open.EventEmitChannelParams", "eventName" to "cart.emptied", "event" to mapOf("items" to 0)))
                assertEquals("l2", (messages.poll(20, TimeUnit.SECONDS)!!.data as EventChannelMessageParams).eventId)
                // Two seconds of quiet after the first message show that l2 received it once only.
                assertNull(messages.poll(2, TimeUnit.SECONDS))
            } finally {
                // The channel is unregistered in finally, so l2 does not outlive the test.
                engineCall(ctx, "TUNIOpenPageManager", "unRegisterChannel", bean("$open.EventOffChannelParams", "eventId" to "l2"))
                p.onMain { bus.removeObserver(host); page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun openPanelOpensTheDevicesPanelInTheCurrentHome() {
        SmartProgram().use { p ->
            p.cloud.addProduct("yrx_plug", "plugpanel_1.0", "H5", mapOf("index.html" to "<html></html>"))
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            p.cloud.addDevice(home.homeId, "plug-p", "Desk plug", "yrx_plug", mapOf("1" to false))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // the user is in the device's home, as after choosing it on the home page
            p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(home.homeId, "Home") }
            // The started-activity queue is cleared before the page is built, so only activities
            // started afterwards are examined below.
            val page = p.onMain { shadowOf(p.app).clearNextStartedActivities(); Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                assertEquals("success", engineCall(ctx, "TUNIOpenPageManager", "openPanel",
                    bean("tuniopenpagemanager.bean.PanelParams", "deviceId" to "plug-p")).first)
                // The panel opens asynchronously, so the test polls every 20 milliseconds for up
                // to 15 seconds. Each read consumes one started activity, and any that is not
                // SmartDeviceActivity is dropped.
                val end = System.currentTimeMillis() + 15000
                var panel: android.content.Intent? = null
                while (panel == null && System.currentTimeMillis() < end) {
                    panel = p.onMain { shadowOf(p.app).nextStartedActivity }?.takeIf { it.component?.className == SmartDeviceActivity::class.java.name }
                    if (panel == null) Thread.sleep(20)
                }
                // The panel activity receives the device id as the devId extra, and it stays null
                // if no panel opened in time.
                assertEquals("plug-p", panel?.getStringExtra("devId"))
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun openPanelAnswersForADeviceOutsideTheCurrentHome() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            val other = p.cloud.addHome("u-miniapp", "Cabin")
            // No product is registered for yrx_plug here, and the device lives in Home while the
            // current home below is Cabin.
            p.cloud.addDevice(home.homeId, "plug-p", "Desk plug", "yrx_plug", mapOf("1" to false))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(other.homeId, "Cabin") }
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val refused = engineCall(TUNIContext(page.get(), TUNIChannelType.MiniApp), "TUNIOpenPageManager", "openPanel",
                    bean("tuniopenpagemanager.bean.PanelParams", "deviceId" to "plug-p")).second
                // A device outside the current home is refused with DEVICEKIT_DEVICE_ID_INVALID.
                assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, refused["errorCode"])
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun openPanelAnswersForADeviceTheAppDoesNotKnow() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val refused = engineCall(ctx, "TUNIOpenPageManager", "openPanel", bean("tuniopenpagemanager.bean.PanelParams",
                "deviceId" to "gone-1", "extraInfo" to mapOf("bizClientId" to "000001"))).second
            // No device list is fetched and gone-1 is unknown, so the plugin refuses with a
            // message naming the device, product and uiInfo lookups.
            assertEquals("deviceBean or productBean or uiInfo is null", refused["errorMsg"])
        }
    }

    @Test
    fun onlineServiceAsksTheCloudForTheCustomerServiceAppAndAnswersItsPage() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun url() = engineCall(ctx, "TUNIOnlineServiceManager", "getOnlineCustomerService", null)
            assertEquals("", (url().second["data"] as Map<*, *>)["url"]) // the app offers no online service: no request
            // The cloud's log of received requests holds no call to the entrance search API, so no
            // request was sent while the service was off.
            assertTrue(p.cloud.received.none { it.api == "thing.open.fast.bee.iot.service.entrance.search" })

            OnlineCustomerPack.is_online_customer_service_support = true // an app pack that offers it
            try {
                // appDomains maps a biz code to its keys, and the home key holds the page's base
                // address.
                p.cloud.appDomains["online_customer"] = mutableMapOf("home" to "https://cs.example/h5")
                // customerServiceApps maps the access key APP_MINE to the tenant code that the
                // plugin puts into the page's address.
                p.cloud.customerServiceApps["APP_MINE"] = "cs-tenant-7"
                val fetched = LinkedBlockingQueue<String>() // the app's addresses, as the signed-in app fetched them
                // The domain is fetched through the user plugin first, and the test waits for it
                // before asking, so the online service can build on that domain.
                PluginManager.service(IThingUserPlugin::class.java).userInstance.queryDomainByBizCodeAndKey("online_customer", "home", object : IQurryDomainCallback {
                    override fun onSuccess(domain: String) { fetched.add(domain) }
                    override fun onError(code: String?, error: String?) { fetched.add("") }
                })
                assertEquals("https://cs.example/h5", fetched.poll(20, TimeUnit.SECONDS))
                val page = (url().second["data"] as Map<*, *>)["url"] as String
                // The page is the fetched home domain followed by the access key, the tenant code
                // and then the app name as query parameters.
                assertTrue(page, page.startsWith("https://cs.example/h5?access=APP_MINE&tenantCode=cs-tenant-7&appName="))

                p.cloud.customerServiceApps.clear()
                // With no tenant for APP_MINE the entrance search finds nothing, and the plugin
                // answers NETWORK_REQUEST_ERROR instead of a partial address.
                assertEquals(TUNIPluginError.NETWORK_REQUEST_ERROR.code, url().second["errorCode"])
            } finally {
                // The flag lives in a JVM-wide object and is turned off again here, so later tests
                // run with the service off.
                OnlineCustomerPack.is_online_customer_service_support = false
            }
        }
    }

    /**
     * Native graphics mode is set so that bitmaps are really compressed and decoded, and the sizes
     * read back are real pixel sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun utilsResizeAnImageIntoItsBoxAndTurnItInPlace() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // Resized images are written under the context's tempDir, which is created here before
            // the call.
            ctx.extraEnv.tempDir = File(p.app.cacheDir, "mini/tmp").apply { mkdirs() }.path // the host's temp folder
            val photo = File(p.app.cacheDir, "photo.png")
            // The photo is a 400 by 200 PNG, twice as wide as it is tall.
            photo.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            fun size(path: String) = BitmapFactory.decodeFile(path).let { it.width to it.height }

            val resize = bean("tuniutilsmanager.bean.ImageResizeBean", "path" to photo.path,
                "aspectFitWidth" to 100, "aspectFitHeight" to 100, "maxFileSize" to 1048576)
            val resized = (engineCall(ctx, "TUNIUtilsManager", "resizeImage", resize).second["data"] as Map<*, *>)["path"] as String
            // The image is fitted into the box with its aspect kept: the scale is min(100/400,
            // 100/200) = 0.25, so 400 by 200 becomes 100 by 50.
            assertEquals(100 to 50, size(resized))
            val rotate = bean("tuniutilsmanager.bean.ImageRotateBean", "path" to resized, "orientation" to 90)
            assertEquals("success", engineCall(ctx, "TUNIUtilsManager", "rotateImage", rotate).first)
            // Turning by 90 degrees swaps the sides, and the file is rewritten at the same path,
            // so 100 by 50 becomes 50 by 100.
            assertEquals(50 to 100, size(resized))

            val missing = bean("tuniutilsmanager.bean.ImageResizeBean", "path" to "${photo.path}.none", "aspectFitWidth" to 1, "aspectFitHeight" to 1)
            // A path with no file behind it is refused with ThingKIT_INVALID_IMAGE_PATH_ERROR,
            // whatever the box.
            assertEquals(TUNIPluginError.ThingKIT_INVALID_IMAGE_PATH_ERROR.code, engineCall(ctx, "TUNIUtilsManager", "resizeImage", missing).second["errorCode"])
        }
    }

    @Test
    fun utilsSaveToAlbumFailsForAnImageTheCloudHasNot() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val image = bean("tuniutilsmanager.bean.ImageEncryptBean", "url" to "${p.cloud.baseUrl}ui/none.jpg", "encryptKey" to "0123456789abcdef")
            // The URL names a file the cloud does not serve, and only the error kind is checked.
            assertEquals("error", engineCall(ctx, "TUNIUtilsManager", "saveToAlbum", image).first)
        }
    }

    @Test
    fun matterListsTheHomesThreadGatewaysAndPairsAnAccessoryIntoTheHomeByItsSetupCode() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // isThreadGwDev marks gw-t as a Thread gateway, and isThreadSubDev marks lamp-t as a
            // device behind one. plug-t carries neither flag.
            p.cloud.addDevice(home.homeId, "gw-t", "Border router", "pid-gw", meta = mapOf("isThreadGwDev" to true))
            p.cloud.addDevice(home.homeId, "lamp-t", "Thread lamp", "pid-lamp", meta = mapOf("isThreadSubDev" to true))
            p.cloud.addDevice(home.homeId, "plug-t", "Plug", "pid-plug")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("lamp")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val matter = "tunimatterdevicemanager.bean"

            // The space id is sent as a string, and the answer's data is a list of gateway maps
            // rather than a map.
            val gateways = engineCall(ctx, "TUNIMatterDeviceManager", "fetchAvailableMatterGatewayList",
                bean("$matter.Space", "spaceId" to home.homeId.toString())).second["data"] as List<*>
            // Only gw-t is listed, with its name and isLocalOnline false.
            assertEquals(listOf(mapOf("deviceId" to "gw-t", "deviceName" to "Border router", "isLocalOnline" to false)), gateways)
            fun share(devId: String) = engineCall(ctx, "TUNIMatterDeviceManager", "checkShowMatterMutilpleShare", bean("$matter.Device", "deviceId" to devId))
            assertEquals("error", share("lamp-t").first) // a Thread sub-device outside any gateway is not shared to other fabrics
            assertEquals("success", share("plug-t").first)

            // The Matter plugin is cast to its concrete class so that an accessory can be added to
            // it directly.
            val sdk = PluginManager.service(IThingMatterDevicePlugin::class.java) as MatterDevicePlugin // the app's Matter SDK
            sdk.addAccessory(MatterDevicePlugin.Accessory("Desk lamp", "Acme", 0xFFF1, 0x8000, 3840, 20202021L)) // code 34970112332
            // The code, the home as a string and the gateway gw-t go in together. The same call is
            // made twice below to check it succeeds only once.
            fun pair() = engineCall(ctx, "TUNIMatterDeviceManager", "pairMatterDevice",
                bean("$matter.MatterActivatorParam", "matterCode" to "34970112332", "spaceID" to home.homeId.toString(), "gwID" to "gw-t"))
            assertEquals("success", pair().first)
            // The device list is fetched again, so the home's list read next includes the paired
            // accessory.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("lamp")))
            assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).any { it.name == "Desk lamp" })
            // The second attempt with the same code fails with a message containing "no Matter
            // device", so the code can pair once only.
            assertTrue(pair().second.toString().contains("no Matter device")) // its commissioning window closed
        }
    }

    @Test
    fun aThreadDeviceMayJoinMatterWithGoogleServicesAndOpensWithAPairingCode() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            p.cloud.addDevice(home.homeId, "lamp-t", "Thread lamp", "pid-lamp", meta = mapOf("isThreadSubDev" to true))
            p.cloud.addDevice(home.homeId, "plug-t", "Plug", "pid-plug")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("lamp")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun onDevice(api: String, devId: String) = engineCall(ctx, "TUNIMatterDeviceManager", api,
                bean("tunimatterdevicemanager.bean.Device", "deviceId" to devId))

            // no locally online Thread gateway in the home: Google's services must be on the phone
            assertTrue(onDevice("checkCanJoinMatter", "lamp-t").second.toString().contains("google service not installed"))
            // Installing a package named com.google.android.gms through the package manager's
            // shadow is what makes Google's services count as present for the check.
            shadowOf(p.app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
                packageName = "com.google.android.gms"
                applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName }
            })
            assertEquals("success", onDevice("checkCanJoinMatter", "lamp-t").first)
            // plug-t has no Thread flag, so it cannot join Matter this way even with Google's
            // services present.
            assertEquals("error", onDevice("checkCanJoinMatter", "plug-t").first) // not a Thread device
            // The pairing code is answered under data.matterCode, and the check requires exactly
            // eleven digits.
            val code = (onDevice("changeDeviceAdvMatterState", "lamp-t").second["data"] as Map<*, *>)["matterCode"].toString()
            assertTrue(code, code.matches(Regex("\\d{11}")))
        }
    }

    @Test
    fun panelAgentSwitchesWantAPageAndThePanelsCommonService() {
        SmartProgram().use { p ->
            val agent = bean("tunipanelagentmanager.bean.AgentEnableBean", "enableDrop" to false, "enableFloat" to true)
            fun enable(ctx: TUNIContext) = engineCall(ctx, "TUNIPanelAgentManager", "enablePanelAgent", agent)
            // Without a page the switches are refused with ACTIVITY_IS_INVALID before they reach
            // any service.
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code, enable(TUNIContext(p.app, TUNIChannelType.MiniApp)).second["errorCode"])
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // from a page the switches go to the panel's common service; a page holding no AI agent add-on keeps them as they are
                assertEquals("success", enable(TUNIContext(page.get(), TUNIChannelType.MiniApp)).first)
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun interactionShowsTheModalAndAnswersWithTheButtonPressed() {
        SmartProgram().use { p ->
            val toast = bean("tuniinteractionmanager.bean.ToastBean", "title" to "Saved", "icon" to "none", "duration" to 1500)
            // A toast needs a page. From the Application the plugin answers ACTIVITY_IS_INVALID
            // without showing one.
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code,
                engineCall(TUNIContext(p.app, TUNIChannelType.MiniApp), "TUNIInteractionManager", "showToast", toast).second["errorCode"])
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            var dialog: android.app.Dialog? = null
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                assertEquals("success", engineCall(ctx, "TUNIInteractionManager", "showToast", toast).first)
                // The latest toast is read on the main looper and must carry the title that was
                // given.
                assertEquals("Saved", p.onMain { ShadowToast.getTextOfLatestToast() })

                val answers = LinkedBlockingQueue<String>() // the modal answers when a button is pressed
                val modal = bean("tuniinteractionmanager.bean.ModalBean", "title" to "Delete the scene?", "confirmText" to "Delete",
                    "showCancel" to true, "cancelText" to "Keep")
                // The modal is called through TUNIApiManager.call with a success callback and an
                // error callback. Both feed one queue, so whichever answers the test reads it.
                TUNIApiManager.call(ctx, "TUNIInteractionManager", "showModal", modal,
                    ITUNIChannelCallback<Any> { answers.add(it) }, ITUNIChannelCallback<Any> { answers.add(it) })
                // The dialog appears asynchronously, so the test polls for up to 10 seconds for
                // the latest dialog that is showing.
                val end = System.currentTimeMillis() + 10000
                while (dialog == null && System.currentTimeMillis() < end) {
                    dialog = p.onMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
                    if (dialog == null) Thread.sleep(20)
                }
                // All TextViews in the dialog's view tree are collected depth first, so the title
                // and buttons are found by their text whatever the layout.
                fun texts(v: android.view.View): List<android.widget.TextView> = when (v) {
                    is android.widget.TextView -> listOf(v)
                    is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                    else -> emptyList()
                }
                val shown = p.onMain { texts(dialog!!.window!!.decorView) }
                assertTrue(shown.any { it.text.toString() == "Delete the scene?" })
                // Pressing "Keep", the cancel text, must answer the modal, and the single check
                // fails if two views show that text.
                p.onMain { shown.single { it.text.toString() == "Keep" }.performClick() }
                val answer = JSON.parseObject(answers.poll(20, TimeUnit.SECONDS)!!)
                // The cancel button answers confirm false and cancel true inside data.
                assertEquals(mapOf("confirm" to false, "cancel" to true), answer["data"])
            } finally {
                // The dialog is dismissed before the page is destroyed. dialog is still null if it
                // never appeared, and the safe call skips it then.
                p.onMain { dialog?.dismiss(); page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun phoneScreenKeepsThePagesScreenOnAndSetsAndReadsItsBrightness() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val noPage = TUNIContext(p.app, TUNIChannelType.MiniApp)
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code,
                engineCall(noPage, "TUNIPhoneScreenManager", "getScreenBrightness", null).second["errorCode"])

            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
                // The lambda reads the window's flags on the main looper and masks out all but the
                // keep-screen-on bit, so it is 0 or that bit.
                val flags = { p.onMain { page.get().window.attributes.flags } and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
                val keepOn = bean("tuniphonescreenmanager.bean.SetKeepScreenOnParam", "keepScreenOn" to true)
                assertEquals("success", engineCall(ctx, "TUNIPhoneScreenManager", "setKeepScreenOn", keepOn).first)
                assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags())
                val keepOff = bean("tuniphonescreenmanager.bean.SetKeepScreenOnParam", "keepScreenOn" to false)
                assertEquals("success", engineCall(ctx, "TUNIPhoneScreenManager", "setKeepScreenOn", keepOff).first)
                // Turning it off clears the bit and leaves the window's other flags as they were.
                assertEquals(0, flags())

                val dim = bean("tuniphonescreenmanager.bean.ScreenBean", "value" to 0.3)
                assertEquals("success", engineCall(ctx, "TUNIPhoneScreenManager", "setScreenBrightness", dim).first)
                // setScreenBrightness writes the page window's own brightness, which is compared
                // to 0.3 within a float tolerance.
                assertEquals(0.3f, p.onMain { page.get().window.attributes.screenBrightness }, 0.001f)
                val read = engineCall(ctx, "TUNIPhoneScreenManager", "getScreenBrightness", null).second["data"] as Map<*, *>
                // getScreenBrightness reads the same window value back, as a number near 0.3.
                assertEquals(0.3, (read["value"] as Number).toDouble(), 0.001)
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun phoneBluetoothTellsThePageOfTheAdaptersStateUntilItStopsListening() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            // The state change is broadcast the way the platform does it, with
            // ACTION_STATE_CHANGED and EXTRA_STATE, and it is sent on the main looper.
            fun adapter(state: Int) = p.onMain {
                p.app.sendBroadcast(android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, state))
            }
            // Each call waits up to 3 seconds per event and skips events of other names. It
            // returns the next adapter state, or null when none arrives in time.
            fun nextState(): Boolean? {
                while (true) {
                    val event = events.poll(3, TimeUnit.SECONDS) ?: return null
                    if (event.eventName == "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange") return (event.data as BlueToothStateBean).available
                }
            }
            try {
                // The page starts listening first, and the receiver tells it of each adapter state
                // that follows.
                assertEquals("success", engineCall(ctx, "TUNIPhoneBluetoothManager", "onBluetoothAdapterStateChange", null).first)
                adapter(android.bluetooth.BluetoothAdapter.STATE_OFF)
                // STATE_OFF is told as available false.
                assertEquals(false, nextState())
                adapter(android.bluetooth.BluetoothAdapter.STATE_TURNING_ON) // passing states are not told
                adapter(android.bluetooth.BluetoothAdapter.STATE_ON)
                // Only STATE_ON is told next, as available true, with nothing told for the
                // turning-on state before it.
                assertEquals(true, nextState())
                assertEquals("success", engineCall(ctx, "TUNIPhoneBluetoothManager", "offBluetoothAdapterStateChange", null).first)
                adapter(android.bluetooth.BluetoothAdapter.STATE_OFF)
                // After offBluetoothAdapterStateChange the same broadcast tells the page nothing,
                // so nextState times out with null.
                assertNull(nextState())
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun memoryWarningTellsThePageTheSystemsTrimLevelWhileItListens() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val levels = LinkedBlockingQueue<Int>()
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIMemoryWarningManager.memoryWarning") levels.add((it.data as MemoryWarningLevel).level)
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            try {
                assertEquals("success", engineCall(ctx, "TUNIMemoryWarningManager", "onMemoryWarning", null).first)
                // The trim is raised on the application's own callback on the main looper, as the
                // system would deliver it.
                p.onMain { p.app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) }
                // The page is told the same trim level the system gave, without any mapping.
                assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, levels.poll(10, TimeUnit.SECONDS))
                assertEquals("success", engineCall(ctx, "TUNIMemoryWarningManager", "offMemoryWarning", null).first)
                p.onMain { p.app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) }
                // After offMemoryWarning a further trim is not told, and two seconds of silence
                // stand for that.
                assertNull(levels.poll(2, TimeUnit.SECONDS))
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun countrySelectOpensTheCountryListAndTellsThePageTheCountryPicked() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // France is added with calling code 33, and the pick below must answer that code and
            // name.
            p.cloud.countries += standin.smartcloud.SmartCloudStandIn.Country("FR", "33", "France")
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code, engineCall(TUNIContext(p.app, TUNIChannelType.MiniApp),
                "TUNICountrySelectManager", "openCountrySelectPage", null).second["errorCode"])

            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val observer = Observer<TUNIEvent<*>> { events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(observer) }
            try {
                assertEquals("success", engineCall(ctx, "TUNICountrySelectManager", "openCountrySelectPage", null).first)
                // The list opens for a result from the host page, and the request code from it is
                // handed back with the result below.
                val opened = p.onMain { shadowOf(host.get()).nextStartedActivityForResult }
                assertEquals(CountryListActivity::class.java.name, opened.intent.component!!.className)
                // The country list is built from the very intent the plugin started, so it runs
                // with the plugin's extras.
                val list = p.onMain { Robolectric.buildActivity(CountryListActivity::class.java, opened.intent).setup().get() }
                val rows = { p.onMain { list.findViewById<RecyclerView>(com.calverex.smart.country.select.R.id.country_recycler)!! } }
                val end = System.currentTimeMillis() + 15000
                // The rows load asynchronously, so the loop waits up to 15 seconds for the
                // recycler to lay out its first child.
                while (p.onMain { rows().childCount } == 0) {
                    check(System.currentTimeMillis() < end) { "timed out waiting for the countries" }
                    Thread.sleep(20)
                }
                // Clicking the first row picks its country, and the result check below needs that
                // row to be France.
                p.onMain { rows().getChildAt(0).performClick() }
                // the page's answer, handed by the container to its plugins
                TUNIApiManager.onActivityResult(ctx, opened.requestCode, shadowOf(list).resultCode, shadowOf(list).resultIntent)
                var event: TUNIEvent<*>? = null
                // The result arrives as onCountrySelectResult, and other events are skipped until
                // it comes.
                while (event?.eventName != "TUNICountrySelectManager.onCountrySelectResult") event = events.poll(20, TimeUnit.SECONDS)!!
                val picked = event!!.data as CountrySelectResultResponse
                assertEquals(listOf("33", "France"), listOf(picked.countryCode, picked.countryName))
            } finally {
                p.onMain { bus.removeObserver(observer); host.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun gyroscopeTellsThePageTheRatesOfTurnOnAPhoneThatHasOne() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val normal = bean("tunigyroscopemanager.bean.GyroscopeBean", "interval" to "normal")
            // The check runs before any gyroscope is added to the sensor manager, so starting
            // fails with BASEKIT_SENSORS_INIT_ERROR.
            assertEquals(TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR.code, engineCall(TUNIContext(p.app, TUNIChannelType.MiniApp),
                "TUNIGyroscopeManager", "startGyroscope", normal).second["errorCode"]) // this phone has none yet

            val sensors = p.app.getSystemService(SensorManager::class.java)
            val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
            // The gyroscope is added before the context is built and before start, so the start
            // below finds the sensor.
            shadowOf(sensors).addSensor(gyroscope)
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val turns = LinkedBlockingQueue<List<Float>>()
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIGyroscopeManager.gyroscopeChange") (it.data as GyroscopeChangeBean).let { b -> turns.add(listOf(b.x, b.y, b.z)) }
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            // Each event is sent straight to the registered listeners with the current time as its
            // timestamp, and it carries the three given rates.
            fun turn(x: Float, y: Float, z: Float) = shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gyroscope, floatArrayOf(x, y, z)).setTimestamp(System.nanoTime()).build())
            try {
                // startGyroscope registers with the sensor, and onGyroscopeChange makes the page
                // listen. Both are done before the first turn.
                assertEquals("success", engineCall(ctx, "TUNIGyroscopeManager", "startGyroscope", normal).first)
                assertEquals("success", engineCall(ctx, "TUNIGyroscopeManager", "onGyroscopeChange", null).first)
                turn(0.5f, -1f, 2f)
                // The rates arrive unchanged as x, y and z.
                assertEquals(listOf(0.5f, -1f, 2f), turns.poll(10, TimeUnit.SECONDS))
                assertEquals("success", engineCall(ctx, "TUNIGyroscopeManager", "stopGyroscope", null).first)
                turn(1f, 1f, 1f)
                // After stopGyroscope a further turn is not told, and the poll times out with
                // null.
                assertNull(turns.poll(2, TimeUnit.SECONDS))
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun deviceMotionForwardsThePhonesAnglesOnlyWhileThePageListens() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            assertEquals(TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR.code,
                engineCall(ctx, "TUNIDeviceMotionManager", "stopDeviceMotionListening", null).second["errorCode"]) // never started

            // The orientation sensor type is deprecated, hence the suppression. Its three values
            // are what the plugin answers as alpha, beta and gamma.
            @Suppress("DEPRECATION") val orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
            val sensors = p.app.getSystemService(SensorManager::class.java)
            shadowOf(sensors).addSensor(orientation)
            val angles = LinkedBlockingQueue<List<Float>>()
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIDeviceMotionManager.deviceMotionChange") (it.data as DeviceMotionChangeBean).let { b -> angles.add(listOf(b.alpha, b.beta, b.gamma)) }
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            // Each tilt sends the given angles to the listeners as one orientation event.
            fun tilt(vararg v: Float) = shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, v).setTimestamp(System.nanoTime()).build())
            try {
                val ui = bean("tunidevicemotionmanager.bean.DeviceMotionBean", "interval" to "ui")
                assertEquals("success", engineCall(ctx, "TUNIDeviceMotionManager", "startDeviceMotionListening", ui).first)
                tilt(10f, 20f, 30f)
                // Started but not listened to, the sensor's values are not forwarded to the page.
                assertNull(angles.poll(2, TimeUnit.SECONDS)) // the page does not listen yet
                assertEquals("success", engineCall(ctx, "TUNIDeviceMotionManager", "onDeviceMotionChange", null).first)
                tilt(90f, -45f, 5f)
                // Once the page listens, the angles arrive in order as alpha, beta and gamma.
                assertEquals(listOf(90f, -45f, 5f), angles.poll(10, TimeUnit.SECONDS))
                assertEquals("success", engineCall(ctx, "TUNIDeviceMotionManager", "offDeviceMotionChange", null).first)
                tilt(1f, 2f, 3f)
                // offDeviceMotionChange stops the forwarding while the sensor stays started until
                // the stop in finally.
                assertNull(angles.poll(2, TimeUnit.SECONDS))
            } finally {
                // The sensor listening is stopped in finally, and its answer is not checked, since
                // the test may fail before starting it.
                engineCall(ctx, "TUNIDeviceMotionManager", "stopDeviceMotionListening", null)
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun webSocketKitFollowsTheAppChannelThroughConnectMessagesAndClose() {
        SmartProgram().use { p ->
            WebSocketStandIn().start().use { server ->
                p.login("u-miniapp")
                val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
                // The plugin's status reads 0 before any connection.
                fun status() = (engineCall(ctx, "TUNIWebSocketManager", "getWebSocketStatus", null).second["data"] as Map<*, *>)["status"]
                assertEquals(0, status())
                val statuses = LinkedBlockingQueue<Int>()
                val host = Observer<TUNIEvent<*>> {
                    if (it.eventName == "TUNIWebSocketManager.onWebSocketStatusChange") statuses.add((it.data as StatusBean).status)
                }
                val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
                p.onMain { bus.observeForever(host) }
                // The app's WebSocket channel is taken from its service. The plugin follows that
                // same channel's status.
                val channel = MicroServiceManager.getInstance()
                    .findServiceByInterface<WSChannelService>(WSChannelService::class.java.name).wsChannel
                val messages = LinkedBlockingQueue<WSChannelMessage>()
                // Only messages are kept. Status changes are observed through the plugin's events
                // instead.
                val listener = object : IWSChannelListener {
                    override fun statusChanged(status: Int, errorCode: String?, errorMsg: String?) {}
                    override fun didReceiveMessage(msg: WSChannelMessage) { messages.add(msg) }
                    override fun didReceiveMessage(buffer: ByteBuffer) {}
                }
                channel.add(listener)
                try {
                    val closedPort = ServerSocket(0).use { it.localPort }
                    // The URL points at a port nobody listens on, and the connection attempt must
                    // fail.
                    WSChannel.setUrl(p.app, "ws://127.0.0.1:$closedPort/ws")
                    channel.connect()
                    // As below, "connecting" (1) may merge into the failure (3) that follows it at once.
                    assertEquals(3, generateSequence { statuses.poll(20, TimeUnit.SECONDS) }.first { it != 1 })
                    // A send on a channel that is not connected answers false instead of queueing.
                    assertEquals(false, channel.send(WSChannelData("AIAssistant-0", "", "TEXT", null, 7L, emptyMap())))

                    // The local server's URL is set next, so the second connect succeeds.
                    WSChannel.setUrl(p.app, server.url)
                    channel.connect()
                    // Sent off the main thread, "connecting" (1) may merge into "connected" (2) as the bus's postValue does.
                    assertEquals(2, generateSequence { statuses.poll(20, TimeUnit.SECONDS) }.first { it != 1 })
                    assertEquals(2, status())
                    // The payload "hi" goes out with requestId, type, homeId 7 and the options
                    // map.
                    assertTrue(channel.send(WSChannelData("AIAssistant-1", "s1", "TEXT", "hi".toByteArray(), 7L, mapOf("channel" to "app"))))
                    // The send is confirmed only once the server's single open connection has
                    // received something.
                    assertTrue(server.await { server.openConnections().singleOrNull()?.received?.isNotEmpty() == true })
                    val sent = JSON.parseObject(server.openConnections().single().received.single())
                    // The frame is JSON, and its data field is the payload base64 encoded, so
                    // decoding it gives "hi" back.
                    assertEquals(listOf("AIAssistant-1", "TEXT", 7L, "app", "hi"), listOf(sent.getString("requestId"), sent.getString("type"),
                        sent.getLong("homeId"), sent.getJSONObject("options").getString("channel"), String(Base64.getDecoder().decode(sent.getString("data")))))

                    // The server's reply carries base64 data and end true, and the listener must
                    // receive it decoded.
                    server.push(JSONObject().put("requestId", "AIAssistant-1").put("code", "200").put("homeId", 7)
                        .put("data", Base64.getEncoder().encodeToString("answer".toByteArray())).put("end", true))
                    val got = messages.poll(20, TimeUnit.SECONDS)!!
                    // The message arrives with its requestId, code, homeId as a long, the decoded
                    // bytes and its end flag.
                    assertEquals(listOf("AIAssistant-1", "200", 7L, "answer", true), listOf(got.requestId, got.code, got.homeId, String(got.data!!), got.end))

                    // The server drops every connection with close code 1001, the WebSocket code
                    // for going away, and the plugin must report status 0.
                    server.dropAll(1001)
                    assertEquals(0, statuses.poll(20, TimeUnit.SECONDS))
                    assertEquals(0, status())
                    assertEquals(false, channel.send(WSChannelData("AIAssistant-2", "", "TEXT", null, 7L, emptyMap())))
                } finally {
                    // The listener is removed from the shared channel in finally, so it does not
                    // receive messages after the test.
                    channel.remove(listener)
                    p.onMain { bus.removeObserver(host) }
                }
            }
        }
    }

    @Test
    fun meshFindsTheDeviceAtANodeOfTheDevicesMesh() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // light-a and light-b share mesh m-1 as nodes 0a and 1f. light-c is node 0c in m-2,
            // and plug-w has no mesh.
            p.cloud.addDevice(home.homeId, "light-a", "Hall light", "pid-light", meta = mapOf("meshId" to "m-1", "nodeId" to "0a"))
            p.cloud.addDevice(home.homeId, "light-b", "Desk light", "pid-light", meta = mapOf("meshId" to "m-1", "nodeId" to "1f"))
            p.cloud.addDevice(home.homeId, "light-c", "Porch light", "pid-light", meta = mapOf("meshId" to "m-2", "nodeId" to "0c"))
            p.cloud.addDevice(home.homeId, "plug-w", "Plug", "pid-plug")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("light")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // Each lookup names a device, used only to find its mesh, and a node id. It answers
            // the device that sits at that node of the same mesh.
            fun node(method: String, devId: String, nodeId: String) = engineCall(ctx, "TUNIMeshManager", method,
                bean("tunimeshmanager.bean.NodeParams", "deviceId" to devId, "nodeId" to nodeId)).second
            // The device found is read from data.deviceId.
            fun found(answer: Map<*, *>) = (answer["data"] as Map<*, *>)["deviceId"]

            assertEquals("light-b", found(node("getMeshDeviceId", "light-a", "31"))) // decimal 31 is node 1f
            assertEquals("light-b", found(node("getMeshDeviceIdHex", "light-a", "1f")))
            // Decimal 10 is node 0a, so asked from light-b the lookup answers light-a.
            assertEquals("light-a", found(node("getMeshDeviceId", "light-b", "10")))
            assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code, node("getMeshDeviceId", "light-a", "12")["errorCode"]) // 0c is in another mesh
            // A node id that is not a number is refused with DEVICEKIT_MESH_NUMBER_FORMAT_ERROR.
            assertEquals(TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR.code, node("getMeshDeviceId", "light-a", "one")["errorCode"])
            // plug-w has no mesh to look in, so the lookup is refused with
            // DEVICEKIT_DEVICE_ID_INVALID.
            assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, node("getMeshDeviceId", "plug-w", "10")["errorCode"])
            assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, node("getMeshDeviceIdHex", "no-such", "0a")["errorCode"])
        }
    }

    @Test
    fun meshDpQueryOfAProprietaryMeshNodeAnswersOnceWhenTheDeviceHasAnswered() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // isBlueMesh and meshCategory make light-m a node of the proprietary mesh, whose dp
            // query goes out as a cloud request.
            p.cloud.addDevice(home.homeId, "light-m", "Hall light", "pid-light", mapOf("1" to true),
                meta = mapOf("meshId" to "m-1", "nodeId" to "0a", "isBlueMesh" to true, "meshCategory" to "1204"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("light")))
            val answers = LinkedBlockingQueue<String>()
            // Both callbacks add to one queue, so a double answer would show as a second entry
            // whichever callback fires.
            TUNIApiManager.call(TUNIContext(p.app, TUNIChannelType.MiniApp), "TUNIMeshManager", "getDpDataByMesh",
                bean("tunimeshmanager.bean.DpDataParams", "deviceId" to "light-m", "dpIds" to listOf("1")),
                ITUNIChannelCallback<Any> { answers.add("success") }, ITUNIChannelCallback<Any> { answers.add("error") })
            assertEquals("success", answers.poll(20, TimeUnit.SECONDS))
            // The query has gone to the cloud as the dp get API.
            assertTrue(p.cloud.received.any { it.api == "thing.m.device.dp.get" })
            assertNull(answers.poll(3, TimeUnit.SECONDS)) // one answer only
        }
    }

    @Test
    fun groupControlDrivesTheGroupsDevicesByDpIdAndCodeAndTellsARegisteredPageOfTheirReports() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val home = p.cloud.addHome("u-miniapp", "Home")
            // The schema maps dp id 1 to switch_led and dp id 2 to bright_value, and both bulbs
            // share it.
            val schema = """[{"id":"1","code":"switch_led","type":"bool"},{"id":"2","code":"bright_value","type":"value"}]"""
            p.cloud.addDevice(home.homeId, "bulb-1", "Bulb 1", "pid-bulb", mapOf("1" to false, "2" to 10), schema)
            p.cloud.addDevice(home.homeId, "bulb-2", "Bulb 2", "pid-bulb", mapOf("1" to false, "2" to 10), schema)
            p.cloud.addDevice(home.homeId, "plug-1", "Plug", "pid-plug", mapOf("1" to false))
            // The group holds both bulbs but not the plug. Its id is kept as a string because
            // every group bean takes a string.
            val id = p.cloud.addGroup(home.homeId, "Bulbs", "pid-bulb", "bulb-1", "bulb-2").groupId.toString()
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("light")))
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val events = LinkedBlockingQueue<TUNIEvent<*>>()
            val host = Observer<TUNIEvent<*>> { events.add(it) }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            fun call(method: String, type: String, vararg fields: Pair<String, Any?>) =
                engineCall(ctx, "TUNIGroupControlManager", method, bean("tunigroupcontrolmanager.bean.$type", *fields))
            fun info() = call("getGroupInfo", "GroupBean", "groupId" to id).second["data"] as Map<*, *>
            try {
                assertEquals("Bulbs", info()["name"])
                // dpCodes names each dp by its schema code: dp 1 false becomes switch_led false,
                // and dp 2 at 10 becomes bright_value 10.
                assertEquals(mapOf("switch_led" to false, "bright_value" to 10), info()["dpCodes"])
                val devices = (call("getGroupDeviceList", "GroupBean", "groupId" to id).second["data"] as Map<*, *>)["deviceList"] as List<*>
                assertEquals(listOf("bulb-1", "bulb-2"), devices.map { (it as Map<*, *>)["devId"] })
                // Both bulbs have bright_value, so two devices are counted.
                assertEquals(2, (call("getDeviceNumWithDpCode", "DpCodeParams", "groupId" to id, "dpCode" to "bright_value")
                    .second["data"] as Map<*, *>)["deviceNum"])

                // Registering the group must come before the publish, or its report would not
                // reach the page as onGroupDpCodeChange.
                assertEquals("success", call("registerGroupChange", "GroupIdListBean", "groupIdList" to listOf(id)).first)
                assertEquals("success", call("publishGroupDpCodes", "GroupDpCodeBean", "groupId" to id, "dpCodes" to mapOf("switch_led" to true)).first)
                assertEquals(listOf(true, true), listOf("bulb-1", "bulb-2").map { p.cloud.devices.getValue(it).dps["1"] })
                // The plug is not in the group, so its dp stays false.
                assertEquals(false, p.cloud.devices.getValue("plug-1").dps["1"])
                var event: TUNIEvent<*>? = null
                while (event?.eventName != "TUNIGroupControlManager.onGroupDpCodeChange") event = events.poll(20, TimeUnit.SECONDS)!!
                assertEquals(mapOf("switch_led" to true), (event!!.data as GroupDpCodeBean).dpCodes)
                // The same group can be driven by dp id, here dp 2 at 80, instead of by code.
                assertEquals("success", call("publishGroupDps", "GroupDpDataBean", "groupId" to id, "dps" to mapOf("2" to 80)).first)
                assertEquals(listOf(80, 80), listOf("bulb-1", "bulb-2").map { p.cloud.devices.getValue(it).dps["2"] })
                // The group's info now shows both publishes, by their codes.
                assertEquals(mapOf("switch_led" to true, "bright_value" to 80), info()["dpCodes"])

                // a code the group's product lacks, a group that does not exist, no group id, a group on no mesh
                assertEquals(TUNIPluginError.INCORRECT_PARAM.code, call("publishGroupDpCodes", "GroupDpCodeBean", "groupId" to id,
                    "dpCodes" to mapOf("colour_data" to "ff0000")).second["errorCode"])
                assertEquals(TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL.code, call("getGroupInfo", "GroupBean", "groupId" to "404").second["errorCode"])
                assertEquals(TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID.code, call("publishGroupDps", "GroupDpDataBean", "dps" to mapOf("1" to true)).second["errorCode"])
                assertEquals(TUNIPluginError.DEVICEKIT_MESH_ID_INVALID.code, call("openMeshLocalGroup", "MeshLocalGroupParams", "groupId" to id).second["errorCode"])
            } finally {
                // The group listener is unregistered in finally with no params, before the
                // Observer leaves the bus.
                engineCall(ctx, "TUNIGroupControlManager", "unRegisterGroupChange", null)
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun appInfoAnswersTheAppsFactsAndTheMiniAppConfigReachesTheUserTheCloudAndTheTools() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // A message is added for the user, and the network adapter's request below must return
            // it.
            p.cloud.addMessage("u-miniapp", "Welcome home")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun data(method: String) = engineCall(ctx, "TUNIAppInfoManager", method, null).second["data"] as Map<*, *>
            assertEquals(true, data("isMiniAppAvailable")["availalble"])
            assertEquals("dorbevo", data("getAppInfo")["appScheme"])
            assertEquals(p.app.packageName, data("getAppInfo")["appBundleId"])
            // The privacy URL carries the app's package name as a query parameter.
            assertTrue(data("getAppPrivacyPolicyInfo")["privacyUrl"].toString().contains("/apps/privacy?packageName=${p.app.packageName}&"))
            // An empty list of types is refused with INCORRECT_PARAM.
            assertEquals(TUNIPluginError.INCORRECT_PARAM.code, engineCall(ctx, "TUNIAppInfoManager", "getThirdPartyServiceInfo",
                bean("tuniappinfomanager.bean.ThirdPartyServiceParams", "types" to emptyList<Int>())).second["errorCode"])

            // The mini-app config service injects the adapters that the container uses, and the
            // checks below exercise the user, network, domain and tools adapters.
            val config = MicroServiceManager.getInstance().findServiceByInterface<com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService>(
                com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService::class.java.name)!!.injectAdapterConfig()!!
            // The user adapter answers the signed-in user's uid from the home SDK.
            assertEquals(ThingHomeSdk.getUserInstance().user.uid, config.userAdapter.uid)
            val answer = LinkedBlockingQueue<String>()
            // The container version header is set before the request, so the request is sent with
            // it.
            config.networkAdapter.setContainerVersionHeader("2.1.0")
            // The message list API is asked for its result as a String. Success puts the raw
            // result in the queue, and failure puts a line naming the error code.
            config.networkAdapter.asyncRequest("thing.m.msg.list", "1.0", emptyMap(), String::class.java,
                object : com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener<String> {
                    override fun onSuccess(bizResponse: com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper?, bizResult: String?, apiName: String?) { answer.add(bizResult ?: "") }
                    override fun onFailure(bizResponse: com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper?, bizResult: String?, apiName: String?) { answer.add("failed ${bizResponse?.errorCode}") }
                })
            assertTrue(answer.poll(20, TimeUnit.SECONDS)!!.contains("Welcome home"))
            // A host outside the mini-app's allow list answers 2.
            assertEquals(2, config.domainServiceAdapter.checkDomainAndReport("mini-1", "1.0", "elsewhere.invalid", 0)) // outside the allow list

            // The package is built by the cloud's tarGz from one file, so unpacking must give that
            // same file back.
            val pack = File(p.app.cacheDir, "mini.tar.gz").apply { writeBytes(p.cloud.tarGz(mapOf("index.js" to "App()"))) }
            val unpacked = File(p.app.cacheDir, "mini")
            // The pack is unpacked into a folder next to it, and the call answers true when it
            // succeeds.
            assertTrue(config.toolsAdapter.unTargzFile(pack.path, unpacked.path))
            assertEquals("App()", File(unpacked, "index.js").readText())
        }
    }
}

/** The app pack's setting for the online customer service, as a pack's config class holds it. */
object OnlineCustomerPack {
    @JvmField var is_online_customer_service_support = false

    /**
     * The init block runs on first access to the object, so PackConfig.addValueDelegate is first
     * called with the object's class when a test first touches the flag.
     */
    init { PackConfig.addValueDelegate(OnlineCustomerPack::class.java) }
}

/** The app pack's payment settings, as a pack's config class holds them. */
object PayPack {
    /**
     * Each flag is a static field under its name as written. The payment test sets them and resets
     * all three in finally.
     */
    @JvmField var is_support_google_iap = false
    @JvmField var enableUserChoiceBillingg = false
    @JvmField var is_huawei_pkg = false

    /**
     * As with OnlineCustomerPack, the class is passed to PackConfig.addValueDelegate on the
     * object's first access.
     */
    init { PackConfig.addValueDelegate(PayPack::class.java) }
}

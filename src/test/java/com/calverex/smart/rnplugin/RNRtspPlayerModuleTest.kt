package com.calverex.smart.rnplugin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.sdk.hardware.enums.FrameTypeEnum
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctrtspmediamanager.TRCTRTSPMediaManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The panel's RTSP player (module TYRCTRTSPMediaManager and view TYRCTRTSPMediaPlayerManager), made by the panel
 * host and called as a bundle would: the stream set up on a device found on the local network, played into the view
 * the bundle rendered, and stopped, over the media player stand-in; a device not on the local network is refused.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNRtspPlayerModuleTest {

    private fun <T : Any> SmartProgram.waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(20)
        }
    }

    private fun SmartProgram.answer(what: String, call: (ReactTestHost.RecordingPromise) -> Unit): Any? {
        val promise = ReactTestHost.RecordingPromise()
        call(promise)
        waitFor(what) { promise.takeIf { it.settled } }
        return promise.rejected ?: promise.resolved
    }

    private fun SmartProgram.panel(devId: String): Activity =
        onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", devId)).setup().get() }

    @Test
    fun thePanelSetsUpTheStreamPlaysItInItsViewStopsItAndIsRefusedADeviceNotOnTheLan() {
        SmartProgram().use { p ->
            p.login("user-rtsp")
            val homeId = p.cloud.addHome("user-rtsp", "Home").homeId
            p.cloud.addDevice(homeId, "cam-lan", "Camera", "rtsp_pid", meta = mapOf("lanIp" to "127.0.0.1"))
            p.cloud.addDevice(homeId, "cam-far", "Camera far", "rtsp_pid")
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))

            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val packages = host.packages.filter { it !is MainReactPackage }
            val rtsp = packages.flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTRTSPMediaManager" } as TRCTRTSPMediaManager
            // the host's UI manager, with the packages' views; the host's frame pacing does not run here (it is
            // kept off the context's lifecycle), so its UI operations run on the main thread as each batch completes
            val ui = UIManagerModule(context, packages.flatMap { it.createViewManagers(context) }, 0)
            context.removeLifecycleEventListener(ui)
            context.removeLifecycleEventListener(ui.eventDispatcher as LifecycleEventListener)
            ReactTestHost.nativeModules[UIManagerModule::class.java] = ui
            // a batch of the bundle's calls done, its UI operations dispatched (the UI manager's onBatchComplete, which
            // skips them while no root view is registered: a root view needs the layout engine's native library)
            var batch = 0
            fun batchDone() = ui.uiImplementation.dispatchViewUpdates(batch++)
            rtsp.initialize()
            try {
                val far = p.panel("cam-far")
                p.onMain { context.onHostResume(far) }
                assertEquals(mapOf("code" to 11005), p.answer("the far device refused") { rtsp.initStream(1, it) })

                val panel = p.panel("cam-lan")
                p.onMain { context.onHostResume(panel) }
                assertEquals(mapOf("code" to 0), p.answer("the stream set up") { rtsp.initStream(1, it) })
                val lan = FrameTypeEnum.FRM_LAN_EXT_STREAM.type
                val set = p.cloud.deviceMessages.single { it.first == "cam-lan" && it.third.getString("reqType") == "lan_stream_set_name_pwd" }
                assertEquals(lan, set.second)
                assertEquals("rtsp", set.third.getJSONObject("data").getString("name"))
                assertEquals(8, set.third.getJSONObject("data").getString("pwd").length)

                assertEquals(mapOf("code" to 0), p.answer("the stream opened") { rtsp.openStream(1, it) })
                val start = p.cloud.deviceMessages.single { it.first == "cam-lan" && it.third.getString("reqType") == "lan_stream_start" }
                assertEquals(lan to "stream_0", start.second to start.third.getJSONObject("data").getString("url"))

                // the bundle renders the player view (tag 7) and plays into it: the player records while it plays
                ui.addUIBlock { views -> views.createView(ThemedReactContext(context, panel), 7, "TYRCTRTSPMediaPlayerManager", null) }
                assertEquals(mapOf("code" to 0), p.answer("playing") { rtsp.startPlay(7, it); batchDone() })
                assertEquals(mapOf("code" to 0), p.answer("recording") { rtsp.startRecord(7, it) })
                assertEquals(mapOf("code" to 0), p.answer("recorded") { rtsp.stopRecord(7, it) })
                // stopped, it records nothing
                assertEquals(mapOf("code" to 0), p.answer("stopped") { rtsp.stopPlay(7, it) })
                assertEquals("-1 initStream error", p.answer("not recording") { rtsp.startRecord(7, it) })
                // a tag with no player view is refused
                assertEquals("view not found", p.answer("no view") { rtsp.startPlay(8, it); batchDone() })
            } finally {
                rtsp.onCatalystInstanceDestroy()
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    /** The panel opens its device's local album; the bundle's call is answered once the album page is asked for. */
    @Test
    fun thePanelOpensTheDevicesAlbumAndIsAnswered() {
        SmartProgram().use { p ->
            p.login("user-rtsp-album")
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val rtsp = host.packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYRCTRTSPMediaManager" } as TRCTRTSPMediaManager
            val panel = p.panel("cam-lan")
            p.onMain { context.onHostResume(panel) }
            assertEquals(mapOf("code" to 0), p.answer("the album opened") { promise -> p.onMain { rtsp.openAlbum(promise) } })
            val album = shadowOf(p.app).nextStartedActivity
            assertEquals(2, album.getStringArrayExtra("extra_absolute_paths")!!.count { it.contains("cam-lan") })
        }
    }
}

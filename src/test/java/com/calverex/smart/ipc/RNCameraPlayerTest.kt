package com.calverex.smart.ipc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctcameraplayer.TRCTCameraPlayer
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The RN camera panel's player view (TYRCTCameraPlayer), made by the RN host from the camera's package, as a bundle uses it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNCameraPlayerTest {

    private fun answer(step: (OperationDelegateCallBack) -> Unit): Int {
        val done = CompletableFuture<Int>()
        step(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) { done.complete(0) }
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) { done.complete(errCode) }
        })
        return done.get(15, TimeUnit.SECONDS)
    }

    /**
     * The panel's camera plays the camera stand-in's live stream into the player's video: the bundle's devId binds
     * the view's surface to the panel's camera, which the camera module connects and previews; a tap and the zoom
     * go to the bundle.
     */
    @Test
    fun thePlayerViewPlaysThePanelsCameraFromTheStandInAndTellsTheBundleOfATapAndItsZoom() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-rn-live")
        SmartProgram().use { p ->
            p.cloud.addProduct("rn_cam_pid", "rncam_1.0", "RN")
            p.login("ipc-rn-player")
            val home = p.cloud.addHome("ipc-rn-player", "Home")
            p.cloud.addDevice(home.homeId, "rn-live", "Garden camera", "rn_cam_pid", meta = mapOf("category" to "sp", "p2pId" to "p2p-rn-live"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "rn-live")).setup() }
            p.onMain { context.onHostResume(panel.get()) }
            val camera = RNCameraLinker.getInstance().getCamera("rn-live")
            try {
                val player = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTCameraPlayer" } as TRCTCameraPlayer
                val video = p.onMain {
                    player.createViewInstance(ThemedReactContext(context, panel.get())).also {
                        panel.get().setContentView(it)
                        player.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("devId", "rn-live", "scalable", true, "maxScaleMultiple", 2.0)))
                    }
                }
                p.onMain { shadowOf(android.os.Looper.getMainLooper()).idle() }
                assertTrue(p.onMain { video.createdView() } is View)
                // the camera module's steps on the panel's camera: it plays the stand-in's stream into the bound view
                assertEquals(0, answer { camera.connect("rn-live", it) })
                assertEquals(0, answer { camera.startPreview(4, it) })
                assertTrue(CameraStandIn.get().calls().contains("p2p-rn-live liveStream 4"))
                // the bundle's action 0 binds the view again: the playing stream moves to it
                p.onMain { player.updateProperties(video, ReactStylesDiffMap(JavaOnlyMap.of("action", 0.0))) }
                assertTrue(CameraStandIn.get().calls().toString(), CameraStandIn.get().calls().any { it.endsWith(" PlayerUpdateSurface") })

                ReactTestHost.jsCalls.clear()
                p.onMain {
                    video.performClick()
                    player.updateProperties(video, ReactStylesDiffMap(JavaOnlyMap.of("scaleMultiple", 3.0)))
                }
                assertEquals(2f, p.onMain { (video.createdView() as View).scaleX })
                assertEquals(listOf(
                    "RCTDeviceEventEmitter.emit[didTapVideoView, {devId=rn-live}]",
                    "RCTDeviceEventEmitter.emit[zoomFree, {zoomStatus=1, scaleStatus=-2.0, currentVideoScale=2.0}]"
                ), ReactTestHost.jsCalls.map { it.toString() })
            } finally {
                answer { camera.disconnect(it) }
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }
}

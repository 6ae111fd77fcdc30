/*
 * Drives the camera modules end to end, with one SmartProgram per test. Services are looked up
 * through MicroServiceManager by interface name, cameras are reached over P2P on CameraStandIn,
 * data points and uploads are recorded on p.cloud, and pages are built with Robolectric. Helpers
 * set up a signed-in home, gather asynchronous answers in blocking queues, and poll with waitFor,
 * because most of the work finishes on other threads. Tests that touch process-wide state reset it
 * first or restore it in finally: CameraStandIn, ShadowAudioRecord's source, WorkManager's
 * delegate, the UI service's settings and URL interceptors. MediaStoreStandIn answers media store
 * queries from an in-memory SQLite table.
 */
package com.calverex.smart.camera

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.alibaba.fastjson.JSONObject
import java.net.URLEncoder
import android.os.Looper
import java.time.Duration
import com.calverex.smart.camera.wifiswitch.activity.ConnectNetworkActivity
import com.calverex.smart.camera.wifiswitch.activity.DeviceMessageActivity
import com.calverex.smart.camera.wifiswitch.activity.WifiLinkingActivity
import com.calverex.smart.camera.wifiswitch.activity.WifiSwitchActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.album.R as AlbumR
import com.calverex.smart.album.activity.RoundAlbumActivity
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.camera.audiomanager.player.AudioPlayer
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.media.MediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.calverex.smart.camera.push.DoorBellCallService
import com.calverex.smart.ipc.panel.api.AbsCameraPushService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.gallery.preview.ImagePreviewManager
import com.calverex.smart.gallery.preview.R as GalleryR
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter
import com.calverex.smart.gallery.preview.widget.indicatorView.ThingCirclePageIndicator
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewConfigBean
import androidx.viewpager.widget.ViewPager
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctcameraaudiomanager.ITRCTCameraAudioManagerSpec
import org.robolectric.annotation.Config
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P
import com.calverex.smart.camera.biz.impl.StatEventWrapper
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService
import com.calverex.smart.ipc.panel.api.AbsCameraUiService
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemSorter
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean
import com.calverex.smart.ipc.panelmore.model.CameraSettingModel
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName
import com.calverex.smart.android.common.utils.SafeHandler
import android.view.ViewGroup
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView
import com.calverex.smart.android.network.Business
import com.calverex.smart.gallery.bean.GalleryBean
import com.calverex.smart.gallery.fragment.adapter.AlbumListAdapter
import com.calverex.smart.gallery.fragment.adapter.GalleryAdapter
import com.calverex.smart.gallery.fragment.loader.AlbumLoader
import com.calverex.smart.gallery.fragment.loader.GalleryLoader
import com.calverex.smart.gallery.fragment.manager.GalleryPickManager
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.optimize.SktCameraManager
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraStatus
import com.dorbevo.sdk.mp4.RecordToMp4Test
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The smart-device camera kit: its services, a camera over P2P on the camera stand-in, its data points on the cloud. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CameraKitTest {

    /**
     * Declares one data point, id 101 with code basic_indicator, a readable and writable bool. The
     * camera helper sets its value to false under the key "101", and the data point test publishes
     * and reads it by its code.
     */
    private val schema = """[{"id":101,"code":"basic_indicator","type":"obj","mode":"rw","property":{"type":"bool"}}]"""

    /** Signs in, puts camera [devId] (P2P id "p2p-[devId]") in a home on the cloud and lets the SDK load it. */
    private fun SmartProgram.camera(devId: String) {
        // Signs in before the home is added. The home and device must exist on the cloud before
        // gettuyalist is requested, or the list the SDK loads would not contain the camera.
        login("cam-user")
        val home = cloud.addHome("cam-user", "Home")
        // The P2P id in meta is "p2p-" plus devId. Tests add cameras to CameraStandIn under that
        // id, so a connect to devId reaches the right camera.
        cloud.addDevice(home.homeId, devId, "Camera", "cam_product", mapOf("101" to false), schema, meta = mapOf("p2pId" to "p2p-$devId"))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /**
     * Collects P2P callback results as strings in arrival order: "ok " plus the data (so "ok null"
     * when there is none), or "fail " plus the error code.
     */
    private class Answers : OperationDelegateCallBack {
        val queue = LinkedBlockingQueue<String>()
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) { queue.put("ok $data") }
        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) { queue.put("fail $errCode") }
        /**
         * Waits up to 15 s for the next answer and returns "no answer" instead of null, so a
         * missing callback fails the following assertEquals with a readable value.
         */
        fun next(): String = queue.poll(15, TimeUnit.SECONDS) ?: "no answer"
    }

    @Test
    fun theCameraPanelServiceIsFoundByItsInterfaceAndTellsThePanelsOpened() {
        SmartProgram().use { p ->
            p.login("cam-user")
            val service = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPanelService>(AbsCameraPanelService::class.java.name)
            // The listener appends to told in call order. The single list comparison below
            // therefore checks both that each event arrived and that enter came before leave.
            val told = mutableListOf<String>()
            service.registerPanelOpenListener(object : OnCameraPanelOpenListener {
                override fun onEnterPanel(id: String, param: Bundle?) { told += "enter $id" }
                override fun onLeavePanel(id: String, resultOK: Boolean) { told += "leave $id $resultOK" }
            })
            service.enterPanel("cam-1", Bundle())
            service.leavePanel("cam-1", true)
            assertEquals(listOf("enter cam-1", "leave cam-1 true"), told)
        }
    }

    @Test
    fun theCameraBizServiceSetsUpTheSdkAndMakesCameraObjectsThatConnect() {
        // CameraStandIn is shared by all tests. reset clears the cameras and connections of
        // earlier tests, so a connection succeeds only for cameras added afterwards.
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-cam-7")
        SmartProgram().use { p ->
            p.camera("cam-7")
            val biz = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraBizService>(AbsCameraBizService::class.java.name)
            // initIpcSdk runs before any camera object is made. After it, the SDK's event hook is
            // a StatEventWrapper, which the next line checks.
            biz.initIpcSdk()
            assertTrue(ThingIPCSdk.getEvent() is StatEventWrapper)
            val camera = biz.createCameraP2PInside(2, "cam-7", null)
            val answers = Answers()
            camera.connect("cam-7", answers)
            // Both connect and disconnect answer success with no data, hence "ok null".
            // isConnected then confirms that the connection reached CameraStandIn, not merely that
            // the callback ran.
            assertEquals("ok null", answers.next())
            assertTrue(CameraStandIn.get().isConnected("p2p-cam-7"))
            camera.disconnect(answers)
            assertEquals("ok null", answers.next())
            // destroyP2P releases the camera object after it has disconnected.
            camera.destroyP2P()
        }
    }

    /**
     * A camera object the panel made and connected drops its connection when the app goes to the background (the
     * SDK's foreground event), also once a garbage collection has run since it was made.
     */
    @Test
    fun aConnectedCameraDisconnectsWhenTheAppGoesToTheBackground() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-cam-8")
        SmartProgram().use { p ->
            p.camera("cam-8")
            val biz = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraBizService>(AbsCameraBizService::class.java.name)
            biz.initIpcSdk()
            val camera = biz.createCameraP2PInside(2, "cam-8", null)
            val answers = Answers()
            camera.connect("cam-8", answers)
            assertEquals("ok null", answers.next())
            // System.gc only asks the JVM for a collection. The case the test describes is
            // therefore exercised only when the JVM honours the request, although the test passes
            // either way.
            System.gc()
            try {
                // The event bus may deliver to its subscribers on another thread, so the
                // disconnect is polled with waitFor rather than asserted at once.
                ThingSmartSdk.getEventBus().post(ForeGroundStatusModel(false))
                waitFor("the camera disconnected") { !CameraStandIn.get().isConnected("p2p-cam-8") }
            } finally {
                // Posting the foreground event again in finally restores the SDK's foreground
                // state for later tests, even if the wait timed out.
                ThingSmartSdk.getEventBus().post(ForeGroundStatusModel(true))
                camera.destroyP2P()
            }
        }
    }

    @Test
    fun theEventReportServiceTimesAnOnlineCamerasEventAndDropsAnOfflineCamerasOne() {
        SmartProgram().use { p ->
            p.camera("cam-5")
            // cam-6 is added offline and without a P2P id. The second gettuyalist request makes
            // the SDK load it alongside cam-5.
            p.cloud.addDevice(p.cloud.homes.values.first().homeId, "cam-6", "Camera", "cam_product", schema = schema, online = false)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val service = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraEventReportService>(AbsCameraEventReportService::class.java.name)
            service.trackEventIn(TimeTrackEventIn.create("cam-5", "device Preview outflow time"))
            service.trackEventIn(TimeTrackEventIn.create("cam-6", "cloud Preview outflow time"))
            // containsEvent shows which events the service is timing. cam-5's event is kept
            // because the camera is online, while cam-6's event is dropped as it arrives because
            // its camera is offline.
            assertTrue(service.containsEvent("device Preview outflow time"))
            assertFalse(service.containsEvent("cloud Preview outflow time"))
            // trackEventOut with the same device and name ends the timing, so the service no
            // longer holds the event.
            service.trackEventOut(TrackEventOut.create("cam-5", "device Preview outflow time"))
            assertFalse(service.containsEvent("device Preview outflow time"))
        }
    }

    @Test
    fun aCameraConnectsPreviewsTakesASnapshotAndRecordsAClip() {
        // installEncoder runs before the program starts, so the MP4 recording later in this test
        // has an encoder to write with.
        RecordToMp4Test().installEncoder()
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-cam-1")
        SmartProgram().use { p ->
            p.camera("cam-1")
            // Uses the SDK's public factory, createCameraP2P, rather than the biz service's
            // createCameraP2PInside. The connect and answer flow is the same.
            val camera: IThingSmartCameraP2P<Any> = ThingIPCSdk.getCameraInstance().createCameraP2P("cam-1")
            val answers = Answers()
            camera.connect("cam-1", answers)
            assertEquals("ok null", answers.next())
            assertTrue(CameraStandIn.get().isConnected("p2p-cam-1"))
            // startPreview must succeed before the snapshot and the recording, because both take
            // their pictures from the live stream.
            camera.startPreview(2, answers)
            assertEquals("ok null", answers.next())

            // Files go under filesDir/camera. The snapshot's answer carries the picture's full
            // path, so removing "ok " leaves a file that must exist and be non-empty.
            val dir = File(p.app.filesDir, "camera").absolutePath
            camera.snapshot(dir, p.app, ICameraP2P.PLAYMODE.LIVE, answers)
            val picture = answers.next()
            assertTrue(picture, picture.startsWith("ok $dir/") && File(picture.removePrefix("ok ")).length() > 0)

            // startRecordLocalMp4 answers with a path ending in .mp4. The one-second sleep lets
            // frames arrive before the stop, which answers with the finished clip's path.
            camera.startRecordLocalMp4(dir, p.app, answers)
            assertTrue(answers.next().endsWith(".mp4"))
            Thread.sleep(1000)
            camera.stopRecordLocalMp4(answers)
            val clip = File(answers.next().removePrefix("ok "))
            assertTrue("$clip", clip.name.endsWith(".mp4") && clip.length() > 0)
            // The camera disconnects only after the recording has stopped, and destroyP2P then
            // releases it.
            camera.disconnect(answers)
            assertEquals("ok null", answers.next())
            camera.destroyP2P()
        }
    }

    @Test
    fun aCameraThatRefusesTheConnectionReportsItAndTakesNoCommand() {
        // No camera is added after reset, so CameraStandIn has nothing that will accept the
        // connection.
        CameraStandIn.get().reset()
        SmartProgram().use { p ->
            p.camera("cam-2")
            val camera = ThingIPCSdk.getCameraInstance().createCameraP2P("cam-2")
            val answers = Answers()
            // A command sent before connect fails at once with ERROR_NOT_CONNECTED. The connect
            // that follows fails with ERROR_CONNECT.
            camera.startPreview(2, answers)
            assertEquals("fail ${ThingSmartCameraP2P.ERROR_NOT_CONNECTED}", answers.next())
            camera.connect("cam-2", answers)
            assertEquals("fail ${ThingSmartCameraP2P.ERROR_CONNECT}", answers.next())
            // isConnecting is false after the failure, so the object is not left stuck in the
            // middle of a connect.
            assertEquals(false, camera.isConnecting)
            camera.destroyP2P()
        }
    }

    @Test
    fun aDataPointPublishedReachesTheDeviceAndTheDevicesReportUpdatesTheListener() {
        SmartProgram().use { p ->
            p.camera("cam-3")
            val changed = LinkedBlockingQueue<String>()
            val listener = object : OnDeviceChangedListener {
                override fun onDeviceDpUpdate(dpCode: String) { changed.put(dpCode) }
                override fun onDeviceInfoUpdate() {}
                override fun onDeviceRemoved() {}
                override fun onDeviceStatusChanged(online: Boolean) {}
                override fun onDeviceNetworkStatusChanged(status: Boolean) {}
            }
            // The manager is built for cam-3 and reports data point changes to listener.
            // registorThingDeviceListener is called before publishing, so the device's report that
            // follows reaches the listener.
            val manager = MqttIPCCameraDeviceManager("cam-3", this, 0, listener)
            manager.registorThingDeviceListener()
            // The code is found in the schema that the cloud holds for the device.
            assertTrue(manager.querySupportByDPCode("basic_indicator"))
            val published = LinkedBlockingQueue<String>()
            manager.publishDP("basic_indicator", true, object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() { published.put("ok") }
                override fun onPublishDpsFail(code: String, msg: String) { published.put("fail $code") }
            })
            assertEquals("ok", published.poll(15, TimeUnit.SECONDS))
            // The cloud stores the value under the data point's id, "101", not under its code. The
            // manager therefore translated basic_indicator to id 101 when it published.
            assertEquals(true, p.cloud.devices.getValue("cam-3").dps["101"])
            // The device's report of the new value arrives after the publish success and also
            // updates the manager's stored value, which queryValueByDPCode reads next.
            assertEquals("basic_indicator", changed.poll(15, TimeUnit.SECONDS))
            assertEquals(true, manager.queryValueByDPCode("basic_indicator", Boolean::class.java))

            // the camera turns its indicator off itself; asked, it reports the change
            synchronized(p.cloud) { p.cloud.devices.getValue("cam-3").dps["101"] = false }
            val asked = LinkedBlockingQueue<Any>()
            manager.queryValueByDPCodeRemote("basic_indicator", object : IQueryDpsCallback<Any> {
                override fun onQueryDpsSuccess(dpCode: String, data: Any?) { asked.put(data ?: "null") }
                override fun onQueryDpsFail(dpCode: String, errorCode: String, errorMsg: String) { asked.put("fail $errorCode") }
            })
            // The remote query answers with the device's value, false. It also tells the listener
            // of the change and updates the value read locally on the next lines.
            assertEquals(false, asked.poll(15, TimeUnit.SECONDS))
            assertEquals("basic_indicator", changed.poll(15, TimeUnit.SECONDS))
            assertEquals(false, manager.queryValueByDPCode("basic_indicator", Boolean::class.java))
            manager.unRegistorThingDeviceListener()
            // Unregistering the listener and destroying the manager keep it from reacting to the
            // device after the test.
            manager.onDestroy()
        }
    }

    @Test
    fun theConnectOptimizersCameraManagerPreConnectsAListedCamera() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-cam-4")
        SmartProgram().use { p ->
            p.camera("cam-4")
            val manager = SktCameraManager()
            // get makes the camera object on first use and returns the same instance afterwards,
            // as the identity check on the next line shows.
            val camera = manager.get("cam-4")
            assertTrue(manager.get("cam-4") === camera)
            val finished = LinkedBlockingQueue<Int>()
            // dispatchEvent runs CONNECT and passes a result code to the callback, 0 on success
            // here. getCameraStatus for CONNECT then reads 2, and it reads 0 after the disconnect.
            camera.dispatchEvent(ThingCameraEvent.CONNECT, null, true) { code, _ -> finished.put(code) }
            assertEquals(0, finished.poll(15, TimeUnit.SECONDS))
            assertEquals(2, camera.getCameraStatus(ThingCameraStatus.CONNECT))
            assertTrue(CameraStandIn.get().isConnected("p2p-cam-4"))
            // remove returns the object the manager held, so DISCONNECT goes to the same camera
            // that connected. Both its status and CameraStandIn then show the connection closed.
            manager.remove("cam-4")!!.dispatchEvent(ThingCameraEvent.DISCONNECT, null, true) { code, _ -> finished.put(code) }
            assertEquals(0, finished.poll(15, TimeUnit.SECONDS))
            assertEquals(0, camera.getCameraStatus(ThingCameraStatus.CONNECT))
            assertEquals(false, CameraStandIn.get().isConnected("p2p-cam-4"))
        }
    }

    /**
     * The connect optimizer starts at sign-in: when the home page's devices are loaded, the home's listed camera is
     * pre-connected on the camera stand-in (a low-power camera is not); sign-out closes it. The home list is asked
     * again until it is, since the cloud's switch may answer after the first list.
     */
    @Test
    fun afterSignInTheHomesCameraIsPreConnectedAndSignOutClosesIt() {
        CameraStandIn.get().reset()
        // cam-9 is also added to CameraStandIn, so its staying unconnected comes from the
        // optimizer skipping it, not from a refused connection.
        CameraStandIn.get().addCamera("p2p-cam-8").addCamera("p2p-cam-9")
        SmartProgram().use { p ->
            p.login("cam-user")
            val home = p.cloud.addHome("cam-user", "Home")
            p.cloud.addDevice(home.homeId, "cam-8", "Camera", "cam_product", schema = schema, meta = mapOf("p2pId" to "p2p-cam-8", "category" to "sp"))
            // This schema holds only the wireless_awake data point, and it is the only difference
            // between cam-9 and cam-8 apart from their ids and names.
            val lowPower = """[{"id":149,"code":"wireless_awake","type":"obj","mode":"ro","property":{"type":"bool"}}]"""
            p.cloud.addDevice(home.homeId, "cam-9", "Doorbell", "cam_low", schema = lowPower, meta = mapOf("p2pId" to "p2p-cam-9", "category" to "sp"))
            // Each poll asks for the list again and then checks CameraStandIn. If a list arrived
            // before the optimizer was ready, another request follows within 20 ms.
            waitFor("the pre-connection") {
                p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
                CameraStandIn.get().isConnected("p2p-cam-8")
            }
            // calls() records every command CameraStandIn received, so this checks that no connect
            // was ever tried for cam-9, not merely that none is open now.
            assertFalse(CameraStandIn.get().calls().contains("p2p-cam-9 connect"))
            val ui = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraUiService>(AbsCameraUiService::class.java.name)
            // The pre-connected camera's config reaches 3 at some point after the connection
            // itself, so it is polled too. The skipped camera reports 0.
            waitFor("the pre-connect config") { ui.getOptimizeConfig("cam-8") == 3 }
            assertEquals(0, ui.getOptimizeConfig("cam-9"))
            assertFalse(ui.isNeedKeepConnectAlive("cam-8"))
            // An activity that is set up and then stopped puts the app in the background, which
            // closes the pre-connection. Starting the activity again brings the connection back.
            // These lifecycle calls run on the main thread.
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            p.onMain { page.stop() }
            waitFor("the pre-connection closed in the background") { !CameraStandIn.get().isConnected("p2p-cam-8") }
            p.onMain { page.start() }
            waitFor("the pre-connection again in the foreground") { CameraStandIn.get().isConnected("p2p-cam-8") }
            // Signing out through the logout route closes the pre-connection, checked on the next
            // line.
            p.requestAsync("yrcx://yrxtuya/logout")
            waitFor("the pre-connection closed") { !CameraStandIn.get().isConnected("p2p-cam-8") }
        }
    }

    /**
     * Opening a low-power camera's panel (camera_panel_2, told to the panel service) connects it ahead of its
     * preview when it is on P2P provider 2 and signed in; the home's pre-connect leaves such a camera alone.
     */
    @Test
    fun openingALowPowerCamerasPanelConnectsItAhead() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-cam-l")
        SmartProgram().use { p ->
            p.login("cam-user")
            val home = p.cloud.addHome("cam-user", "Home")
            val lowPower = """[{"id":149,"code":"wireless_awake","type":"obj","mode":"ro","property":{"type":"bool"}}]"""
            p.cloud.addDevice(home.homeId, "cam-l", "Doorbell", "cam_low", schema = lowPower, meta = mapOf("p2pId" to "p2p-cam-l",
                "p2pType" to 2, "category" to "sp", "categoryCode" to "wf_sp", "panelConfig" to mapOf("fun" to mapOf<String, Any>())))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // Right after the list loads the camera is not connected, so the connection awaited
            // below can only come from entering the panel.
            assertFalse(CameraStandIn.get().isConnected("p2p-cam-l"))
            val panels = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPanelService>(AbsCameraPanelService::class.java.name)
            // The panel is named camera_panel_2, and the camera is identified by extra_camera_uuid
            // in the bundle.
            panels.enterPanel("camera_panel_2", Bundle().apply { putString("extra_camera_uuid", "cam-l") })
            waitFor("the camera connected ahead") { CameraStandIn.get().isConnected("p2p-cam-l") }
        }
    }

    /**
     * A camera that refuses its pre-connection (pre-connect off on the device, P2P answer -31) and reports four P2P
     * sessions is kept connected by the optimizer: once its panel connects it ahead, the camera UI service tells to
     * keep the connection alive, leaving the panel leaves it connected, and sign-out lets the kept camera go.
     */
    @Test
    fun aCameraWithoutPreConnectAndFourSessionsKeepsItsConnectionAfterThePanel() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-cam-m")
        SmartProgram().use { p ->
            p.login("cam-user")
            val home = p.cloud.addHome("cam-user", "Home")
            p.cloud.addDevice(home.homeId, "cam-m", "Camera", "cam_product", schema = schema, meta = mapOf("p2pId" to "p2p-cam-m",
                "p2pType" to 2, "category" to "sp", "categoryCode" to "wf_sp", "panelConfig" to mapOf("fun" to mapOf<String, Any>()),
                "skill" to """{"max_p2p_sessions":4,"pre_connect":0}"""))
            val ui = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraUiService>(AbsCameraUiService::class.java.name)
            // The poll asks for the list again on each pass, as in the sign-in test, until the UI
            // service reports config 1 for this camera.
            waitFor("the refused pre-connection") {
                p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
                ui.getOptimizeConfig("cam-m") == 1
            }
            // Before the panel is entered, the camera is neither connected nor marked to keep
            // alive.
            assertFalse(CameraStandIn.get().isConnected("p2p-cam-m"))
            assertFalse(ui.isNeedKeepConnectAlive("cam-m"))
            val panels = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPanelService>(AbsCameraPanelService::class.java.name)
            panels.enterPanel("camera_panel_2", Bundle().apply { putString("extra_camera_uuid", "cam-m") })
            // The connection and the keep-alive mark may appear at different times, so both are
            // polled together.
            waitFor("the camera connected and kept") { CameraStandIn.get().isConnected("p2p-cam-m") && ui.isNeedKeepConnectAlive("cam-m") }
            // Leaving the panel with false does not close the kept connection, as the next line
            // checks. Only sign-out clears the keep-alive mark.
            panels.leavePanel("cam-m", false)
            assertTrue(CameraStandIn.get().isConnected("p2p-cam-m"))
            p.requestAsync("yrcx://yrxtuya/logout")
            waitFor("the kept camera let go") { !ui.isNeedKeepConnectAlive("cam-m") }
        }
    }

    /**
     * The camera settings list as its model builds it (DynamicSettingManagerV2), shaped through the camera UI service
     * found by interface: rows configured invisible leave it, another module's row shows where its sorter puts it and
     * leaves when removed, and an empty config brings the camera's rows back.
     */
    @Test
    fun theCameraUiServiceHidesSettingsRowsAndPlacesAnotherModulesRow() {
        SmartProgram().use { p ->
            p.camera("cam-s")
            val ui = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraUiService>(AbsCameraUiService::class.java.name)
            // The model is built on the main thread with a SafeHandler on the main looper, and its
            // listShowData is read there as well, through onMain.
            val model = p.onMain { CameraSettingModel(p.app, SafeHandler(Looper.getMainLooper()), "cam-s") }
            fun rows() = p.onMain { model.listShowData.map { it.id } }
            // The model fills its rows asynchronously. all keeps the full list of ids for the
            // final comparison.
            waitFor("the settings rows") { rows().isNotEmpty() }
            val all = rows()
            try {
                // Configures every DynamicSettingItemName as invisible, which leaves the list
                // empty.
                ui.configCameraSettingCustomItem(DynamicSettingItemName.values().map { ThingCameraSettingConfigBean(it.getName(), false) })
                assertEquals(emptyList<String>(), rows())
                // other_row has a view delegate, and the sorter puts it first only for cam-s,
                // passing other tags through. Together they make that row the only one shown.
                ui.registerCustomViewDelegate("other_row", object : IThingCameraSettingItemViewDelegate {
                    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, id: String) {}
                })
                ui.setItemSorter(object : IThingCameraSettingItemSorter {
                    override fun process(devId: String, tags: List<String>) = if (devId == "cam-s") listOf("other_row") + tags else tags
                })
                assertEquals(listOf("other_row"), rows())
                // Removing the delegate drops the row, even though the sorter still names it.
                ui.removeViewDelegate("other_row")
                assertEquals(emptyList<String>(), rows())
                // An empty config brings back every row, in the same order as before.
                ui.configCameraSettingCustomItem(emptyList())
                assertEquals(all, rows())
            } finally {
                // The UI service is shared by the whole process, so its config, sorter and
                // delegate are reset in finally for later tests.
                ui.configCameraSettingCustomItem(emptyList())
                ui.setItemSorter(null)
                ui.removeViewDelegate("other_row")
            }
        }
    }

    /**
     * A doorbell call given to the camera push service rings: on Android 13+ a WorkManager job (run here on the
     * calling thread over an in-memory store) starts the ringing service, which shows the call's notification in
     * the foreground and vibrates. The notification's accept opens the page the call names through the router
     * (auto-accepting); its reject reaches the service through its receiver and stops the ring.
     */
    @Test
    fun aDoorbellCallRingsAndItsNotificationOpensTheCallPageOrStopsTheRing() {
        SmartProgram().use { p ->
            p.camera("bell-1")
            val app = p.app
            // Granted so that the ringing service is allowed to start in the foreground.
            shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK")
            // the system lets the app show full-screen call notifications (Android 14 asks it before ringing)
            val notifications = NotificationManager::class.java.getDeclaredField("sService").apply { isAccessible = true }
            val system = NotificationManager::class.java.getDeclaredMethod("getService").apply { isAccessible = true }.invoke(null)
            val type = Class.forName("android.app.INotificationManager")
            notifications.set(null, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
                if (m.name == "canUseFullScreenIntent") true else m.invoke(system, *(args ?: emptyArray()))
            })
            val direct = Executor { it.run() }
            // this process is the app's default one, under whatever name the sandbox gives it (Robolectric leaves the
            // application info's process name unset, and names the process only after some programs' starts)
            val builder = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct)
            // getProcessName may return null, and in that case the default process name is left
            // unset.
            android.app.Application.getProcessName()?.let { builder.setDefaultProcessName(it) }
            val config = builder.build()
            // setDelegate makes WorkManager's shared instance this one, so the push service's job
            // uses it. finally unsets the delegate and closes its database, so the next test
            // starts fresh.
            val work = WorkManagerImpl(app, config, WorkManagerTaskExecutor(direct), true)
            WorkManagerImpl.setDelegate(work)
            try {
                val push = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPushService>(AbsCameraPushService::class.java.name)
                val call = Bundle().apply {
                    putString("devId", "bell-1"); putString("extra_camera_type", "ac_doorbell"); putString("msgid", "msg-1")
                    putString("title", "Front door"); putString("content", "Someone is at the door")
                }
                // The intent carries the router action, the panel url and the call bundle. The
                // same url and msgid come back later in the accept action's intent.
                push.starThingCameraService(Intent("com.calverex.smart.action.router")
                    .putExtra("url", "yrcx://doorbell_camera_panel?devId=bell-1").putExtra("params", call))
                // the device may first be fetched from the cloud: the ring starts when its answer comes
                var startedOrNull: Intent? = null
                waitFor("the ringing service started") {
                    // Drains started services on the main thread until DoorBellCallService
                    // appears. Any other services started before it are read and dropped.
                    startedOrNull = p.onMain { generateSequence { shadowOf(app).nextStartedService }
                        .firstOrNull { it.component?.className == DoorBellCallService::class.java.name } }
                    startedOrNull != null
                }
                // The intent is copied out of the loop because startedOrNull is a var that the
                // lambda writes.
                val started = startedOrNull!!

                lateinit var ringing: ServiceController<DoorBellCallService>
                // Robolectric only records started services, so the service is built from the
                // intent the app started and its start command is run on the main thread.
                InstrumentationRegistry.getInstrumentation().runOnMainSync {
                    ringing = Robolectric.buildService(DoorBellCallService::class.java, started).create().startCommand(0, 1)
                }
                val service = ringing.get()
                val shown = shadowOf(service).lastForegroundNotification
                // The call's title is the foreground notification's text, and the vibrator shows
                // that the ring is on.
                assertEquals("Front door", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
                val vibrator = app.getSystemService(Vibrator::class.java)
                assertTrue(shadowOf(vibrator).isVibrating)

                // a second call while this one rings is told in a toast and does not replace it
                p.onMain { service.onStartCommand(Intent(started).putExtra("params", Bundle(call).apply { putString("title", "Back door") }), 0, 2) }
                // The toast's text is "Camera", a newline, then ipc_call_prompt. The foreground
                // notification still shows the first call's title.
                assertEquals("Camera\n" + app.getString(R.string.ipc_call_prompt), p.onMain { ShadowToast.getTextOfLatestToast() })
                assertEquals("Front door", shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

                // Action 1 is accept. Its pending intent starts the router activity with the panel
                // url and a params bundle that carries extra_doorbell_auto_accept and the original
                // msgid.
                shown.actions[1].actionIntent.send()
                val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == "com.calverex.smart.action.router" }
                assertEquals("yrcx://doorbell_camera_panel?devId=bell-1", opened.getStringExtra("url"))
                assertTrue(opened.getBundleExtra("params")!!.getBoolean("extra_doorbell_auto_accept"))
                assertEquals("msg-1", opened.getBundleExtra("params")!!.getString("msgid"))

                // Action 0 is reject. It reaches the service through its receiver on the main
                // thread, hence waitForIdleSync before the checks that the service stopped itself
                // and left the foreground.
                shown.actions[0].actionIntent.send()
                InstrumentationRegistry.getInstrumentation().waitForIdleSync()
                assertTrue(shadowOf(service).isStoppedBySelf)
                assertTrue(shadowOf(service).isForegroundStopped)
                // Destroying the service stops the vibration, which the next line checks.
                InstrumentationRegistry.getInstrumentation().runOnMainSync { ringing.destroy() }
                assertFalse(shadowOf(vibrator).isVibrating)
            } finally {
                WorkManagerImpl.setDelegate(null)
                work.workDatabase.close()
                notifications.set(null, system)
            }
        }
    }

    /** The last activity of [type] the program asked to start, built and shown. */
    private fun <A : Activity> SmartProgram.open(type: Class<A>): A = onMain {
        // Drains every started activity and keeps the last one whose class is type, so earlier
        // starts of the same page are ignored. The drain also empties the queue for the next call
        // to open.
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == type.name) intent = next
        }
        // The activity is built from that intent, so its extras reach the page. When no such
        // intent was found, the call fails and names the page.
        Robolectric.buildActivity(type, intent ?: error("${type.simpleName} was not started")).setup().get()
    }

    /**
     * Polls condition every 20 ms for up to 15 s and fails naming what. condition runs on the
     * calling thread, so checks inside it read the UI through onMain.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Camera cam-w on the cloud, on network Home-2G and seeing Garden (password secret-2). */
    private fun SmartProgram.wifiCamera() {
        login("cam-user")
        val home = cloud.addHome("cam-user", "Home")
        // wifi is the network the camera is on, with a signal of 70. wifiList holds the networks
        // the camera sees, each with its pwd. The tests read and change meta["wifi"]["ssid"] on
        // the cloud.
        cloud.addDevice(home.homeId, "cam-w", "Camera", "cam_product", schema = schema, meta = mapOf(
            "wifi" to mapOf("ssid" to "Home-2G", "signal" to 70, "network" to 0, "freq" to "2.4G"),
            "wifiList" to listOf(
                mapOf("ssid" to "Home-2G", "signal" to 70, "freq" to "2.4G", "has_key" to 1, "pwd" to "secret-1"),
                mapOf("ssid" to "Garden", "signal" to 45, "freq" to "2.4G", "has_key" to 1, "pwd" to "secret-2"))))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /**
     * The Wi-Fi switch (camera_wifi_switch): the page asks the camera (protocol 801 through the cloud) for its
     * network and shows it; the switch page lists the other networks the camera sees; one chosen with its
     * password, the linking page moves the camera there and closes on the camera's success.
     */
    @Test
    fun theWifiSwitchPageShowsTheCamerasNetworkAndMovesItToAnotherOne() {
        SmartProgram().use { p ->
            p.wifiCamera()
            p.onMain {
                // Clears earlier started activities and then routes camera_wifi_switch from a host
                // activity that is set up only to start it. open then builds the page the router
                // started.
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_wifi_switch", Bundle().apply { putString("extra_camera_uuid", "cam-w") }))
            }
            val page = p.open(DeviceMessageActivity::class.java)
            // The current network arrives asynchronously from the camera, and the page shows its
            // signal of 70 as "70%".
            waitFor("the camera's network") { p.onMain { page.findViewById<TextView>(R.id.tv_current)!!.text.toString() } == "Home-2G" }
            assertEquals("70%", p.onMain { page.findViewById<TextView>(R.id.tv_strength)!!.text.toString() })

            // Each click starts the next page, which open then builds and shows.
            p.onMain { page.findViewById<View>(R.id.rl_switch)!!.performClick() }
            val switch = p.open(WifiSwitchActivity::class.java)
            val list = p.onMain { switch.findViewById<RecyclerView>(R.id.rv_wifi_list)!! }
            // Waits until the list has two rows. It is measured and laid out at 480 by 800 so that
            // RecyclerView binds holders, and then the first row is clicked.
            waitFor("the networks the camera sees") { p.onMain { list.adapter?.itemCount ?: 0 } == 2 }
            p.onMain { list.measure(0, 0); list.layout(0, 0, 480, 800); list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_wifi_item)!!.performClick() }
            val connect = p.open(ConnectNetworkActivity::class.java)
            p.onMain {
                // The password is typed into the connect page and the link tapped, which starts
                // the linking page.
                connect.findViewById<EditText>(R.id.et_wifi_password)!!.setText("secret-2")
                connect.findViewById<View>(R.id.rl_wifi_link)!!.performClick()
            }
            val linking = p.open(WifiLinkingActivity::class.java)
            // Success is read from the cloud, where the camera's wifi ssid becomes Garden. The
            // read takes the cloud's lock because another thread writes the record.
            waitFor("the camera on the new network") { synchronized(p.cloud) { (p.cloud.devices.getValue("cam-w").meta["wifi"] as Map<*, *>)["ssid"] } == "Garden" }
            waitFor("the linking page closed on the camera's success") { linking.isFinishing }
            // Every page is finished on the main thread, so no activity outlives the test.
            p.onMain { listOf(linking, connect, switch, page).forEach { it.finish() } }
        }
    }

    /** A wrong password: the camera refuses the network and stays; the linking page tells the failure and stays. */
    @Test
    fun aNetworkWithAWrongPasswordLeavesTheCameraWhereItWasAndTellsTheFailure() {
        SmartProgram().use { p ->
            p.wifiCamera()
            // The linking page is opened directly with Garden and a password that does not match
            // the camera's list.
            val linking = p.onMain {
                Robolectric.buildActivity(WifiLinkingActivity::class.java, Intent(p.app, WifiLinkingActivity::class.java)
                    .putExtra("extra_camera_uuid", "cam-w").putExtra("name", "Garden").putExtra("password", "secret-9")).setup().get()
            }
            // A showing dialog is the failure message. The cloud still holding Home-2G and the
            // page not finishing show that nothing moved.
            waitFor("the failure shown") { p.onMain { ShadowDialog.getLatestDialog()?.isShowing == true } }
            assertEquals("Home-2G", synchronized(p.cloud) { (p.cloud.devices.getValue("cam-w").meta["wifi"] as Map<*, *>)["ssid"] })
            assertFalse(linking.isFinishing)
            // The dialog is dismissed and the page finished on the main thread before the program
            // closes.
            p.onMain { ShadowDialog.getLatestDialog()?.dismiss(); linking.finish() }
        }
    }

    /**
     * Albums (rtsp_local_round_album, as the RTSP panel opens it): the camera's snapshots and recordings on the
     * phone listed newest first under a header for each day; one selected and deleted leaves the disk and the
     * list, and its day's header goes with it.
     */
    @Test
    fun theAlbumListsTheCamerasFilesByDayAndDeletesOne() {
        SmartProgram().use { p ->
            p.login("cam-user")
            val snapshots = File(p.app.filesDir, "rtsp/snapshots").apply { mkdirs() }
            val videos = File(p.app.filesDir, "rtsp/videos").apply { mkdirs() }
            // Calendar months count from 0. All three files are dated from this local noon.
            val noon = java.util.Calendar.getInstance().apply { set(2026, 2, 1, 12, 0, 0) }.timeInMillis
            fun file(dir: File, name: String, time: Long) = File(dir, name).apply { writeBytes(byteArrayOf(1, 2, 3)); setLastModified(time) }
            val first = file(snapshots, "a.jpg", noon)
            // 86_400_000 ms is one day and 86_460_000 ms is a day and a minute, so b.jpg and c.mp4
            // fall on the day after a.jpg, with the video a minute later.
            val second = file(snapshots, "b.jpg", noon + 86_400_000)
            file(videos, "c.mp4", noon + 86_460_000)
            p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "rtsp_local_round_album", Bundle().apply {
                    // The album reads both folders, snapshots and videos, and merges their files
                    // into one list.
                    putStringArray("extra_absolute_paths", arrayOf(snapshots.path, videos.path))
                    putBoolean("extra_support_download", true)
                    putInt("extra_album_theme", 1)
                }))
            }
            val album = p.open(RoundAlbumActivity::class.java)
            val list = p.onMain { album.findViewById<RecyclerView>(AlbumR.id.album_list)!! }
            val adapter = list.adapter as AlbumAdapter
            // Five items: a header for each of the two days and the three files, newest first, as
            // header, c.mp4, b.jpg, header, a.jpg. Headers have view type 0, the video 2 and the
            // pictures 1.
            waitFor("the album's files") { p.onMain { adapter.itemCount } == 5 }
            assertEquals(listOf(0, 2, 1, 0, 1), p.onMain { (0 until 5).map { adapter.getItemViewType(it) } })
            assertEquals(listOf("c.mp4", "b.jpg", "a.jpg"), p.onMain { adapter.getAllMediaBean().map { it.name } })

            // A long click on a.jpg, at position 4, starts the selection. Measuring and laying out
            // again in each main-thread block makes sure the holder at that position is bound.
            p.onMain {
                list.measure(0, 0); list.layout(0, 0, 480, 800)
                (list.findViewHolderForAdapterPosition(4) as AlbumAdapter.MediaViewHolder).ivItem.performLongClick()
            }
            // The item is clicked, delete_files is tapped, and the positive button of the
            // confirmation dialog is pressed.
            p.onMain {
                list.measure(0, 0); list.layout(0, 0, 480, 800)
                (list.findViewHolderForAdapterPosition(4) as AlbumAdapter.MediaViewHolder).ivItem.performClick()
                album.findViewById<View>(AlbumR.id.delete_files)!!.performClick()
                (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // Deleting a.jpg also removes its day's header, leaving three items: a header, c.mp4
            // and b.jpg. On disk, a.jpg is gone and b.jpg remains.
            waitFor("the file deleted from the list") { p.onMain { adapter.itemCount } == 3 }
            assertFalse(first.exists())
            assertTrue(second.exists())
            assertEquals(listOf(0, 2, 1), p.onMain { (0 until 3).map { adapter.getItemViewType(it) } })
            p.onMain { album.finish() }
        }
    }

    /**
     * Audio clips, as the RN audio module drives them: the recorder takes the microphone's sound to a WAV
     * file (8 kHz mono 16-bit, its header written at the stop) and the player plays the clip to its end.
     */
    @Test
    fun anAudioClipIsRecordedToAWavFileAndPlayedBack() {
        SmartProgram().use { p ->
            p.login("cam-user")
            // tone() supplies the sound for the shadow AudioRecord, and clearSource in finally
            // keeps it from reaching other tests.
            ShadowAudioRecord.setSource(tone())
            try {
                val recorder = AudioRecorder(p.app)
                val blocks = LinkedBlockingQueue<Long>()
                recorder.setOnAudioRecordListener(object : AudioRecorder.OnAudioRecordListener {
                    override fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock) { blocks.put(timeMillis) }
                    override fun onAudioFocusLoss() {}
                })
                assertTrue(recorder.startRecording(p.app))
                // Each progress callback is one block, so two blocks show that the recording is
                // running before the stop.
                waitFor("two blocks of sound recorded") { blocks.size >= 2 }
                val clip = File(recorder.stopRecording()!!)
                val bytes = clip.readBytes()
                // The WAV header is little-endian. It holds the channel count at offset 22 (1,
                // mono), the sample rate at 24 (8000) and the bits per sample at 34 (16). The data
                // size at 40 equals the file size minus the 44-byte header.
                val header = ByteBuffer.wrap(bytes, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
                assertEquals("RIFF WAVE data", String(bytes, 0, 4) + " " + String(bytes, 8, 4) + " " + String(bytes, 36, 4))
                assertEquals(listOf(1, 8000, 16), listOf(header.getShort(22).toInt(), header.getInt(24), header.getShort(34).toInt()))
                assertEquals(bytes.size - 44, header.getInt(40))
                // At 16000 bytes a second, 4000 bytes is a quarter of a second of sound. At least
                // one non-zero byte shows that the data is not silence.
                assertTrue("a block of sound or more", bytes.size >= 44 + 4000 && (44 until bytes.size).any { bytes[it] != 0.toByte() })

                // ShadowMediaPlayer plays only paths it has info for: this clip lasts 200 ms with
                // no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.path), ShadowMediaPlayer.MediaInfo(200, 0))
                val player = AudioPlayer(p.app)
                val played = LinkedBlockingQueue<String>()
                p.onMain { assertTrue(player.startPlaying(clip.path, { played.put("started") }, { what, _ -> played.put("error $what") })) }
                assertEquals("started", played.poll(5, TimeUnit.SECONDS))
                assertTrue(p.onMain { player.isPlaying() })
                // Advancing the main looper by 300 ms passes the end of the 200 ms clip, after
                // which isPlaying turns false.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
                waitFor("the clip played to its end") { p.onMain { !player.isPlaying() } }
            } finally {
                ShadowAudioRecord.clearSource()
            }
        }
    }
    /** A stop while the recorder waits in a read of the microphone: the block that read hands over stays in the clip. */
    @Test
    fun aClipStoppedDuringAReadOfTheMicrophoneKeepsThatReadsBlock() {
        SmartProgram().use { p ->
            p.login("cam-user")
            val reading = LinkedBlockingQueue<String>()
            // given totals the bytes the microphone handed out, to compare with the clip's length
            // at the end.
            val given = java.util.concurrent.atomic.AtomicLong()
            // a microphone that takes 300 ms to fill each block
            ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    reading.put("read")
                    Thread.sleep(300)
                    // Fills the requested part of the buffer with ones, so the block is non-zero,
                    // and always returns the full size asked for.
                    audioData.fill(1, offsetInBytes, offsetInBytes + sizeInBytes)
                    given.addAndGet(sizeInBytes.toLong())
                    return sizeInBytes
                }
            })
            try {
                val recorder = AudioRecorder(p.app)
                assertTrue(recorder.startRecording(p.app))
                // the first block is in; the user stops during the second read
                assertEquals("read", reading.poll(5, TimeUnit.SECONDS))
                assertEquals("read", reading.poll(5, TimeUnit.SECONDS))
                // The stop comes while the second read is sleeping. The 600 ms wait outlasts that
                // read, so by then it has returned its block.
                val clip = File(recorder.stopRecording()!!)
                Thread.sleep(600)
                // The clip's length equals everything the microphone gave, so the block from the
                // read in progress at the stop was written.
                assertEquals(given.get(), clip.length())
            } finally {
                ShadowAudioRecord.clearSource()
            }
        }
    }

    /** The phone's microphone: a 440 Hz tone, at the pace a microphone gives it (16000 bytes a second). */
    private fun tone() = object : ShadowAudioRecord.AudioRecordSource {
        // sample carries over from one call to the next, so the wave stays continuous across
        // blocks.
        var sample = 0
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            for (i in 0 until sizeInBytes / 2) {
                // Sample n is sin(2π·440·n/8000) times 8000. For example, n = 2 gives sin(0.691) ≈
                // 0.637, so v ≈ 5099, which is stored low byte first.
                val v = (Math.sin(2 * Math.PI * 440 * sample++ / 8000) * 8000).toInt()
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            // The sleep paces reads at 16000 bytes a second, so a request for 1600 bytes takes 100
            // ms.
            Thread.sleep(sizeInBytes * 1000L / 16000)
            return sizeInBytes
        }
    }

    /** A bundle's callback: the arguments of each call. */
    private class Callbacks : com.facebook.react.bridge.Callback {
        val calls = LinkedBlockingQueue<List<Any?>>()
        /**
         * Each invocation's arguments are queued as a list. A call with no arguments is therefore
         * an empty list.
         */
        override fun invoke(vararg args: Any?) { calls.put(args.toList()) }
    }

    /** The events the module sent the bundle under [name], as plain maps. */
    private fun events(name: String): List<Map<*, *>> = synchronized(ReactTestHost.jsCalls) {
        // Reads under the jsCalls lock because the module emits from other threads. Each emit's
        // first argument is the event name and its second is the event's map.
        ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == name }.map { it.args[1] as Map<*, *> }
    }

    @Test
    @Config(instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
        shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class])
    fun aClipRecordedThroughThePanelsAudioModuleIsUploadedEncryptedAndItsInfoReported() {
        SmartProgram().use { p ->
            p.camera("cam-a")
            // The same tone source as the plain recorder test, cleared in finally.
            ShadowAudioRecord.setSource(tone())
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // A React context from ReactTestHost, resumed with the activity on the main thread
                // so that the module has a current activity.
                val context = ReactTestHost.newContext(p.app)
                p.onMain { context.onHostResume(page.get()) }
                shadowOf(p.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
                // Builds the host's packages, leaves out MainReactPackage, and creates their
                // modules. single fails unless exactly one module is named
                // TYRCTCameraAudioManager.
                val audio = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is com.facebook.react.shell.MainReactPackage }.flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTCameraAudioManager" } as ITRCTCameraAudioManagerSpec

                val started = Callbacks()
                // Records at 8000 Hz, 16 bits and one channel. The start callback is called once,
                // with no arguments.
                audio.startRecording(8000f, 16, 1, started, Callbacks())
                assertEquals(listOf(emptyList<Any?>()), started.calls.toList())
                waitFor("two blocks of sound recorded") { events("recordingProgressUpdate").size >= 2 }
                val stopped = Callbacks()
                audio.stopRecording(stopped, Callbacks())
                // The first argument of stopRecording's success callback is the path of the clip.
                val clip = File(stopped.calls.single()[0] as String)
                // The phone's media decoder (none under Robolectric) tells the clip's length: 16000 bytes a second after the header.
                val millis = (clip.length() - 44) / 16
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")

                // upload reports through events: progress updates and one result. The cloud keeps
                // a single clip with the given device, code and name.
                audio.upload(clip.path, "cam-a", "doorbell_voice", "Welcome")
                waitFor("the upload's result") { events("uploadResult").isNotEmpty() }
                val kept = p.cloud.audioClips.single()
                // The url is the cloud's baseUrl, then "upload/", then the path under which the
                // clip was stored.
                assertEquals(mapOf("success" to true, "url" to "${p.cloud.baseUrl}upload/${kept.path}", "id" to kept.id, "errMsg" to "", "errCode" to 0),
                    events("uploadResult").single())
                assertEquals(listOf("cam-a", "doorbell_voice", "Welcome", clip.length(), millis), listOf(kept.devId, kept.code, kept.name, kept.size, kept.duration))
                // What was put is the clip encrypted with the key the cloud issued with the address.
                assertTrue(ImageEncryptionUtil.decrypt(p.cloud.uploads.getValue(kept.path), kept.key).contentEquals(clip.readBytes()))
                // The last progress event reports 1.0, meaning the whole clip was sent.
                assertEquals(1.0, events("uploadProgressUpdate").last()["progress"])
            } finally {
                ShadowAudioRecord.clearSource()
                // Pauses, stops and destroys the activity on the main thread, whatever the
                // outcome.
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }
    /** An upload body written a second time (as on a retry) writes the clip to the new sink. */
    @Test
    fun anUploadBodyWrittenAgainWritesTheClipToTheNewSink() {
        val clip = byteArrayOf(1, 2, 3, 4, 5)
        val body = com.calverex.smart.ipc.localphotovideo.business.PanoramaUploadBody(clip.toRequestBody()) {}
        // The first write goes to a buffer that is then dropped. The second write must produce all
        // five bytes again, so the check fails if the body can be written only once.
        body.writeTo(okio.Buffer())
        val second = okio.Buffer()
        body.writeTo(second)
        assertTrue(second.readByteArray().contentEquals(clip))
    }

    @Test
    fun theCamerasPicturesOpenInTheImagePreviewAtTheOneChosen() {
        SmartProgram().use { p ->
            p.login("cam-user")
            // Two snapshots of camera cam-g in its folder on the phone.
            val folder = File(IPCCameraUtils.recordSnapshotPath("cam-g")).apply { mkdirs() }
            val pictures = listOf("a.jpg", "b.jpg").map { name ->
                File(folder, name).apply {
                    // Each file is a JPEG compressed from a blank 8 by 8 bitmap.
                    outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
                }
            }
            p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                val photos = ArrayList(pictures.map { PhotoInfo().apply { originalUrl = it.path } })
                // Index 1 asks for the preview to open at the second picture, b.jpg, with the
                // index indicator shown.
                ImagePreviewManager.instance.loadPhotoWithUri(host, 1, PreviewConfigBean().apply { showIndexIndicator = true }, photos)
            }
            val preview = p.open(ImagePreviewActivity::class.java)
            p.onMain {
                val pager = preview.findViewById<ViewPager>(GalleryR.id.vp_preview)!!
                val adapter = pager.adapter as ImagePreviewAdapter
                // The pager starts at item 1, whose originalUrl is b.jpg.
                assertEquals(listOf(pictures[1].path, 1), listOf(adapter.data[pager.currentItem].originalUrl, pager.currentItem))
                val indicator = preview.findViewById<ThingCirclePageIndicator>(GalleryR.id.indicator)!!
                // The indicator is visible and counts the two pictures, and fv_content_1 is
                // hidden.
                assertEquals(listOf(View.VISIBLE, 2), listOf(indicator.visibility, indicator.pageCount))
                assertEquals(View.GONE, preview.findViewById<View>(GalleryR.id.fv_content_1)!!.visibility)
                preview.finish()
            }
        }
    }

    /** A message's pictures in the media viewer (VideoActivity, PICS): paged at the one chosen; a tap on the close icon closes it. */
    @Test
    fun aMessagesPicturesOpenPagedInTheMediaViewerAtTheOneChosen() {
        SmartProgram().use { p ->
            val urls = listOf("file:///pics/a.jpg", "file:///pics/b.jpg", "file:///pics/c.jpg")
            // The PICS payload is a PicsBean, as JSON, with three urls and selectIndex 2.
            // getVideoActivity wraps it in the intent for VideoActivity.
            val json = com.alibaba.fastjson.JSON.toJSONString(com.calverex.smart.video.bean.PicsBean().apply { this.urls = urls; selectIndex = 2 })
            val intent = com.calverex.smart.video.activity.VideoActivity.getVideoActivity(json, com.calverex.smart.video.bean.MediaType.PICS, Bundle(), p.app)
            val viewer = p.onMain { Robolectric.buildActivity(com.calverex.smart.video.activity.VideoActivity::class.java, intent).setup() }
            p.onMain {
                val page = viewer.get()
                val pager = page.findViewById<ViewPager>(com.calverex.smart.video.R.id.pager)!!
                // Three pages, opened at the third. The paged layout ll_pics is shown and the
                // single-picture view iv_pic is hidden.
                assertEquals(listOf(3, 2), listOf(pager.adapter!!.count, pager.currentItem))
                assertEquals(listOf(View.VISIBLE, View.GONE), listOf(page.findViewById<View>(com.calverex.smart.video.R.id.ll_pics)!!.visibility,
                    page.findViewById<View>(com.calverex.smart.video.R.id.iv_pic)!!.visibility))
                assertEquals(3, page.findViewById<ThingCirclePageIndicator>(com.calverex.smart.video.R.id.indicator)!!.pageCount)
                // The tap on iv_close finishes the page. The controller is then taken down through
                // pause, stop and destroy.
                page.findViewById<View>(com.calverex.smart.video.R.id.iv_close)!!.performClick()
                assertTrue(page.isFinishing)
                viewer.pause().stop().destroy()
            }
        }
    }

    /**
     * The bird identification (AbsCameraBirdIdentityService, as the album's viewer and the motion page look it
     * up): the camera's product identifies birds, its service runs, and a picture is put to the cloud encrypted with
     * the key the cloud handed and sent for identification (code 1: the result comes pushed); none pushed within
     * 20 s ends the identification with -2905.
     */
    @Test
    fun theBirdIdentificationServiceSendsAPictureOfABirdCameraToTheCloudAndTimesOutWithoutAnAnswer() {
        SmartProgram().use { p ->
            p.login("cam-user")
            val home = p.cloud.addHome("cam-user", "Home")
            // The device's meta gives its uuid, a running bird_identify service, and an
            // animal_identify ability whose extConfig names bird as the animal type.
            p.cloud.addDevice(home.homeId, "bird-1", "Feeder", "cam_product", schema = schema, meta = mapOf("p2pId" to "p2p-bird-1",
                "uuid" to "uuid-bird-1", "vasServices" to mapOf("bird_identify" to "running"),
                "abilities" to mapOf("animal_identify" to mapOf("open" to true, "extConfig" to """{"animal_ability_conf":{"type":"bird"}}"""))))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val service = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsCameraBirdIdentityService>(AbsCameraBirdIdentityService::class.java.name)
            val told = LinkedBlockingQueue<String>()
            val view = object : IRecognitionView {
                override fun finishActivity() {}
                override fun onRecognitionStart() { told.put("start") }
                override fun onServiceExpire() { told.put("expire") }
                override fun onRecognitionEnd(errorCode: Int, birdIdentity: com.alibaba.fastjson.JSONObject?) { told.put("end $errorCode") }
                override fun showToast(resId: Int) {}
                override fun showToast(tip: String?) {}
                override fun showLoading(resId: Int) {}
                override fun showLoading() {}
                override fun hideLoading() {}
            }
            // The presenter is set up for bird-1 with the recording view and created on the main
            // thread. finally destroys it on the main thread even if a check fails.
            p.onMain { service.initPresenter("bird-1", view); service.presenter.onCreate() }
            try {
                val capacity = LinkedBlockingQueue<Any>()
                service.presenter.getBirdIdentityCapacity("bird-1", object : Business.ResultListener<Boolean> {
                    override fun onFailure(r: BusinessResponse?, result: Boolean?, api: String?) { capacity.put("fail") }
                    override fun onSuccess(r: BusinessResponse?, result: Boolean?, api: String?) { capacity.put(result ?: "null") }
                })
                // The capacity query answers true for this device, and failures are queued as
                // "fail" so that they show in the comparison.
                assertEquals(true, capacity.poll(15, TimeUnit.SECONDS))
                // Asking for the bird_identify service starts recognition, which the view reports
                // as "start".
                service.presenter.getBirdIdentityService("bird_identify", null)
                assertEquals("start", told.poll(15, TimeUnit.SECONDS))

                // A 20000-byte picture whose bytes run from 0 to 250 and repeat, so a wrong
                // decryption would not match it.
                val picture = File(p.app.cacheDir, "bird.jpg").apply { writeBytes(ByteArray(20000) { (it % 251).toByte() }) }
                p.onMain { service.presenter.startBirdIdentity("req-1", picture) }
                // The first end comes with code 1. The cloud then holds one identification key,
                // and the upload stored under that key decrypts with the cloud's key back to the
                // picture.
                assertEquals("end 1", told.poll(15, TimeUnit.SECONDS))
                val key = p.cloud.birdIdentifications.single()
                assertTrue(picture.readBytes().contentEquals(ImageEncryptionUtil.decrypt(p.cloud.uploads[key], p.cloud.audioKeys[key])))

                // Idling the main looper for 20 s passes the wait with nothing pushed, so a second
                // end follows with -2905.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20))
                assertEquals("end -2905", told.poll(5, TimeUnit.SECONDS))
            } finally {
                p.onMain { service.presenter.onDestroy() }
            }
        }
    }

    /**
     * The picker: the album loader lists "all" and each album of the phone's media store (a picture album and a
     * video album: its .mp4 under the length limit, not its other video), the gallery loader one album's media; a
     * picked item fills the picker to its limit.
     */
    @Test
    fun theGalleryLoadersListThePhonesAlbumsAndAnAlbumsMediaForThePicker() {
        SmartProgram().use { p ->
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
            // Columns in order: _id, _data, media_type, mime_type, duration, _size, date_added,
            // bucket_id and bucket_display_name. media_type 1 is an image and 3 is a video, as in
            // MediaStore.
            MediaStoreStandIn.rows += listOf(
                arrayOf<Any>(1, "/dcim/a.jpg", 1, "image/jpeg", 0, 10, 100, "b1", "Camera"),
                arrayOf<Any>(2, "/dcim/b.jpg", 1, "image/jpeg", 0, 10, 200, "b1", "Camera"),
                arrayOf<Any>(3, "/movies/c.mp4", 3, "video/mp4", 5000, 10, 300, "b2", "Movies"),
                arrayOf<Any>(4, "/movies/long.mp4", 3, "video/mp4", 60000, 10, 400, "b2", "Movies"))
            val host = p.onMain { Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup() }
            try {
                val albums = AlbumListAdapter()
                val media = GalleryAdapter()
                p.onMain {
                    // Both loaders run on the activity's LoaderManager and deliver their cursors
                    // to the adapters later, so the cursors are polled below.
                    LoaderManager.getInstance(host.get()).initLoader(1, null, AlbumLoader(p.app, albums, null, 15, true, true))
                    LoaderManager.getInstance(host.get()).initLoader(2, null, GalleryLoader(p.app, "b1", null, media, 15, true, true))
                }
                waitFor("both loaders done") { p.onMain { albums.cursor != null && media.cursor != null } }
                // Each album row joins columns 0 to 2 with spaces: the bucket id, the name and the
                // count. "all" has id -1 and counts 3, the two pictures and c.mp4. Movies counts 1
                // because long.mp4, at 60000 ms, is left out.
                val rows = p.onMain { generateSequence { albums.cursor.takeIf { it.moveToNext() } }
                    .map { (0..2).joinToString(" ") { i -> it.getString(i) } }.toList() }
                assertEquals(listOf("-1 ${p.app.getString(com.calverex.smart.gallery.R.string.thing_gallery_all_img)} 3", "b2 Movies 1", "b1 Camera 2"), rows)
                // b1's media comes newest first by date_added, so b.jpg (200) comes before a.jpg
                // (100).
                val picked = p.onMain { generateSequence { media.cursor.takeIf { it.moveToNext() } }
                    .map { GalleryBean(it.getLong(0), it.getString(1), it.getString(3)) }.toList() }
                assertEquals(listOf("/dcim/b.jpg", "/dcim/a.jpg"), picked.map { it.path })
                // The picker is shared, so it is cleared first. setMaxCunt(1) caps it at one item,
                // so a single pick turns enablePickMore false.
                GalleryPickManager.getInstance().apply { clear(); setMaxCunt(1) }
                assertTrue(GalleryPickManager.getInstance().enablePickMore())
                GalleryPickManager.getInstance().pickItem(picked[0].path, picked[0])
                assertFalse(GalleryPickManager.getInstance().enablePickMore())
            } finally {
                GalleryPickManager.getInstance().clear()
                MediaStoreStandIn.rows.clear()
                p.onMain { host.pause().stop().destroy() }
            }
        }
    }

    /** Runs [block] with the target and extras of every route the program asks for put in the queue it gets. */
    private fun <T> routes(block: (LinkedBlockingQueue<Pair<String, Bundle>>) -> T): T {
        val asked = LinkedBlockingQueue<Pair<String, Bundle>>()
        // The interceptor records each route's target and a copy of its params, then lets the
        // route go on. It is removed in finally, so routes in later tests are not recorded.
        val watch = RedirectService.UrlInterceptor { b: UrlBuilder, callback -> asked.put(b.target to Bundle(b.params)); callback.onContinue(b) }
        val redirect = MicroServiceManager.getInstance().findServiceByInterface<RedirectService>(RedirectService::class.java.name)
        redirect.registerUrlInterceptor(watch)
        try {
            return block(asked)
        } finally {
            redirect.unregisterUrlInterceptor(watch)
        }
    }

    /** The routes asked for up to the first that [last] takes, by target. */
    private fun LinkedBlockingQueue<Pair<String, Bundle>>.until(last: (Pair<String, Bundle>) -> Boolean): Pair<List<String>, Bundle> {
        val seen = mutableListOf<String>()
        while (true) {
            // Waits up to 15 s for each route. The error lists the targets seen so far.
            val next = poll(15, TimeUnit.SECONDS) ?: error("no route after $seen")
            seen += next.first
            if (last(next)) return seen to next.second
        }
    }

    /** A screen camera's call push link as the push centre hands it to the router: rtcCall, the call's JSON its param. */
    private fun callLink(devId: String, deadline: Long): String = "thingSmart://rtcCall?param=" + URLEncoder.encode(JSONObject().apply {
        this["event"] = "call"; this["callType"] = 1; this["curId"] = "cam-user"; this["targetId"] = devId
        this["sessionId"] = "session-$devId"; this["timeout"] = deadline; this["appDeviceId"] = "screen-app"
        this["extra"] = JSONObject().apply { this["category"] = "sp_dpsxj"; this["bizType"] = "screen_ipc" }
    }.toJSONString(), "UTF-8")

    /**
     * The screen camera's call (screen_camera_rtc): a call push routed as the push centre hands it on (rtcCall) reaches
     * the screen camera module; the call module takes the call, finds the camera and opens the call page with the
     * call; unanswered by its time, the call ends and the module is free for the next one.
     */
    @Test
    fun aScreenCameraCallPushReachesTheCallModuleWhichOpensTheCallPageAndEndsTheUnansweredCall() {
        SmartProgram().use { p ->
            p.camera("screen-1")
            // The call module is fetched before routing, and the same instance is asked later
            // whether a call is active.
            val module = ThingCallSDK.getCallModelService()!!
            routes { asked ->
                p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, callLink("screen-1", System.currentTimeMillis() + 60000))) }
                val (seen, page) = asked.until { it.first == "screen_camera_panel" }
                // The route chain runs from the push link, through the screen camera module's
                // route, to the call page. The call page's bundle names the camera and carries the
                // call as a parcelable ThingCall.
                assertEquals(listOf("rtcCall", "screen_camera_rtc", "screen_camera_panel"), seen)
                assertEquals("screen-1", page.getString("extra_camera_uuid"))
                assertEquals("session-screen-1", page.getParcelable<ThingCall>("thing_call")!!.sessionId)
                assertTrue(module.isCalling())
                // the call's time passes on the main thread's clock
                p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) }
                // The 61 s idle passes the 60 s deadline. The module is then free again, which is
                // polled because it may finish off the main thread.
                waitFor("the unanswered call to end") { !module.isCalling() }
            }
        }
    }

    /** A call push that comes after its time is not taken: the camera's own panel opens instead of the call page. */
    @Test
    fun aCallPushPastItsTimeOpensTheCamerasPanelInsteadOfTheCallPage() {
        SmartProgram().use { p ->
            p.login("cam-user")
            val home = p.cloud.addHome("cam-user", "Home")
            p.cloud.addProduct("doorbell_pid", "CameraPbList_1.0", "NA")
            p.cloud.addDevice(home.homeId, "screen-2", "Front door", "doorbell_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            routes { asked ->
                p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(host, callLink("screen-2", System.currentTimeMillis() - 1000))) }
                // Collects routes until one carries screen-2 as extra_camera_uuid. The first two
                // must be the call routes and the last the doorbell panel, with no call page in
                // between.
                val (seen, _) = asked.until { it.second.getString("extra_camera_uuid") == "screen-2" }
                assertEquals(listOf("rtcCall", "screen_camera_rtc"), seen.take(2))
                assertEquals("doorbell_camera_panel", seen.last())
                assertFalse("screen_camera_panel" in seen)
                // The module took no call, so it is not busy.
                assertFalse(ThingCallSDK.getCallModelService()!!.isCalling())
            }
        }
    }
}

/** The phone's media store (Robolectric has none): the files of [rows], queried with SQL as the system's answers. */
class MediaStoreStandIn : android.content.ContentProvider() {
    companion object {
        /**
         * The rows are shared by every query, and each array holds its values in the order of
         * columns.
         */
        val rows = mutableListOf<Array<Any>>()
        private val columns = listOf("_id", "_data", "media_type", "mime_type", "duration", "_size", "date_added", "bucket_id",
            "bucket_display_name")
    }

    override fun onCreate() = true

    /**
     * Each query builds a new in-memory SQLite table and inserts every row, adding datetaken equal
     * to date_added and an orientation of 0. It then runs the caller's projection, selection,
     * arguments and order.
     */
    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): android.database.Cursor {
        val db = android.database.sqlite.SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER, _data TEXT, media_type INTEGER, mime_type TEXT, duration INTEGER, _size INTEGER, " +
            "date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, orientation INTEGER)")
        rows.forEach { row -> db.insert("files", null, android.content.ContentValues().apply {
            // Values are put as text. SQLite's column affinity stores the numeric ones as integers
            // in INTEGER columns, so order and selections compare them as numbers.
            columns.forEachIndexed { i, c -> put(c, row[i].toString()) }; put("datetaken", row[6].toString()); put("orientation", 0) }) }
        val cursor = db.query("files", projection, selection, args, null, null, order)
        // Copies the result into a MatrixCursor as strings, so the database can be closed before
        // the cursor is returned.
        return android.database.MatrixCursor(cursor.columnNames).also { copy ->
            while (cursor.moveToNext()) copy.addRow((0 until cursor.columnCount).map { cursor.getString(it) })
            cursor.close(); db.close()
        }
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
}

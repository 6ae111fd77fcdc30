/*
 * Sends pictures to a photo frame over P2P through the image upload module, called as a bundle
 * would. The frame is added to a home with a p2pId that CameraStandIn.get() is also told about,
 * and the module is taken from the RN host's packages. Where a test connects, a panel activity
 * carrying the devId is resumed on the context first. Each call's first answer comes back through
 * answer. Batch results are found by polling ReactTestHost.jsCalls for the latest
 * p2p_UploadProgress or batchUploadProgress event.
 */
package com.calverex.smart.rnplugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.TRCTImageEncryptUploadManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** The panel's image upload module (TYRCTImageEncryptUploadManager), made by the RN host and called as a bundle would: pictures sent to the device over P2P. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNImageUploadModuleTest {

    /**
     * Runs step with a callback that completes a future on its first call; later calls change
     * nothing, because a completed future keeps its first value. After 20 s, get throws
     * TimeoutException.
     */
    private fun answer(step: (Callback) -> Unit): List<Any?> {
        val done = CompletableFuture<List<Any?>>()
        step(Callback { args -> done.complete(args.map(ReactTestHost::plain)) })
        return done.get(20, TimeUnit.SECONDS)
    }

    /**
     * The payload of the latest p2p_UploadProgress event whose code equals code, or null while
     * there is none; the tests wait for code 0.
     */
    private fun uploadEvent(code: Int): Map<*, *>? = synchronized(ReactTestHost.jsCalls) {
        ReactTestHost.jsCalls.map { it.args }.lastOrNull { it.firstOrNull() == "p2p_UploadProgress" && (it[1] as Map<*, *>)["code"] == code }
    }?.get(1) as Map<*, *>?

    @Test
    fun thePanelSendsAPictureToTheDeviceOverP2PKeepsItInItsHistoryAndCannotConnectAnUnknownDevice() {
        SmartProgram().use { p ->
            p.login("user-rn-upload")
            val homeId = p.cloud.addHome("user-rn-upload", "Home").homeId
            // The p2pId is the id under which the camera side is registered below; the localKey
            // goes with it in the device's meta.
            p.cloud.addDevice(homeId, "frame-rn", "Photo frame", "frame_pid", meta = mapOf("p2pId" to "frame-rn-p2p", "localKey" to "frame-key"))
            // Loads the home detail so that the SDK holds the frame's device data before the
            // module connects to it.
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))
            // Registers the frame's p2pId with CameraStandIn.get(), so that a P2P connection to
            // that id can be made.
            CameraStandIn.get().addCamera("frame-rn-p2p")

            val context = ReactTestHost.newContext(p.app)
            // The panel activity carries the devId extra and is resumed on the context, as an open
            // panel would be.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "frame-rn")).setup() }
            p.onMain { context.onHostResume(panel.get()) }
            val upload = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                .filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYRCTImageEncryptUploadManager" } as TRCTImageEncryptUploadManager

            // initP2PSDK is called before any connection is made.
            upload.initP2PSDK()
            assertEquals(listOf<Any?>(0, "connect success"), answer { upload.connectDeviceWithDeviceId("frame-rn", it) })

            // Seeded bytes, the same on each run, which are later compared byte for byte with what
            // the frame stored.
            val bytes = Random(7).nextBytes(40_000)
            val picture = File(p.app.cacheDir, "beach.jpg").apply { writeBytes(bytes) }
            // The batch holds one item with its image URI and title, and saveErrorInfo is false.
            // The first answer is a map holding the batch's batchTaskId.
            val started = answer {
                upload.p2p_batchUploadToDeviceWithConfig("frame-rn", JavaOnlyMap.of("saveErrorInfo", false),
                    JavaOnlyArray.of(JavaOnlyMap.of("image", Uri.fromFile(picture).toString(), "title", "Beach")), it)
            }
            val batch = (started.single() as Map<*, *>)["batchTaskId"] as String
            // Polls every 50 ms for up to 20 s of real time; this loop does not idle the main
            // looper.
            val end = System.currentTimeMillis() + 20000
            while (uploadEvent(0) == null && System.currentTimeMillis() < end) Thread.sleep(50)
            val done = uploadEvent(0) ?: error("no upload result: ${ReactTestHost.jsCalls}")
            // The finished event must belong to this batch; its success map lists one fileId per
            // picture sent.
            assertEquals(batch, done["batchTaskId"])
            val fileId = ((done["success"] as Map<*, *>)["fileIds"] as List<*>).single() as String

            // the device received the picture's bytes, in the album of the user and the batch
            val uid = PluginManager.service(IBaseUser::class.java).uid
            // The frame keeps received pictures in an album named by the user's uid and the batch
            // id, joined with a semicolon.
            val received = CameraStandIn.get().album("frame-rn-p2p", "$uid;$batch").single()
            assertTrue(received.filename, received.filename.startsWith("cloud_") && received.filename.endsWith(".jpg"))
            assertArrayEquals(bytes, received.data)

            // and the history keeps it
            val kept = ReactTestHost.RecordingPromise()
            // The promise is read right after the call, so p2p_getFile must have resolved it
            // before returning.
            upload.p2p_getFile("frame-rn", fileId, kept)
            val file = kept.resolved as Map<*, *>
            assertEquals(listOf("frame-rn", "Beach", Uri.fromFile(picture).toString(), "image"),
                listOf(file["devId"], file["title"], file["originalFile"], file["fileType"]))

            // a device the user does not have cannot be connected
            assertEquals(-3, answer { upload.connectDeviceWithDeviceId("no-such-device", it) }.first())
        }
    }

    /**
     * There is no user and no device here. A batch whose only picture file was never written must
     * still end, reported as complete with that picture failed.
     */
    @Test
    fun aBatchWhosePictureIsGoneStillEndsWithItAsFailed() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val upload = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                .filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYRCTImageEncryptUploadManager" } as TRCTImageEncryptUploadManager
            val gone = File(p.app.cacheDir, "gone.jpg")
            // The single answer is the batch id that the completion event repeats.
            val batch = answer { upload.batchUploadToDevice("frame-rn", JavaOnlyArray.of(Uri.fromFile(gone).toString()), it) }.single()

            val end = System.currentTimeMillis() + 20000
            // The payload of the latest batchUploadProgress event marked complete, or null until
            // one comes.
            fun complete() = synchronized(ReactTestHost.jsCalls) {
                ReactTestHost.jsCalls.map { it.args }.lastOrNull { it.firstOrNull() == "batchUploadProgress" && (it[1] as Map<*, *>)["complete"] == true }
            }?.get(1) as Map<*, *>?
            while (complete() == null && System.currentTimeMillis() < end) Thread.sleep(50)
            val done = complete() ?: error("the batch never ended: ${ReactTestHost.jsCalls}")
            // Expected: 0 uploaded and 1 failed, with the failed image named by the file path that
            // its URI was built from.
            assertEquals(listOf(batch, 0, 1, listOf(gone.path)),
                listOf(done["batchTaskId"], done["uploaded"], done["failed"], (done["failedImages"] as List<*>).map { (it as Map<*, *>)["imagePath"] }))
        }
    }

    /**
     * A P2P batch of one real picture and one missing one still ends with code 0. The missing
     * picture is listed in failedImages by the URI string the bundle sent.
     */
    @Test
    fun aP2PBatchWithAPictureGoneStillEndsAndNamesIt() {
        SmartProgram().use { p ->
            p.login("user-rn-upload-gone")
            val homeId = p.cloud.addHome("user-rn-upload-gone", "Home").homeId
            p.cloud.addDevice(homeId, "frame-gone", "Photo frame", "frame_pid", meta = mapOf("p2pId" to "frame-gone-p2p", "localKey" to "frame-key"))
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))
            CameraStandIn.get().addCamera("frame-gone-p2p")
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "frame-gone")).setup() }
            p.onMain { context.onHostResume(panel.get()) }
            val upload = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                .filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYRCTImageEncryptUploadManager" } as TRCTImageEncryptUploadManager
            upload.initP2PSDK()
            assertEquals(0, answer { upload.connectDeviceWithDeviceId("frame-gone", it) }.first())

            // lake.jpg is written to disk; gone.jpg never is.
            val picture = File(p.app.cacheDir, "lake.jpg").apply { writeBytes(Random(8).nextBytes(20_000)) }
            val gone = Uri.fromFile(File(p.app.cacheDir, "gone.jpg")).toString()
            answer {
                upload.p2p_batchUploadToDeviceWithConfig("frame-gone", JavaOnlyMap.of("saveErrorInfo", false), JavaOnlyArray.of(
                    JavaOnlyMap.of("image", Uri.fromFile(picture).toString(), "title", "Lake"), JavaOnlyMap.of("image", gone, "title", "Gone")), it)
            }
            val end = System.currentTimeMillis() + 20000
            while (uploadEvent(0) == null && System.currentTimeMillis() < end) Thread.sleep(50)
            val done = uploadEvent(0) ?: error("the batch never ended: ${ReactTestHost.jsCalls}")
            assertEquals(listOf(gone), (done["success"] as Map<*, *>)["failedImages"])
        }
    }
}

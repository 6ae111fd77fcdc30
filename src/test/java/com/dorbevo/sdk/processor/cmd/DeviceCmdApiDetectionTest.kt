/*
 * Tests DeviceCmdApi's detection commands with both servers running. setUp starts the program and
 * a CloudProgram server that holds the bound camera cam-7, sets the account, loads the devices and
 * waits until cam-7's parameters are cached. A get reports twice through its callback, while a set
 * reports once; the helpers bridge these callbacks to the test thread with queues. stop
 * disconnects both cameras the tests use and closes the server.
 */
package com.dorbevo.sdk.processor.cmd

import com.dorbevo.common.base.SDKGlobalData
import com.dorbevo.sdk.db.dao.DeviceCmdResultService
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.AlertPlanItem
import com.dorbevo.sdk.device.bean.DeviceConnInfo
import com.dorbevo.sdk.device.bean.MotionDetectLevel
import com.dorbevo.sdk.device.bean.SoundDetectLevel
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The detection commands of DeviceCmdApi: the devices the presenter reads from the cloud stand-in
 * say which command family a camera takes; each read answers the stored value first (101), then the
 * camera stand-in's (0), which is stored for the next read.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceCmdApiDetectionTest {

    private val user = "me@home"
    /**
     * Kept in a field so stop can close the server and tests can add devices to it or read its
     * received requests.
     */
    private var cloud: CloudStandIn? = null
    private lateinit var api: DeviceCmdApi

    @Before
    fun setUp() {
        CloudProgram.startProgram()
        CameraStandIn.get().reset()
        val cloud = CloudProgram.start().also { cloud = it }
        CameraSdkPaths.devices(cloud)["cam-7"] = linkedMapOf("uuid" to "cam-7", "name" to "Porch", "type" to "PC530", "online" to 1)
        SDKGlobalData.getInstance().setAccount(user)
        api = DeviceCmdApi.getInstance()
        api.loadDevices()
        // loadDevices works in the background, so the test polls until cam-7 appears in the cache
        // before sending any command.
        waitFor("the bound camera cached") { api.hasCachedParam("cam-7") }
    }

    @After
    fun stop() {
        // Each test connects at most one of these cameras, so at least one of the removals is for
        // a camera that was never connected.
        DeviceCmdService.getInstance(null).removeConnDevice("cam-7")
        DeviceCmdService.getInstance(null).removeConnDevice("bell-2")
        cloud?.close()
    }

    /**
     * Checks the condition every 50 ms and throws IllegalStateException with the message once 20
     * seconds pass without it becoming true.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /**
     * The camera is added to CameraStandIn before connecting, because a camera that was never
     * added refuses the connection; the helper then waits for isConnected.
     */
    private fun connect(uuid: String) {
        CameraStandIn.get().addCamera(uuid)
        DeviceCmdService.getInstance(null).connecDorbevoDevice(DeviceConnInfo().apply { this.uuid = uuid })
        waitFor("$uuid connected") { DeviceCmdService.getInstance(null).isConnected(uuid) }
    }

    /** The answers of one read: the stored one (101) and the camera's. */
    private fun <T> twoAnswers(block: ((Int, T) -> Unit) -> Unit): List<Pair<Int, T>> {
        val q = LinkedBlockingQueue<Pair<Int, T>>()
        block { code, value -> q.put(code to value) }
        // Waits up to 20 seconds for each answer in turn; the error says whether the first or the
        // second answer is missing.
        return List(2) { q.poll(20, TimeUnit.SECONDS) ?: error("answer ${it + 1} missing") }
    }

    private fun setResult(block: ((Int) -> Unit) -> Unit): Int {
        val q = LinkedBlockingQueue<Int>()
        block { q.put(it) }
        return q.poll(20, TimeUnit.SECONDS) ?: error("no result")
    }

    private fun stored() = DeviceCmdResultService.getInstance().findCmdResult(user, "cam-7")

    @Test
    fun detectionLevelsAndPlansAreSetAndReadThroughTheCameraAndTheCache() {
        connect("cam-7")
        assertEquals(0, setResult { done -> api.setMotionDetectLevel("cam-7", MotionDetectLevel.MOTION_DETECT_HIGH) { done(it) } })
        // With nothing stored yet, the stored answer is MOTION_DETECT_CLOSE, while the camera
        // answers with the HIGH that was just set.
        assertEquals(listOf(101 to MotionDetectLevel.MOTION_DETECT_CLOSE, 0 to MotionDetectLevel.MOTION_DETECT_HIGH),
            twoAnswers<MotionDetectLevel?> { done -> api.getMotionDetectLevel(user, "cam-7") { c, l -> done(c, l) } })
        // The camera's answer is stored in the background, so the test waits for the stored record
        // before the next read expects HIGH as its first answer.
        waitFor("the motion level stored") { stored()?.motionDetectLevel == MotionDetectLevel.MOTION_DETECT_HIGH.intValue }
        assertEquals(101 to MotionDetectLevel.MOTION_DETECT_HIGH,
            twoAnswers<MotionDetectLevel?> { done -> api.getMotionDetectLevel(user, "cam-7") { c, l -> done(c, l) } }.first())

        assertEquals(0, setResult { done -> api.setSoundDetectLevel("cam-7", SoundDetectLevel.SOUND_DETECT_LOW) { done(it) } })
        // Only the camera's answer is compared here.
        assertEquals(0 to SoundDetectLevel.SOUND_DETECT_LOW,
            twoAnswers<SoundDetectLevel?> { done -> api.getSoundDetectLevel(user, "cam-7") { c, l -> done(c, l) } }.last())

        val plan = listOf(AlertPlanItem(), AlertPlanItem())
        assertEquals(0, setResult { done -> api.setMotionDetectPlan("cam-7", plan) { done(it) } })
        val motionPlan = twoAnswers<List<*>?> { done -> api.getMotionDetectPlan(user, "cam-7") { c, l -> done(c, l) } }
        assertEquals(listOf(101, 0), motionPlan.map { it.first })
        // The camera returns both plan items that were set.
        assertEquals(2, motionPlan.last().second?.size)

        assertEquals(0, setResult { done -> api.setSoundDetectPlan("cam-7", plan.take(1)) { done(it) } })
        val soundPlan = twoAnswers<List<*>?> { done -> api.getSoundDetectPlan(user, "cam-7") { c, l -> done(c, l) } }
        assertEquals(0 to 1, soundPlan.last().let { it.first to it.second?.size })
        // The one-item sound plan ends up stored as a result whose plans list has size 1.
        waitFor("the sound plan stored") { stored()?.soundDetectPlanResult?.plans?.size == 1 }
    }

    @Test
    fun aDoorbellCameraIsAskedItsPressAudioSwitch() {
        // A second device of type IPC300-CAM is added after setUp, so the devices are loaded again
        // and the test waits for its cache entry.
        CameraSdkPaths.devices(cloud!!)["bell-2"] = linkedMapOf("uuid" to "bell-2", "name" to "Door", "type" to "IPC300-CAM", "online" to 1)
        api.loadDevices()
        waitFor("the doorbell cached") { api.hasCachedParam("bell-2") }
        connect("bell-2")
        assertEquals(0, setResult { done -> DeviceCmdService.getInstance(null).camSetDoorbellPressAudio("bell-2", true) { done(it) } })
        // The stored answer is false because nothing has been stored yet; the camera reports the
        // true that was just set through DeviceCmdService.
        assertEquals(listOf(101 to false, 0 to true), twoAnswers<Boolean> { done -> api.getDoorbellPressAudio(user, "bell-2") { c, on -> done(c, on) } })
    }

    @Test
    fun aReadFromACameraNotConnectedKeepsTheStoredValue() {
        // nothing connected: the stored value comes first, then the failed command answers it again
        val answers = twoAnswers<MotionDetectLevel?> { done -> api.getMotionDetectLevel(user, "cam-7") { c, l -> done(c, l) } }
        assertEquals(101, answers[0].first)
        // -1 is the failure code of a command to a camera that is not connected, and its value
        // equals the stored answer.
        assertEquals(-1, answers[1].first)
        assertEquals(answers[0].second, answers[1].second)
        assertEquals(-1, setResult { done -> api.setSoundDetectLevel("cam-7", SoundDetectLevel.SOUND_DETECT_HIGH) { done(it) } })
    }

    @Test
    fun aDeviceTheAccountHasNotBoundIsRefused() {
        val q = LinkedBlockingQueue<Pair<Int, MotionDetectLevel?>>()
        api.getMotionDetectLevel(user, "cam-unknown") { c, l -> q.put(c to l) }
        // Only the first answer is read: -1 with MOTION_DETECT_CLOSE.
        assertEquals(-1 to MotionDetectLevel.MOTION_DETECT_CLOSE, q.poll(20, TimeUnit.SECONDS))
    }

    @Test
    fun theCloudWakesABoundDeviceOnly() {
        assertEquals(0, setResult { done -> api.wakeDevice("cam-7", false) { done(it) } })
        assertEquals(-1, setResult { done -> api.wakeDevice("cam-unknown", false) { done(it) } })
        // The refused wake still reaches the cloud: a /device/wake request with uuid cam-unknown
        // is recorded, so the refusal is the server's answer.
        assertTrue(cloud!!.received.any { it.path == "/device/wake" && it.param("uuid") == "cam-unknown" })
    }
}

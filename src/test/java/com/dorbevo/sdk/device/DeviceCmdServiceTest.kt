/*
 * Tests DeviceCmdService against CameraStandIn. setUp clears the camera registry, takes the
 * service singleton and installs a listener that turns connect and disconnect callbacks into
 * strings on a queue. connect and answer bridge the asynchronous callbacks to the test thread
 * through blocking queues with time limits. Cameras must be added to CameraStandIn before a
 * connection or a local search can see them; the tests cover level commands, local discovery, a
 * refused connection and a command sent without a connection.
 */
package com.dorbevo.sdk.device

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.dorbevo.sdk.DorbevoLocalFindService
import com.dorbevo.sdk.device.bean.DeviceConnInfo
import com.dorbevo.sdk.device.bean.MotionDetectLevel
import com.dorbevo.sdk.device.bean.SoundDetectLevel
import com.dorbevo.sdk.listener.OnConnectStateChangedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The camera commands of DeviceCmdService against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = Application::class)
class DeviceCmdServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Only connect and disconnect events are queued here; the listener's other callbacks are
     * ignored.
     */
    private val events = LinkedBlockingQueue<String>()
    private lateinit var service: DeviceCmdService

    @Before
    fun setUp() {
        // The registry reached through CameraStandIn.get() is cleared so that cameras added by an
        // earlier test don't show up in this one.
        CameraStandIn.get().reset()
        service = DeviceCmdService.getInstance(app)
        service.setOnConnectStateChangedListener(object : OnConnectStateChangedListener {
            override fun onConnected(bid: String) { events.put("connected $bid") }
            override fun onDisconnected(bid: String) { events.put("disconnected $bid") }
            override fun onChangeServer(bid: String) {}
            override fun onConnLoopExit(bid: String) {}
            override fun onEveryConnectTimeStart(bid: String, connectIndex: Int) {}
            override fun onEveryConnectTimeResult(bid: String, result: Int, connectType: Int) {}
            override fun onStartLiveConnectionInfo(bid: String, totalConnNum: Int, connIndex: Int) {}
            override fun onStartLiveResult(bid: String, result: Int, from: String?) {}
            override fun onStartSDCardPlaybackConnectionInfo(bid: String, totalConnNum: Int, connIndex: Int) {}
        })
    }

    /**
     * Returns the first connection event, such as "connected cam-1", or "no answer" after 10
     * seconds; it does not check which camera the event is for.
     */
    private fun connect(uuid: String): String {
        service.connecDorbevoDevice(DeviceConnInfo().apply { this.uuid = uuid })
        return events.poll(10, TimeUnit.SECONDS) ?: "no answer"
    }

    /**
     * Hands block a callback that queues its argument, then waits up to 20 seconds for it. The
     * cast back to T is unchecked, so the caller's declared type must match what the callback
     * receives; getMotionDetectLevel's two values are paired first, giving a Pair.
     */
    private fun <T> answer(block: ((T) -> Unit) -> Unit): T {
        val q = LinkedBlockingQueue<Any>()
        block { q.put(it as Any) }
        @Suppress("UNCHECKED_CAST")
        return (q.poll(20, TimeUnit.SECONDS) ?: error("no answer")) as T
    }

    @Test
    fun connectThenSetAndReadDetectionLevels() {
        CameraStandIn.get().addCamera("cam-1")
        assertEquals("connected cam-1", connect("cam-1"))
        assertTrue(service.isConnected("cam-1"))

        // A result code of 0 is success here; aCommandToACameraNotConnectedFails shows -1 for a
        // camera that was never connected.
        val setMotion: Int = answer { done -> service.setMotionDetectLevel("cam-1", MotionDetectLevel.MOTION_DETECT_HIGH) { done(it) } }
        assertEquals(0, setMotion)
        val motion: Pair<Int, MotionDetectLevel?> = answer { done -> service.getMotionDetectLevel("cam-1") { code, level -> done(code to level) } }
        assertEquals(0 to MotionDetectLevel.MOTION_DETECT_HIGH, motion)

        val setSound: Int = answer { done -> service.setSoundDetectLevel("cam-1", SoundDetectLevel.SOUND_DETECT_LOW) { done(it) } }
        assertEquals(0, setSound)
        val sound: Pair<Int, SoundDetectLevel?> = answer { done -> service.getSoundDetectLevel("cam-1") { code, level -> done(code to level) } }
        assertEquals(0 to SoundDetectLevel.SOUND_DETECT_LOW, sound)
        // the camera keeps what the commands set
        assertEquals(MotionDetectLevel.MOTION_DETECT_HIGH.intValue, CameraStandIn.get().setting("cam-1", "DeviceMotionDetectLevel"))

        service.removeConnDevice("cam-1")
        assertFalse(service.isConnected("cam-1"))
    }

    @Test
    fun localFindListsTheCamerasOnTheNetwork() {
        CameraStandIn.get().addCamera("cam-a").addCamera("cam-b")
        val found = DorbevoLocalFindService.getInstance(app).getAllLocalDevice().map { it.deviceID }
        // The expected list follows the order in which the cameras were added.
        assertEquals(listOf("cam-a", "cam-b"), found)
    }

    @Test
    fun localFindWithNoCameraFindsNone() {
        assertEquals(emptyList<String>(), DorbevoLocalFindService.getInstance(app).getAllLocalDevice().map { it.deviceID })
    }

    @Test
    fun aCameraNotOnTheNetworkRefusesTheConnection() {
        // cam-x was never added to CameraStandIn, so the attempt ends with the disconnect
        // callback.
        assertEquals("disconnected cam-x", connect("cam-x"))
        assertFalse(service.isConnected("cam-x"))
    }

    @Test
    fun aCommandToACameraNotConnectedFails() {
        CameraStandIn.get().addCamera("cam-2")
        val code: Int = answer { done -> service.setMotionDetectLevel("cam-2", MotionDetectLevel.MOTION_DETECT_LOW) { done(it) } }
        assertEquals(-1, code)
        // Nothing reached the camera: the setting reads back as null.
        assertEquals(null, CameraStandIn.get().setting("cam-2", "DeviceMotionDetectLevel"))
    }
}

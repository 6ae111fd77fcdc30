package com.calverex.smart.ipc.panelmore

import android.os.Handler
import android.os.Looper
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The camera settings list's rows over a camera's schema and data points on the smart cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PanelMoreTest {

    private val schema = """[{"id":120,"code":"turn_off_screen","type":"obj","mode":"rw","property":{"type":"bool"}}]"""

    /** The settings model's auto screen-off row for camera "cam-pm", its handler's answers in [answers]. */
    private fun SmartProgram.row(answers: LinkedBlockingQueue<Int>): Pair<FuncCommonSwitchItem, Handler> {
        login("pm-user")
        val home = cloud.addHome("pm-user", "Home")
        cloud.addDevice(home.homeId, "cam-pm", "Camera", "cam_product", mapOf("120" to true), schema, meta = mapOf("p2pId" to "p2p-cam-pm"))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        val func = FuncCommonSwitchItem(MqttIPCCameraDeviceManager("cam-pm", this), R.string.turn_off_the_screen_automatically,
            "turn_off_screen", DynamicSettingItemName.AUTO_TURN_OFF_SCREEN.getName())
        return func to Handler(Looper.getMainLooper()) { answers.put(it.what); true }
    }

    @Test
    fun aSwitchRowShowsItsDataPointAndItsSwitchPublishesIt() {
        SmartProgram().use { p ->
            val answers = LinkedBlockingQueue<Int>()
            val (func, handler) = p.row(answers)
            assertTrue(func.isSupport())
            val row = func.getDisplayableItemClassType(RuntimeEnvironment.getApplication()).single() as SwitchItem
            assertEquals("Turn off the screen automatically", row.title)
            assertTrue(row.isOpen)
            func.onOperate(row.id, ICameraFunc.OPERATE_TYPE.SWITCH, false, handler)
            assertEquals(1327, answers.poll(15, TimeUnit.SECONDS))
            assertEquals(false, p.cloud.devices.getValue("cam-pm").dps["120"])
        }
    }

    @Test
    fun aSwitchAnOfflineCameraRejectsReportsTheFailureAndLeavesTheDataPoint() {
        SmartProgram().use { p ->
            val answers = LinkedBlockingQueue<Int>()
            val (func, handler) = p.row(answers)
            synchronized(p.cloud) { p.cloud.devices.getValue("cam-pm").online = false }
            func.onOperate(func.id, ICameraFunc.OPERATE_TYPE.SWITCH, false, handler)
            assertEquals(1328, answers.poll(15, TimeUnit.SECONDS))
            assertEquals(true, p.cloud.devices.getValue("cam-pm").dps["120"])
        }
    }
}

package com.calverex.android.universal.apimanager

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The device scene kit (a device's scenes and automations), called by its API names as a mini-app's engine calls it. The
 * scene pages its routes name are not in the build: the app logs them as routes not implemented.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppDeviceSceneKitTest {

    private fun SmartProgram.call(ctx: TUNIContext, method: String, params: String): Pair<String, Map<*, *>> {
        val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
        onMain { TUNIApiManager.call(ctx, "TUNIDeviceSceneManager", method, params,
            ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it.toString())) },
            ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it.toString())) }) }
        return answer.poll(20, TimeUnit.SECONDS) ?: error("no answer to $method")
    }

    private fun routed(target: String) = ShadowLog.getLogsForTag("router not implement").map { it.msg }.filter { it.startsWith(target) }

    @Test
    fun theDevicesScenesPageAndTheSavedActionGoToTheirScenePages() {
        SmartProgram().use { p ->
            p.login("u-dev-scene")
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            ShadowLog.clear()
            val open = bean("tunidevicescenemanager.bean.OpenDeviceExecutionAndAnutomationParams", "deviceId" to "scene-dev-1")
            assertEquals("success", p.call(ctx, "openDeviceExecutionAndAnutomation", open).first)
            assertTrue(routed("devManualAndSmart").single().contains("devId=scene-dev-1"))

            // a device action saved into the scene being made: the scene's task page gets it and the mini-app closes
            val save = bean("tunidevicescenemanager.bean.SaveSceneActionParams", "deviceId" to "scene-dev-1", "taskPosition" to 2,
                "actionExecutor" to "dpIssue", "executorProperty" to mapOf("1" to true))
            assertEquals("success", p.call(ctx, "saveSceneAction", save).first)
            val task = routed("createRNSceneTask").single()
            assertTrue(listOf("devId=scene-dev-1", "taskPosition=2", "actionExecutor=dpIssue", "executorProperty={\"1\":true}").all { it in task })
            assertTrue(p.onMain { host.get().isFinishing })
        }
    }

    @Test
    fun theScenePagesCallsAnswerThatNoServiceOpensThemAndBadCallsAreRefused() {
        SmartProgram().use { p ->
            p.login("u-dev-scene")
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            // the condition and action pages are answered by SceneRNRouterService, which no class of the app implements
            val create = bean("tunidevicescenemanager.bean.ActionParams", "createType" to "device", "smartType" to "scene",
                "actionArray" to listOf(mapOf("entityId" to "scene-dev-1", "actionExecutor" to "dpIssue")))
            val refused = p.call(ctx, "createAction", create)
            assertEquals("error" to TUNIPluginError.DEVICEKIT_SERVICE_NULL.code, refused.first to refused.second["errorCode"])

            // no device id
            val noDevice = p.call(ctx, "openDeviceExecutionAndAnutomation", bean("tunidevicescenemanager.bean.OpenDeviceExecutionAndAnutomationParams"))
            assertEquals("error" to TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, noDevice.first to noDevice.second["errorCode"])

            // a container with no page: the scene pages need one to open from
            val noPage = p.call(TUNIContext(p.app, TUNIChannelType.MiniApp), "selectRooms",
                bean("tunidevicescenemanager.bean.SelectRoomParams", "stickyOnTop" to true, "rooms" to listOf(1L)))
            assertEquals("error" to TUNIPluginError.ACTIVITY_IS_INVALID.code, noPage.first to noPage.second["errorCode"])
        }
    }
}

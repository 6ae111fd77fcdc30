/*
 * Calls the scene service straight through PluginManager, against scenes seeded in the test cloud.
 * Each test logs in, adds a home and its scenes, then turns one callback into a blocking answer
 * through a LinkedBlockingQueue. onSuccess puts the result and onError puts the error code as a
 * string. poll waits up to 10 s, so a timeout gives null and fails the cast or the assertion. An
 * error code shows up as a string in the failure message.
 */
package com.calverex.smart.scene

import com.braderix.yrxtuya.SmartProgram
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The scene SDK as its callers reach it: the scene plugin's service, looked up by its interface. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class SceneTest {

    @Test
    fun aHomesScenesAreListedWithTheStateTheirDevicesGiveThem() {
        SmartProgram().use { p ->
            p.login("user-scene-1")
            val home = p.cloud.addHome("user-scene-1", "Home")
            p.cloud.addDevice(home.homeId, "lamp-scene-1", "Lamp", "lamp_pid")
            p.cloud.addDevice(home.homeId, "plug-scene-1", "Plug", "plug_pid", online = false)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            p.cloud.scenes += SmartCloudStandIn.Scene("scene-1", home.homeId, "Good night", listOf("lamp-scene-1"))
            // an automation whose action device is offline: the SDK shows it so, whatever the cloud says
            p.cloud.scenes += SmartCloudStandIn.Scene("scene-2", home.homeId, "Leave home", listOf("plug-scene-1"),
                conditionDevIds = listOf("lamp-scene-1"))
            val answer = LinkedBlockingQueue<Any>()
            PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance().baseService()
                .getSimpleSceneAll(home.homeId, object : IResultCallback<List<NormalScene>> {
                    // result!! throws inside the callback on a null result. Nothing is queued
                    // then, and the poll below times out.
                    override fun onSuccess(result: List<NormalScene>?) = answer.put(result!!)
                    override fun onError(errorCode: String?, errorMessage: String?) = answer.put("$errorCode")
                })
            // An error answer is a String, so this cast throws ClassCastException, which makes the
            // failure show directly.
            val scenes = answer.poll(10, TimeUnit.SECONDS) as List<*>
            // Expected in seeding order. A scene with no condition device is manual, and one with
            // a condition device is an automation.
            assertEquals(listOf(Triple("Good night", SceneType.SCENE_TYPE_MANUAL, SceneStatusType.SCENE_STATE_NORMAL.value),
                Triple("Leave home", SceneType.SCENE_TYPE_AUTOMATION, SceneStatusType.SCENE_STATE_HAS_OFFLINE.value)),
                scenes.map { (it as NormalScene).let { s -> Triple(s.name, s.sceneType(), s.status) } })
        }
    }

    @Test
    fun anAutomationIsSwitchedOffAndOnOnTheCloud() {
        SmartProgram().use { p ->
            p.login("user-scene-2")
            val home = p.cloud.addHome("user-scene-2", "Home")
            val automation = SmartCloudStandIn.Scene("scene-3", home.homeId, "Sunset lights", listOf("lamp-scene-2"),
                conditionDevIds = listOf("sensor-scene-2"))
            p.cloud.scenes += automation
            val base = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance().baseService()
            val answer = LinkedBlockingQueue<Any>()
            // One callback serves both calls. Each poll takes exactly one answer, so the enable
            // result cannot be read as the disable result.
            val callback = object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) = answer.put(result!!)
                override fun onError(errorCode: String?, errorMessage: String?) = answer.put("$errorCode")
            }
            base.disableAutomation("scene-3", callback)
            assertEquals(true, answer.poll(10, TimeUnit.SECONDS))
            // automation is the object the cloud holds, so the poll having returned means its
            // enabled flag has already changed.
            assertEquals(false, automation.enabled)
            base.enableAutomation("scene-3", callback)
            assertEquals(true, answer.poll(10, TimeUnit.SECONDS))
            assertEquals(true, automation.enabled)
        }
    }

    @Test
    fun aScenesActionsAndConditionsAreEditedOnTheCloud() {
        SmartProgram().use { p ->
            p.login("user-scene-3")
            val home = p.cloud.addHome("user-scene-3", "Home")
            val scene = SmartCloudStandIn.Scene("scene-4", home.homeId, "Morning", listOf("lamp-scene-3"))
            p.cloud.scenes += scene
            // the scene gets a condition (it becomes an automation) and another action device
            val edited = NormalScene().apply {
                id = "scene-4"
                name = "Morning routine"
                actions = listOf("lamp-scene-3", "plug-scene-3").map { SceneAction().apply { entityId = it } }
                conditions = listOf(SceneCondition().apply { entityId = "sensor-scene-3" })
            }
            val answer = LinkedBlockingQueue<Any>()
            PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance().baseService()
                .modifySceneV2(home.homeId, null, "scene-4", edited, object : IResultCallback<SavedScene> {
                    override fun onSuccess(result: SavedScene?) = answer.put("saved")
                    override fun onError(errorCode: String?, errorMessage: String?) = answer.put("$errorCode")
                })
            assertEquals("saved", answer.poll(10, TimeUnit.SECONDS))
            // The cloud's scene object now has the new name, both action devices in order, and the
            // sensor as its condition.
            assertEquals(Triple("Morning routine", listOf("lamp-scene-3", "plug-scene-3"), listOf("sensor-scene-3")),
                Triple(scene.name, scene.actionDevIds, scene.conditionDevIds))
        }
    }
}

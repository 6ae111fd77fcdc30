/*
 * Tests the panel's scene module the way a bundle calls it. Each test seeds the test cloud with a
 * home, a lamp and three scenes, makes that home the current family, and builds the module from
 * the React Native host's own packages. It then drives the module's callback methods. The Answer,
 * ask and waitFor helpers turn each callback call into a blocking wait that pumps the main looper,
 * so each step finishes before the next one starts. The order is needed: the scene run must reach
 * the cloud before the log is read, and the automation must be switched off before its status is
 * read.
 */
package com.calverex.smart.rnplugin

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager
import com.calverex.smart.scene.business.service.SceneHomeService
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn
import java.time.Duration

/** The panel's scene module (TYRCTScenePanelManager), made by the panel host and called as a bundle would, over the scene SDK and the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNScenePanelModuleTest {

    /**
     * Holds the arguments of the latest invoke, converted with ReactTestHost.plain. The field is
     * volatile because the module may answer on another thread than the polling test thread. A
     * null value means the callback has not fired yet.
     */
    private class Answer : Callback {
        @Volatile var args: List<Any?>? = null
        override fun invoke(vararg args: Any?) { this.args = args.map(ReactTestHost::plain) }
    }

    /**
     * Returns the first non-null value. Under INSTRUMENTATION_TEST looper mode the main thread's
     * delayed work runs only when the test idles the looper, so each miss idles it by 200 ms of
     * virtual time and sleeps 20 ms of real time. After 15 s of wall-clock time, check throws
     * IllegalStateException naming what.
     */
    private fun <T : Any> SmartProgram.waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(20)
        }
    }

    /** Calls [call] with a success and a failure callback and waits for one of them: ("ok" or "failed") and its arguments. */
    private fun SmartProgram.ask(what: String, call: (Callback, Callback) -> Unit): Pair<String, List<Any?>> {
        val ok = Answer()
        val failed = Answer()
        call(ok, failed)
        // If both callbacks have answered, "ok" wins. If neither has, the lambda yields null and
        // the wait goes on.
        return waitFor(what) { ok.args?.let { "ok" to it } ?: failed.args?.let { "failed" to it } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun names(list: Any?) = (list as List<Map<String, Any?>>).map { it["name"] }

    @Test
    fun thePanelListsTheHomesScenesShowsARunInTheLogSwitchesAnAutomationAndRefusesNoDevice() {
        SmartProgram().use { p ->
            p.login("user-rn-scene")
            val home = p.cloud.addHome("user-rn-scene", "Home")
            p.cloud.addDevice(home.homeId, "lamp-rn-scene", "Lamp", "lamp_pid")
            // The action device of scene-fan was never added to the home, but that scene is still
            // listed with the home's scenes.
            p.cloud.scenes += SmartCloudStandIn.Scene("scene-night", home.homeId, "Good night", listOf("lamp-rn-scene"))
            p.cloud.scenes += SmartCloudStandIn.Scene("scene-fan", home.homeId, "Fan off", listOf("fan-rn-scene"))
            // A scene with condition devices comes back under "autos". The sunset scene is that
            // case.
            val sunset = SmartCloudStandIn.Scene("scene-sunset", home.homeId, "Sunset lights", listOf("lamp-rn-scene"),
                conditionDevIds = listOf("sensor-rn-scene"))
            p.cloud.scenes += sunset
            val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            p.onMain { family.shiftCurrentFamily(home.homeId, "Home") }
            // shiftCurrentFamily may settle asynchronously, so the module's calls wait until
            // currentHomeId matches the seeded home.
            p.waitFor("the current home") { family.currentHomeId.takeIf { it == home.homeId } }

            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            // MainReactPackage is left out so that only the app's packages create modules. single
            // throws if no module, or more than one, has this name.
            val scenes = host.packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYRCTScenePanelManager" } as TRCTScenePanelManager

            // the home's tap-to-run scenes and automations, and those of the lamp
            val all = p.ask("the home's scenes") { ok, failed -> scenes.getAllSceneAndAuto(ok, failed) }
            assertEquals("ok", all.first)
            // The success callback gets exactly one argument: a map holding a "scenes" list and an
            // "autos" list.
            val listed = all.second.single() as Map<*, *>
            assertEquals(listOf("Good night", "Fan off"), names(listed["scenes"]))
            assertEquals(listOf("Sunset lights"), names(listed["autos"]))
            // For a device, both lists are filtered to scenes that involve it. Good night and
            // Sunset lights act on the lamp; Fan off does not.
            val lamps = p.ask("the lamp's scenes") { ok, failed -> scenes.getSceneAndAuto("lamp-rn-scene", ok, failed) }.second.single() as Map<*, *>
            assertEquals(listOf("Good night") to listOf("Sunset lights"), names(lamps["scenes"]) to names(lamps["autos"]))

            // a scene run from its card on the home page: the cloud ran it and the panel's log shows the run
            val page = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
            val sceneHome = MicroContext.findServiceByInterface<SceneHomeService>(SceneHomeService::class.java.name)
            // The run starts from the scene-home service's card click, not from the module. That
            // shows the log reflects runs made anywhere.
            p.onMain { sceneHome.clickScene(page, "scene-night", "home") }
            // takeIf demands exactly one run, so a repeated run would keep the wait going until it
            // times out.
            p.waitFor("the scene run on the cloud") { p.cloud.sceneRuns.takeIf { it == listOf("scene-night") } }
            val log = p.ask("the scene log") { ok, failed ->
                scenes.getSceneLog(JavaOnlyMap.of("startTime", 0.0, "endTime", 4_102_444_800_000.0, "size", 10,
                    "lastId", "", "lastRecordTime", 0.0), ok, failed)
            }
            assertEquals("ok", log.first)
            // The log arrives as a JSON string, not a map. For the run it shows, execResult is 1.
            val runs = JSON.parseArray(log.second.single() as String)
            assertEquals(listOf(Triple("scene-night", "Good night", 1)),
                runs.map { (it as Map<*, *>).let { r -> Triple(r["sceneId"], r["sceneName"], r["execResult"]) } })

            // the automation switched off from the panel: off on the cloud, and so the panel reads it back
            assertEquals("ok" to listOf(true), p.ask("the switch") { ok, failed -> scenes.enableScene("scene-sunset", false, ok, failed) })
            // sunset is the same object held in p.cloud.scenes, so the cloud's change is visible
            // here directly.
            assertEquals(false, sunset.enabled)
            // The status comes back as the string form of a map from scene id to enabled flag.
            assertEquals("ok" to listOf(mapOf("result" to "{scene-sunset=false}")),
                p.ask("its state") { ok, failed -> scenes.getAutoStatus("scene-sunset", ok, failed) })

            // a bundle that names no device gets the failure callback
            assertEquals("failed" to emptyList<Any?>(), p.ask("the refusal") { ok, failed -> scenes.getSceneAndAuto("", ok, failed) })
        }
    }
}

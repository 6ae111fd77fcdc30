package com.calverex.android.universal.apimanager

import android.os.Vibrator
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The engine's call: the answer ("success" or "error", and the result's JSON) that reached one of
 * the two callbacks within 20 s.
 */
internal fun engineCall(ctx: TUNIContext, module: String, method: String, params: String?): Pair<String, Map<*, *>> {
    val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
    TUNIApiManager.call(ctx, module, method, params,
        ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it)) },
        ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it)) })
    return answer.poll(20, TimeUnit.SECONDS) ?: error("no answer to $module.$method")
}

/** A plugin's parameter bean as the engine writes it: its class and its fields. */
internal fun bean(className: String, vararg fields: Pair<String, Any?>): String =
    JSON.toJSONString(linkedMapOf<String, Any?>("@type" to "com.calverex.smart.plugin.$className", *fields))

/**
 * A mini-app's native calls, made as its JavaScript engine makes them: the plugin's API name and
 * its JSON parameters to TUNIApiManager, which finds the plugin in thing_plugin_config.json.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppCallTest {

    @Test
    fun aCallByApiNameReachesItsPluginAndAnswersThroughTheCallback() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val vibrator = shadowOf(p.app.getSystemService(Vibrator::class.java))

            val (kind, result) = engineCall(ctx, "TUNIPhoneVibrateManager", "vibrateLong", null)
            assertEquals("success", kind)
            assertEquals(0, result["errorCode"])
            assertEquals(400L, vibrator.milliseconds)

            val heavy = bean("tuniphonevibratemanager.bean.TUNIVibrateBean", "type" to "heavy")
            assertEquals("success", engineCall(ctx, "TUNIPhoneVibrateManager", "vibrateShort", heavy).first)
            assertEquals(30L, vibrator.milliseconds)
        }
    }

    @Test
    fun unknownApisAndBadParametersAnswerErrors() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun errorOf(module: String, method: String, params: String?): Any? {
                val (kind, result) = engineCall(ctx, module, method, params)
                assertEquals("error", kind)
                return result["errorCode"]
            }
            assertEquals(TUNIPluginError.UNDEFINED_MODULE.code, errorOf("TUNINoSuchManager", "vibrateLong", null))
            assertEquals(TUNIPluginError.UNDEFINED_METHOD.code, errorOf("TUNIPhoneVibrateManager", "noSuchApi", null))
            // parameters that are no bean of the plugins, and a call that leaves out the ones the API takes
            assertEquals(TUNIPluginError.INCORRECT_PARAM.code, errorOf("TUNIPhoneVibrateManager", "vibrateShort", """{"type":"heavy"}"""))
            assertEquals(TUNIPluginError.METHOD_UNKNOWN.code, errorOf("TUNIPhoneVibrateManager", "vibrateShort", null))
        }
    }
}

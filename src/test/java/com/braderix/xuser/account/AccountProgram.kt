package com.braderix.xuser.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.braderix.yrxtuya.SmartProgram
import com.mivizo.business.testsupport.CloudProgram
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn
import standin.websocket.WebSocketStandIn

/**
 * Test helper for the account screens: the program started with the app's cloud stand-in (its
 * base-URL answer naming a WebSocket stand-in) and the smart-device cloud stand-in behind
 * yrcx://yrxtuya; screens started from intents as their callers start them.
 */
class AccountProgram : AutoCloseable {
    val ws = WebSocketStandIn().start()
    val cloud: CloudStandIn = CloudProgram.start().also { it.state["rtc.ws_url"] = ws.url }
    val smart = SmartProgram()
    val app = RuntimeEnvironment.getApplication()

    fun <T> onMain(block: () -> T): T = CloudProgram.onMain(block)

    fun <A : Activity> open(type: Class<A>, intent: Intent = Intent(app, type)): A =
        onMain { Robolectric.buildActivity(type, intent).setup().get() }

    /** Opens the activity [from] started last (it must be of [type]). */
    fun <A : Activity> follow(from: Activity, type: Class<A>): A {
        val next = await("${type.simpleName} started") { shadowOf(from).peekNextStartedActivity() }
        check(next.component?.className == type.name) { "started ${next.component?.className}, not ${type.name}" }
        return open(type, shadowOf(from).nextStartedActivity)
    }

    /** Waits (main looper on its own thread) until [value] gives non-null. */
    fun <T> await(what: String, seconds: Int = 15, value: () -> T?): T {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < until) {
            onMain(value)?.let { return it }
            Thread.sleep(50)
        }
        error("timed out waiting for $what; the cloud had: ${cloud.received.map { "${it.method} ${it.path}" }}")
    }

    /** The texts shown in the activity's window (its views and any banner over them). */
    fun shownTexts(activity: Activity): List<String> = onMain {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        out
    }

    override fun close() {
        smart.close()
        cloud.close()
        ws.close()
    }
}

package com.braderix.xuser

import android.os.Handler
import android.os.Looper
import android.util.StringBuilderPrinter
import android.view.Choreographer
import android.view.ViewGroup
import com.braderix.xuser.app.YRApplication
import com.braderix.xuser.ui.activity.YRSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The program starts through its manifest: the splash opens with its own layout and routes by the app state. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRSplashStartTest {

    @Test
    fun splashOpensWithItsLayoutAndRoutesByAppState() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is YRApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(YRSplashActivity::class.java.name, launch.component!!.className)

        val splash = onMain { Robolectric.buildActivity(YRSplashActivity::class.java, launch).setup().get() }
        val content = splash.findViewById<ViewGroup>(android.R.id.content)!!
        assertSame(splash.binding.root, content.getChildAt(0))
        for (id in listOf(R.id.yr_xuser_splash_logo_iv, R.id.yr_xuser_splash_logo_bg_iv, R.id.yr_xuser_splash_logo_tv, R.id.guideline)) {
            assertNotNull(splash.findViewById(id))
        }

        val requested = listOf(1, 3, 2).associateWith { state ->
            RouteTap.around(setOf("yrxhome", "yrxpanel")) {
                onMain { splash.handleLaunchState(mapOf("state" to state)) }
                shadowOf(Looper.getMainLooper()).idle()
                // The splash's own request comes first; yrxhome answers it once it has opened its panel through
                // yrxpanel, off the main thread: wait for that, so that its requests don't fall into the next state's.
                val own = RouteTap.calls.first()
                val until = System.currentTimeMillis() + 10_000
                while (own.answer == null && System.currentTimeMillis() < until) Thread.sleep(50)
                own
            }
        }
        assertEquals("yrcx://yrxhome/open_page", requested.getValue(1).url)
        assertEquals("home_page", requested.getValue(1).params!!["pageKey"])
        for (state in listOf(3, 2)) assertEquals("yrcx://yrxpanel/openpage", requested.getValue(state).url)
        assertEquals(mapOf("local_panel" to true), requested.getValue(3).params!!["requestParam"])
        assertEquals(mapOf("type" to 101, "local_panel" to true), requested.getValue(2).params!!["requestParam"])
        // The routing's answer closes the splash (the home handler answers once the panel has answered, off the main thread).
        val until = System.currentTimeMillis() + 10_000
        while (!splash.isFinishing && System.currentTimeMillis() < until) Thread.sleep(50)
        assertTrue(splash.isFinishing)
    }

    /**
     * The main looper runs on its own thread, as on a device (the start nests Looper.loop() in a posted task): [block]
     * is posted to it and awaited, as a device's runOnMainSync does. Robolectric's runOnMainSync instead runs the queue
     * itself up to the block and fails ("Runnable is not in the queue") while a traversal barrier stands at its head
     * with no frame due yet to lift it. A block that doesn't run in 20 s fails with the head of the queue and where the
     * main thread stands.
     */
    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        val done = CountDownLatch(1)
        Handler(Looper.getMainLooper()).post { result = runCatching(block); done.countDown() }
        if (!done.await(20, TimeUnit.SECONDS)) {
            val main = Looper.getMainLooper()
            val queue = StringBuilder().also { main.dump(StringBuilderPrinter(it), "") }
            val frames = main.thread.stackTrace.filterNot { it.className.startsWith("java.lang.invoke.") }.take(12)
            // A barrier at the head waits for a frame: whether the main thread's Choreographer has one scheduled, and whose
            // traversal it holds.
            val frame = runCatching {
                fun Any.field(name: String): Any? = generateSequence<Class<*>>(javaClass) { it.superclass }
                    .firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)
                val choreographer = Choreographer::class.java.getDeclaredMethod("getMainThreadInstance").apply { isAccessible = true }.invoke(null)!!
                val traversal = (choreographer.field("mCallbackQueues") as Array<*>)[Choreographer.CALLBACK_TRAVERSAL]!!.field("mHead")
                "frame scheduled ${choreographer.field("mFrameScheduled")}, traversal of ${traversal?.field("action")?.field("this$0")?.field("mView")}"
            }.getOrElse { "$it" }
            fail("the main thread didn't run the task in 20 s; its queue: " + queue.lines().drop(1).take(6).joinToString(" |") +
                "; its Choreographer: $frame; it is ${main.thread.state} at " + frames.joinToString(" < "))
        }
        return result!!.getOrThrow()
    }
}

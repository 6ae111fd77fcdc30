package com.braderix.xuser

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the program under Robolectric as a device would, prints the
 * activity shown and what the splash's routing requested, and saves a screenshot of the window.
 * Run on demand only: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
class StartProgram {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("START application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        println("START launcher: ${launch.component?.className}")

        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val splash = onMain { Robolectric.buildActivity(launcher, launch).setup().get() }
        println("START shown: ${splash.javaClass.name}")
        val shot = onMain { screenshot(splash) }
        println("START screenshot: ${shot.absolutePath}")

        // The splash checks the app state (its data loads off the main thread), waits one second on
        // the main looper and routes; the routing's answer finishes it.
        val modules = RouteTap.registered() + setOf("yrxhome", "yrxpanel")
        RouteTap.around(modules) {
            val end = System.currentTimeMillis() + 20_000
            while (!splash.isFinishing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                Thread.sleep(20)
            }
        }
        RouteTap.calls.forEach { println("START requested: $it") }
        if (RouteTap.calls.isEmpty()) println("START requested: nothing")
        val next = shadowOf(app).nextStartedActivity
        println("START next activity started: ${next?.component?.className ?: "none"}")
        println("START splash finished: ${splash.isFinishing}")
    }

    /** The main looper runs on its own thread, as on a device (the start nests Looper.loop() in a posted task). */
    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /** Draws the window's decor view into a PNG beside the test classes (BUILD/start-screenshot.png). */
    private fun screenshot(activity: Activity): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val me = ClassLoader.getSystemResource("com/braderix/xuser/StartProgram.class")
        val build = File(me.toURI()).parentFile.parentFile.parentFile.parentFile.parentFile
        val file = File(build, "start-screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

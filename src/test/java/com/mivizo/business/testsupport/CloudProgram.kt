package com.mivizo.business.testsupport

import android.app.Application
import android.view.WindowManagerGlobal
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.xuser.app.YRApplication
import com.braderix.xuser.ui.activity.YRSplashActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import standin.cloud.CloudStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Test helper: the program started as a device starts it, with the app talking to a cloud stand-in.
 *
 * Use it in a test class run with `@RunWith(RobolectricTestRunner::class)` and
 * `@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)` (as YRSplashStartTest): Robolectric creates the
 * manifest's Application (YRApplication, whose onCreate sets up the SDK and registers the handlers);
 * [start] then starts a [CloudStandIn] on 127.0.0.1 and points the gateway at it through its own
 * setting, the env map key `baseurl` (and `web_baseurl`), set with `yrcx://yrbusiness/setparamters`.
 *
 *     val cloud = CloudProgram.start()           // close it at the end: cloud.close()
 *     cloud.route("POST", "/v2/user/login") { call -> mapOf("uid" to "u1") }
 *     val answer = CloudProgram.requestAsync("yrcx://yrbusiness/network/post", mapOf("path" to "v2/user/login"))
 */
object CloudProgram {

    /** The started program's Application (created by Robolectric from the manifest). */
    fun startProgram(): Application {
        val app = RuntimeEnvironment.getApplication()
        check(app is YRApplication) { "the program's Application is ${app.javaClass.name}, not YRApplication" }
        return app
    }

    /** Starts the program and a cloud stand-in, and points the app at the stand-in. */
    fun start(extraEnv: Map<String, Any> = emptyMap()): CloudStandIn {
        startProgram()
        // A process starts with no animation running. Robolectric drops the AnimationHandler on the test thread only: one that
        // an earlier class left animating (its frame callback gone with the reset looper) would never run this one's animators.
        onMain { ReflectionHelpers.getStaticField<ThreadLocal<*>>(Class.forName("android.animation.AnimationHandler"), "sAnimatorHandler").remove() }
        val cloud = CloudStandIn().start()
        // No file host yet, as a process starts: a sign-in or a test of an earlier class may have set one (its cloud, closed).
        pointAt(cloud, mapOf("s3_baseurl" to "") + extraEnv)
        return cloud
    }

    /** Sets the gateway's env map so that its requests go to [cloud]. */
    fun pointAt(cloud: CloudStandIn, extraEnv: Map<String, Any> = emptyMap()) {
        val env = LinkedHashMap<String, Any>()
        env["baseurl"] = cloud.baseUrl
        env["web_baseurl"] = cloud.baseUrl
        env.putAll(extraEnv)
        val answer = YRMiddleServiceManager.request("yrcx://yrbusiness/setparamters", env)
        check(answer.code == 1000) { "yrbusiness/setparamters answered $answer" }
    }

    /** Launches the manifest's launcher activity (the splash), as YRSplashStartTest does. */
    fun launchSplash(): YRSplashActivity {
        val app = startProgram()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return onMain { Robolectric.buildActivity(YRSplashActivity::class.java, launch).setup().get() }
    }

    /** A synchronous yrcx:// request through the router. */
    fun request(url: String, params: Map<String, Any?> = emptyMap()): YRMiddleServiceResponse<*> =
        YRMiddleServiceManager.request(url, params)

    /** An asynchronous yrcx:// request through the router; waits for the first answer. */
    fun requestAsync(url: String, params: Map<String, Any?> = emptyMap(), timeoutSeconds: Long = 20): YRMiddleServiceResponse<*> {
        val latch = CountDownLatch(1)
        var answer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.requestAsync(url, params) { response ->
            if (answer == null) {
                answer = response
                latch.countDown()
            }
        }
        check(latch.await(timeoutSeconds, TimeUnit.SECONDS)) { "no answer to $url within $timeoutSeconds s" }
        return answer!!
    }

    /**
     * Detaches every window the test opened (call it as the test ends). A window left attached is redrawn on the
     * shared main thread when the test's late answers change its views: during the next test's start that drawing
     * waits for the Application being created (FitsKeyboard -> Robolectric's default display), which waits for it.
     */
    fun closeWindows() = onMain {
        val windows = WindowManagerGlobal.getInstance()
        windows.windowViews.toList().forEach { windows.removeView(it, true) }
    }

    /** Runs [block] on the main thread (its own thread in INSTRUMENTATION_TEST mode) and returns its result. */
    fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }
}

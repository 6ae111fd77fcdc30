package com.braderix.yrxtuya

import androidx.test.platform.app.InstrumentationRegistry
import com.calverex.smart.android.network.Business
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.robolectric.RuntimeEnvironment
import standin.smartcloud.SmartCloudStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Test helper: the program as started by Robolectric, the smart-device cloud stand-in started on
 * 127.0.0.1 and the SDK's server setting pointed at it, and yrcx:// requests answered in order.
 */
class SmartProgram : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val cloud = SmartCloudStandIn().start()

    init {
        // Longan starts tracking activities from the app's start on a device (its startup initializer).
        com.dylanc.longan.application
        // A process starts with no animation running: an animator an earlier class left on the main thread's handler
        // (its frame callback gone with the reset looper) would keep this one's animators from running (as CloudProgram.start).
        onMain { org.robolectric.util.ReflectionHelpers.getStaticField<ThreadLocal<*>>(Class.forName("android.animation.AnimationHandler"), "sAnimatorHandler").remove() }
        // nor a web allow list that an earlier class's app kept (WhiteListDataManageUtils holds that app's preferences).
        org.robolectric.util.ReflectionHelpers.setStaticField(com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils::class.java, "sSpUtil", null)
        Business.setServerUrl(app, cloud.baseUrl)
        requestAsync("yrcx://yrxtuya/destroy_data")
    }

    /** An async request, waited for (its answer comes on the main thread). */
    fun requestAsync(url: String, params: Map<String, Any?> = emptyMap()): YRMiddleServiceResponse<*> {
        val latch = CountDownLatch(1)
        var answer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.requestAsync(url, params) { answer = it; latch.countDown() }
        check(latch.await(20, TimeUnit.SECONDS)) { "no answer to $url" }
        return answer!!
    }

    fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /** Signs in uid on the cloud through the bridge; the answer's data map. */
    fun login(uid: String): Map<*, *> =
        requestAsync("yrcx://yrxtuya/login", mapOf("countryCode" to "1", "uid" to uid)).responsed as Map<*, *>

    override fun close() {
        onMain { com.braderix.yrrnbridge.testing.ReactTestHost.destroyHosts() }
        com.mivizo.business.testsupport.CloudProgram.closeWindows()
        requestAsync("yrcx://yrxtuya/logout")
        cloud.close()
    }
}

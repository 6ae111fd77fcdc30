package com.mivizo.base.middleservice

import android.app.Application
import com.braderix.yrxloading.YRXLoading
import com.braderix.yrxloading.YRXLoadingManger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A handler like the app's own: it answers by function name and keeps its listeners by caller. */
class RouterTestService : YRMiddleService() {
    /**
     * Null until configurationInitialization runs; every use goes through ?., so before that,
     * notify, add and remove do nothing.
     */
    private var listeners: MutableMap<Any, YRMiddleServiceListener>? = null

    override fun configurationInitialization() {
        // ConcurrentHashMap accepts no null keys or values, which is why adding checks both
        // lifeCycle and listener first.
        listeners = ConcurrentHashMap()
    }

    override fun registerSelf(application: Application?) {
        // Registers this class's name under yrroutertest; the test class's init calls it so the
        // test URLs can route here.
        YRMiddleServiceManager.registerServiceClass("yrroutertest", RouterTestService::class.java.name, "test")
    }

    override fun request(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<*> =
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("echo", protocol)) okResponse(mapOf("protocol" to protocol, "parameters" to parameters))
        else errorNoFunctionResponse()

    override fun requestAsync(protocol: Map<String, String>?, parameters: Map<String, Any>?, listener: YRMiddleServiceListener?) {
        when {
            // The answer comes from a new thread, after this call has returned, so a caller must
            // wait for it.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("later", protocol) ->
                Thread { listener?.onCall(okResponse(parameters?.get("value"))) }.start()
            // notify does not answer its own listener; it pushes the state to each stored listener
            // on the calling thread, so they are called before requestAsync returns.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("notify", protocol) ->
                listeners?.values?.forEach { it.onCall(okResponse(parameters?.get("state"))) }
            else -> listener?.onCall(errorNoFunctionResponse())
        }
    }

    override fun listening(protocol: Map<String?, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        when {
            // The caller object is the key, so adding again with the same caller replaces its
            // listener.
            YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("state/add", protocol) && lifeCycle != null && listener != null ->
                listeners?.put(lifeCycle, listener)
            // Removing needs only the caller; any other listening path answers an error.
            YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("state/remove", protocol) && lifeCycle != null ->
                listeners?.remove(lifeCycle)
            else -> listener?.onCall(errorParametersResponse("unknown listening"))
        }
    }
}

/** Runs under Robolectric with a plain Application, so the real handlers' Android calls work without the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YRMiddleServiceManagerTest {
    /**
     * JUnit makes a new instance for each test method, so this registration runs before each test.
     */
    init {
        RouterTestService().registerSelf(null)
    }

    @Test
    fun registeredUrlReachesItsHandlerWithFunctionNameAndParameters() {
        val response = YRMiddleServiceManager.request("yrcx://yrroutertest/echo/sub", mapOf("a" to 1))
        assertEquals(1000, response.code)
        val answer = response.responsed as Map<*, *>
        val protocol = answer["protocol"] as Map<*, *>
        assertEquals("yrcx://yrroutertest/echo/sub", protocol["YRMiddleServiceProtocolURLName"])
        assertEquals("echo", protocol["YRMiddleServiceFunctionName"])
        assertEquals("sub", protocol["YRMiddleServiceSubFunctionName"])
        assertEquals(mapOf("a" to 1), answer["parameters"])
        // An unmatched function reaches errorNoFunctionResponse, whose code is 1001 here.
        assertEquals(1001, YRMiddleServiceManager.request("yrcx://yrroutertest/missing", null).code)
    }

    @Test
    fun startRequestReachesTheLoadingHandler() {
        // The real loading handler registers its own module; the parameters of init_data end up in
        // YRXLoadingManger's fields.
        YRXLoading().registerSelf(null)
        val response = YRMiddleServiceManager.request("yrcx://yrxloading/init_data", mapOf("resId" to 4711, "visibility" to 8))
        assertEquals(1000, response.code)
        assertEquals(4711, YRXLoadingManger.loadingResId)
        assertEquals(8, YRXLoadingManger.visibility)
    }

    @Test
    fun unknownUrlGetsTheFailureAnswer() {
        val response = YRMiddleServiceManager.request("yrcx://nosuchmodule/init", emptyMap<String, Any>())
        assertNotEquals(1000, response.code)
        assertNotNull(response.errorMsg)
        // The answers are read right after each call, so the manager must call back before
        // requestAsync and listening return for an unknown module.
        var asyncAnswer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.requestAsync("yrcx://nosuchmodule/init", emptyMap<String, Any>()) { asyncAnswer = it }
        assertEquals(response.code, asyncAnswer?.code)
        var listenAnswer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.listening("yrcx://nosuchmodule/state/add", this, null) { listenAnswer = it }
        assertEquals(response.code, listenAnswer?.code)
    }

    @Test
    fun asynchronousAnswerReachesTheListener() {
        // The answer to later comes from another thread, so the latch, and not the return of
        // requestAsync, marks its arrival.
        val latch = CountDownLatch(1)
        var answer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.requestAsync("yrcx://yrroutertest/later", mapOf("value" to "done")) {
            answer = it
            latch.countDown()
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertEquals(1000, answer?.code)
        assertEquals("done", answer?.responsed)
    }

    @Test
    fun listeningListenerIsNotifiedUntilRemoved() {
        val events = mutableListOf<Any?>()
        // The test instance is the owner key, and the same key removes the listener below.
        YRMiddleServiceManager.listening("yrcx://yrroutertest/state/add", this, emptyMap<String, Any>()) { events.add(it.responsed) }
        YRMiddleServiceManager.requestAsync("yrcx://yrroutertest/notify", mapOf("state" to "online"), null)
        YRMiddleServiceManager.listening("yrcx://yrroutertest/state/remove", this, emptyMap<String, Any>(), null)
        YRMiddleServiceManager.requestAsync("yrcx://yrroutertest/notify", mapOf("state" to "offline"), null)
        // notify runs synchronously, so both events would be recorded by now; only online is
        // recorded because the removal came before offline.
        assertEquals(listOf("online"), events)
    }
}

package com.braderix.messagepush

import com.braderix.messagepush.push.firebase.SmartFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** yrcx://yrmessagepush after the program's start: a push handed to the messaging service reaches a pushingListener. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRMessagePushTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aPushIsDispatchedToThePushingListener() {
        CloudProgram.startProgram()
        assertEquals(1000, CloudProgram.requestAsync("yrcx://yrmessagepush/init", emptyMap()).code)
        val got = CopyOnWriteArrayList<YRMiddleServiceResponse<*>>()
        val latch = CountDownLatch(1)
        val owner = Any()
        CloudProgram.onMain {
            // The callback keeps every answer and counts the latch down, so the first answer
            // releases the wait.
            YRMiddleServiceManager.listening("yrcx://yrmessagepush/pushingListener/add", owner, emptyMap()) { got.add(it); latch.countDown() }
        }
        val service = CloudProgram.onMain { Robolectric.buildService(SmartFirebaseMessagingService::class.java).create().get() }
        val message = RemoteMessage.Builder("app@push").addData("type", "doorbell_call").addData("uuid", "C100").build()
        CloudProgram.onMain { service.onMessageReceived(message) }
        assertTrue("answers $got", latch.await(10, TimeUnit.SECONDS))
        // The listener may answer more than once. Only a map holding a type key counts as the
        // push, and single requires exactly one such map.
        val pushed = got.map { it.responsed }.filterIsInstance<Map<String, Any?>>().single { it.containsKey("type") }
        assertEquals("doorbell_call", pushed["type"])
        assertEquals("C100", pushed["uuid"])
    }
}

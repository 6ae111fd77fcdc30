/*
 * Calls the TUNIAIAssistantManager kit by method name through engineCall, using a MiniApp
 * TUNIContext, and watches the page side on the ThingLiveBus channel named for that context. The
 * chat tests point WSChannel at a local websocket server whose assistantAnswers map a question to
 * its answer text. They make the new home the current family, create the assistant, and wait for
 * the channel to connect. Only then do they send questions and read the streamed parts and the
 * chat history. Each call yields a pair: the result kind, "success" or "error", and the result
 * map.
 */
package com.calverex.android.universal.apimanager

import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.ws.channel.WSChannel
import com.calverex.smart.ws.channel.api.WSChannelService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.websocket.WebSocketStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The AI assistant kit, called by its API names as a mini-app's engine calls it: the assistant over the app's channel, and its chat history. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppAIAssistantKitTest {

    /**
     * A bean name is expanded under the kit's bean package, so "SendReq" becomes
     * tuniaiassistantmanager.bean.SendReq and is filled from the fields. With no bean name, null
     * is passed.
     */
    private fun call(ctx: TUNIContext, method: String, bean: String? = null, vararg fields: Pair<String, Any?>) =
        engineCall(ctx, "TUNIAIAssistantManager", method, bean?.let { bean("tuniaiassistantmanager.bean.$it", *fields) })

    @Test
    fun aQuestionIsAnsweredByTheAssistantAndBothAreKeptInTheChatHistory() {
        SmartProgram().use { p ->
            WebSocketStandIn().start().use { server ->
                p.login("u-ai-kit")
                val home = p.cloud.addHome("u-ai-kit", "Home")
                // The switch runs on the main thread, and the history rows later carry this home's
                // homeId.
                p.onMain { MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(home.homeId, "Home") }
                server.assistantAnswers["Is the door locked?"] = "The door is locked"
                // The URL is set before createAIAssistant, so the assistant's channel connects to
                // this server.
                WSChannel.setUrl(p.app, server.url)
                val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
                val heard = LinkedBlockingQueue<JSONObject>()
                // Only onAIAssistantChange events are kept. The ReceiveBean's data is a JSON
                // string and is parsed before it is queued.
                val page = Observer<TUNIEvent<*>> {
                    if (it.eventName == "TUNIAIAssistantManager.onAIAssistantChange") heard.add(JSON.parseObject((it.data as ReceiveBean).data))
                }
                // The bus channel comes from the same ctx that is passed to every call, so the
                // page hears that context's events.
                val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
                p.onMain { bus.observeForever(page) }
                try {
                    assertEquals("success", call(ctx, "createAIAssistant").first)
                    val channel = MicroContext.findServiceByInterface<WSChannelService>(WSChannelService::class.java.name).wsChannel
                    // The channel status is polled for up to 20 seconds until it is connected.
                    assertTrue(server.await(20_000) { channel.status == WSChannel.STATUS_CONNECTED })

                    // The options name the app channel, which is also the channel the history is
                    // queried for.
                    val sent = call(ctx, "sendAIAssistant", "SendReq", "type" to "text", "block" to "Is the door locked?",
                        "options" to """{"channel":"app"}""")
                    // The result map's data holds the code and the requestId used below.
                    val res = sent.second["data"] as Map<*, *>
                    assertEquals("success" to "200", sent.first to res["code"])
                    // answerAssistant reports how many questions it answered, here exactly one.
                    assertEquals(1, server.answerAssistant())
                    // the page hears the answer as it streams in: the first part with the text so far, the last with the whole text and its stored row
                    val parts = List(4) { heard.poll(20, TimeUnit.SECONDS) ?: error("no answer part ${it + 1}") }
                    // Each poll waits up to 20 seconds, and error names the part that never came.
                    assertEquals(listOf("TEXT_START" to "The ", "TEXT_MID" to "door ", "TEXT_MID" to "is ", "TEXT_FINISH" to "The door is locked"),
                        parts.map { it.getJSONObject("data").getString("type") to it.getJSONObject("data").getString("nlg") })
                    // The requestId ties the streamed answer to the send that asked for it.
                    assertEquals(res["requestId"], parts.last().getString("requestId"))
                    // The answer's stored row id is used for getSingleAIAssistant and for the
                    // delete.
                    val answerId = parts.last().getLong("primaryId")

                    // the history keeps the question (source 1) and the whole answer (source 2), oldest first
                    fun history() = JSON.parseArray(((call(ctx, "getAIAssistantHistory", "HistoryReq", "channel" to "app").second["data"] as Map<*, *>)["data"]) as String)
                        .map { (it as JSONObject).getJSONObject("TEXT_FINISH") }
                        .map { listOf(it.getInteger("source"), it.getString("requestId"), it.getLong("homeId"), JSON.parseObject(it.getString("data")).getString("nlg")) }
                    // history() takes a JSON string from data.data, picks each entry's TEXT_FINISH
                    // object, and reads its source, requestId and homeId, plus nlg parsed from its
                    // own data string.
                    assertEquals(listOf(listOf(1, res["requestId"], home.homeId, "Is the door locked?"), listOf(2, res["requestId"], home.homeId, "The door is locked")),
                        history())
                    // Looked up by its primaryId, the answer row reports code 200, source 2 and
                    // type TEXT_FINISH.
                    val single = call(ctx, "getSingleAIAssistant", "SingleReq", "primaryId" to answerId).second["data"] as Map<*, *>
                    assertEquals(listOf(200, 2, "TEXT_FINISH"), listOf(single["code"], single["source"], single["type"]))

                    // deleting the answer takes its request's answer rows; the question stays
                    assertEquals("success", call(ctx, "deleteAIAssistant", "DeleteReq", "primaryId" to answerId).first)
                    // After the delete, only the question's row, with source 1, is left.
                    assertEquals(listOf(1), history().map { it[0] })
                } finally {
                    // The observer is removed in finally, so a failed assert does not leave it
                    // attached to the bus.
                    p.onMain { bus.removeObserver(page) }
                }
            }
        }
    }

    @Test
    fun anAnswerToAQuestionWhoseChatWasClearedStillReachesThePage() {
        SmartProgram().use { p ->
            WebSocketStandIn().start().use { server ->
                p.login("u-ai-kit3")
                val home = p.cloud.addHome("u-ai-kit3", "Home")
                p.onMain { MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(home.homeId, "Home") }
                server.assistantAnswers["Lights on?"] = "Lights are on"
                WSChannel.setUrl(p.app, server.url)
                val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
                val heard = LinkedBlockingQueue<JSONObject>()
                val page = Observer<TUNIEvent<*>> {
                    if (it.eventName == "TUNIAIAssistantManager.onAIAssistantChange") heard.add(JSON.parseObject((it.data as ReceiveBean).data))
                }
                val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
                p.onMain { bus.observeForever(page) }
                try {
                    assertEquals("success", call(ctx, "createAIAssistant").first)
                    val channel = MicroContext.findServiceByInterface<WSChannelService>(WSChannelService::class.java.name).wsChannel
                    assertTrue(server.await(20_000) { channel.status == WSChannel.STATUS_CONNECTED })
                    assertEquals("success", call(ctx, "sendAIAssistant", "SendReq", "type" to "text", "block" to "Lights on?", "options" to """{"channel":"app"}""").first)
                    // the user clears the chat before the answer comes: the question's row is gone
                    assertEquals("success", call(ctx, "deleteAIAssistantDbSource", "CloseDbSourceReq").first)
                    // The chat is cleared before the server answers, yet the answer stream must
                    // still arrive.
                    assertEquals(1, server.answerAssistant())
                    // Three parts are expected here, and only the last is checked: it holds the
                    // whole answer text.
                    val parts = List(3) { heard.poll(20, TimeUnit.SECONDS) ?: error("no answer part ${it + 1}") }
                    assertEquals("TEXT_FINISH" to "Lights are on", parts.last().getJSONObject("data").let { it.getString("type") to it.getString("nlg") })
                } finally {
                    p.onMain { bus.removeObserver(page) }
                }
            }
        }
    }

    @Test
    fun missingRowsAndTheMissingVoiceAssistantAnswerErrors() {
        SmartProgram().use { p ->
            p.login("u-ai-kit2")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The helper asserts that the call failed and returns the error code and message.
            fun error(method: String, bean: String? = null, vararg fields: Pair<String, Any?>): Pair<Any?, Any?> {
                val (kind, result) = call(ctx, method, bean, *fields)
                assertEquals("error", kind)
                return result["errorCode"] to result["errorMsg"]
            }
            val dbError = TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR.code
            // SingleReq is sent with no primaryId, which gives the DB error along with its
            // message.
            assertEquals(dbError to "ai assistant db error,primaryId cannot be null", error("getSingleAIAssistant", "SingleReq"))
            // Updating primaryId 987654, which this chat never stored, gives the same DB error
            // code; its message is not checked.
            assertEquals(dbError, error("updateAIAssistantInfo", "UpdateInfo", "primaryId" to 987_654L, "data" to "x").first)
            // the app has no voice assistant: no speech protocol service is registered
            assertEquals(TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR.code to "ai assistant error,channelService == null", error("enableAIAssistant"))
        }
    }
}

package standin.camera

import org.json.JSONArray
import org.json.JSONObject
import standin.websocket.WebSocketStandIn
import org.webrtc.PeerConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for a camera's WebRTC side (a device): it answers the signalling the app's WebRTC
 * engine sends to its uuid over the WebSocket stand-in (it registers itself there as the device
 * of [uuid], and gives the server its attributes for atr.get).
 *
 * - service.SdpOffer {WebrtcSdp, call_id}: accepted (code 1000), then event.SdpAnswer with an
 *   answer written from the offer (same m-lines and mids, its own ICE credentials, sendonly video
 *   of [width]x[height] as "a=framesize"), then one event.IceCandidate (a host candidate).
 * - service.IceCandidate: the candidate is kept ([candidates]) and accepted.
 * - service.Switch / Seek / Talk / AlarmOnOff: accepted, then response.SwitchResp / SeekResp /
 *   TalkResp / AlarmOnOff carrying what was asked.
 * - service.GetLocalVideoTime {Start, Duration}: accepted, then response.GetLocalVideoTimeResp with the
 *   clips of [recordings] (start s, length s) that fall in the window as ChunkStart/ChunkLength.
 * - service.Close: accepted; the call ends ([activeCall] is cleared).
 * - [endCall]: the camera ends its call itself (goes away): the app's peer connection of that call
 *   stops receiving and goes DISCONNECTED.
 * - service.MovePTZ {direction} (the live screen's direction panel): a direction 0 (stop) to 4
 *   (1 left, 2 right, 3 up, 4 down) is accepted and answered back; any other gets code 1002.
 * Anything else gets code 1001.
 */
class CameraPeerStandIn(
    val uuid: String,
    private val server: WebSocketStandIn,
    val width: Int = 1280,
    val height: Int = 720,
    val firmware: String = "1.0.0",
    val productName: String = "StandInCam",
) {
    val offers = CopyOnWriteArrayList<String>()
    val candidates = CopyOnWriteArrayList<String>()
    val commands = CopyOnWriteArrayList<JSONObject>()
    val recordings = CopyOnWriteArrayList<Pair<Long, Long>>()
    @Volatile var activeCall: String? = null
        private set
    private val callUfrags = ConcurrentHashMap<String, String>()

    fun endCall() {
        val call = activeCall ?: return
        activeCall = null
        callUfrags.remove(call)?.let { PeerConnection.remoteGone(it) }
    }

    fun attach(): CameraPeerStandIn {
        server.deviceAttributes[uuid] = JSONObject()
            .put("FirmwareVer", firmware).put("ProductName", productName).put("OnlineStatus", 1)
        server.attachDevice(uuid) { message -> answer(message) }
        return this
    }

    fun detach() = server.detachDevice(uuid)

    private fun answer(message: JSONObject): List<WebSocketStandIn.Answer> {
        val method = message.optString("method")
        val data = message.optJSONObject("data") ?: JSONObject()
        commands.add(message)
        val ok = WebSocketStandIn.Answer(JSONObject())
        return when (method) {
            "service.SdpOffer" -> {
                val offer = data.optString("WebrtcSdp")
                if (!offer.contains("m=video")) return listOf(WebSocketStandIn.Answer(JSONObject(), code = 1002))
                val callId = data.optString("call_id")
                offers.add(offer)
                activeCall = callId
                listOf(
                    ok,
                    WebSocketStandIn.Answer(JSONObject().put("WebrtcSdp", answerFor(offer, callId)).put("call_id", callId), method = "event.SdpAnswer"),
                    WebSocketStandIn.Answer(
                        JSONObject().put("call_id", callId).put("WebrtcSdpMid", "0").put("WebrtcSdpMLineIndex", 0)
                            .put("WebrtcCandidate", "candidate:9 1 udp 2122260223 127.0.0.1 51000 typ host generation 0"),
                        method = "event.IceCandidate"
                    )
                )
            }
            "service.IceCandidate" -> {
                candidates.add(data.optString("WebrtcCandidate"))
                listOf(ok)
            }
            "service.Switch" -> listOf(ok, WebSocketStandIn.Answer(JSONObject(data.toString()).put("Ret", 0), method = "response.SwitchResp"))
            "service.Seek" -> listOf(ok, WebSocketStandIn.Answer(JSONObject(data.toString()).put("Ret", 0), method = "response.SeekResp"))
            "service.Talk" -> listOf(ok, WebSocketStandIn.Answer(JSONObject(data.toString()).put("Ret", 0), method = "response.TalkResp"))
            "service.AlarmOnOff" -> listOf(ok, WebSocketStandIn.Answer(JSONObject(data.toString()).put("Ret", 0), method = "response.AlarmOnOff"))
            "service.GetLocalVideoTime" -> {
                val start = data.optLong("Start")
                val end = start + data.optLong("Duration")
                val clips = recordings.filter { (s, _) -> s >= start && (end == start || s < end) }
                val list = JSONObject().put("Ret", 0).put("HasMore", false)
                    .put("ChunkStart", JSONArray(clips.map { it.first })).put("ChunkLength", JSONArray(clips.map { it.second }))
                listOf(ok, WebSocketStandIn.Answer(list, method = "response.GetLocalVideoTimeResp"))
            }
            "service.MovePTZ" -> {
                val direction = data.optInt("direction", -1)
                if (direction !in 0..4) listOf(WebSocketStandIn.Answer(JSONObject(), code = 1002))
                else listOf(WebSocketStandIn.Answer(JSONObject().put("direction", direction)))
            }
            "service.Close" -> {
                activeCall = null
                listOf(ok)
            }
            else -> listOf(WebSocketStandIn.Answer(JSONObject(), code = 1001))
        }
    }

    /** An answer to [offer]: its m-lines and mids, own ICE credentials, video sent from here. */
    private fun answerFor(offer: String, callId: String): String {
        val ufrag = UUID.randomUUID().toString().substring(0, 8)
        callUfrags[callId] = ufrag
        val pwd = UUID.randomUUID().toString().replace("-", "")
        val out = StringBuilder("v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
        var media = ""
        for (line in offer.split(Regex("\r?\n"))) {
            when {
                line.startsWith("m=") -> {
                    media = line.substring(2).substringBefore(' ')
                    out.append(line).append("\r\nc=IN IP4 127.0.0.1\r\n")
                    out.append("a=ice-ufrag:$ufrag\r\na=ice-pwd:$pwd\r\n")
                }
                line.startsWith("a=mid:") || line.startsWith("a=rtpmap:") -> {
                    out.append(line).append("\r\n")
                    if (media == "video" && line.startsWith("a=rtpmap:")) {
                        out.append("a=framesize:${line.substringAfter(':').substringBefore(' ')} $width-$height\r\n")
                    }
                }
                line == "a=recvonly" -> out.append("a=sendonly\r\n")
                line == "a=sendrecv" -> out.append("a=sendrecv\r\n")
            }
        }
        return out.toString()
    }
}

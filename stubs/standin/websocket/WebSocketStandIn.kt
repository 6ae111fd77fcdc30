package standin.websocket

import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the app's WebSocket cloud (the server `yrcx://yrwebsocket` connects to), for tests.
 *
 * A small RFC 6455 server on 127.0.0.1 and a free port (JDK sockets only). It keeps every
 * connection it is given ([connections], with the upgrade request's headers), answers pings, and
 * answers each JSON text message the client sends by its `method`:
 * - `atr.get`: the attributes set earlier for the message's `uuid` (by `atr.set` or [deviceAttributes]);
 * - `atr.set`: stores the message's `data` for its `uuid` and answers it back;
 * - any other method: passed to the device registered for the message's `uuid` ([attachDevice]),
 *   whose answers are sent back; with no device registered the message gets no answer.
 * Every answer carries the message's `msg_id`, `uuid` and `method`, a `code` (1000 ok) and `data`.
 * A test pushes a message to the connected clients with [push], and drops them with [dropAll].
 *
 * It is also the AI assistant behind the app's channel: a frame whose `requestId` starts with
 * `AIAssistant` (other than a `CONTROL` frame) is a question, its text the Base64 `data`; the
 * assistant answers the questions waiting when the test calls [answerAssistant].
 */
class WebSocketStandIn : AutoCloseable {

    /** One client connection: its request line and headers, and every text message it sent. */
    inner class Connection internal constructor(private val socket: Socket, val path: String, val headers: Map<String, String>) {
        val received: MutableList<String> = CopyOnWriteArrayList()
        @Volatile var open = true
            internal set
        private val out: OutputStream = socket.getOutputStream()

        fun send(text: String) = writeFrame(0x1, text.toByteArray(Charsets.UTF_8))

        /** Closes with a close frame carrying [code] (the client sees the server closing). */
        fun close(code: Int = 1001, reason: String = "server closing") {
            if (!open) return
            val r = reason.toByteArray(Charsets.UTF_8)
            val payload = ByteArray(2 + r.size)
            payload[0] = (code shr 8).toByte(); payload[1] = code.toByte()
            System.arraycopy(r, 0, payload, 2, r.size)
            try { writeFrame(0x8, payload) } catch (_: Exception) {}
            shut()
        }

        internal fun shut() {
            open = false
            try { socket.close() } catch (_: Exception) {}
        }

        @Synchronized
        internal fun writeFrame(opcode: Int, payload: ByteArray) {
            val head = ByteArrayOutputStream()
            head.write(0x80 or opcode)
            when {
                payload.size < 126 -> head.write(payload.size)
                payload.size < 65536 -> { head.write(126); head.write(payload.size shr 8); head.write(payload.size and 0xff) }
                else -> { head.write(127); for (i in 7 downTo 0) head.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
            }
            out.write(head.toByteArray()); out.write(payload); out.flush()
        }
    }

    /** A device (e.g. a camera peer) that answers the messages sent to its uuid. */
    fun interface Device {
        /** [message] is the client's whole message; returns the answers to send (each is wrapped as described above). */
        fun answer(message: JSONObject): List<Answer>
    }

    /** One answer: its method (default: the request's), code and data. */
    class Answer(val data: Any?, val code: Int = 1000, val method: String? = null)

    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val connections: MutableList<Connection> = CopyOnWriteArrayList()
    /** Attributes per device uuid, for atr.get / atr.set. */
    val deviceAttributes: MutableMap<String, JSONObject> = java.util.concurrent.ConcurrentHashMap()
    private val devices = java.util.concurrent.ConcurrentHashMap<String, Device>()
    /** What the assistant answers to a question (by the question's text). */
    val assistantAnswers: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    private val questions = java.util.concurrent.LinkedBlockingQueue<Pair<Connection, JSONObject>>()
    private val accepted = AtomicInteger()

    val port: Int get() = server.localPort
    val url: String get() = "ws://127.0.0.1:$port/ws"
    /** How many connections were accepted since the start (reconnects count again). */
    val acceptedCount: Int get() = accepted.get()

    fun start(): WebSocketStandIn {
        Thread({ acceptLoop() }, "ws-standin-accept").apply { isDaemon = true }.start()
        return this
    }

    fun attachDevice(uuid: String, device: Device) { devices[uuid.lowercase()] = device }

    fun detachDevice(uuid: String) { devices.remove(uuid.lowercase()) }

    /** Sends [message] to every open connection; returns how many got it. */
    fun push(message: JSONObject): Int {
        var n = 0
        connections.filter { it.open }.forEach { c -> try { c.send(message.toString()); n++ } catch (_: Exception) {} }
        return n
    }

    /**
     * Answers the questions waiting, each on its connection: the answer kept for the question's text,
     * streamed word by word as `TEXT_MID` parts and a last `TEXT_FINISH` part (code 200); a question
     * with no answer kept gets one `TEXT_FINISH` with no text, code 404. Each part carries the
     * question's requestId, homeId and options, and its data is the assistant's result message
     * (protobuf: type = 1, nlg = 2) in Base64. Returns how many questions were answered.
     */
    fun answerAssistant(): Int {
        var n = 0
        while (true) {
            val (connection, frame) = questions.poll() ?: return n
            val question = String(Base64.getDecoder().decode(frame.optString("data")), Charsets.UTF_8)
            val answer = assistantAnswers[question]
            val words = answer?.split(" ") ?: listOf("")
            words.forEachIndexed { i, word ->
                val last = i == words.size - 1
                val reply = JSONObject().put("requestId", frame.optString("requestId"))
                    .put("code", if (answer == null) "404" else "200").put("message", if (answer == null) "no answer" else "success")
                    .put("homeId", frame.optLong("homeId")).put("options", frame.optJSONObject("options") ?: JSONObject())
                    .put("data", Base64.getEncoder().encodeToString(assistantResult(if (last) "TEXT_FINISH" else "TEXT_MID", if (last) word else "$word ")))
                    .put("end", last)
                try { connection.send(reply.toString()) } catch (_: Exception) {}
            }
            n++
        }
    }

    private fun assistantResult(type: String, nlg: String): ByteArray {
        val out = ByteArrayOutputStream()
        val coded = com.google.protobuf.CodedOutputStream.newInstance(out)
        coded.writeString(1, type)
        coded.writeString(2, nlg)
        coded.flush()
        return out.toByteArray()
    }

    /** Closes every open connection from the server side. */
    fun dropAll(code: Int = 1001) = connections.filter { it.open }.forEach { it.close(code) }

    fun openConnections(): List<Connection> = connections.filter { it.open }

    /** Waits up to [timeoutMs] for [condition]. */
    fun await(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs)
        while (System.nanoTime() < end) { if (condition()) return true; Thread.sleep(20) }
        return condition()
    }

    override fun close() {
        try { server.close() } catch (_: Exception) {}
        connections.forEach { it.shut() }
    }

    private fun acceptLoop() {
        while (!server.isClosed) {
            val socket = try { server.accept() } catch (_: SocketException) { return }
            Thread({ serve(socket) }, "ws-standin-conn").apply { isDaemon = true }.start()
        }
    }

    private fun serve(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val requestLine = readLine(input) ?: return socket.close()
        val headers = linkedMapOf<String, String>()
        while (true) {
            val line = readLine(input) ?: return socket.close()
            if (line.isEmpty()) break
            val i = line.indexOf(':')
            if (i > 0) headers[line.substring(0, i).trim().lowercase()] = line.substring(i + 1).trim()
        }
        val key = headers["sec-websocket-key"]
        val out = socket.getOutputStream()
        if (key == null || !headers["upgrade"].equals("websocket", true)) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray()); out.flush()
            socket.close(); return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray()); out.flush()
        val path = requestLine.split(' ').getOrElse(1) { "/" }
        val connection = Connection(socket, path, headers)
        connections.add(connection)
        accepted.incrementAndGet()
        try {
            val text = ByteArrayOutputStream()
            while (connection.open) {
                val b0 = input.read(); if (b0 < 0) break
                val b1 = input.read(); if (b1 < 0) break
                val opcode = b0 and 0x0f
                var len = (b1 and 0x7f).toLong()
                if (len == 126L) len = ((input.read() shl 8) or input.read()).toLong()
                else if (len == 127L) { len = 0; repeat(8) { len = (len shl 8) or input.read().toLong() } }
                val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
                val payload = readFully(input, len.toInt())
                if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (opcode) {
                    0x0, 0x1 -> {
                        text.write(payload)
                        if (b0 and 0x80 != 0) { val msg = text.toString("UTF-8"); text.reset(); onText(connection, msg) }
                    }
                    0x8 -> { connection.writeFrame(0x8, payload); break }
                    0x9 -> connection.writeFrame(0xA, payload)
                    else -> {}
                }
            }
        } catch (_: Exception) {
        } finally {
            connection.shut()
        }
    }

    private fun onText(connection: Connection, text: String) {
        connection.received.add(text)
        val msg = try { JSONObject(text) } catch (_: Exception) { return }
        if (msg.optString("requestId").startsWith("AIAssistant") && !msg.optString("type").equals("CONTROL", true)) {
            questions.add(connection to msg)
            return
        }
        val method = msg.optString("method")
        val uuid = msg.optString("uuid")
        val answers: List<Answer> = when (method.lowercase()) {
            "atr.get" -> listOf(Answer(deviceAttributes[uuid] ?: JSONObject()))
            "atr.set" -> {
                val given = msg.optJSONObject("data") ?: JSONObject()
                val stored = deviceAttributes.getOrPut(uuid) { JSONObject() }
                given.keys().forEach { stored.put(it, given.get(it)) }
                listOf(Answer(given))
            }
            else -> devices[uuid.lowercase()]?.answer(msg) ?: emptyList()
        }
        answers.forEach { a ->
            val reply = JSONObject()
                .put("method", a.method ?: method)
                .put("msg_id", msg.optString("msg_id"))
                .put("uuid", uuid)
                .put("code", a.code)
                .put("data", a.data ?: JSONObject())
            try { connection.send(reply.toString()) } catch (_: Exception) {}
        }
    }

    private fun readLine(input: InputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    private fun readFully(input: InputStream, n: Int): ByteArray {
        val buf = ByteArray(n)
        var off = 0
        while (off < n) { val r = input.read(buf, off, n - off); if (r < 0) throw java.io.EOFException(); off += r }
        return buf
    }
}

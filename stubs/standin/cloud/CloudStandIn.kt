package standin.cloud

// Stand-in for the app's cloud REST API (its server cannot be had): a plain HTTP server on
// 127.0.0.1 and a free port, on the JDK's com.sun.net.httpserver. It keeps what it is sent in
// [CloudStandIn.state] and answers each path from that, in the envelope the app's client
// (com.mivizo.business.apisdk: YRApiResponse / ApiResponse) reads:
//   {"code": 1000, "msg": "success", "data": <what the route returned>}
//   {"code": <CloudError.code>, "msg": <CloudError.message>, "data": null}   for an error answer;
// a route that returns a CloudRaw answers its text as it is (a path answering in its own form).
// Each area's paths are in their own file stubs/standin/cloud/<Area>Paths.kt
// (object <Area>Paths { fun install(cloud: CloudStandIn) { cloud.route(...) } }) named in PATH_OBJECTS.
// The app is pointed at it through the gateway's env map key "baseurl" (yrcx://yrbusiness/setparamters).

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.Executors

class CloudStandIn : AutoCloseable {

    companion object {
        /** The areas' path objects, installed by [start] by reflection. */
        val PATH_OBJECTS = listOf(
            "standin.cloud.UikitPaths",
            "standin.cloud.AccountPaths",
            "standin.cloud.CameraSdkPaths",
            "standin.cloud.PanelsPaths",
            "standin.cloud.RtcPaths",
            "standin.cloud.HomePaths",
            "standin.cloud.AdvertisementPaths",
            "standin.cloud.HomeScreenPaths",
            "standin.cloud.PlayerPaths",
            "standin.cloud.DoorbellCallPaths",
            "standin.cloud.LiveLogPaths",
            "standin.cloud.PlayerDialogPaths",
            "standin.cloud.FreeCloudPaths",
        )

        /** The code of a successful answer (HttpCode.SUCCESS_CODE). */
        const val OK = 1000

        private val gson = GsonBuilder().serializeNulls().create()

        /** JSON text of a route's answer data: org.json values as they are, anything else through Gson. */
        fun toJson(value: Any?): String = when (value) {
            null, Unit -> "null"
            is org.json.JSONObject, is org.json.JSONArray -> value.toString()
            is String -> gson.toJson(value)
            else -> gson.toJson(value)
        }
    }

    private class Route(val method: String, val pattern: String, val handler: (CloudCall) -> Any?) {
        private val parts = pattern.trim('/').split('/')

        /** The {name} segments of [path] when it matches, else null. */
        fun match(method: String, path: String): Map<String, String>? {
            if (!this.method.equals(method, true) && this.method != "*") return null
            val got = path.trim('/').split('/')
            if (got.size != parts.size) return null
            val params = LinkedHashMap<String, String>()
            for (i in parts.indices) {
                val p = parts[i]
                when {
                    p.startsWith("{") && p.endsWith("}") -> params[p.substring(1, p.length - 1)] = got[i]
                    p == "*" -> Unit
                    p != got[i] -> return null
                }
            }
            return params
        }
    }

    private var server: HttpServer? = null
    private val routes = Collections.synchronizedList(ArrayList<Route>())
    private val calls = Collections.synchronizedList(ArrayList<CloudCall>())

    /** Every request, in order. */
    val received: List<CloudCall>
        get() = synchronized(calls) { ArrayList(calls) }

    /** What the stand-in was sent (accounts, tokens, devices, settings ...), by the path objects' own keys. */
    val state: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap<String, Any?>())

    /** "http://127.0.0.1:<port>/" once started. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server?.address?.port ?: error("the cloud stand-in is not started")}/"

    /**
     * Answers [method] [path] (path segments "{name}" match any one segment, given in
     * [CloudCall.pathParams]) with what [handler] returns as the answer's data; the handler throws
     * [CloudError] for an error answer. A later route for the same path replaces an earlier one.
     */
    fun route(method: String, path: String, handler: (CloudCall) -> Any?) {
        val normalized = "/" + path.trim('/')
        routes.removeAll { it.method.equals(method, true) && it.pattern == normalized }
        routes.add(Route(method.uppercase(), normalized, handler))
    }

    fun start(): CloudStandIn {
        if (server != null) return this
        PATH_OBJECTS.forEach { name ->
            val cls = Class.forName(name)
            val instance = cls.getField("INSTANCE").get(null)
            cls.getMethod("install", CloudStandIn::class.java).invoke(instance, this)
        }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.createContext("/") { exchange -> answer(exchange) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "cloud-standin").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        try {
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            exchange.requestHeaders.forEach { (k, v) -> if (k != null && v.isNotEmpty()) headers[k] = v.first() }
            val uri = exchange.requestURI
            val sent = exchange.requestBody.readBytes()
            val body = sent.toString(Charsets.UTF_8)
            val path = uri.rawPath.split('/').joinToString("/") { URLDecoder.decode(it, "UTF-8") }
            val call = CloudCall(exchange.requestMethod.uppercase(), path, headers, parseForm(uri.rawQuery), body, sent)
            calls.add(call)
            var status = 200
            val text = run {
                var pathParams: Map<String, String>? = null
                val route = synchronized(routes) {
                    routes.lastOrNull { r -> r.match(call.method, call.path)?.also { pathParams = it } != null }
                }
                if (route == null) {
                    status = 404
                    return@run envelope(404, "no such path: ${call.method} ${call.path}", "null")
                }
                call.pathParams = pathParams ?: emptyMap()
                try {
                    val out = route.handler(call)
                    if (out is CloudRaw) out.json else envelope(OK, "success", toJson(out))
                } catch (e: CloudError) {
                    status = e.httpStatus
                    envelope(e.code, e.message ?: "", "null")
                }
            }
            val bytes = text.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (e: Throwable) {
            val bytes = envelope(500, e.toString(), "null").toByteArray(Charsets.UTF_8)
            try {
                exchange.sendResponseHeaders(500, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } catch (ignored: Exception) {
            }
        } finally {
            exchange.close()
        }
    }

    private fun envelope(code: Int, msg: String, dataJson: String) =
        "{\"code\":$code,\"msg\":${gson.toJson(msg)},\"data\":$dataJson}"
}

/** Parses "a=1&b=2" (URL-encoded) into a map; repeated keys keep their first value. */
internal fun parseForm(raw: String?): Map<String, String> {
    val out = LinkedHashMap<String, String>()
    if (raw.isNullOrEmpty()) return out
    raw.split('&').forEach { pair ->
        if (pair.isEmpty()) return@forEach
        val i = pair.indexOf('=')
        val k = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
        val v = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        out.putIfAbsent(k, v)
    }
    return out
}

/** One request the stand-in received. */
class CloudCall(
    val method: String,
    val path: String,
    val headers: Map<String, String>,
    val query: Map<String, String>,
    val body: String,
    /** The body as sent (a file upload's bytes). */
    val bytes: ByteArray = body.toByteArray(),
) {
    /** The values of the route's "{name}" path segments. */
    var pathParams: Map<String, String> = emptyMap()
        internal set

    /** The body as a JSON object: a JSON body as it is, a form body as its fields, an empty body as {}. */
    fun json(): org.json.JSONObject {
        val text = body.trim()
        if (text.isEmpty()) return org.json.JSONObject()
        if (text.startsWith("{")) return org.json.JSONObject(text)
        val obj = org.json.JSONObject()
        parseForm(text).forEach { (k, v) -> obj.put(k, v) }
        return obj
    }

    /** A value from the query, else from the body. */
    fun param(name: String): String? = query[name] ?: json().opt(name)?.takeIf { it != org.json.JSONObject.NULL }?.toString()

    override fun toString() = "$method $path query=$query body=$body"
}

/** A route's whole answer as it is, without the envelope (for a path whose server answers in its own form). */
class CloudRaw(val json: String)

/** Thrown by a route for an error answer: envelope code [code] and message, HTTP status [httpStatus]. */
class CloudError(val code: Int, message: String, val httpStatus: Int = 200) : RuntimeException(message)

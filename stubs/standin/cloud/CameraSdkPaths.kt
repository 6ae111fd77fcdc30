package standin.cloud

// The camera SDK's cloud paths (com.dorbevo.sdk.api.network.*, reached through the yrbusiness
// gateway by com.dorbevo.sdk.api.WebApi; paths are relative to the gateway's host tags
// "baseurl"/"web_baseurl"/"s3_baseurl"). The SDK reads the envelope's code as its StateCode
// (1000 success, 1103 unknown device or account) and the envelope's data as the typed result.
// State kept in CloudStandIn.state:
//   "camsdk.devices"  uuid -> the bound device's fields (bound through POST device/app-bind; "owner": the
//                     uid whose api token bound it: device/list and device/delete answer only for it)
//   "camsdk.gateways" uuid -> gateway fields (what the test places there)
//   "camsdk.users"    account -> user fields (account, uid, country; a third-party "open_id"; the report
//                     of user/put is kept here); password sign-in is AccountPaths' (state["accounts"])
//   "camsdk.files"    name -> the text put to PUT files/{name} (the S3 stand-in of CloudService uploads)
object CameraSdkPaths {
    /** The SDK's code for an unknown device or account (StateCode in the SDK uses 1000 for success). */
    private const val NOT_FOUND = 1103

    private fun ok(data: Any?) = data
    private fun fail(code: Int): Nothing = throw CloudError(code, "not found")

    @Suppress("UNCHECKED_CAST")
    private fun table(cloud: CloudStandIn, key: String): MutableMap<String, MutableMap<String, Any?>> =
        synchronized(cloud.state) {
            cloud.state.getOrPut(key) { java.util.Collections.synchronizedMap(LinkedHashMap<String, MutableMap<String, Any?>>()) }
        } as MutableMap<String, MutableMap<String, Any?>>

    fun devices(cloud: CloudStandIn) = table(cloud, "camsdk.devices")
    fun gateways(cloud: CloudStandIn) = table(cloud, "camsdk.gateways")
    fun users(cloud: CloudStandIn) = table(cloud, "camsdk.users")

    @Suppress("UNCHECKED_CAST")
    fun files(cloud: CloudStandIn): MutableMap<String, String> = synchronized(cloud.state) {
        cloud.state.getOrPut("camsdk.files") { java.util.Collections.synchronizedMap(LinkedHashMap<String, String>()) }
    } as MutableMap<String, String>

    private const val TOKEN_EXPIRED = 1006
    private const val OPEN_ID_INVALID = 1073

    private fun uidOf(user: Map<String, Any?>) = (user["uid"] ?: user["account"]).toString()

    /** A sign-in answer for [user]: new api and refresh tokens (kept as UikitPaths keeps them) for its uid. */
    private fun signIn(cloud: CloudStandIn, user: Map<String, Any?>): Any {
        val uid = uidOf(user)
        val apiToken = "at-" + java.util.UUID.randomUUID()
        UikitPaths.tokens(cloud, "api_tokens")[apiToken] = uid
        return mapOf("uid" to uid, "api_token" to apiToken, "refresh_token" to UikitPaths.issueRefreshToken(cloud, uid),
            "expire_time" to UikitPaths.TOKEN_SECONDS)
    }

    /** The uid the call's api token (the gateway's token header) was issued to, or null. */
    private fun caller(cloud: CloudStandIn, call: CloudCall) = UikitPaths.tokens(cloud, "api_tokens")[call.headers["api-token"]]

    /** A device placed with an "owner" uid is the signed-in account's only when the call's token belongs to that uid. */
    private fun isCallers(cloud: CloudStandIn, call: CloudCall, device: Map<String, Any?>) =
        device["owner"] == null || device["owner"] == caller(cloud, call)

    fun install(cloud: CloudStandIn) {
        // ---- devices ----
        cloud.route("POST", "/device/app-bind") { call ->
            val uuid = call.param("uuid") ?: throw CloudError(1002, "uuid missing")
            val device = devices(cloud).getOrPut(uuid) { LinkedHashMap() }
            device["uuid"] = uuid
            device.putIfAbsent("name", call.param("name") ?: uuid)
            device.putIfAbsent("type", call.param("type") ?: "")
            device.putIfAbsent("online", 1)
            caller(cloud, call)?.let { device.putIfAbsent("owner", it) }
            ok(null)
        }
        cloud.route("GET", "/device/list") { call ->
            val all = devices(cloud).values.filter { isCallers(cloud, call, it) }
            val perPage = call.param("per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: all.size.coerceAtLeast(1)
            val page = call.param("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val slice = all.drop((page - 1) * perPage).take(perPage)
            val totalPage = (all.size + perPage - 1) / perPage
            ok(mapOf("data" to slice, "page_info" to mapOf("total" to all.size, "current_page" to page, "total_page" to totalPage)))
        }
        cloud.route("GET", "/device/info") { call ->
            val device = devices(cloud)[call.param("uuid")] ?: fail(NOT_FOUND)
            ok(device)
        }
        cloud.route("POST", "/device/delete") { call ->
            devices(cloud)[call.param("uuid")]?.takeIf { isCallers(cloud, call, it) } ?: fail(NOT_FOUND)
            val removed = devices(cloud).remove(call.param("uuid")) ?: fail(NOT_FOUND)
            ok(mapOf("data" to listOf(removed)))
        }
        cloud.route("POST", "/device/del-gateway") { call ->
            gateways(cloud).remove(call.param("uuid")) ?: fail(NOT_FOUND)
            ok(null)
        }
        cloud.route("GET", "/device/level-list") { _ ->
            ok(gateways(cloud).values.map { gw ->
                LinkedHashMap(gw).apply { put("child", devices(cloud).values.filter { it["puuid"] == gw["uuid"] }) }
            })
        }
        cloud.route("GET", "/device/upgrade-status") { call ->
            val device = devices(cloud)[call.param("uuid")] ?: fail(NOT_FOUND)
            ok(mapOf("type" to (device["upgrade_type"] ?: 0)))
        }
        cloud.route("GET", "/device/wake") { call ->
            val device = devices(cloud)[call.param("uuid")] ?: fail(NOT_FOUND)
            if (device["online"] == 0) throw CloudError(NOT_FOUND, "device offline")
            ok(null)
        }
        cloud.route("GET", "/model/info") { call ->
            ok(mapOf("list" to devices(cloud).values.filter { it["type"] == call.param("model_code") }
                .map { mapOf("category" to it["type"], "level" to 1) }))
        }
        // ---- S3 (CloudService's Retrofit module on the gateway's "s3_baseurl") ----
        cloud.route("GET", "/get_awstoken") { call ->
            devices(cloud)[call.param("deviceid")] ?: fail(NOT_FOUND)
            ok(mapOf("deviceid" to call.param("deviceid"), "userid" to call.param("userid")))
        }
        cloud.route("PUT", "/files/{name}") { call ->
            files(cloud)[call.pathParams.getValue("name")] = call.body
            ok(null)
        }
        cloud.route("GET", "/files/{name}") { call ->
            files(cloud)[call.pathParams.getValue("name")] ?: throw CloudError(NOT_FOUND, "no such file", 404)
        }
        // ---- brain (server addresses and time) ----
        cloud.route("GET", "/global/time") { _ -> ok(mapOf("time" to System.currentTimeMillis() / 1000)) }
        val urls: (CloudCall) -> Any? = { call ->
            val base = cloud.baseUrl.trimEnd('/')
            ok(mapOf("web" to base, "s3" to base, "p2p" to base, "ss" to base, "ws" to base.replace("http", "ws"),
                "dc" to base, "hdns" to base, "region" to (call.param("country") ?: "US"),
                "exist" to if (users(cloud).containsKey(call.param("account"))) 1 else 0))
        }
        cloud.route("GET", "/open/base", urls)
        // ---- sign-in: /login/login and /login/two_auth are AccountPaths' (one account store); a user placed with "open_id" ----
        cloud.route("POST", "/third-party/login") { call ->
            val user = users(cloud).values.firstOrNull { it["open_id"] != null && it["open_id"] == call.param("open_id") }
                ?: throw CloudError(OPEN_ID_INVALID, "open id invalid")
            signIn(cloud, user)
        }
        // the user report after a sign-in: kept on the user the api token was issued to
        cloud.route("POST", "/user/put") { call ->
            val uid = UikitPaths.tokens(cloud, "api_tokens")[call.headers["api-token"]] ?: throw CloudError(TOKEN_EXPIRED, "token expired")
            val user = users(cloud).values.firstOrNull { uidOf(it) == uid } ?: fail(NOT_FOUND)
            call.json().keys().forEach { k -> user[k] = call.json().get(k) }
            ok(null)
        }
        // ---- users ----
        cloud.route("GET", "/user/read") { call ->
            val account = call.headers["account"] ?: call.param("account")
            val user = users(cloud)[account] ?: users(cloud).values.firstOrNull() ?: fail(NOT_FOUND)
            ok(user)
        }
        cloud.route("POST", "/user/update") { call ->
            val account = call.param("account") ?: users(cloud).keys.firstOrNull() ?: fail(NOT_FOUND)
            val user = users(cloud).getOrPut(account) { linkedMapOf("account" to account) }
            call.json().keys().forEach { k -> user[k] = call.json().get(k) }
            ok(null)
        }
    }
}

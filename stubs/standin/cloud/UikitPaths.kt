package standin.cloud

// The cloud stand-in's paths that the gateway itself calls (com.mivizo.business.apisdk):
// GET user/refresh?uid=&refresh_token= (YRRefreshTokenProxy) and GET dnsResolution?domain=&phone_code=&net=
// (YRDnsHelper, the HTTP DNS behind the gateway's DNS proxy), which answers from state["dns"] (host -> ip).
// The stand-in keeps the refresh tokens
// it issued in state["refresh_tokens"] (refresh token -> uid) and the api tokens in
// state["api_tokens"] (api token -> uid); an unknown or used refresh token gets code 1006.
object UikitPaths {

    /** Seconds a new api token lasts (RefreshTokenResult.expire_time). */
    const val TOKEN_SECONDS = 7200L

    @Suppress("UNCHECKED_CAST")
    fun tokens(cloud: CloudStandIn, key: String): MutableMap<String, String> = synchronized(cloud.state) {
        cloud.state.getOrPut(key) { java.util.Collections.synchronizedMap(LinkedHashMap<String, String>()) } as MutableMap<String, String>
    }

    /** Issues a refresh token for [uid] (what a sign-in answer would hand out). */
    fun issueRefreshToken(cloud: CloudStandIn, uid: String): String {
        val token = "rt-" + java.util.UUID.randomUUID()
        tokens(cloud, "refresh_tokens")[token] = uid
        return token
    }

    /** Makes the stand-in's HTTP DNS answer [ip] for [host]. */
    fun addDnsEntry(cloud: CloudStandIn, host: String, ip: String) {
        tokens(cloud, "dns")[host] = ip
    }

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/dnsResolution") { call ->
            val ip = tokens(cloud, "dns")[call.query["domain"].orEmpty()] ?: throw CloudError(1999, "unknown domain")
            mapOf("ip" to ip, "ttl" to 600)
        }
        cloud.route("GET", "/user/refresh") { call ->
            val uid = call.query["uid"].orEmpty()
            val refresh = call.query["refresh_token"].orEmpty()
            val refreshTokens = tokens(cloud, "refresh_tokens")
            if (uid.isEmpty() || refreshTokens[refresh] != uid) throw CloudError(1006, "refresh token expired")
            refreshTokens.remove(refresh)
            val apiToken = "at-" + java.util.UUID.randomUUID()
            tokens(cloud, "api_tokens")[apiToken] = uid
            val next = issueRefreshToken(cloud, uid)
            mapOf("api_token" to apiToken, "expire_time" to TOKEN_SECONDS, "refresh_token" to next)
        }
    }
}

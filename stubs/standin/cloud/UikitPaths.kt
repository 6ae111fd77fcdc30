package standin.cloud

// The cloud stand-in's paths that the gateway itself calls (com.mivizo.business.apisdk):
// GET user/refresh?uid=&refresh_token= (YRRefreshTokenProxy). The stand-in keeps the refresh tokens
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

    fun install(cloud: CloudStandIn) {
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

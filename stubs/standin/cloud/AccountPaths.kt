package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

/**
 * The cloud stand-in's paths for the account: sign-in, codes and passwords, event-track
 * batches, crash reports and the app version check. Accounts live in state["accounts"]
 * (email -> map of "password" (its MD5, as the app sends it), "country", "uid" and "two_auth",
 * true when a sign-in needs a mailed code); a test puts an account there with [addAccount].
 * The codes the cloud mails are kept in state["codes"] ("<purpose>:<email>" -> code; purposes
 * auth, reset and register). Errors: 1051 wrong code, 1053 wrong password, 1054 the account is
 * already registered, 1055 no such account, 1077 the
 * sign-in needs the code it has just mailed.
 */
object AccountPaths {

    @Suppress("UNCHECKED_CAST")
    private fun CloudStandIn.list(key: String): MutableList<Any?> =
        synchronized(state) { state.getOrPut(key) { java.util.Collections.synchronizedList(ArrayList<Any?>()) } as MutableList<Any?> }

    @Suppress("UNCHECKED_CAST")
    private fun CloudStandIn.map(key: String): MutableMap<String, Any?> =
        synchronized(state) { state.getOrPut(key) { java.util.Collections.synchronizedMap(LinkedHashMap<String, Any?>()) } as MutableMap<String, Any?> }

    /** Puts an account on the cloud (what signing up on another phone would have left there). */
    fun addAccount(cloud: CloudStandIn, email: String, password: String, country: String = "US", twoAuth: Boolean = false) {
        cloud.map("accounts")[email] = mapOf("password" to md5(password), "country" to country, "uid" to uidOf(email), "two_auth" to twoAuth)
    }

    private fun uidOf(email: String) = "u-" + email.hashCode().toUInt()

    /** The password as the app sends it (MD5, lower-case hex). */
    fun md5(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun CloudStandIn.account(email: String): Map<*, *> =
        map("accounts")[email] as? Map<*, *> ?: throw CloudError(1055, "account not registered")

    /** Mails a new code for [purpose] to [email] (kept in state["codes"]). */
    private fun CloudStandIn.mailCode(purpose: String, email: String) {
        map("codes")["$purpose:$email"] = "%06d".format(java.util.Random().nextInt(1_000_000))
    }

    private fun CloudStandIn.checkCode(purpose: String, email: String, code: String?) {
        if (code.isNullOrEmpty() || map("codes")["$purpose:$email"] != code) throw CloudError(1051, "wrong code")
    }

    /** A new session for the account: the sign-in answer (YRLoginResult). */
    private fun CloudStandIn.session(email: String): Map<String, Any?> {
        val account = account(email)
        val uid = account["uid"].toString()
        val apiToken = "at-" + java.util.UUID.randomUUID()
        UikitPaths.tokens(this, "api_tokens")[apiToken] = uid
        return mapOf(
            "uid" to uid, "api_token" to apiToken, "refresh_token" to UikitPaths.issueRefreshToken(this, uid),
            "expire_time" to UikitPaths.TOKEN_SECONDS, "register_country" to account["country"], "account" to email, "delete_status" to 0
        )
    }

    fun install(cloud: CloudStandIn) {
        cloud.route("POST", "/login/login") { call ->
            val email = call.param("account").orEmpty()
            val account = cloud.account(email)
            if (account["password"] != call.param("password")) throw CloudError(1053, "wrong password")
            if (account["two_auth"] == true) {
                cloud.mailCode("auth", email)
                throw CloudError(1077, "sign-in needs the mailed code")
            }
            cloud.session(email)
        }
        cloud.route("POST", "/login/two_auth/mail") { call ->
            val email = call.param("account").orEmpty()
            cloud.account(email)
            cloud.mailCode("auth", email)
            null
        }
        cloud.route("POST", "/login/two_auth") { call ->
            val email = call.param("account").orEmpty()
            cloud.account(email)
            cloud.checkCode("auth", email, call.param("code"))
            cloud.map("codes").remove("auth:$email")
            cloud.session(email)
        }
        cloud.route("POST", "/register/send") { call ->
            val email = call.param("account").orEmpty()
            if (cloud.map("accounts").containsKey(email)) throw CloudError(1054, "account already registered")
            cloud.mailCode("register", email)
            null
        }
        cloud.route("POST", "/register/verify") { call ->
            cloud.checkCode("register", call.param("account").orEmpty(), call.param("code"))
            null
        }
        cloud.route("POST", "/register/register") { call ->
            val email = call.param("account").orEmpty()
            cloud.checkCode("register", email, call.param("code"))
            if (cloud.map("accounts").containsKey(email)) throw CloudError(1054, "account already registered")
            cloud.map("codes").remove("register:$email")
            cloud.map("accounts")[email] =
                mapOf("password" to call.param("password"), "country" to call.param("country"), "uid" to uidOf(email), "two_auth" to false)
            cloud.session(email)
        }
        cloud.route("POST", "/login/send") { call ->
            val email = call.param("account").orEmpty()
            cloud.account(email)
            cloud.mailCode("reset", email)
            null
        }
        cloud.route("POST", "/login/verify") { call ->
            val email = call.param("account").orEmpty()
            cloud.checkCode("reset", email, call.param("code"))
            null
        }
        cloud.route("POST", "/login/reset") { call ->
            val email = call.param("account").orEmpty()
            val account = cloud.account(email)
            cloud.checkCode("reset", email, call.param("code"))
            cloud.map("codes").remove("reset:$email")
            cloud.map("accounts")[email] = account + ("password" to call.param("password"))
            null
        }
        // Event-track batches: each batch is kept as it came; the answer counts the events. The
        // report path answers in its own form, errcode at the top (what TrackManager reads), not in the envelope.
        cloud.route("POST", "/app/log/report") { call ->
            val data = call.json().optJSONArray("data") ?: JSONArray()
            cloud.list("track_batches").add(data.toString())
            CloudRaw(JSONObject().put("errcode", 1000).put("count", data.length()).toString())
        }
        // Crash reports: kept; the answer gives how many the stand-in holds.
        cloud.route("POST", "/report/exception") { call ->
            val reports = cloud.list("exceptions")
            reports.add(call.json().toString())
            mapOf("count" to reports.size)
        }
        // Version check: compares the version sent with state["latest_version"] (and
        // state["force_upgrade"]): status 1 forced, 2 optional, 0 up to date.
        cloud.route("GET", "/version/soft") { call ->
            val sent = call.param("version") ?: ""
            val latest = cloud.state["latest_version"] as? String ?: sent
            val status = when {
                compareVersions(latest, sent) <= 0 -> 0
                cloud.state["force_upgrade"] == true -> 1
                else -> 2
            }
            mapOf("status" to status, "version_code" to latest, "log" to (cloud.state["latest_log"] ?: ""))
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}

/*
 * Stand-in for the voice cloud (Tencent's TVS/DingDang servers), which cannot be had: a WUP server
 * on 127.0.0.1 (a free port) on the JDK's HttpServer. Each POST carries one WUP request packet
 * (com.qq.jce.wup.UniPacket); the answer is a packet with the result code under "" and the answer
 * struct under the name the SDK reads. It keeps what it is sent (accounts it signed in, device
 * bindings, TSKM settings per device, reports) and answers from that:
 *   AppLogicServer.manageAcct        sign-in (LOGIN with a WeChat code or QQ open id and token the
 *                                    sign-in stand-in issued) and REFRESH; answers the voice tokens
 *   AppLogicServer.tskmUniAccess     TSKM: per device and domain a JSON settings object; intents
 *                                    starting with set, add or update merge the blob; get, query or
 *                                    list answer it; del or remove drop the keys given (all when
 *                                    none); others are
 *                                    kept as reports; an account's token must be the current one
 *   DobbyAcctMap.setPushMapInfoEx    bind a push device to a signed-in account
 *   DobbyAcctMap.delPushMapInfo      unbind it (only by the account it is bound to)
 *   DobbyAcctMap.getBoundAcctByPushInfo  the account a device is bound to
 *   TVSDomainNameServer.lookup       the IP list: this server's own address for each asked service
 *   DobbyAIProxy.echo                answers the message sent
 * An unknown servant or function answers result code -3, an unreadable packet -2 (WUP errors).
 * The app reaches it through the WUP server setting (qrom.component.wup.WupSettings), never a
 * written address: pointAppAt(context) sets it.
 */
package standin.voice

import SmartService.AIAcctInfo
import SmartService.AIPushMapInfoReq
import SmartService.AIPushMapInfoResp
import SmartService.AcctRequest
import SmartService.AcctResponse
import SmartService.GetBoundAcctByPushInfoResp
import SmartService.TskmRequest
import SmartService.TskmResponse
import TVS.DNS
import TVS.EchoReq
import TVS.EchoResp
import TVS.LookupReq
import TVS.LookupResp
import TVS.SmartResult
import android.content.Context
import com.qq.jce.wup.UniPacket
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class VoiceCloudStandIn : AutoCloseable {
    /** A voice-service account this server signed in. */
    data class Account(
        val platform: Int, val openId: String, val appId: String, val tvsId: String,
        var accessToken: String, var refreshToken: String, var expireTime: Long,
        val unionId: String = "", val nickName: String = "", val headImgUrl: String = "", val sex: Int = 0,
    )

    /** A WeChat user a sign-in code stands for (filled by the sign-in stand-in). */
    data class WxUser(val openId: String, val unionId: String, val nickName: String, val headImgUrl: String, val sex: Int)

    /** A push device bound to an account. */
    data class Binding(val acctType: Int, val acctId: String, val acctAppId: String, val deviceName: String, val productId: String, val dsn: String)

    /** Every request, in order, as "servant.function". */
    val received: MutableList<String> = CopyOnWriteArrayList()
    val accounts: MutableMap<String, Account> = ConcurrentHashMap()          // by open id
    val wxCodes: MutableMap<String, WxUser> = ConcurrentHashMap()            // single-use codes
    val qqTokens: MutableMap<String, String> = ConcurrentHashMap()           // QQ open id -> token
    val bindings: MutableMap<String, Binding> = ConcurrentHashMap()          // by device key
    val settings: MutableMap<String, JSONObject> = ConcurrentHashMap()       // by device|domain
    val reports: MutableList<String> = CopyOnWriteArrayList()

    private var server: HttpServer? = null
    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): VoiceCloudStandIn {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex ->
            val body = ex.requestBody.readBytes()
            val answer = try {
                handle(body)
            } catch (e: RuntimeException) {
                errorPacket(null, -2)
            }
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        s.start()
        server = s
        return this
    }

    /** Points the app's WUP server setting at this server. */
    fun pointAppAt(context: Context) {
        qrom.component.wup.WupSettings.setServerUrl(context, baseUrl)
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    private fun errorPacket(request: UniPacket?, code: Int): ByteArray {
        val answer = request?.createResponse() ?: UniPacket(true).apply { setServantName("error"); setFuncName("error") }
        answer.put("", code)
        return answer.encode()
    }

    private fun handle(body: ByteArray): ByteArray {
        val request = UniPacket(true)
        request.decode(body)
        val name = request.servantName + "." + request.funcName
        received.add(name)
        val answer = request.createResponse()
        when (name) {
            "AppLogicServer.manageAcct" ->
                answer.put("response", manageAcct(request.getByClass("request", AcctRequest())!!))
            "AppLogicServer.tskmUniAccess" ->
                answer.put(if (request.containsKey("req")) "rsp" else "response", tskm(request.getByClass("req", TskmRequest())!!))
            "DobbyAcctMap.setPushMapInfoEx" ->
                answer.put("response", bind(request.getByClass("request", AIPushMapInfoReq())!!))
            "DobbyAcctMap.delPushMapInfo" ->
                answer.put("response", unbind(request.getByClass("request", AIPushMapInfoReq())!!))
            "DobbyAcctMap.getBoundAcctByPushInfo" ->
                answer.put("response", boundAccount(request.getByClass("request", AIPushMapInfoReq())!!))
            "TVSDomainNameServer.lookup" ->
                answer.put("resp", lookup(request.getByClass("req", LookupReq())!!))
            "DobbyAIProxy.echo" -> {
                val req = request.getByClass("req", EchoReq())!!
                answer.put("resp", EchoResp(SmartResult(0, "", ""), req.echoMsg))
            }
            else -> return errorPacket(request, -3)
        }
        answer.put("", 0)
        return answer.encode()
    }

    // ---- accounts -------------------------------------------------------------------------

    private fun newAccount(platform: Int, openId: String, appId: String, wx: WxUser?): Account {
        val old = accounts[openId]
        val account = Account(
            platform, openId, appId, old?.tvsId ?: ("tvs-" + UUID.nameUUIDFromBytes(openId.toByteArray())),
            UUID.randomUUID().toString(), UUID.randomUUID().toString(), System.currentTimeMillis() / 1000 + 7200,
            wx?.unionId ?: "", wx?.nickName ?: "", wx?.headImgUrl ?: "", wx?.sex ?: 0,
        )
        accounts[openId] = account
        return account
    }

    private fun accountBlob(a: Account, tokenOk: Boolean): String = JSONObject()
        .put("Code", 200).put("TokenOk", if (tokenOk) 1 else 0)
        .put("TvsId", a.tvsId).put("OpenId", a.openId)
        .put("AccessToken", a.accessToken).put("RefreshToken", a.refreshToken)
        .put("ExpireTime", a.expireTime).put("UnionId", a.unionId)
        .put("HeadImgUrl", a.headImgUrl).put("NickName", a.nickName).put("Sex", a.sex)
        .put("PhoneNumber", settings["account|" + a.openId]?.optString("phone") ?: "")
        .toString()

    private fun refused(type: String, why: String) =
        AcctResponse(0, why, type, JSONObject().put("Code", 401).put("Msg", why).toString())

    private fun manageAcct(req: AcctRequest): AcctResponse {
        val acct = req.sAccountBaseInfo ?: return AcctResponse(-1, "no account", req.strLoginType, "")
        val blob = if (req.strJsonBlobInfo.isNullOrEmpty()) JSONObject() else JSONObject(req.strJsonBlobInfo)
        val login = req.strLoginType == "LOGIN"
        return when (acct.eAcctType) {
            3 -> if (login) {
                val user = wxCodes.remove(blob.optString("code")) ?: return refused(req.strLoginType, "unknown code")
                AcctResponse(0, "", req.strLoginType, accountBlob(newAccount(3, user.openId, acct.strAppId, WxUser(user.openId, user.unionId, user.nickName, user.headImgUrl, user.sex)), true))
            } else {
                val rt = blob.optString("refreshToken")
                val a = accounts.values.firstOrNull { it.platform == 3 && it.refreshToken == rt }
                    ?: return refused(req.strLoginType, "unknown refresh token")
                a.accessToken = UUID.randomUUID().toString()
                a.expireTime = System.currentTimeMillis() / 1000 + 7200
                AcctResponse(0, "", req.strLoginType, accountBlob(a, true))
            }
            2 -> {
                val openId = acct.strAcctId ?: ""
                val known = qqTokens[openId]
                if (known == null || known != acct.strAccessToken) return refused(req.strLoginType, "QQ token not valid")
                val a = accounts[openId] ?: newAccount(2, openId, acct.strAppId ?: "", null)
                a.accessToken = acct.strAccessToken
                AcctResponse(0, "", req.strLoginType, accountBlob(a, true))
            }
            else -> AcctResponse(-1, "account type not served: " + acct.eAcctType, req.strLoginType, "")
        }
    }

    /** The signed-in account a request names, if its token is the current one. */
    private fun signedIn(openId: String?, token: String?): Account? {
        val a = accounts[openId ?: return null] ?: return null
        return if (token == null || token.isEmpty() || token == a.accessToken) a else null
    }

    // ---- TSKM -----------------------------------------------------------------------------

    private fun tskm(req: TskmRequest): TskmResponse {
        val acct = req.sAccountBaseInfo
        if (acct != null && !acct.strAcctId.isNullOrEmpty() && accounts[acct.strAcctId]?.accessToken != acct.strAccessToken) {
            return TskmResponse(-401, "token not valid", "", "")
        }
        val dev = req.sDeviceBaseInfo
        val device = listOf(dev?.strAppKey, dev?.strGuid, dev?.strDeviceSerialNum).joinToString(":") { it ?: "" }
        val key = device + "|" + req.strDomain
        val blob = if (req.strJsonBlobInfo.isNullOrEmpty()) JSONObject() else JSONObject(req.strJsonBlobInfo)
        val intent = req.strIntent ?: ""
        val session = UUID.randomUUID().toString()
        val stored = settings.getOrPut(key) { JSONObject() }
        return when {
            intent.startsWith("set") || intent.startsWith("add") || intent.startsWith("update") -> {
                for (k in blob.keys()) stored.put(k, blob.get(k))
                TskmResponse(0, "", stored.toString(), session)
            }
            intent.startsWith("get") || intent.startsWith("query") || intent.startsWith("list") ->
                TskmResponse(0, "", stored.toString(), session)
            intent.startsWith("del") || intent.startsWith("remove") -> {
                if (blob.length() == 0) stored.keys().asSequence().toList().forEach { stored.remove(it) }
                else for (k in blob.keys()) stored.remove(k)
                TskmResponse(0, "", stored.toString(), session)
            }
            else -> {
                reports.add(req.strDomain + "/" + intent + ": " + req.strJsonBlobInfo)
                TskmResponse(0, "", "{}", session)
            }
        }
    }

    // ---- bindings -------------------------------------------------------------------------

    private fun deviceKey(req: AIPushMapInfoReq) = req.eIdType.toString() + ":" + req.strId + ":" + (req.strIdExtra ?: "")

    private fun bind(req: AIPushMapInfoReq): AIPushMapInfoResp {
        if (req.strId.isNullOrEmpty()) return AIPushMapInfoResp(-4, "no push id")
        accounts[req.strAcctId ?: ""] ?: return AIPushMapInfoResp(-10, "account not signed in")
        val info = req.devInfo
        bindings[deviceKey(req)] = Binding(req.eAcctType, req.strAcctId, req.strAcctAppId ?: "",
            info?.strDeviceName ?: "", info?.strProductID ?: "", info?.strDSN ?: "")
        return AIPushMapInfoResp(0, "")
    }

    private fun unbind(req: AIPushMapInfoReq): AIPushMapInfoResp {
        val key = deviceKey(req)
        val b = bindings[key] ?: return AIPushMapInfoResp(-11, "device not bound")
        if (b.acctId != req.strAcctId) return AIPushMapInfoResp(-12, "device bound to another account")
        bindings.remove(key)
        return AIPushMapInfoResp(0, "")
    }

    private fun boundAccount(req: AIPushMapInfoReq): GetBoundAcctByPushInfoResp {
        val b = bindings[deviceKey(req)] ?: return GetBoundAcctByPushInfoResp(-11, "device not bound", null)
        return GetBoundAcctByPushInfoResp(0, "", AIAcctInfo(b.acctType, b.acctId, b.acctAppId))
    }

    // ---- IP list --------------------------------------------------------------------------

    private fun lookup(req: LookupReq): LookupResp {
        val names = mapOf(1 to qrom.component.wup.iplist.IpListDomains.WUP, 2 to qrom.component.wup.iplist.IpListDomains.IP_LIST)
        val list = ArrayList<DNS>()
        for ((bit, domain) in names) {
            if (req.domain and bit != 0) list.add(DNS(domain, "127.0.0.1:$port", port, "loopback"))
        }
        return LookupResp(SmartResult(0, "", ""), list)
    }
}

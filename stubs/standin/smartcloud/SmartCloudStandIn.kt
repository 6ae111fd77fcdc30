// Stand-in for the smart-device SDK's cloud (the server ThingHomeSdk's Business client calls), which can't be
// had here. It runs on 127.0.0.1 on a free port, on the JDK's HttpServer; the app reaches it through the SDK's
// setting Business.setServerUrl. It keeps the accounts, sessions, homes, devices (with their data points) and
// messages it is given or sent, and answers every call from them.
package standin.smartcloud

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class SmartCloudStandIn : AutoCloseable {

  /** One call as received: the API name and version, the post data, the session and home ids. */
  class Call(val api: String, val version: String, val postData: JSONObject, val sid: String?, val gid: Long?)

  class Account(val uid: String, var passwd: String, var nickName: String = uid, var headPic: String = "")

  class Home(val homeId: Long, var name: String, val ownerUid: String)

  class Device(
    val devId: String, var name: String, val productId: String, var homeId: Long,
    val dps: MutableMap<String, Any?> = linkedMapOf(), var online: Boolean = true,
    val meta: MutableMap<String, Any?> = linkedMapOf(), var schema: String = "[]", var iconUrl: String = "",
    val sharedWith: MutableSet<String> = linkedSetOf()
  )

  class Message(val id: String, val uid: String, val content: String, val time: Long)

  /** A product and its panel: the panel's UI "name_id", its type (H5, RN, ...) and the files of its package. */
  class Product(val productId: String, var ui: String, var uiType: String = "H5", var i18nTime: Long = 0,
                val files: MutableMap<String, String> = linkedMapOf())

  private class Refused(val code: String, message: String) : RuntimeException(message)

  private var server: HttpServer? = null
  private val ids = AtomicLong(1000)

  val received: MutableList<Call> = CopyOnWriteArrayList()
  val accounts = linkedMapOf<String, Account>()
  val sessions = linkedMapOf<String, String>()
  val homes = linkedMapOf<Long, Home>()
  val devices = linkedMapOf<String, Device>()
  val messages = CopyOnWriteArrayList<Message>()
  val products = linkedMapOf<String, Product>()
  /** The paths of the panel packages downloaded, in order. */
  val downloads: MutableList<String> = CopyOnWriteArrayList()

  val baseUrl: String
    get() = "http://127.0.0.1:${server!!.address.port}/"

  fun start(): SmartCloudStandIn {
    val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    http.createContext("/ui/") { exchange ->
      val name = exchange.requestURI.path.removePrefix("/ui/").removeSuffix(".tar.gz")
      downloads.add(exchange.requestURI.path)
      val product = synchronized(this) { products.values.firstOrNull { it.ui == name } }
      if (product == null) {
        exchange.sendResponseHeaders(404, -1)
        exchange.close()
      } else {
        val bytes = tarGz(product.files)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
      }
    }
    http.createContext("/") { exchange ->
      val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
      val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
      val json = if (body.isBlank()) JSONObject() else JSON.parseObject(body)
      val call = Call(query["a"] ?: "", query["v"] ?: "", json.getJSONObject("postData") ?: JSONObject(),
        json.getString("sid"), json.getLong("gid"))
      received.add(call)
      val answer = JSONObject()
      try {
        val result = synchronized(this) { answer(call) }
        answer["success"] = true
        answer["result"] = result
      } catch (e: Refused) {
        answer["success"] = false
        answer["errorCode"] = e.code
        answer["errorMsg"] = e.message
      }
      answer["t"] = System.currentTimeMillis()
      val bytes = answer.toJSONString().toByteArray(Charsets.UTF_8)
      exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
      exchange.sendResponseHeaders(200, bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
    http.start()
    server = http
    return this
  }

  override fun close() {
    server?.stop(0)
    server = null
  }

  // ---- what a test gives it ----

  fun addAccount(uid: String, passwd: String): Account = synchronized(this) {
    Account(uid, passwd).also { accounts[uid] = it }
  }

  fun addHome(ownerUid: String, name: String): Home = synchronized(this) {
    Home(ids.incrementAndGet(), name, ownerUid).also { homes[it.homeId] = it }
  }

  fun addDevice(homeId: Long, devId: String, name: String, productId: String, dps: Map<String, Any?> = emptyMap(),
                schema: String = "[]", online: Boolean = true, meta: Map<String, Any?> = emptyMap()): Device = synchronized(this) {
    Device(devId, name, productId, homeId, LinkedHashMap(dps), online, LinkedHashMap(meta), schema).also { devices[devId] = it }
  }

  fun addProduct(productId: String, ui: String, uiType: String = "H5", files: Map<String, String> = emptyMap()): Product =
    synchronized(this) { Product(productId, ui, uiType, System.currentTimeMillis(), LinkedHashMap(files)).also { products[productId] = it } }

  /** The package of a panel: a gzip-compressed (ustar) tar of its files. */
  fun tarGz(files: Map<String, String>): ByteArray {
    val out = java.io.ByteArrayOutputStream()
    java.util.zip.GZIPOutputStream(out).use { gz ->
      for ((name, text) in files) {
        val data = text.toByteArray(Charsets.UTF_8)
        val header = ByteArray(512)
        name.toByteArray(Charsets.UTF_8).copyInto(header, 0)
        "0000644".toByteArray().copyInto(header, 100)
        "0000000".toByteArray().copyInto(header, 108)
        "0000000".toByteArray().copyInto(header, 116)
        String.format("%011o", data.size).toByteArray().copyInto(header, 124)
        String.format("%011o", 0L).toByteArray().copyInto(header, 136)
        header[156] = '0'.code.toByte()
        "ustar".toByteArray().copyInto(header, 257)
        "00".toByteArray().copyInto(header, 263)
        for (i in 148 until 156) header[i] = ' '.code.toByte()
        val sum = header.sumOf { it.toInt() and 0xff }
        String.format("%06o", sum).toByteArray().copyInto(header, 148)
        header[154] = 0
        gz.write(header)
        gz.write(data)
        gz.write(ByteArray(((512 - data.size % 512) % 512)))
      }
      gz.write(ByteArray(1024))
    }
    return out.toByteArray()
  }

  private fun pids(call: Call): List<String> {
    val raw = call.postData["pids"] ?: return emptyList()
    val array = if (raw is String) JSON.parseArray(raw) else raw as JSONArray
    return array.map { it.toString() }
  }

  private fun panelInfoJson(product: Product) = JSONObject().apply {
    this["productId"] = product.productId
    this["i18nTime"] = product.i18nTime
    this["uiInfo"] = JSONObject().apply {
      this["ui"] = product.ui
      this["type"] = product.uiType
      this["name"] = product.ui.substringBefore("_")
      this["phase"] = "release"
    }
  }

  fun addMessage(uid: String, content: String): Message = synchronized(this) {
    Message(UUID.randomUUID().toString(), uid, content, System.currentTimeMillis()).also { messages.add(it) }
  }

  // ---- answers ----

  private fun user(call: Call): Account {
    val uid = call.sid?.let { sessions[it] } ?: throw Refused("USER_SESSION_INVALID", "session invalid")
    return accounts.getValue(uid)
  }

  private fun device(call: Call, account: Account): Device {
    val devId = call.postData.getString("devId")
    val device = devices[devId] ?: throw Refused("DEVICE_NOT_EXIST", "no device $devId")
    val home = homes[device.homeId]
    if (home?.ownerUid != account.uid && account.uid !in device.sharedWith) throw Refused("PERMISSION_DENIED", "not your device")
    return device
  }

  private fun deviceJson(device: Device, shared: Boolean) = JSONObject().apply {
    this["devId"] = device.devId
    this["name"] = device.name
    this["productId"] = device.productId
    this["iconUrl"] = device.iconUrl
    this["isOnline"] = device.online
    this["isShare"] = shared
    this["homeId"] = device.homeId
    this["dps"] = JSONObject(device.dps)
    this["meta"] = JSONObject(device.meta)
    this["productBean"] = JSONObject().apply {
      this["id"] = device.productId
      this["schemaInfo"] = JSONObject().apply { this["schema"] = device.schema }
    }
  }

  private fun homeJson(home: Home, uid: String, detail: Boolean) = JSONObject().apply {
    this["homeId"] = home.homeId
    this["name"] = home.name
    this["admin"] = home.ownerUid == uid
    if (detail) {
      this["deviceList"] = JSONArray(devices.values.filter { it.homeId == home.homeId }.map { deviceJson(it, false) })
      this["sharedDeviceList"] = JSONArray(devices.values.filter { uid in it.sharedWith }.map { deviceJson(it, true) })
      this["groupList"] = JSONArray()
      this["sharedGroupList"] = JSONArray()
    }
  }

  private fun answer(call: Call): Any? = when (call.api) {
    "thing.m.user.uid.login" -> {
      val uid = call.postData.getString("uid") ?: throw Refused("PARAM_ERROR", "uid missing")
      val passwd = call.postData.getString("passwd") ?: ""
      val account = accounts.getOrPut(uid) { Account(uid, passwd) }
      if (account.passwd != passwd) throw Refused("USER_PASSWD_WRONG", "password wrong")
      val sid = UUID.randomUUID().toString()
      sessions[sid] = uid
      JSONObject().apply {
        this["uid"] = uid
        this["username"] = uid
        this["nickName"] = account.nickName
        this["headPic"] = account.headPic
        this["phoneCode"] = call.postData.getString("countryCode")
        this["sid"] = sid
      }
    }
    "thing.m.user.logout" -> { user(call); sessions.remove(call.sid); true }
    "thing.m.user.nick.update" -> {
      val nickName = call.postData.getString("nickName")
      if (nickName.isNullOrBlank()) throw Refused("NICKNAME_EMPTY", "nickname empty")
      user(call).nickName = nickName
      true
    }
    "thing.m.location.list" -> {
      val account = user(call)
      JSONArray(homes.values.filter { it.ownerUid == account.uid }.map { homeJson(it, account.uid, false) })
    }
    "thing.m.location.add" -> {
      val account = user(call)
      homeJson(addHome(account.uid, call.postData.getString("name") ?: ""), account.uid, true)
    }
    "thing.m.location.get" -> {
      val account = user(call)
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (home.ownerUid != account.uid) throw Refused("PERMISSION_DENIED", "not your home")
      homeJson(home, account.uid, true)
    }
    "thing.m.device.dp.publish" -> {
      val device = device(call, user(call))
      if (!device.online) throw Refused("DEVICE_OFFLINE", "device offline")
      device.dps.putAll(JSON.parseObject(call.postData.getString("dps") ?: "{}"))
      true
    }
    "thing.m.device.get" -> {
      val account = user(call)
      val device = device(call, account)
      deviceJson(device, account.uid in device.sharedWith).apply {
        this["ip"] = device.meta["ip"]
        this["mac"] = device.meta["mac"]
      }
    }
    "thing.m.device.rename" -> { device(call, user(call)).name = call.postData.getString("name") ?: ""; true }
    "thing.m.device.remove" -> { val device = device(call, user(call)); devices.remove(device.devId); true }
    "thing.m.device.wifi.enable" -> {
      val account = user(call)
      val device = device(call, account)
      if (call.postData.getString("ssid").isNullOrEmpty()) throw Refused("PARAM_ERROR", "ssid missing")
      device.meta["wifiEnable"] = true
      device.meta["ssid"] = call.postData.getString("ssid")
      device.online = true
      deviceJson(device, account.uid in device.sharedWith)
    }
    "thing.m.msg.list" -> {
      val account = user(call)
      JSONArray(messages.filter { it.uid == account.uid }.map { messageJson(it) })
    }
    "thing.m.msg.page" -> {
      val account = user(call)
      val mine = messages.filter { it.uid == account.uid }
      val offset = call.postData.getIntValue("offset")
      val limit = call.postData.getIntValue("limit")
      JSONObject().apply {
        this["datas"] = JSONArray(mine.drop(offset).take(if (limit > 0) limit else mine.size).map { messageJson(it) })
        this["totalCount"] = mine.size
      }
    }
    "thing.m.msg.remove" -> {
      val account = user(call)
      val ids = call.postData.getJSONArray("ids")?.map { it.toString() }.orEmpty()
      messages.removeIf { it.uid == account.uid && it.id in ids }
      true
    }
    "thing.m.product.ui.info.batch.get" -> {
      user(call)
      JSONArray(pids(call).mapNotNull { products[it] }.map { panelInfoJson(it) })
    }
    "thing.m.product.ext.prop.batch.get" -> {
      user(call)
      JSONArray(pids(call).mapNotNull { products[it] }.map { JSONObject().apply { this["productId"] = it.productId } })
    }
    "thing.m.api.batch.invoke" -> {
      val apis = call.postData.getJSONArray("apis") ?: JSONArray()
      JSONArray(apis.map { item ->
        val api = item as JSONObject
        val sub = Call(api.getString("a") ?: "", api.getString("v") ?: "", api.getJSONObject("postData") ?: JSONObject(), call.sid, call.gid)
        JSONObject().apply {
          this["api"] = sub.api
          try {
            this["result"] = JSON.toJSONString(answer(sub))
            this["success"] = true
          } catch (e: Refused) {
            this["success"] = false
            this["errorCode"] = e.code
            this["errorMsg"] = e.message
          }
        }
      })
    }
    "thing.m.ui.download.get" -> {
      user(call)
      val uiId = call.postData.getString("uiId") ?: throw Refused("PARAM_ERROR", "uiId missing")
      val product = products.values.firstOrNull { it.ui.substringBefore("_") == uiId } ?: throw Refused("UI_NOT_EXIST", "no panel $uiId")
      val bytes = tarGz(product.files)
      JSONObject().apply {
        this["content"] = baseUrl + "ui/" + product.ui + ".tar.gz"
        this["fileSize"] = bytes.size.toString()
        this["fileMd5"] = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest(bytes))
      }
    }
    else -> throw Refused("API_NOT_FOUND", "no api ${call.api}")
  }

  private fun messageJson(message: Message) = JSONObject().apply {
    this["id"] = message.id
    this["msgContent"] = message.content
    this["time"] = message.time
  }
}

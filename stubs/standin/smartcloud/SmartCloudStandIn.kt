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

  /** A member of a home: role 2 owner, 1 admin, 0 member; accepted false while the invitation is open. */
  class Member(val memberId: Long, val homeId: Long, var uid: String, var name: String, var role: Int, var accepted: Boolean = true,
               var code: String? = null)

  /** A room of a home and the devices in it. */
  class Room(val roomId: Long, val homeId: Long, var name: String, val devIds: MutableList<String> = mutableListOf(),
             val config: MutableMap<String, String> = linkedMapOf())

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
  /** Panels' language texts by product id: language -> key -> text. */
  val i18n = linkedMapOf<String, MutableMap<String, MutableMap<String, String>>>()
  /** A device's (or group's) timers, by target id. */
  class Timer(val timerId: String, var category: String, var time: String, var loops: String, var value: String,
              var status: Int, var remark: String, var isAppPush: Boolean, var timezoneId: String)
  val timers = linkedMapOf<String, MutableList<Timer>>()
  /** A device's firmware of one type (channel): the version on it, the one offered, the upgrade's progress. */
  class Firmware(val devId: String, val type: Int, var version: String, var offered: String? = null, var desc: String = "",
                 var progress: Int = -1)
  val firmwares: MutableList<Firmware> = CopyOnWriteArrayList()
  /** A home's Bluetooth (or SIG) mesh (pairing). */
  class Mesh(val meshId: String, val homeId: Long, val name: String, val sig: Boolean)
  val meshes: MutableList<Mesh> = CopyOnWriteArrayList()
  /** The Wi-Fi networks devices may join, ssid to password (a device given another password fails). */
  val wifiNetworks = linkedMapOf<String, String>()
  /** activator: the pairing categories: a product kind (category code, product) under its first-level category, how it
   *  pairs (link mode 8: a cable gateway), whether it is a gateway, and the steps of its pairing guide. */
  class PairingKind(val level1Code: String, val category: String, val pid: String, val linkMode: Int = 0,
                    val gateway: Boolean = false, val guide: List<String> = emptyList(), val name: String = "", val icon: String = "",
                    val appExcluded: Boolean = false)
  val pairingKinds: MutableList<PairingKind> = CopyOnWriteArrayList()
  /** activator: the sub-devices waiting near a gateway to join it (by gateway id; a device's meta "installCode" names it
   *  for a scan-code pairing); the gateways the app opened to them (until when, in ms) and the sub-devices that joined each. */
  val waitingSubDevices = linkedMapOf<String, MutableList<Device>>()
  private val gatewaysOpen = linkedMapOf<String, Long>()
  private val subDevicesJoined = linkedMapOf<String, MutableList<String>>()
  private val gatewayCodes = linkedMapOf<String, List<String?>?>()
  /** activator: the pairing tokens issued (token -> the home a device paired with it goes into), and the devices that
   *  reached the cloud without a password (through a gateway router, or on their own) and wait to be bound, by device id. */
  val pairingTokens = linkedMapOf<String, Long>()
  val unboundDevices = linkedMapOf<String, Device>()
  /** miniapp: the sign-in codes (tokens) other screens show to be signed in by a scan, and the account (uid) that
   *  authorised each (null while it waits). */
  val scanLoginTokens = linkedMapOf<String, String?>()
  /** activator (lightning): what a device of a home hears near it when it searches (product id, uuid, mac of each
   *  unpaired device), by device id; the devices searching (until when, in ms). */
  class NearbyDevice(val pid: String, val uuid: String, val mac: String)
  val lightningNearby = linkedMapOf<String, MutableList<NearbyDevice>>()
  private val lightningSearching = linkedMapOf<String, Long>()
  /** activator: the scenes of the homes: a tap-to-run scene (no conditions) or an automation, the devices its actions
   *  act on and its conditions watch, the cloud's state of it (outOfWork: 0 normal, 1 invalid), an automation's switch. */
  class Scene(val id: String, val homeId: Long, var name: String, var actionDevIds: List<String>,
              var conditionDevIds: List<String> = emptyList(), var outOfWork: Int = 0, var enabled: Boolean = true)
  val scenes: MutableList<Scene> = CopyOnWriteArrayList()
  /** The paths of the panel packages downloaded, in order. */
  val downloads: MutableList<String> = CopyOnWriteArrayList()
  /** device: each device's offline reminder switch (on or off), by device id. */
  val offlineReminders = linkedMapOf<String, Boolean>()
  /** device: the client configuration the app reads (e.g. "offlineSwitchRemind", the offline warning text). */
  val clientConf = linkedMapOf<String, Any?>()
  /** device: the share links made, by code: the device shared and the sharer. */
  val shareLinks = linkedMapOf<String, Pair<String, String>>()
  /** device: each home's order of its devices and groups (devIds, group ids), first to last; the list shows the highest
   *  homeDisplayOrder first, so the first gets the list's size and one in no order 0. A device's displayOrder is its place
   *  in its room's devIds (thing.m.room.device.save keeps the order it is sent). */
  val homeOrders: MutableMap<Long, List<String>> = java.util.concurrent.ConcurrentHashMap()
  private fun homeDisplayOrder(homeId: Long, id: String) = homeOrders[homeId]?.let { o -> if (id in o) o.size - o.indexOf(id) else 0 } ?: 0
  /** assoc: double control: each main device's slave devices (which switch with it), and the data points linked between a
   *  main and a slave (JSON: main dp id -> slave dp id), by "main/slave". */
  val doubleControls = linkedMapOf<String, MutableList<String>>()
  val doubleControlDps = linkedMapOf<String, String>()
  /** assoc: the homes' multi-control groups: data points (device id, dp id) that switch together, by group id. */
  class MultiControlGroup(val id: Long, val homeId: Long, var name: String, var enabled: Boolean, var detail: List<Pair<String, Int>>)
  val multiControlGroups = linkedMapOf<Long, MultiControlGroup>()
  /** device: each device's reboot timers ({tid, time, loops, status}), by device id. */
  val restartTimers = linkedMapOf<String, MutableList<JSONObject>>()
  /** family: the members of the homes (each home's owner among them, role 2), by member id. */
  val members = linkedMapOf<Long, Member>()
  /** family: invitation codes and the home each lets one join. */
  val invitationCodes = linkedMapOf<String, Long>()
  /** family: the homes the cloud made by default for their owners. */
  val defaultHomes = linkedSetOf<Long>()
  /** family: the rooms of the homes, by room id. */
  val rooms = linkedMapOf<Long, Room>()
  /** family: the room tags (groups of rooms) of the homes, in their order, by tag id. */
  class RoomTag(val tagId: Long, val homeId: Long, var name: String, val roomIds: MutableList<Long> = mutableListOf())
  val roomTags = linkedMapOf<Long, RoomTag>()
  /** The homes whose permission mode (type 2: opened on a confirmation) is open. */
  val permissionOpen = mutableSetOf<Long>()
  /** Homes with a value-added service (the delete tip names it). */
  val valueAddedServices = mutableSetOf<Long>()
  /** The room names offered for a new home and recommended for a new room. */
  val defaultRoomNames = mutableListOf("Living room", "Bedroom", "Kitchen")
  /** rest: the raw messages sent to devices (devId, protocol, data), in order. */
  val deviceMessages: MutableList<Triple<String, Int, JSONObject>> = CopyOnWriteArrayList()
  /** rest: the uploads signed (file name by token) and the bytes put for them (by token). */
  val uploadNames = linkedMapOf<String, String>()
  val uploads = linkedMapOf<String, ByteArray>()
  /** rnpanel: the files panels uploaded: their upload token by cloud key. */
  val panelFiles = linkedMapOf<String, String>()
  /** rest: sensors' readings (time in ms to value), by device id and data point code (temp_current, humidity_value). */
  val sensorReadings = linkedMapOf<String, MutableMap<String, java.util.TreeMap<Long, String>>>()
  /** miniapp: each device's properties (code to value), by device id. */
  val deviceProperties = linkedMapOf<String, MutableMap<String, String>>()
  /** personal: the newest app release the cloud offers (none: no release is offered). */
  class AppRelease(val version: String, val upgradeLevel: Int, val title: String, val message: String, val url: String)
  var appRelease: AppRelease? = null
  /** personal: the countries the cloud lists (abbreviation, telephone code, name), in order. */
  class Country(val abbr: String, val code: String, val name: String)
  val countries: MutableList<Country> = CopyOnWriteArrayList()
  /** personal: the time zones the cloud offers (id, text shown), in order, and each account's chosen one by uid. */
  class Timezone(val id: String, val display: String)
  val timezones: MutableList<Timezone> = CopyOnWriteArrayList()
  val userTimezones = linkedMapOf<String, String>()
  /** personal: each account's temperature unit by uid (1 Celsius, 2 Fahrenheit). */
  val userTempUnits = linkedMapOf<String, Int>()
  /** personal: the user code the cloud gave each account (by uid). */
  val userCodes = linkedMapOf<String, String>()
  /** personal: the app language each account last reported (by uid), e.g. "fr" or "zh_CN". */
  val userLanguages = linkedMapOf<String, String>()
  /** camkit: the accounts (uid) whose cameras the cloud does not let the app pre-connect; the others' it does. */
  val preConnectRefused = mutableSetOf<String>()
  /** personal: whether the app offers two-step verification (mfa appOpen), and each account's own choice by uid (mfa personOpen, 0 or 1). */
  var mfaOffered = false
  val userMfa = linkedMapOf<String, Int>()
  /** personal: when each account authorized Home Assistant (by uid: the authorization times, ms). */
  val homeAssistantAuths = linkedMapOf<String, MutableList<Long>>()
  /** personal: the cloud projects (other apps' accounts) linked to each account (by uid: capp id to name), and the voice platforms each account authorized (by uid: names). */
  val userCloudProjects = linkedMapOf<String, MutableMap<String, String>>()
  val userVoicePlatforms = linkedMapOf<String, MutableList<String>>()
  /** personal: the accounts signed up with a social account (by uid: where from, as the app numbers them, e.g. 5 Facebook, and that account's nickname). */
  class SocialSignUp(val regFrom: Int, val snsNickname: String)
  val userSocialSignUps = linkedMapOf<String, SocialSignUp>()
  /** ipc: the cameras' messages (alarms): id, camera, time (seconds), kind (msgCode), texts, picture, AI tags (sourceIds). */
  class CameraMessage(val id: String, val devId: String, val time: Long, val msgCode: String, val msgTitle: String,
                      val msgContent: String = "", val attachPics: String = "", val sourceIds: List<String> = emptyList())
  val cameraMessages: MutableList<CameraMessage> = CopyOnWriteArrayList()
  /**
   * ipc: the homes' faces (face recognition): id, home, name, picture (path), the picture's key (none: plain), its
   * sightings; confirmed false: seen by a camera, waiting for the user to confirm or refuse it.
   */
  class CameraFace(val id: String, val homeId: Long, var name: String, val path: String, var confirmed: Boolean = true,
                   val key: String? = null, val records: MutableList<FaceRecord> = CopyOnWriteArrayList())
  /** ipc: one sighting of a face: which camera, when (seconds), the scene picture and the face cut from it. */
  class FaceRecord(val id: String, val devId: String, val time: Long, val path: String, val facePath: String)
  val cameraFaces: MutableList<CameraFace> = CopyOnWriteArrayList()
  /** personal: each account's bound email and phone number by uid (none unless given). */
  val userEmails = linkedMapOf<String, String>()
  val userMobiles = linkedMapOf<String, String>()
  /** personal: the terminal each session signed in from (by sid), and the logout codes issued (uid to code and expiry, seconds). */
  class Terminal(val uid: String, val terminalId: String, val platform: String, val os: String, val loginTime: Long)
  val terminals = linkedMapOf<String, Terminal>()
  val logoutCodes = linkedMapOf<String, Pair<String, Long>>()
  /** personal: whether the app offers the signed-in devices page (its multi-terminal login property). */
  var multiTerminalLogin = true
  /** personal: the app's built-in avatars (bizCode default_avatar: host and path) and its other business addresses (bizCode to key to address). */
  class Avatar(val appDomain: String, val uri: String)
  val defaultAvatars: MutableList<Avatar> = CopyOnWriteArrayList()
  val appDomains = linkedMapOf<String, MutableMap<String, String>>()
  /** sim: the devices' IoT cards, by device id: the card's ICCID, whether its owner is real-name certified, its data (MB). */
  class SimCard(val iccid: String, var certified: Boolean = true, var totalFlow: Double = 0.0, var usedFlow: Double = 0.0)
  val simCards = linkedMapOf<String, SimCard>()
  /** miniapp: the customer-service app (its tenant code) each of the app's entrances (access code) leads to. */
  val customerServiceApps = linkedMapOf<String, String>()
  /** rest: health data kept on the phone: in the countries (telephone codes) and for the categories listed, except for
   *  the products kept on the cloud; each product's health config (its "config" list) and its binding checks. */
  val healthCountries = mutableListOf<String>()
  val healthCategories = mutableListOf<String>()
  val healthCloudProducts = mutableSetOf<String>()
  val healthConfigs = linkedMapOf<String, JSONObject>()
  val healthValidations = linkedMapOf<String, JSONArray>()
  /** camkit: the audio clips of the cameras' audio codes, as their info was sent after the clip was put (id, camera,
   *  code, name, duration in ms, size, the key it was encrypted with, its upload token), and the key issued with each
   *  upload address (by token). */
  class AudioClip(val id: Int, val devId: String, val code: String, val name: String, val duration: Long, val size: Long,
                  val key: String, val path: String)
  val audioClips: MutableList<AudioClip> = CopyOnWriteArrayList()
  val audioKeys = linkedMapOf<String, String>()
  // camkit: the request of each picture put for the cloud's AI (by upload token); the pictures sent for identification
  val aiRequests = linkedMapOf<String, String>()
  /** miniapp: each device's key for the files sent to it encrypted (Base64 of 16 random bytes), made when first asked. */
  val tcKeys = linkedMapOf<String, String>()
  val birdIdentifications = mutableListOf<String>()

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
    // rest: a file put to the storage url an upload was signed for; a GET of that url reads the file put back
    http.createContext("/upload/") { exchange ->
      val token = exchange.requestURI.path.removePrefix("/upload/")
      if (exchange.requestMethod == "GET") {
        val kept = synchronized(this) { uploads[token] }
        exchange.sendResponseHeaders(if (kept == null) 404 else 200, kept?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        kept?.let { bytes -> exchange.responseBody.use { it.write(bytes) } }
        exchange.close()
        return@createContext
      }
      val bytes = exchange.requestBody.readBytes()
      val signed = synchronized(this) {
        (exchange.requestMethod == "PUT" && uploadNames.containsKey(token)).also { if (it) uploads[token] = bytes }
      }
      exchange.sendResponseHeaders(if (signed) 200 else 403, -1)
      exchange.close()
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
      this["rnFind"] = product.uiType == "RN"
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
    if (home?.let { member(it, account.uid) }?.accepted != true && account.uid !in device.sharedWith) throw Refused("PERMISSION_DENIED", "not your device")
    return device
  }

  private fun deviceJson(device: Device, shared: Boolean) = JSONObject().apply {
    this["devId"] = device.devId
    this["name"] = device.name
    this["productId"] = device.productId
    this["i18nTime"] = products[device.productId]?.i18nTime ?: 0L
    this["iconUrl"] = device.iconUrl
    this["isOnline"] = device.online
    this["onlineLinks"] = if (device.online) listOf("MQTT") else emptyList()
    this["isLocalOnline"] = false
    this["isShare"] = shared
    this["homeId"] = device.homeId
    this["dps"] = JSONObject(device.dps)
    this["meta"] = JSONObject(device.meta)
    this["devAttribute"] = device.meta["devAttribute"] ?: 0
    this["homeDisplayOrder"] = homeDisplayOrder(device.homeId, device.devId)
    this["displayOrder"] = rooms.values.firstOrNull { device.devId in it.devIds }?.devIds?.indexOf(device.devId) ?: 0
    this["timezoneId"] = device.meta["timezoneId"] ?: ""
    this["runtimeEnv"] = device.meta["runtimeEnv"] ?: "prod"
    device.meta["otaUpgradeModes"]?.let { this["otaUpgradeModes"] = it }
    // miniapp: a Thread border gateway, a Thread sub-device (as the device says of itself)
    listOf("isThreadGwDev", "isThreadSubDev").forEach { key -> device.meta[key]?.let { this[key] = it } }
    // timer: a Bluetooth mesh node, a SIG mesh device with its own Wi-Fi (as the device says of itself)
    listOf("isBleMesh", "isSigMeshWifi").forEach { key -> device.meta[key]?.let { this[key] = it } }
    // activator: a Bluetooth device's address, which the phone links it by before pairing it to Wi-Fi
    device.meta["mac"]?.let { this["mac"] = it }
    // rest: how the phone reaches the device (meta "linkType": "ble" for a Bluetooth device)
    device.meta["linkType"]?.let { this["linkType"] = it }
    // ipc: a sub-device's gateway and node (its meta "parentId", "nodeId"), its product's category (meta "category")
    listOf("parentId", "nodeId").forEach { key -> device.meta[key]?.let { this[key] = it } }
    // miniapp: how the device speaks (meta "dataModel"; 2 the thing model)
    device.meta["dataModel"]?.let { this["dataModel"] = it }
    // camkit: the device's uuid (meta "uuid")
    device.meta["uuid"]?.let { this["uuid"] = it }
    // assoc: what the device supports (meta "attribute": bit 29 double control, bit 32 multi-control)
    device.meta["attribute"]?.let { this["attribute"] = it }
    // miniapp: the key the device shares with the app (meta "localKey")
    device.meta["localKey"]?.let { this["localKey"] = it }
    // miniapp: the Bluetooth mesh a node is in (meta "meshId"; its node is meta "nodeId")
    device.meta["meshId"]?.let { this["meshId"] = it }
    // miniapp: a node of the proprietary Bluetooth mesh (meta "isBlueMesh") and its vendor ids, the device's own category (meta "meshCategory")
    device.meta["isBlueMesh"]?.let { this["isBlueMesh"] = it }
    device.meta["meshCategory"]?.let { this["category"] = it }
    // device: the product's standard config (meta "standardFunctions": its functions, a JSON array of dpCode/standardCode/strategyCode)
    device.meta["standardFunctions"]?.let { this["productStandardConfig"] = JSONObject().apply { this["productId"] = device.productId; this["functions"] = it } }
    // ipc: a sub-device's gateway as the cloud also names it (meta "parentDevId")
    device.meta["parentDevId"]?.let { this["parentDevId"] = it }
    // rtsp: the device as the phone finds it on the local network (meta "lanIp": its address there)
    device.meta["lanIp"]?.let { this["hgwBean"] = JSONObject().apply { this["gwId"] = device.devId; this["ip"] = it } }
    this["productBean"] = JSONObject().apply {
      this["id"] = device.productId
      device.meta["category"]?.let { this["category"] = it }
      this["schemaInfo"] = JSONObject().apply { this["schema"] = device.schema }
      // rest: the product's category, from the device's meta "category"
      device.meta["category"]?.let { this["category"] = it }
      // camkit: the product's category code (meta "categoryCode", e.g. wf_sp for a low-power camera)
      device.meta["categoryCode"]?.let { this["categoryCode"] = it }
      // sim: the product's capability bits (meta "capability"; bit 20 the cellular Cat.1 link)
      device.meta["capability"]?.let { this["capability"] = it }
    }
    // camkit: the device's panel config (meta "panelConfig")
    device.meta["panelConfig"]?.let { this["panelConfig"] = it }
    // rnpanel: the device's Bluetooth abilities (meta "bluetoothCapability", bits; bit 2 a beacon)
    device.meta["bluetoothCapability"]?.let { this["deviceBizPropBean"] = JSONObject().apply { this["devId"] = device.devId; this["bluetoothCapability"] = it } }
  }

  /** homes: the scenes shown in each room, in their order (m.scene.rule.room.bind), by room id. */
  val roomRuleIds: MutableMap<Long, List<String>> = java.util.concurrent.ConcurrentHashMap()

  /** family: a home's mode (HomeBean.homeMode; 1 is a smart home, whose rooms show space panels), by home id; none unless set. */
  val homeModes: MutableMap<Long, Int> = java.util.concurrent.ConcurrentHashMap()

  /** family: a home's custom role and the resources it is given (each {resId, resType: 0 device, 1 tap-to-run, 2 automation}). */
  class CustomRole(val roleId: Long, val homeId: Long, var name: String, var permission: List<Any?> = emptyList())
  val customRoles: MutableMap<Long, CustomRole> = java.util.concurrent.ConcurrentHashMap()
  /** family: the ids of the scenes run by hand (thing.m.linkage.rule.trigger), in order. */
  val sceneRuns: MutableList<String> = CopyOnWriteArrayList()
  /** family: the execution log of the scenes run by hand: each run (eventId), its scene, when (ms), the devices its
   *  actions acted on and those of them that were not online then (their action failed). */
  class SceneRun(val eventId: String, val sceneId: String, val time: Long, val actionDevIds: List<String>,
                 val failedDevIds: List<String> = emptyList())
  val sceneLog: MutableList<SceneRun> = CopyOnWriteArrayList()

  private fun sceneJson(scene: Scene) = JSONObject().apply {
    this["id"] = scene.id
    this["name"] = scene.name
    this["actions"] = JSONArray(scene.actionDevIds.map { JSONObject(mapOf("entityId" to it)) })
    this["conditions"] = JSONArray(scene.conditionDevIds.map { JSONObject(mapOf("entityId" to it)) })
    this["outOfWork"] = scene.outOfWork
    this["enabled"] = scene.enabled
  }
  /** family: the name and icon an ability of a room's space panel was given (thing.m.space.ability.view.edit), by instance id. */
  val abilityViews: MutableMap<String, Map<String, Any?>> = java.util.concurrent.ConcurrentHashMap()


  private fun homeJson(home: Home, uid: String, detail: Boolean) = JSONObject().apply {
    this["homeId"] = home.homeId
    this["name"] = home.name
    this["admin"] = home.ownerUid == uid
    member(home, uid)?.let { this["role"] = it.role; this["homeStatus"] = if (it.accepted) 2 else 1 }
    homeModes[home.homeId]?.let { this["homeMode"] = it }
    if (detail) {
      this["deviceList"] = JSONArray(devices.values.filter { it.homeId == home.homeId }.map { deviceJson(it, false) })
      this["sharedDeviceList"] = JSONArray(devices.values.filter { uid in it.sharedWith }.map { deviceJson(it, true) })
      this["groupList"] = JSONArray(groups.values.filter { it.homeId == home.homeId }.map { groupJson(it) })
      this["sharedGroupList"] = JSONArray()
      this["rooms"] = JSONArray(rooms.values.filter { it.homeId == home.homeId }.map { room ->
        JSONObject().apply {
          this["roomId"] = room.roomId
          this["name"] = room.name
          this["deviceList"] = JSONArray(room.devIds.mapNotNull { devices[it] }.map { deviceJson(it, false) })
          this["ruleList"] = JSONArray((roomRuleIds[room.roomId] ?: emptyList()).mapNotNull { id -> scenes.firstOrNull { it.id == id } }
            .map { JSONObject(mapOf("ruleId" to it.id, "ruleName" to it.name)) })
        }
      })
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
        this["domain"] = JSONObject(mapOf("regionCode" to cloudRegion))
        this["timezoneId"] = userTimezones[uid]
        this["email"] = userEmails[uid]
        this["mobile"] = userMobiles[uid]
        this["userAlias"] = userCodes[uid]
        userSocialSignUps[uid]?.let { this["regFrom"] = it.regFrom; this["snsNickname"] = it.snsNickname }
        if (mfaOffered) this["extras"] = JSONObject().apply {
          this["passwordSet"] = if (account.passwd.isEmpty()) 0 else 1
          this["setting"] = JSONObject(mapOf("mfa" to JSONObject(mapOf("appOpen" to 1, "personOpen" to (userMfa[uid] ?: 0)))))
        }
      }.also {
        terminals[sid] = Terminal(uid, call.postData.getString("terminalId") ?: sid, call.postData.getString("platform") ?: "",
          call.postData.getString("os") ?: "", System.currentTimeMillis() / 1000)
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
      JSONArray(homes.values.filter { member(it, account.uid) != null }.map { homeJson(it, account.uid, false) })
    }
    "thing.m.location.add" -> {
      val account = user(call)
      val home = addHome(account.uid, call.postData.getString("name") ?: "")
      JSON.parseArray(call.postData.getString("rooms") ?: "[]", String::class.java).forEach { addRoom(home.homeId, it) }
      homeJson(home, account.uid, true)
    }
    "thing.m.location.get" -> {
      val account = user(call)
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, account.uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not your home")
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
        this["lanIp"] = device.meta["lanIp"]
        this["devStrength"] = device.meta["devStrength"]
      }
    }
    "thing.m.device.rename" -> { device(call, user(call)).name = call.postData.getString("name") ?: ""; true }
    "thing.m.device.remove" -> { val device = device(call, user(call)); devices.remove(device.devId); rooms.values.forEach { it.devIds.remove(device.devId) }; true }
    "thing.m.device.wifi.enable" -> {
      val account = user(call)
      val device = device(call, account)
      if (call.postData.getString("ssid").isNullOrEmpty()) throw Refused("PARAM_ERROR", "ssid missing")
      wifiNetworks[call.postData.getString("ssid")]?.let { if (it != call.postData.getString("pwd")) throw Refused("WIFI_PWD_ERROR", "wrong Wi-Fi password") }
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
    // camkit: a camera's P2P configuration (its P2P id and type and its skills, from the device's meta
    // "p2pId" (else its devId), "p2pType" (else 4) and "skill"), and the data points the device holds.
    "thing.m.ipc.config.get" -> {
      val device = device(call, user(call))
      JSONObject().apply {
        this["p2pId"] = device.meta["p2pId"] ?: device.devId
        this["p2pType"] = device.meta["p2pType"] ?: 4
        this["skill"] = JSON.parse(device.meta["skill"]?.toString() ?: "{}")
      }
    }
    // camkit: the connect optimizer's switch: whether the signed-in account's cameras may be pre-connected
    "thing.m.ipc.p2p.preconnect.status" -> user(call).uid !in preConnectRefused
    "thing.m.device.dp.get" -> {
      val device = device(call, user(call))
      if (!device.online) throw Refused("DEVICE_OFFLINE", "device offline")
      JSONObject(device.dps)
    }
    // device: offline reminder (a device has one when its meta says "offlineReminder"), client configuration
    "thing.m.linkage.dynamic.configuration" -> {
      val account = user(call)
      val device = device(Call(call.api, call.version, JSONObject().apply { this["devId"] = call.postData.getString("entityId") }, call.sid, call.gid), account)
      JSONObject().apply { this["offlineReminder"] = device.meta["offlineReminder"] == true }
    }
    "thing.m.linkage.quick.function.list" -> {
      val device = device(call, user(call))
      if (call.postData.getIntValue("functionType") != 2 || device.meta["offlineReminder"] != true) JSONArray()
      else JSONArray(listOf(JSONObject().apply { this["functionType"] = 2; this["enabled"] = offlineReminders[device.devId] ?: false }))
    }
    "thing.m.linkage.quick.function.switch" -> {
      val device = device(call, user(call))
      if (device.meta["offlineReminder"] != true) throw Refused("FUNCTION_NOT_SUPPORT", "no offline reminder on ${device.devId}")
      offlineReminders[device.devId] = call.postData.getBooleanValue("enable")
      true
    }
    "thing.m.client.conf.get" -> { user(call); JSONObject(clientConf) }
    // device: extended DP rules (a device's meta "extendedDp" lists its rules: code, capability, unit, keyPoints)
    "thing.m.device.dp.extended.config" -> {
      val account = user(call)
      val device = device(Call(call.api, call.version, JSONObject().apply { this["devId"] = call.postData.getString("bizId") }, call.sid, call.gid), account)
      val codes = call.postData.getString("codes").orEmpty().split(",")
      val rules = (device.meta["extendedDp"] as? List<Map<String, Any?>>).orEmpty().filter { it["code"] in codes }
        .map { rule -> JSONObject(rule.filterKeys { it != "code" }).apply { this["originId"] = device.devId } }
      JSONObject().apply { this["bizId"] = device.devId; this["rules"] = JSONArray(rules) }
    }
    // device: sharing a device through a link, its users and contacts (a contact is an account a device of the user is shared with)
    "thing.m.sharing.resource.member.link.create" -> {
      val account = user(call)
      val param = JSON.parseObject(call.postData.getString("param") ?: "{}")
      val device = devices[param.getString("resId")] ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      if (homes[device.homeId]?.ownerUid != account.uid) throw Refused("PERMISSION_DENIED", "not your device")
      val code = UUID.randomUUID().toString().substring(0, 8)
      shareLinks[code] = device.devId to account.uid
      JSONObject().apply { this["code"] = code; this["content"] = "${account.nickName} shares ${device.name}: $code"; this["shortUrl"] = baseUrl + "s/" + code }
    }
    "thing.m.sharing.resource.member.add" -> {
      val account = user(call)
      val param = JSON.parseObject(call.postData.getString("param") ?: "{}")
      val device = devices[param.getString("resId")] ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      if (homes[device.homeId]?.ownerUid != account.uid) throw Refused("PERMISSION_DENIED", "not your device")
      val to = accounts[param.getString("userAccount")] ?: throw Refused("USER_NOT_EXIST", "no such account")
      if (to.uid == account.uid) throw Refused("SHARE_SELF", "cannot share with yourself")
      device.sharedWith.add(to.uid)
      JSONObject().apply { this["memeberId"] = shareMemberId(to.uid); this["userName"] = to.uid; this["remarkName"] = to.nickName; this["iconUrl"] = to.headPic }
    }
    "thing.m.sharing.link.attribute.get" -> {
      user(call)
      val (devId, sharer) = shareLinks[call.postData.getString("code")] ?: throw Refused("SHARE_CODE_INVALID", "no such share code")
      val device = devices.getValue(devId)
      JSONObject().apply {
        this["nickName"] = accounts[sharer]?.nickName; this["resId"] = devId; this["resType"] = 1
        this["groupId"] = device.homeId; this["resName"] = device.name; this["resIcon"] = device.iconUrl
      }
    }
    "thing.m.sharing.member.accept" -> {
      val account = user(call)
      val code = JSON.parseObject(call.postData.getString("param") ?: "{}").getString("code")
      val (devId, sharer) = shareLinks[code] ?: throw Refused("SHARE_CODE_INVALID", "no such share code")
      if (sharer == account.uid) throw Refused("SHARE_SELF", "cannot accept your own share")
      devices[devId]?.sharedWith?.add(account.uid) ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      true
    }
    "thing.m.sharing.resource.member.page" -> {
      val param = JSON.parseObject(call.postData.getString("param") ?: "{}")
      val device = device(Call(call.api, call.version, JSONObject().apply { this["devId"] = param.getString("resId") }, call.sid, call.gid), user(call))
      val users = device.sharedWith.mapNotNull { accounts[it] }
      JSONObject().apply {
        this["totalCount"] = users.size
        this["list"] = JSONArray(users.map { a -> JSONObject().apply { this["id"] = a.uid.hashCode().toLong() and 0xffffffffL; this["gid"] = shareMemberId(a.uid); this["name"] = a.nickName; this["username"] = a.uid; this["headPic"] = a.headPic } })
      }
    }
    "thing.m.sharing.resource.member.relation.page" -> {
      val account = user(call)
      val contacts = devices.values.filter { homes[it.homeId]?.ownerUid == account.uid }.flatMap { it.sharedWith }.distinct().mapNotNull { accounts[it] }
      JSONObject().apply {
        this["totalCount"] = contacts.size
        this["list"] = JSONArray(contacts.map { a -> JSONObject().apply { this["gid"] = 0; this["uid"] = a.uid; this["name"] = a.nickName; this["username"] = a.uid; this["headPic"] = a.headPic } })
      }
    }
    "m.life.group.sharing.member.hide" -> {
      val account = user(call)
      val hidden = call.postData.getString("hideUserId")
      val mine = devices.values.filter { homes[it.homeId]?.ownerUid == account.uid && hidden in it.sharedWith }
      if (mine.isEmpty()) throw Refused("USER_NOT_EXIST", "no contact $hidden")
      mine.forEach { it.sharedWith.remove(hidden) }
      true
    }
    // family: homes, their members and invitations
    "thing.m.location.delete" -> {
      val home = ownHome(call, 2)
      homes.remove(home.homeId)
      members.values.removeIf { it.homeId == home.homeId }
      rooms.values.removeIf { it.homeId == home.homeId }
      devices.values.removeIf { it.homeId == home.homeId }
      true
    }
    "thing.m.location.member.remove" -> {
      val account = user(call)
      val target = members[call.postData.getLong("memberId")] ?: throw Refused("MEMBER_NOT_EXIST", "no such member")
      val home = homes.getValue(target.homeId)
      val self = target.uid == account.uid
      if (!self && (member(home, account.uid)?.role ?: -1) < maxOf(1, target.role)) throw Refused("PERMISSION_DENIED", "may not remove this member")
      if (self && members.values.none { it.homeId == home.homeId && it !== target }) {
        // the home's only member leaves: the home goes with it
        homes.remove(home.homeId)
        rooms.values.removeIf { it.homeId == home.homeId }
        devices.values.removeIf { it.homeId == home.homeId }
      } else if (target.role == 2 && members.values.count { it.homeId == home.homeId && it.role == 2 } == 1) {
        throw Refused("LAST_OWNER", "a home keeps its last owner")
      }
      members.remove(target.memberId)
      JSONObject().apply { if (self) this["homeId"] = home.homeId }
    }
    "thing.m.location.join" -> {
      val account = user(call)
      val homeId = invitationCodes[call.postData.getString("code") ?: ""] ?: throw Refused("INVITATION_CODE_INVALID", "no such invitation code")
      val home = homes[homeId] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      val invited = members.values.firstOrNull { it.code == call.postData.getString("code") && !it.accepted && it.uid.isEmpty() }
      val joined = member(home, account.uid) ?: invited?.also { it.uid = account.uid } ?: addMember(homeId, account.uid, 0)
      joined.accepted = true
      homeJson(home, account.uid, false)
    }
    "thing.m.location.member.invitation.process" -> {
      val account = user(call)
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      val invited = member(home, account.uid)?.takeIf { !it.accepted } ?: throw Refused("INVITATION_NOT_EXIST", "no open invitation")
      if (call.postData.getBooleanValue("accept")) invited.accepted = true else members.remove(invited.memberId)
      true
    }
    "smartlife.m.location.extend.list" -> {
      val account = user(call)
      JSONObject().apply {
        homes.values.filter { member(it, account.uid)?.accepted == true }.forEach { home ->
          this[home.homeId.toString()] = JSONObject().apply { this["defaultHome"] = if (home.homeId in defaultHomes) "1" else "0" }
        }
      }
    }
    "thing.m.location.member.list" -> {
      val home = ownHome(call, 0)
      member(home, home.ownerUid)
      JSONArray(members.values.filter { it.homeId == home.homeId }.map { memberJson(it) })
    }
    "thing.m.location.member.add" -> {
      val home = ownHome(call, 1)
      val role = call.postData.getIntValue("role")
      permitted(home, user(call).uid, role)
      val account = call.postData.getString("account")?.takeIf { it.isNotBlank() }
      if (account != null) {
        if (account !in accounts) throw Refused("USER_NOT_EXIST", "no such account")
        if (members.values.any { it.homeId == home.homeId && it.uid == account }) throw Refused("MEMBER_EXIST", "already a member")
      }
      val added = addMember(home.homeId, account ?: "", role, false)
      call.postData.getString("name")?.takeIf { it.isNotBlank() }?.let { added.name = it }
      memberJson(added)
    }
    "thing.m.location.member.account.add" -> {
      val target = openMember(call)
      val account = call.postData.getString("account") ?: ""
      if (account !in accounts) throw Refused("USER_NOT_EXIST", "no such account")
      if (members.values.any { it.homeId == target.homeId && it.uid == account }) throw Refused("MEMBER_EXIST", "already a member")
      permitted(homes.getValue(target.homeId), user(call).uid, call.postData.getIntValue("role"))
      target.uid = account
      target.role = call.postData.getIntValue("role")
      true
    }
    "thing.m.location.member.update" -> {
      val target = members[call.postData.getLong("memberId")] ?: throw Refused("MEMBER_NOT_EXIST", "no such member")
      val home = homes.getValue(target.homeId)
      val role = call.postData.getIntValue("role")
      permitted(home, user(call).uid, maxOf(target.role, role))
      if (target.role == 2 && role != 2 && members.values.count { it.homeId == home.homeId && it.role == 2 } == 1) {
        throw Refused("LAST_OWNER", "a home keeps its last owner")
      }
      call.postData.getString("name")?.takeIf { it.isNotBlank() }?.let { target.name = it }
      target.role = role
      true
    }
    "thing.m.location.member.name.update" -> {
      val target = members[call.postData.getLong("memberId")] ?: throw Refused("MEMBER_NOT_EXIST", "no such member")
      if (target.uid != user(call).uid) permitted(homes.getValue(target.homeId), user(call).uid, target.role)
      target.name = call.postData.getString("name")?.takeIf { it.isNotBlank() } ?: throw Refused("PARAM_ERROR", "name missing")
      true
    }
    "thing.m.location.member.device.list" -> {
      val home = ownHome(call, 0)
      val homeDevices = JSONArray(devices.values.filter { it.homeId == home.homeId }.map { d ->
        JSONObject().apply {
          this["devId"] = d.devId; this["deviceName"] = d.name; this["icon"] = d.iconUrl; this["relation"] = 0
          this["room"] = rooms.values.firstOrNull { d.devId in it.devIds }?.name ?: ""
        }
      })
      JSONObject().apply {
        members.values.filter { it.homeId == home.homeId && it.accepted }.forEach { this[it.memberId.toString()] = homeDevices }
      }
    }
    "thing.m.location.member.invitation.cancel" -> {
      val target = openMember(call)
      target.code?.let { invitationCodes.remove(it) }
      members.remove(target.memberId)
      true
    }
    "thing.m.location.member.invitation.message", "thing.m.location.member.reinvite" -> {
      val target = openMember(call)
      if (call.api.endsWith("reinvite")) target.code?.let { invitationCodes.remove(it) }?.also { target.code = null }
      val code = target.code ?: addInvitationCode(target.homeId).also { target.code = it }
      JSONObject().apply {
        this["invitationCode"] = code
        this["invitationMsgContent"] = "${homes.getValue(target.homeId).name}: $code"
      }
    }
    "thing.m.location.invitation.info" -> {
      val home = homes[invitationCodes[call.postData.getString("code") ?: ""] ?: -1] ?: throw Refused("INVITATION_CODE_INVALID", "no such invitation code")
      JSONObject().apply { this["homeId"] = home.homeId; this["homeName"] = home.name }
    }
    "thing.m.room.update" -> {
      val room = rooms[call.postData.getLong("roomId")] ?: throw Refused("ROOM_NOT_EXIST", "no such room")
      if ((member(homes.getValue(room.homeId), user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      room.name = call.postData.getString("name")?.takeIf { it.isNotBlank() } ?: throw Refused("PARAM_ERROR", "room name missing")
      true
    }
    "m.life.app.user.room.config.save" -> {
      val room = rooms[call.postData.getString("configObjectId")?.toLongOrNull()] ?: throw Refused("ROOM_NOT_EXIST", "no such room")
      if (room.homeId != call.postData.getString("spaceId")?.toLongOrNull()) throw Refused("ROOM_NOT_EXIST", "not a room of this home")
      if (member(homes.getValue(room.homeId), user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      JSON.parseArray(call.postData.getString("configData") ?: "[]", JSONObject::class.java).forEach { item ->
        room.config[item.getString("configCode") ?: throw Refused("PARAM_ERROR", "config code missing")] = item.getString("configValue") ?: ""
      }
      true
    }
    // homes: the scenes of its home a room shows, in order (a member of at least admin role; comma-joined rule ids)
    "m.scene.rule.room.bind" -> {
      val room = rooms[call.postData.getLong("roomId")] ?: throw Refused("ROOM_NOT_EXIST", "no such room")
      if (room.homeId != call.postData.getLong("ownerId")) throw Refused("ROOM_NOT_EXIST", "not a room of this home")
      if ((member(homes.getValue(room.homeId), user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      val ids = (call.postData.getString("ruleIds") ?: "").split(",").filter { it.isNotEmpty() }
      if (ids.any { id -> scenes.none { it.id == id && it.homeId == room.homeId } }) throw Refused("RULE_NOT_EXIST", "not a scene of this home")
      roomRuleIds[room.roomId] = ids
      true
    }
    "thing.m.room.device.save" -> {
      val room = rooms[call.postData.getLong("roomId")] ?: throw Refused("ROOM_NOT_EXIST", "no such room")
      if ((member(homes.getValue(room.homeId), user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      val devIds = JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java)
      if (devIds.any { devices[it]?.homeId != room.homeId }) throw Refused("DEVICE_NOT_EXIST", "a device is not of this home")
      rooms.values.filter { it.homeId == room.homeId }.forEach { it.devIds.removeAll(devIds) }
      room.devIds.clear()
      room.devIds.addAll(devIds)
      true
    }
    "thing.m.room.tag.list", "thing.m.room.tag.room.list" -> {
      val home = ownHome(call, 0)
      val tags = roomTags.values.filter { it.homeId == home.homeId }
      fun group(tagId: Long, name: String, roomIds: List<Long>) = JSONObject().apply {
        this["roomGroupId"] = tagId; this["roomGroupName"] = name; this["roomIds"] = roomIds
        this["rooms"] = roomIds.mapNotNull { rooms[it] }.map { r ->
          JSONObject().apply { this["roomId"] = r.roomId; this["roomName"] = r.name; this["tagId"] = tagId; this["tagName"] = name }
        }
      }
      // the room list (.room.list) ends with group 0: the home's rooms of no tag
      val untagged = rooms.values.filter { r -> r.homeId == home.homeId && tags.none { r.roomId in it.roomIds } }.map { it.roomId }
      JSONArray(tags.map { group(it.tagId, it.name, it.roomIds) } +
        if (call.api.endsWith("room.list")) listOf(group(0, "", untagged)) else emptyList())
    }
    "thing.m.room.tag.add" -> {
      val home = ownHome(call, 1)
      val name = call.postData.getString("name")?.takeIf { it.isNotBlank() } ?: throw Refused("PARAM_ERROR", "tag name missing")
      RoomTag(ids.incrementAndGet(), home.homeId, name).also { roomTags[it.tagId] = it }.tagId.toString()
    }
    "thing.m.room.tag.update", "thing.m.room.tag.remove" -> {
      val tag = roomTags[call.postData.getLong("tagId")] ?: throw Refused("ROOM_TAG_NOT_EXIST", "no such room tag")
      if ((member(homes.getValue(tag.homeId), user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      if (call.api.endsWith("remove")) roomTags.remove(tag.tagId)
      else tag.name = call.postData.getString("name")?.takeIf { it.isNotBlank() } ?: throw Refused("PARAM_ERROR", "tag name missing")
      true
    }
    "thing.m.room.tag.sort", "thing.m.room.tag.room.sort" -> {
      val home = ownHome(call, 1)
      val order = JSON.parseArray(call.postData.getString("tagIds") ?: "[]", Long::class.javaObjectType)
      val tags = roomTags.values.filter { it.homeId == home.homeId }
      if (order.any { id -> tags.none { it.tagId == id } }) throw Refused("ROOM_TAG_NOT_EXIST", "a tag is not of this home")
      (order.mapNotNull { roomTags[it] } + tags.filter { it.tagId !in order }).forEach { roomTags.remove(it.tagId); roomTags[it.tagId] = it }
      call.postData.getString("rooms")?.let { JSON.parseObject(it) }?.forEach { (tagId, roomIds) ->
        roomTags[tagId.toLong()]?.roomIds?.apply { clear(); addAll(JSON.parseArray(JSON.toJSONString(roomIds), Long::class.javaObjectType)) }
      }
      true
    }
    "thing.m.room.remove" -> {
      val room = rooms[call.postData.getLong("roomId")] ?: throw Refused("ROOM_NOT_EXIST", "no such room")
      if ((member(homes.getValue(room.homeId), user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      rooms.remove(room.roomId)
      roomTags.values.forEach { it.roomIds.remove(room.roomId) }
      true
    }
    "thing.m.room.add" -> {
      val home = ownHome(call, 1)
      val name = call.postData.getString("name")?.takeIf { it.isNotBlank() } ?: throw Refused("PARAM_ERROR", "room name missing")
      val room = addRoom(home.homeId, name)
      JSON.parseArray(call.postData.getString("tagIds") ?: "[]", Long::class.javaObjectType).forEach { roomTags[it]?.roomIds?.add(room.roomId) }
      room.roomId.toString()
    }
    "thing.m.location.update" -> {
      val home = ownHome(call, 1)
      home.name = call.postData.getString("name")?.takeIf { it.isNotBlank() } ?: throw Refused("HOME_NAME_EMPTY", "home name missing")
      true
    }
    "thing.m.device.family.get" -> {
      val device = devices[call.postData.getString("devId")] ?: throw Refused("DEVICE_NOT_EXIST", "no such device")
      val home = homes.getValue(device.homeId)
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a home of yours")
      JSONObject().apply { this["id"] = home.homeId; this["name"] = home.name }
    }
    "m.life.group.permission.get" -> {
      val home = ownHome(call, 0)
      JSONObject().apply { this["permType"] = 2; this["permState"] = if (home.homeId in permissionOpen) 1 else 0 }
    }
    "m.life.group.permission.open", "m.life.group.permission.close" -> {
      val home = ownHome(call, 2)
      if (call.api.endsWith("open")) permissionOpen.add(home.homeId) else permissionOpen.remove(home.homeId)
      true
    }
    "m.ecm.cvas.service.status.check" -> {
      val home = homes[call.postData.getLong("homeId")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      val service = home.homeId in valueAddedServices
      JSONObject().apply { this["haveService"] = service; this["haveSubscribe"] = false; this["deleteFlag"] = true }
    }
    "thing.m.room.default.list" -> { user(call); JSONArray(defaultRoomNames.toList()) }
    "m.life.group.role.list" -> {
      val home = ownHome(call, 0)
      JSONObject().apply { this["roleList"] = JSONArray(customRoles.values.filter { it.homeId == home.homeId }
        .map { JSONObject(mapOf("roleId" to it.roleId, "roleName" to it.name)) }) }
    }
    // rest: a file's upload: signed (a storage url on this stand-in and a token), then checked
    "thing.open.iot.upload.sign.get" -> {
      val name = call.postData.getString("uploadFileName") ?: throw Refused("PARAM_ERROR", "file name missing")
      val token = "upload-${ids.incrementAndGet()}"
      uploadNames[token] = name
      JSONObject().apply {
        this["action"] = "${baseUrl}upload/$token"
        this["headers"] = JSONObject().apply { this["x-upload-biz"] = call.postData.getString("biz") ?: "" }
        this["token"] = token
      }
    }
    "thing.open.iot.upload.file.check" -> {
      val token = call.postData.getString("uploadToken") ?: ""
      if (!uploads.containsKey(token)) throw Refused("FILE_NOT_UPLOADED", "no file was put for this upload")
      JSONObject().apply {
        this["end"] = true
        this["fileId"] = token
        this["publicUrl"] = "${baseUrl}files/$token/${uploadNames[token]}"
      }
    }
    // rest: a raw message to a device (the SDK's message channel)
    "thing.m.device.mqtt.publish" -> {
      val device = device(call, user(call))
      if (!device.online) throw Refused("DEVICE_OFFLINE", "device offline")
      val message = Triple(device.devId, call.postData.getIntValue("protocol"),
        JSON.parseObject(call.postData.getString("data") ?: "{}"))
      deviceMessages.add(message)
      deviceAnswers(device, message.second, message.third)
    }
    // rest: a sensor's readings of one code in [startTime, endTime), a page of querySize after the row key
    // startRowKey (a reading's time), in time order (sortType 1) or newest first; total counts the whole range
    "thing.m.sense.data.query" -> {
      val device = device(call, user(call))
      val range = sensorReadings[device.devId]?.get(call.postData.getString("modelCode"))
        ?.subMap(call.postData.getLongValue("startTime"), call.postData.getLongValue("endTime")) ?: java.util.TreeMap()
      val ascending = call.postData.getIntValue("sortType") == 1
      val after = call.postData.getString("startRowKey")?.toLongOrNull()
      val rest = (if (ascending) range.entries.toList() else range.entries.reversed())
        .filter { after == null || if (ascending) it.key > after else it.key < after }
      val page = rest.take(maxOf(call.postData.getIntValue("querySize"), 1))
      JSONObject().apply {
        this["dataList"] = JSONArray(page.map { JSONObject().apply { this["timestamp"] = it.key; this["value"] = it.value } })
        this["hasNext"] = rest.size > page.size
        this["lastRowKey"] = page.lastOrNull()?.key?.toString()
        this["total"] = range.size
      }
    }
    // rest: where health data is kept on the phone; which of the sent products (comma list) stay on the cloud; a
    // product's health config and binding checks (none kept: empty)
    "thing.m.health.cloud.location.list" -> {
      user(call)
      JSONObject().apply { this["countryList"] = JSONArray(healthCountries.toList()); this["categoryList"] = JSONArray(healthCategories.toList()) }
    }
    "m.health.location.pid.wl" -> { user(call); JSONArray((call.postData.getString("list") ?: "").split(",").filter { it in healthCloudProducts }) }
    "thing.m.health.cloud.location.config" -> { user(call); healthConfigs[call.postData.getString("productId")] ?: JSONObject() }
    "thing.m.health.cloud.location.validate" -> { user(call); healthValidations[call.postData.getString("productId")] ?: JSONArray() }
    // activator (timers): a device's timers kept by its id; a timer needs its time.
    "thing.m.timer.add" -> {
      val target = timerTarget(call)
      val time = call.postData.getString("time")
      if (time.isNullOrEmpty()) throw Refused("PARAM_ERROR", "timer time missing")
      val timer = Timer(ids.incrementAndGet().toString(), call.postData.getString("category") ?: "", time,
        call.postData.getString("loops") ?: "0000000", call.postData.getString("value") ?: "{}",
        call.postData.getIntValue("status"), call.postData.getString("remark") ?: "",
        call.postData.getBooleanValue("isAppPush"), call.postData.getString("timezoneId") ?: "")
      timers.getOrPut(target) { mutableListOf() }.add(timer)
      timer.timerId
    }
    "thing.m.timer.update" -> {
      val target = timerTarget(call)
      val timer = timers[target]?.firstOrNull { it.timerId == call.postData.getString("timerId") }
        ?: throw Refused("TIMER_NOT_EXIST", "no such timer")
      val time = call.postData.getString("time")
      if (time.isNullOrEmpty()) throw Refused("PARAM_ERROR", "timer time missing")
      timer.time = time
      call.postData.getString("loops")?.let { timer.loops = it }
      call.postData.getString("value")?.let { timer.value = it }
      call.postData.getString("remark")?.let { timer.remark = it }
      timer.isAppPush = call.postData.getBooleanValue("isAppPush")
      true
    }
    "thing.m.timer.status.update" -> {
      val list = timers[timerTarget(call)] ?: mutableListOf()
      val ids = call.postData.getString("ids")?.split(",")
      val category = call.postData.getString("category")
      val chosen = list.filter { (ids != null && it.timerId in ids) || (ids == null && it.category == category) }
      if (chosen.isEmpty()) throw Refused("TIMER_NOT_EXIST", "no such timer")
      when (call.postData.getString("status")) {
        "DELETE" -> list.removeAll(chosen)
        "OPEN" -> chosen.forEach { it.status = 1 }
        else -> chosen.forEach { it.status = 0 }
      }
      true
    }
    "thing.m.timer.list" -> {
      val list = timers[timerTarget(call)].orEmpty()
      JSONArray(list.groupBy { it.category }.map { (category, items) ->
        JSONObject().apply {
          this["category"] = category
          this["timerList"] = JSONArray(items.map {
            JSONObject().apply {
              this["id"] = it.timerId; this["timerId"] = it.timerId; this["time"] = it.time; this["loops"] = it.loops
              this["value"] = it.value; this["status"] = it.status; this["remark"] = it.remark; this["appPush"] = it.isAppPush
            }
          })
        }
      })
    }
    "thing.m.timer.support.notice" -> {
      val devId = call.postData.getString("bizId")
      device(Call(call.api, call.version, JSONObject(mapOf<String, Any?>("devId" to devId)), call.sid, call.gid), user(call))
      devices[devId]?.meta?.get("timerNotice") == true
    }
    // activator (Bluetooth timers): the table a device keeps itself, each timer's time and repeat days in UTC (all when no ids)
    "thing.m.timer.clean.local.list" -> {
      val ids = call.postData.getString("timerIds").orEmpty().split(",").filter { it.isNotEmpty() }
      val device = device(call, user(call))
      JSONObject().apply {
        this["timers"] = JSONArray(timers[device.devId].orEmpty().filter { ids.isEmpty() || it.timerId in ids }.map { timer ->
          val zone = java.time.ZoneId.of(timer.timezoneId.ifEmpty { (device.meta["timezoneId"] as? String)?.ifEmpty { null } ?: "UTC" })
          val local = java.time.LocalTime.parse(timer.time)
          val today = java.time.LocalDate.of(2026, 1, 4) // a Sunday, the repeat days' first
          val utc = java.time.ZonedDateTime.of(today, local, zone).withZoneSameInstant(java.time.ZoneOffset.UTC)
          val shift = java.time.temporal.ChronoUnit.DAYS.between(today, utc.toLocalDate()).toInt()
          val loops = String(CharArray(7) { timer.loops.getOrElse(Math.floorMod(it - shift, 7)) { '0' } })
          JSONObject().apply {
            this["timerId"] = timer.timerId; this["time"] = utc.toLocalTime().toString(); this["loops"] = loops
            this["status"] = timer.status; this["dps"] = timer.value
          }.toJSONString()
        })
      }
    }
    // activator (firmware): what a device runs and is offered; an upgrade advances by half on each progress query.
    "thing.m.device.upgrade.info" -> {
      val device = device(call, user(call))
      JSONArray(firmwares.filter { it.devId == device.devId }.map { firmwareJson(it) })
    }
    "thing.m.device.upgrade.confirm" -> {
      val device = device(call, user(call))
      if (!device.online) throw Refused("DEVICE_OFFLINE", "device offline")
      val types = call.postData.getJSONArray("types")?.map { (it as Number).toInt() }.orEmpty()
      val chosen = firmwares.filter { it.devId == device.devId && it.type in types && it.offered != null }
      if (chosen.isEmpty()) throw Refused("NO_UPGRADE", "no firmware to upgrade")
      chosen.forEach { it.progress = 0 }
      true
    }
    "thing.m.device.upgrade.process.info" -> {
      val device = device(call, user(call))
      val firmware = firmwares.firstOrNull { it.devId == device.devId && it.progress >= 0 }
      JSONObject().apply {
        this["devId"] = device.devId
        if (firmware == null) { this["status"] = 0; this["progress"] = 0 } else {
          firmware.progress += 50
          this["firmwareType"] = firmware.type
          this["progress"] = firmware.progress
          if (firmware.progress >= 100) {
            firmware.version = firmware.offered!!; firmware.offered = null; firmware.progress = -1
            this["status"] = 3
          } else this["status"] = 2
        }
      }
    }
    // miniapp: a device's properties; a factory reset (the device leaves the cloud and forgets its state)
    "thing.m.device.property.get" -> JSONObject(deviceProperties[device(call, user(call)).devId].orEmpty().toMutableMap<String, Any?>())
    "thing.m.device.property.save" -> {
      val device = device(call, user(call))
      deviceProperties.getOrPut(device.devId) { linkedMapOf() }[call.postData.getString("code")] = call.postData.getString("value")
      true
    }
    "thing.m.device.reset" -> {
      val device = device(call, user(call))
      devices.remove(device.devId); deviceProperties.remove(device.devId); device.dps.clear()
      true
    }
    // miniapp: device sharing as the share SDK asks: may a device be shared, stop sharing it with a member (by the
    // share's member id), the users who share devices with the caller
    "thing.m.share.resources.permit" -> {
      val account = user(call)
      val device = devices[call.postData.getString("resId")] ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      homes[device.homeId]?.ownerUid == account.uid
    }
    "thing.m.sharing.resource.member.remove" -> {
      val account = user(call)
      val param = JSON.parseObject(call.postData.getString("param") ?: "{}")
      val device = devices[param.getString("resId")] ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      if (homes[device.homeId]?.ownerUid != account.uid) throw Refused("PERMISSION_DENIED", "not your device")
      device.sharedWith.removeIf { shareMemberId(it) == param.getLongValue("memberId") } || throw Refused("MEMBER_NOT_EXIST", "no such member")
    }
    "thing.m.sharing.sharer.list" -> {
      val account = user(call)
      val sharers = devices.values.filter { account.uid in it.sharedWith }.mapNotNull { homes[it.homeId]?.ownerUid }.distinct().mapNotNull { accounts[it] }
      JSONArray(sharers.map { a -> JSONObject().apply { this["memeberId"] = shareMemberId(a.uid); this["userName"] = a.uid; this["remarkName"] = a.nickName; this["iconUrl"] = a.headPic } })
    }
    // miniapp: the customer-service app behind one of the app's entrances (refused when the entrance leads to none)
    "thing.open.fast.bee.iot.service.entrance.search" -> {
      user(call)
      val csAppCode = customerServiceApps[call.postData.getString("accessCode")] ?: throw Refused("ENTRANCE_NOT_EXIST", "no customer service")
      JSONObject().apply { this["csAppCode"] = csAppCode }
    }
    // miniapp: a Matter accessory commissioned into a home the caller manages (through a device of that home, when a
    // gateway is named): a new device of the home, its product named by the accessory's vendor and product ids
    "thing.m.device.matter.bind" -> {
      val home = managedHome(call, call.postData.getLong("gid"))
      call.postData.getString("gwId")?.takeIf { devices[it]?.homeId != home.homeId }?.let { throw Refused("DEVICE_NOT_EXIST", "no gateway $it in the home") }
      val product = "matter_%04x_%04x".format(call.postData.getIntValue("vendorId"), call.postData.getIntValue("productId"))
      deviceJson(addDevice(home.homeId, "mt${ids.incrementAndGet()}", call.postData.getString("name") ?: "", product), false)
    }
    // rnpanel: a product's panel language texts (language -> key -> text), those kept for it (none kept: an empty set)
    "thing.m.i18n.get" -> {
      user(call)
      val productId = call.postData.getString("productId")
      if (productId !in products) throw Refused("PRODUCT_NOT_EXIST", "no product $productId")
      JSONObject(LinkedHashMap<String, Any>(i18n[productId].orEmpty()))
    }
    // rnpanel: an RN panel's package (its address and md5), refused when the cloud keeps no package for the panel
    "s.m.ui.upgrade" -> {
      user(call)
      val uiId = call.postData.getString("uiId")
      val product = products.values.firstOrNull { it.ui.substringBefore("_") == uiId && it.files.isNotEmpty() }
        ?: throw Refused("UI_NOT_EXIST", "no panel package for $uiId")
      val bytes = tarGz(product.files)
      JSONObject().apply {
        this["ui"] = product.ui
        this["type"] = product.uiType
        this["phase"] = call.postData.getString("uiPhase")
        this["rnFind"] = true
        this["content"] = baseUrl + "ui/" + product.ui + ".tar.gz"
        this["fileMd5"] = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest(bytes))
      }
    }
    // rnpanel: a panel's file upload: a storage url on this stand-in (its token authorises the put), then the upload recorded
    // under its bucket and cloud key once the file was put
    "thing.m.storage.general.upload.get" -> {
      val device = device(call, user(call))
      val name = call.postData.getString("fileName") ?: throw Refused("PARAM_ERROR", "file name missing")
      val id = ids.incrementAndGet()
      uploadNames["upload-$id"] = name.substringAfterLast('/')
      JSONObject().apply {
        this["id"] = id
        this["url"] = "${baseUrl}upload/upload-$id"
        this["bucket"] = "panel-files"
        this["cloudKey"] = "${device.devId}/${call.postData.getString("bizType") ?: ""}/upload-$id"
        this["headers"] = JSONObject().apply {
          this["Authorization"] = "upload-$id"
          this["Date"] = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))
          this["Content-Type"] = call.postData.getString("contentType") ?: "application/octet-stream"
        }
      }
    }
    "thing.m.storage.general.upload.finish" -> {
      val device = device(call, user(call))
      val token = "upload-${call.postData.getLongValue("id")}"
      val cloudKey = call.postData.getString("cloudKey") ?: ""
      if (!uploads.containsKey(token) || !cloudKey.startsWith("${device.devId}/")) throw Refused("FILE_NOT_UPLOADED", "no file was put for this upload")
      panelFiles[cloudKey] = token
      true
    }
    // activator (firmware): a home's devices with firmware offered (the answer is final at once).
    // activator (firmware): the devices of a device's home and product that have an offer too; together they can upgrade in a batch.
    "thing.m.device.upgrade.batch.check" -> {
      val device = device(call, user(call))
      val same = devices.values.filter { d ->
        d.homeId == device.homeId && d.productId == device.productId && firmwares.any { it.devId == d.devId && it.offered != null }
      }
      JSONObject().apply {
        this["supportGroup"] = same.size > 1
        this["deviceList"] = JSONArray(same.map { JSONObject().apply { this["devId"] = it.devId; this["name"] = it.name } })
      }
    }
    "m.life.device.upgrade.list" -> {
      val account = user(call)
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, account.uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not your home")
      JSONObject().apply {
        this["status"] = true
        this["list"] = JSONArray(devices.values.filter { d -> d.homeId == home.homeId && firmwares.any { it.devId == d.devId && it.offered != null } }
          .map { d ->
            JSONObject().apply {
              this["devId"] = d.devId; this["name"] = d.name; this["productId"] = d.productId; this["icon"] = d.iconUrl
              this["upgradeList"] = JSONArray(firmwares.filter { it.devId == d.devId }.map { firmwareJson(it) })
            }
          })
      }
    }
    // camkit: the values the cloud keeps as issued to a device (its data points as last published), one {dpId, dpValue} each
    "thing.m.device.dp.issue.value.get" -> {
      val device = device(call, user(call))
      JSONArray(device.dps.map { (id, value) -> JSONObject().apply { this["dpId"] = id; this["dpValue"] = value } })
    }
    // ipc: a camera's cloud storage service state, from its meta "cloudStatus" (10010: in use; 0 when it has none)
    "thing.m.ipc.cloud.service.status" -> {
      val device = device(call, user(call))
      JSONObject().apply { this["status"] = (device.meta["cloudStatus"] as? Number)?.toInt() ?: 0 }
    }
    // ipc: a recorder's (NVR's) cloud disk, from its meta "cloudDisk" {status, name, end, capacity, used, channels}; its
    // cameras are the devices whose meta "parentId" is the recorder (node: their meta "nodeId"), each recording to the
    // disk while its meta "cloudDiskOpen" is true; a camera switched on beyond the channels is answered DEVICE_OVERRUN
    "thing.m.ipc.cloud.disk.service.status" -> {
      val disk = device(call, user(call)).meta["cloudDisk"] as? Map<*, *>
      JSONObject().apply {
        this["ServedStatus"] = disk?.get("status") ?: "non-existent"
        this["ServedName"] = disk?.get("name")
        this["ServedEnd"] = disk?.get("end")
      }
    }
    "thing.m.ipc.cloud.disk.capacity.get" -> {
      val disk = device(call, user(call)).meta["cloudDisk"] as? Map<*, *> ?: throw Refused("NO_SERVICE", "no cloud disk")
      JSONObject().apply {
        this["usedCapacity"] = disk["used"].toString()
        this["capacity"] = disk["capacity"].toString()
        this["serviceName"] = disk["name"]
        this["expireData"] = disk["end"]
      }
    }
    // ipc: a camera's messages: the days of a month that hold some (in the sent time zone), its categories ("all",
    // then one per kind it has), its AI tags, the messages of a time span (kinds, tags, offset, limit; newest first),
    // and removing messages (all must be the user's, else MSG_NOT_EXIST and nothing is removed)
    "thing.m.ipc.msg.days.get" -> {
      val device = device(call, user(call))
      val zone = java.util.TimeZone.getTimeZone(call.postData.getString("timeZone") ?: "UTC")
      val month = call.postData.getString("month") ?: ""
      val fmt = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply { timeZone = zone }
      JSONArray(cameraMessages.filter { it.devId == device.devId }.map { fmt.format(java.util.Date(it.time * 1000)) }
        .filter { it.startsWith("$month-") }.map { it.substring(8) }.distinct().sorted())
    }
    "thing.m.ipc.msg.classify.list" -> {
      val device = device(call, user(call))
      val kinds = cameraMessages.filter { it.devId == device.devId }.map { it.msgCode }.distinct()
      JSONArray(listOf(JSONObject().apply { this["describe"] = "all" }) +
        kinds.map { k -> JSONObject().apply { this["describe"] = k; this["msgCode"] = JSONArray(listOf(k)) } })
    }
    "thing.m.ipc.msg.ai.tags" -> {
      val device = device(call, user(call))
      JSONArray(cameraMessages.filter { it.devId == device.devId }.flatMap { it.sourceIds }.distinct()
        .map { t -> JSONObject().apply { this["code"] = t; this["description"] = t } })
    }
    "thing.m.ipc.msg.list" -> {
      val device = device(call, user(call))
      val start = call.postData.getLongValue("startTime")
      val end = call.postData.getLongValue("endTime")
      val kinds = call.postData.getString("msgCodes")?.let { JSON.parseArray(it, String::class.java) }
      val tags = call.postData.getString("sourceIds")?.let { JSON.parseArray(it, String::class.java) }
      JSONArray(cameraMessages.filter { it.devId == device.devId && it.time in start..end }
        .filter { kinds == null || it.msgCode in kinds }
        .filter { tags == null || it.sourceIds.any { t -> t in tags } }
        .sortedByDescending { it.time }
        .drop(call.postData.getIntValue("offset")).take(call.postData.getIntValue("limit").takeIf { it > 0 } ?: Int.MAX_VALUE)
        .map { m ->
          JSONObject().apply {
            this["id"] = m.id; this["time"] = m.time; this["msgCode"] = m.msgCode; this["msgTitle"] = m.msgTitle
            this["msgContent"] = m.msgContent; this["attachPics"] = m.attachPics; this["sourceIds"] = JSONArray(m.sourceIds)
          }
        })
    }
    "thing.m.ipc.msg.remove" -> {
      val account = user(call)
      val ids = JSON.parseArray(call.postData.getString("ids") ?: "[]", String::class.java)
      val found = cameraMessages.filter { it.id in ids && devices[it.devId]?.let { d -> homes[d.homeId]?.ownerUid == account.uid } == true }
      if (found.size != ids.size) throw Refused("MSG_NOT_EXIST", "no such message")
      cameraMessages.removeAll(found)
      true
    }
    "thing.m.ipc.cloud.disk.property.get", "thing.m.ipc.cloud.disk.property.set" -> {
      val nvr = device(call, user(call))
      val disk = nvr.meta["cloudDisk"] as? Map<*, *> ?: throw Refused("NO_SERVICE", "no cloud disk")
      val nodes = devices.values.filter { it.meta["parentId"] == nvr.devId }
      val channels = (disk["channels"] as? Number)?.toInt() ?: 0
      if (call.api.endsWith(".set")) {
        val node = nodes.firstOrNull { it.meta["nodeId"] == call.postData.getString("nodeId") }
          ?: throw Refused("PARAM_ERROR", "no such camera")
        val open = call.postData.getBooleanValue("openStatus")
        val overrun = open && node.meta["cloudDiskOpen"] != true && nodes.count { it.meta["cloudDiskOpen"] == true } >= channels
        if (!overrun) node.meta["cloudDiskOpen"] = open
        JSONObject().apply { this["errorCode"] = if (overrun) "DEVICE_OVERRUN" else "" }
      } else {
        JSONObject().apply {
          this["usedDeviceCount"] = nodes.count { it.meta["cloudDiskOpen"] == true }
          this["deviceCount"] = channels
          this["propertyList"] = JSONArray(nodes.map { n ->
            JSONObject().apply { this["nodeId"] = n.meta["nodeId"]; this["name"] = n.name; this["openStatus"] = n.meta["cloudDiskOpen"] == true }
          })
        }
      }
    }
    // ipc: a base station's sub-camera covers (the sent devIds that are the user's and have a meta "cover"
    // {picUrl, time (s), decodeType}) and the keys of the encrypted ones (meta "coverKey")
    "thing.m.cover.get" -> {
      val account = user(call)
      val ids = JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java)
      JSONArray(ids.mapNotNull { devices[it] }.filter { homes[it.homeId]?.ownerUid == account.uid || account.uid in it.sharedWith }
        .mapNotNull { d -> (d.meta["cover"] as? Map<*, *>)?.let { c ->
          JSONObject().apply {
            this["devId"] = d.devId; this["picUrl"] = c["picUrl"]; this["time"] = c["time"] ?: 0
            this["decodeType"] = c["decodeType"] ?: 0; this["encryption"] = JSONObject()
          }
        } })
    }
    "thing.m.ipc.storage.secret.get.list" -> {
      val account = user(call)
      val ids = JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java)
      JSONArray(ids.mapNotNull { devices[it] }.filter { homes[it.homeId]?.ownerUid == account.uid || account.uid in it.sharedWith }
        .filter { it.meta["coverKey"] != null }
        .map { d -> JSONObject().apply { this["deviceId"] = d.devId; this["secretKey"] = d.meta["coverKey"] } })
    }
    // ipc: a doorbell's remote unlock: the locks bound to it (its meta "boundLocks", lock device ids), those it may be
    // bound to (its home's devices of meta category "ms" not bound yet), binding one and unbinding (ids joined by commas)
    "thing.m.ipc.doorbell.lock.bound.list", "thing.m.ipc.doorbell.lock.list" -> {
      val bell = device(call, user(call))
      val bound = (bell.meta["boundLocks"] as? List<*>).orEmpty()
      val locks = if (call.api.endsWith(".bound.list")) bound.mapNotNull { devices[it] }
        else devices.values.filter { it.homeId == bell.homeId && it.meta["category"] == "ms" && it.devId !in bound }
      JSONArray(locks.map { l -> JSONObject().apply { this["id"] = l.devId; this["name"] = l.name } })
    }
    "thing.m.ipc.doorbell.lock.bind", "thing.m.ipc.doorbell.lock.unbind" -> {
      val bell = device(call, user(call))
      val bound = (bell.meta["boundLocks"] as? List<*>).orEmpty().map { it.toString() }
      if (call.api.endsWith(".unbind")) {
        val ids = (call.postData.getString("lockIds") ?: "").split(",")
        if (ids.any { it !in bound }) throw Refused("LOCK_NOT_BOUND", "not bound")
        bell.meta["boundLocks"] = bound - ids.toSet()
      } else {
        val lock = devices[call.postData.getString("lockId")]
        if (lock == null || lock.homeId != bell.homeId || lock.meta["category"] != "ms") throw Refused("LOCK_NOT_EXIST", "no such lock")
        bell.meta["boundLocks"] = (bound + lock.devId).distinct()
      }
      true
    }
    // ipc: face recognition: the home's (homeId, the user a member) known faces, renaming, merging (the first keeps its
    // name and takes the others' sightings) and deleting them (each must be the home's, else FACE_NOT_EXIST and nothing
    // changes), a face's sightings (newest first, offset/limit) and deleting some, the faces waiting for confirmation
    // (count, list, agree: known, refuse: gone); a camera's AI service from its meta "aiService" ({serveStatus} and
    // {servedStatus, commodityName, gmtServedEnd}; none: "inactive")
    "thing.m.ipc.ai.face.list" -> JSONArray(cameraFaces.filter { it.homeId == faceHome(call).homeId && it.confirmed }
      .drop(call.postData.getIntValue("offset")).map { f ->
        JSONObject().apply { this["id"] = f.id; this["name"] = f.name; this["path"] = f.path; this["type"] = 0; this["encryption"] = faceKey(f.key) }
      })
    "thing.m.ipc.ai.face.rename" -> {
      homeFaces(call, "[\"${call.postData.getString("faceId")}\"]").single().name = call.postData.getString("name") ?: ""
      true
    }
    "thing.m.ipc.ai.face.delete", "thing.m.ipc.ai.face.merge" -> {
      val faces = homeFaces(call, call.postData.getString("faceIds"))
      if (call.api.endsWith(".merge")) faces.drop(1).forEach { faces[0].records.addAll(it.records) }
      cameraFaces.removeAll(if (call.api.endsWith(".merge")) faces.drop(1) else faces)
      true
    }
    "thing.m.ipc.ai.face.record.list" -> {
      val face = homeFaces(call, "[\"${call.postData.getString("faceId")}\"]").single()
      JSONArray(face.records.sortedByDescending { it.time }.drop(call.postData.getIntValue("offset"))
        .take(call.postData.getIntValue("limit").takeIf { it > 0 } ?: Int.MAX_VALUE).map { r ->
          JSONObject().apply {
            this["id"] = r.id; this["createTime"] = r.time; this["devName"] = devices[r.devId]?.name; this["path"] = r.path
            this["facePath"] = r.facePath; this["name"] = face.name; this["encryption"] = faceKey(face.key)
          }
        })
    }
    "thing.m.ipc.ai.face.record.delete" -> {
      val home = faceHome(call)
      val ids = JSON.parseArray(call.postData.getString("recordIds") ?: "[]", String::class.java)
      val faces = cameraFaces.filter { it.homeId == home.homeId }
      if (ids.any { id -> faces.none { f -> f.records.any { it.id == id } } }) throw Refused("RECORD_NOT_EXIST", "no such sighting")
      faces.forEach { f -> f.records.removeAll { it.id in ids } }
      true
    }
    "thing.m.ipc.ai.face.unconfirmed.count" -> JSONObject().apply {
      this["count"] = cameraFaces.count { it.homeId == faceHome(call).homeId && !it.confirmed }
    }
    "thing.m.ipc.ai.face.unconfirmed.list" -> JSONArray(cameraFaces.filter { it.homeId == faceHome(call).homeId && !it.confirmed }.map { f ->
      val seen = f.records.maxByOrNull { it.time }
      JSONObject().apply {
        this["id"] = f.id; this["facePath"] = f.path; this["scenePath"] = seen?.path; this["createTime"] = (seen?.time ?: 0L).toString()
        this["devName"] = seen?.let { devices[it.devId]?.name }; this["encryption"] = faceKey(f.key)
      }
    })
    "thing.m.ipc.ai.face.confirm" -> {
      val face = homeFaces(call, "[\"${call.postData.getString("faceId")}\"]").single()
      if (face.confirmed) throw Refused("FACE_CONFIRMED", "already confirmed")
      if (call.postData.getBooleanValue("agree")) face.confirmed = true else cameraFaces.remove(face)
      true
    }
    "thing.m.ipc.ai.service.status" -> JSONObject().apply {
      this["serveStatus"] = (device(call, user(call)).meta["aiService"] as? Map<*, *>)?.get("serveStatus") ?: "inactive"
    }
    "thing.m.ipc.ai.service.plan.get" -> {
      val account = user(call)
      val camera = devices[call.postData.getString("uuid")]?.takeIf { homes[it.homeId]?.ownerUid == account.uid || account.uid in it.sharedWith }
        ?: throw Refused("DEVICE_NOT_EXIST", "no such camera")
      JSONObject((camera.meta["aiService"] as? Map<*, *>)?.mapKeys { it.key.toString() } ?: mapOf("servedStatus" to "inactive"))
    }
    // personal: the app upgrade check: the release on offer when it is newer than the app's sent version, else none
    "thing.m.app.version.upgrade" -> {
      if (call.sid != null) user(call)
      val sent = call.postData.getString("version")
      if (sent.isNullOrBlank()) throw Refused("PARAM_ILLEGAL", "no version")
      appRelease?.takeIf { newerVersion(it.version, sent) }?.let {
        JSONObject().apply {
          this["version"] = it.version
          this["upgradeLevel"] = it.upgradeLevel
          this["title"] = it.title
          this["message"] = it.message
          this["url"] = it.url
        }
      }
    }
    // personal: the country list (no session needed): a abbreviation, n name, c code, p spelling (the name itself)
    "thing.m.country.list" -> JSONArray(countries.map {
      JSONObject().apply {
        this["a"] = it.abbr
        this["n"] = it.name
        this["c"] = it.code
        this["p"] = it.name
      }
    })
    // personal: the time zones on offer, the user's choice (one on offer, else refused), the user read again
    "thing.m.timezone.list" -> {
      user(call)
      JSONArray(timezones.map { JSONObject().apply { this["timezoneId"] = it.id; this["display"] = it.display } })
    }
    "thing.m.user.timezone.update" -> {
      val account = user(call)
      val id = call.postData.getString("timezoneId")
      if (timezones.none { it.id == id }) throw Refused("PARAM_ERROR", "no such time zone")
      userTimezones[account.uid] = id
      true
    }
    "thing.m.user.temp.unit.update" -> {
      val unit = call.postData.getInteger("tempUnit")
      if (unit != 1 && unit != 2) throw Refused("PARAM_ERROR", "no such unit")
      userTempUnits[user(call).uid] = unit
      true
    }
    "thing.m.user.info.get" -> {
      val account = user(call)
      JSONObject().apply {
        this["nickName"] = account.nickName
        this["headPic"] = account.headPic
        this["timezoneId"] = userTimezones[account.uid]
        this["tempUnit"] = userTempUnits[account.uid] ?: 1
        this["userAlias"] = userCodes[account.uid]
      }
    }
    // personal: the signed-in terminals of the account; a logout code for the account's password; one terminal logged out with it
    "m.life.app.property.multiterminal.login.get" -> { user(call); multiTerminalLogin }
    "thing.m.user.login.terminal.list" -> {
      val account = user(call)
      JSONObject().apply {
        this["terminalLoginList"] = JSONArray(sessions.filter { it.value == account.uid }.keys.mapNotNull { terminals[it] }
          .distinctBy { it.terminalId }.map {
            JSONObject().apply { this["terminalId"] = it.terminalId; this["platform"] = it.platform; this["os"] = it.os; this["loginTime"] = it.loginTime }
          })
      }
    }
    "thing.m.user.login.terminal.verify" -> {
      val account = user(call)
      if (!call.postData.containsKey("passwd")) throw Refused("USER_CODE_WRONG", "verification code wrong")
      if (call.postData.getString("passwd") != account.passwd) throw Refused("USER_PASSWD_WRONG", "password wrong")
      val code = UUID.randomUUID().toString()
      val expire = System.currentTimeMillis() / 1000 + 600
      logoutCodes[account.uid] = code to expire
      JSONObject().apply { this["loginOutCode"] = code; this["expireTime"] = expire }
    }
    "thing.m.user.login.terminal.logout" -> {
      val account = user(call)
      val issued = logoutCodes[account.uid]
      if (issued == null || issued.first != call.postData.getString("loginOutCode") || issued.second < System.currentTimeMillis() / 1000) {
        throw Refused("LOGOUT_CODE_INVALID", "logout code invalid")
      }
      val terminalId = call.postData.getString("terminalId")
      val gone = sessions.filter { it.value == account.uid && terminals[it.key]?.terminalId == terminalId }.keys
      if (gone.isEmpty()) throw Refused("PARAM_ERROR", "no such terminal")
      gone.forEach { sessions.remove(it); terminals.remove(it) }
      true
    }
    // personal: the app's business addresses (built-in avatars); an avatar (a built-in one by file name, or a picture sent) made the user's head picture
    "thing.m.app.domain.query" -> {
      user(call)
      val bizCode = call.postData.getString("bizCode") ?: throw Refused("PARAM_ERROR", "bizCode missing")
      JSONObject().apply {
        this[bizCode] = if (bizCode == "default_avatar") JSONArray(defaultAvatars.map { JSONObject().apply { this["appDomain"] = it.appDomain; this["uri"] = it.uri } })
        else JSONObject(appDomains[bizCode]?.toMap<String, Any?>() ?: emptyMap())
      }
    }
    "thing.m.user.avatar.url.update" -> {
      val account = user(call)
      val name = call.postData.getString("url")
      val avatar = defaultAvatars.firstOrNull { it.uri.substringAfterLast('/') == name } ?: throw Refused("PARAM_ERROR", "no such avatar")
      account.headPic = "https://${avatar.appDomain}${avatar.uri}"
      account.headPic
    }
    "thing.m.user.avatar.upload" -> {
      val account = user(call)
      val bytes = java.util.Base64.getDecoder().decode(call.postData.getString("content") ?: throw Refused("PARAM_ERROR", "picture missing"))
      uploads["avatar-${account.uid}"] = bytes
      account.headPic = "${baseUrl}avatar-${account.uid}"
      account.headPic
    }
    // activator (pairing): a mesh made for a home; newly paired devices put in a home (the user must be able to manage both homes)
    "thing.m.mesh.create", "thing.m.sig.mesh.create" -> {
      val home = managedHome(call, call.postData.getLong("gid"))
      val mesh = Mesh("mesh${meshes.size + 1}", home.homeId, call.postData.getString("name") ?: "", call.api.contains(".sig."))
      meshes.add(mesh)
      JSONObject(mapOf("meshId" to mesh.meshId, "name" to mesh.name))
    }
    "thing.m.device.bind.home" -> {
      val home = managedHome(call, call.postData.getLong("gid"))
      val bound = JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java)
        .map { devices[it] ?: throw Refused("DEVICE_NOT_EXIST", "no device $it") }
      bound.forEach { managedHome(call, it.homeId) }
      bound.forEach { it.homeId = home.homeId }
      true
    }
    // panelmore: an ability of a camera's product (the device's meta "abilities": ability code -> {open, extConfig});
    // a product without the ability asked answers none
    "thing.m.ipc.product.ability.get" -> {
      val device = device(call, user(call))
      ((device.meta["abilities"] as? Map<*, *>)?.get(call.postData.getString("abilityCode")) as? Map<*, *>)
        ?.let { ability -> JSONObject(ability.entries.associate { it.key.toString() to it.value }) }
    }
    // panelmore: a camera's cloud AI service settings (the device's meta "aiServices": service code -> config code ->
    // state, 1 on): had when the camera has the service; a setting changed only on a service the camera has
    "thing.m.ipc.ai.service.config.get" -> {
      val configs = (device(call, user(call)).meta["aiServices"] as? Map<*, *>)?.get(call.postData.getString("serviceCode")) as? Map<*, *>
      JSONObject(mapOf("hadService" to (configs != null), "configItemList" to JSONArray((configs ?: emptyMap<Any, Any>()).map {
        JSONObject(mapOf("configCode" to it.key, "configState" to it.value)) })))
    }
    "thing.m.ipc.ai.service.config.update" -> {
      val device = device(call, user(call))
      val services = device.meta["aiServices"] as? Map<*, *> ?: emptyMap<Any, Any>()
      val service = call.postData.getString("serviceCode")
      val configs = services[service] as? Map<*, *> ?: throw Refused("PARAM_ERROR", "the camera has no service $service")
      device.meta["aiServices"] = services + (service to configs + (call.postData.getString("configCode") to call.postData.getInteger("configState")))
      true
    }
    // panelmore: a camera's audio clips of one code (those whose info was sent after the clip was put), in the order sent,
    // each with its address (where it was put) and the key it was encrypted with
    "m.ipc.audio.file.by.pid.get" -> {
      val device = device(call, user(call))
      JSONObject(mapOf("audioInfoVOList" to JSONArray(audioClips.filter { it.devId == device.devId && it.code == call.postData.getString("code") }
        .map { JSONObject(mapOf("id" to it.id, "name" to it.name, "url" to "${baseUrl}upload/${it.path}", "encryption" to mapOf("key" to it.key))) })))
    }
    // panelmore: one of a camera's audio clips of a code renamed or deleted (refused when the camera has no such clip)
    "thing.m.audio.by.code.id.update", "thing.m.audio.by.code.id.delete" -> {
      val device = device(call, user(call))
      val clip = audioClips.firstOrNull { it.id.toLong() == call.postData.getLongValue("id") && it.devId == device.devId &&
        it.code == call.postData.getString("code") } ?: throw Refused("PARAM_ERROR", "no such audio clip")
      if (call.api == "thing.m.audio.by.code.id.delete") audioClips.remove(clip)
      else audioClips[audioClips.indexOf(clip)] = AudioClip(clip.id, clip.devId, clip.code,
        call.postData.getString("name") ?: throw Refused("PARAM_ERROR", "no name"), clip.duration, clip.size, clip.key, clip.path)
      true
    }
    // family (commonbiz device service): a device shared with the caller given back (the sharer keeps it)
    "thing.m.sharing.received.remove" -> {
      val account = user(call)
      val device = devices[call.postData.getString("devId")] ?: throw Refused("DEVICE_NOT_EXIST", "no such device")
      if (!device.sharedWith.remove(account.uid)) throw Refused("PERMISSION_DENIED", "not shared with you")
      true
    }
    // personal: the account's two-step verification turned on (1) or off (0), when the app offers it
    "thing.m.user.mfa.setting" -> {
      val account = user(call)
      if (!mfaOffered) throw Refused("PARAM_ERROR", "two-step verification not offered")
      val on = call.postData.getInteger("mfaOn")
      if (on != 0 && on != 1) throw Refused("PARAM_ERROR", "mfaOn must be 0 or 1")
      userMfa[account.uid] = on
      true
    }
    // personal: the account's Home Assistant authorizations, and all of them revoked (1 when there were some)
    "m.life.app.user.home.assistant.authorization.list" -> {
      val account = user(call)
      JSONObject(mapOf("authorizationDetails" to JSONArray((homeAssistantAuths[account.uid] ?: emptyList<Long>()).map { JSONObject(mapOf("authTime" to it)) })))
    }
    "m.life.app.user.home.assistant.authorization.cancel" -> {
      val account = user(call)
      if (homeAssistantAuths.remove(account.uid).isNullOrEmpty()) 0 else 1
    }
    // personal: the app language the signed-in user's app reports
    "m.life.user.lang.update" -> {
      userLanguages[user(call).uid] = call.postData.getString("lang") ?: throw Refused("PARAM_ERROR", "no lang")
      true
    }
    // camkit: a camera's audio clip: an upload address on this stand-in (with the key to encrypt it with), then its info once put
    "thing.m.audio.upload.url.get" -> {
      val device = device(call, user(call))
      val code = call.postData.getString("code") ?: throw Refused("PARAM_ERROR", "code missing")
      val token = "audio-${ids.incrementAndGet()}"
      uploadNames[token] = "${device.devId}-$code"
      audioKeys[token] = UUID.randomUUID().toString().replace("-", "").take(16)
      JSONObject().apply {
        this["url"] = "${baseUrl}upload/$token"
        this["localKey"] = audioKeys[token]
        this["headers"] = JSONObject().apply { this["x-upload-biz"] = "camera-audio" }
        this["bucket"] = "camera-audio"
        this["key"] = token
      }
    }
    "thing.m.audio.by.code.info.upload" -> {
      val device = device(call, user(call))
      val path = call.postData.getString("path") ?: ""
      if (!uploads.containsKey(path)) throw Refused("FILE_NOT_UPLOADED", "no file was put for this upload")
      if (audioKeys[path] != call.postData.getString("key")) throw Refused("PARAM_ERROR", "not the key issued for this upload")
      val clip = AudioClip(ids.incrementAndGet().toInt(), device.devId, call.postData.getString("code") ?: "",
        call.postData.getString("name") ?: "", call.postData.getLongValue("duration"), call.postData.getLongValue("size"),
        audioKeys.getValue(path), path)
      audioClips.add(clip)
      clip.id
    }
    // camkit: a camera's bird identification: the device's value-added services (meta "vasServices": code -> "running"
    // or "expire"; "never" when it has none), a picture's upload address for a request (the key to encrypt it with),
    // the identification of a picture put (accepted: its request), the cloud storage purchase page of a home
    "thing.m.ipc.vas.service.check" -> {
      user(call)
      val device = devices.values.firstOrNull { it.meta["uuid"] != null && it.meta["uuid"] == call.postData.getString("uuid") }
        ?: throw Refused("DEVICE_NOT_EXIST", "no device of uuid ${call.postData.getString("uuid")}")
      ((device.meta["vasServices"] as? Map<*, *>)?.get(call.postData.getString("serviceCode")) as? String) ?: "never"
    }
    "thing.m.ipc.ai.upload.sign.get" -> {
      val device = device(call, user(call))
      val requestNo = call.postData.getString("requestNo") ?: throw Refused("PARAM_ERROR", "requestNo missing")
      val token = "ai-${ids.incrementAndGet()}"
      uploadNames[token] = "${device.devId}-${call.postData.getString("fileName")}"
      audioKeys[token] = UUID.randomUUID().toString().replace("-", "").take(16)
      aiRequests[token] = requestNo
      JSONObject().apply {
        this["url"] = "${baseUrl}upload/$token"
        this["secretKey"] = audioKeys[token]
        this["headers"] = JSONObject().apply { this["x-upload-biz"] = call.postData.getString("bizType") ?: "" }
        this["key"] = token
        this["requestNo"] = requestNo
      }
    }
    "thing.m.ipc.ai.bird.identify" -> {
      device(call, user(call))
      val key = call.postData.getString("key") ?: ""
      if (!uploads.containsKey(key)) throw Refused("FILE_NOT_UPLOADED", "no picture was put for this request")
      if (aiRequests[key] != call.postData.getString("requestNo")) throw Refused("PARAM_ERROR", "not the request of this picture")
      birdIdentifications.add(key)
      JSONObject().apply { this["requestNo"] = aiRequests[key] }
    }
    "thing.m.ipc.cloud.storage.url.get" -> {
      val home = homes[call.postData.getLong("homeId")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      member(home, user(call).uid) ?: throw Refused("PERMISSION_DENIED", "not a member of this home")
      "${baseUrl}cloud-storage?homeId=${home.homeId}&packageId=${call.postData.getString("packageId") ?: ""}"
    }
    // activator (pairing categories): the first level, the first category's kinds and the gateway kinds; a product's guide
    "thing.m.device.category.level1.list" -> {
      user(call)
      val codes = pairingKinds.map { it.level1Code }.distinct()
      JSONObject().apply {
        this["level1List"] = JSONArray(codes.map { JSONObject(mapOf("level1Code" to it)) })
        this["defaultLevel2List"] = JSONArray(pairingKinds.filter { it.level1Code == codes.firstOrNull() }.map { kindJson(it) })
        this["defaultWglist"] = JSONArray(pairingKinds.filter { it.gateway }.map { kindJson(it) })
      }
    }
    "thing.m.device.activator.product.guide.get" -> {
      user(call)
      val kind = pairingKinds.firstOrNull { it.pid == call.postData.getString("productId") }
      JSONObject(mapOf("guideInfo" to JSONArray((kind?.guide ?: emptyList()).map { JSONObject(mapOf("content" to it)) })))
    }
    // activator (discovery): the name and icon a found device of a kept pairing kind's product is shown with
    "thing.m.device.activator.product.info.get" -> {
      val kind = pairingKinds.firstOrNull { it.pid == call.postData.getString("productId") }
        ?: throw Refused("PRODUCT_NOT_EXIST", "no such product")
      JSONObject(mapOf("name" to kind.name, "icon" to kind.icon, "appExcluded" to kind.appExcluded))
    }
    // activator (gateway sub-devices): a gateway of a home the caller manages opened to its sub-devices for a time (only those
    // with the install codes given, for "scan_code"); while it is open, each sub-device waiting near it joins its home when
    // the app asks what joined (the sub-devices joined since it was opened); closed
    "thing.m.gateway.sub.discovery.open" -> {
      val gateway = device(call, user(call))
      managedHome(call, gateway.homeId)
      if (!gateway.online) throw Refused("DEVICE_OFFLINE", "gateway offline")
      gatewaysOpen[gateway.devId] = System.currentTimeMillis() + call.postData.getLongValue("timeout") * 1000
      subDevicesJoined[gateway.devId] = mutableListOf()
      val codes = JSON.parseArray(call.postData.getString("installCodes") ?: "[]").map { (it as JSONObject).getString("installcode") }
      gatewayCodes[gateway.devId] = codes.takeIf { call.postData.getString("reqType") == "scan_code" }
      true
    }
    "thing.m.gateway.sub.list.new" -> {
      val gateway = device(call, user(call))
      val joined = subDevicesJoined[gateway.devId] ?: throw Refused("GATEWAY_NOT_OPEN", "the gateway was not opened")
      if ((gatewaysOpen[gateway.devId] ?: 0L) >= System.currentTimeMillis()) {
        waitingSubDevices[gateway.devId].orEmpty().filter { sub -> gatewayCodes[gateway.devId]?.contains(sub.meta["installCode"]) ?: true }.forEach { sub ->
          waitingSubDevices[gateway.devId]!!.remove(sub)
          sub.homeId = gateway.homeId
          sub.meta["parentId"] = gateway.devId
          devices[sub.devId] = sub
          joined += sub.devId
        }
      }
      JSONArray(joined.mapNotNull { devices[it] }.map { deviceJson(it, false) })
    }
    "thing.m.gateway.sub.discovery.close" -> { gatewaysOpen.remove(device(call, user(call)).devId); true }
    // activator (pairing tokens): a token for a home the caller manages; devices waiting unbound, bound with a token
    // into its home (each must be waiting: a wrong or unknown token is refused); the devices bound with a token
    "thing.m.device.token.create" -> {
      val home = managedHome(call, call.postData.getLong("homeId") ?: call.gid ?: 0L)
      "token-${ids.incrementAndGet()}".also { pairingTokens[it] = home.homeId }
    }
    "thing.m.device.auto.active" -> {
      user(call)
      val token = call.postData.getString("token")
      val home = managedHome(call, pairingTokens[token] ?: throw Refused("TOKEN_INVALID", "no such pairing token"))
      JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java).forEach { devId ->
        unboundDevices.remove(devId)?.let { device ->
          device.homeId = home.homeId
          device.meta["token"] = token
          devices[devId] = device
        }
      }
      true
    }
    // activator (lightning): a member's online devices set searching for a time; what the searching ones hear near them
    "thing.m.device.lightning.search.start" -> {
      val account = user(call)
      val until = System.currentTimeMillis() + call.postData.getLongValue("timeout") * 1000
      JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java).forEach { devId ->
        val device = devices[devId] ?: throw Refused("DEVICE_NOT_EXIST", "no device $devId")
        if (member(homes.getValue(device.homeId), account.uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not your device")
        if (device.online) lightningSearching[devId] = until
      }
      true
    }
    "thing.m.device.lightning.search.list" -> {
      user(call)
      val now = System.currentTimeMillis()
      JSONArray(JSON.parseArray(call.postData.getString("devIds") ?: "[]", String::class.java)
        .filter { (lightningSearching[it] ?: 0L) >= now }
        .flatMap { lightningNearby[it].orEmpty() }.distinctBy { it.uuid }
        .map { JSONObject(mapOf("pid" to it.pid, "uuid" to it.uuid, "mac" to it.mac)) })
    }
    // activator (cellular devices, GPRS and NB): a device waiting unbound whose uuid (meta "uuid") the app read off it
    // (posted as `token`, NB's as `hid`) is bound into the home `gid`, which the caller manages; its id answered
    "thing.m.device.gprs.bind", "thing.m.device.nb.bind" -> {
      val home = managedHome(call, call.gid ?: 0L)
      val uuid = call.postData.getString("token") ?: call.postData.getString("hid")
      val device = unboundDevices.values.firstOrNull { it.meta["uuid"] == uuid } ?: throw Refused("DEVICE_NOT_EXIST", "no device $uuid waits")
      unboundDevices.remove(device.devId)
      device.homeId = home.homeId
      devices[device.devId] = device
      JSONObject(mapOf("devId" to device.devId))
    }
    // activator (virtual devices): a virtual device of a product made with a pairing token into the token's home (named
    // as its pairing kind, else "Virtual device"); its id answered
    "thing.m.device.virtual.bind" -> {
      user(call)
      val token = call.postData.getString("token")
      val home = managedHome(call, pairingTokens[token] ?: throw Refused("TOKEN_INVALID", "no such pairing token"))
      val productId = call.postData.getString("productId") ?: throw Refused("PARAM_ERROR", "no product")
      val name = pairingKinds.firstOrNull { it.pid == productId && it.name.isNotEmpty() }?.name ?: "Virtual device"
      val devId = "vdev${ids.incrementAndGet()}"
      devices[devId] = Device(devId, name, productId, home.homeId, meta = linkedMapOf("virtual" to true, "token" to token))
      JSONObject(mapOf("devId" to devId))
    }
    // activator (lightning pairing): the devices found (by uuid) that a device of the token's home hears are bound with
    // the token into that home, each as a new device of its product (named as its pairing kind, else "New device")
    "thing.m.device.lightning.active" -> {
      user(call)
      val token = call.postData.getString("token")
      val home = managedHome(call, pairingTokens[token] ?: throw Refused("TOKEN_INVALID", "no such pairing token"))
      JSON.parseArray(call.postData.getString("uuids") ?: "[]", String::class.java).forEach { uuid ->
        val hearer = devices.values.firstOrNull { it.homeId == home.homeId && lightningNearby[it.devId].orEmpty().any { n -> n.uuid == uuid } }
          ?: return@forEach
        val nearby = lightningNearby.getValue(hearer.devId).first { it.uuid == uuid }
        lightningNearby.values.forEach { heard -> heard.removeAll { it.uuid == uuid } }
        val name = pairingKinds.firstOrNull { it.pid == nearby.pid && it.name.isNotEmpty() }?.name ?: "New device"
        val devId = "lt${ids.incrementAndGet()}"
        devices[devId] = Device(devId, name, nearby.pid, home.homeId,
          meta = linkedMapOf("uuid" to uuid, "mac" to nearby.mac, "token" to token))
      }
      true
    }
    // activator (Bluetooth): a device the phone linked and that agreed to pair, bound by its uuid into the home `gid`, which
    // the caller manages, as a new device of its product (named as its pairing kind, else "New device"), under the gateway
    // `gwId` when one is named; a uuid already bound is refused
    "thing.m.device.ble.bind" -> {
      val account = user(call)
      val home = managedHome(call, call.gid ?: 0L)
      val uuid = call.postData.getString("uuid") ?: throw Refused("PARAM_ERROR", "no uuid")
      if (devices.values.any { it.meta["uuid"] == uuid }) throw Refused("DEVICE_ALREADY_BIND", "the device is bound already")
      val productId = call.postData.getString("productId") ?: ""
      val name = pairingKinds.firstOrNull { it.pid == productId && it.name.isNotEmpty() }?.name ?: "New device"
      val device = Device("ble${ids.incrementAndGet()}", name, productId, home.homeId,
        meta = linkedMapOf("uuid" to uuid, "mac" to (call.postData.getString("mac") ?: "")))
      // a multi-mode device that joined a gateway's network: the gateway must be in the home; the device is its sub-device
      call.postData.getString("gwId")?.let { gwId ->
        if (devices[gwId]?.homeId != home.homeId) throw Refused("DEVICE_NOT_EXIST", "no gateway $gwId in the home")
        device.meta["parentId"] = gwId
      }
      devices[device.devId] = device
      deviceJson(device, account.uid in device.sharedWith)
    }
    "thing.m.device.list.token" -> {
      val account = user(call)
      val token = call.postData.getString("token")
      managedHome(call, pairingTokens[token] ?: throw Refused("TOKEN_INVALID", "no such pairing token"))
      JSONArray(devices.values.filter { it.meta["token"] == token }.map { deviceJson(it, account.uid in it.sharedWith) })
    }
    // activator (scenes): a home's scenes, for its members
    "m.scene.rule.simple.query" -> {
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      JSONArray(scenes.filter { it.homeId == home.homeId }.map(::sceneJson))
    }
    // activator (scenes): a scene saved into a home by a member: a new one, or the one named by ruleId (its name, actions, conditions)
    "m.scene.rule.save" -> {
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      val rule = JSON.parseObject(call.postData.getString("rule") ?: throw Refused("PARAM_ERROR", "rule missing"))
      val entities = { key: String -> (rule.getJSONArray(key) ?: JSONArray()).map { (it as JSONObject).getString("entityId") ?: "" } }
      val ruleId = call.postData.getString("ruleId")
      val scene = if (ruleId == null) Scene("scene-${ids.incrementAndGet()}", home.homeId, "", emptyList()).also { scenes.add(it) }
        else scenes.firstOrNull { it.id == ruleId && it.homeId == home.homeId } ?: throw Refused("RULE_NOT_EXIST", "no such scene")
      scene.name = rule.getString("name") ?: throw Refused("PARAM_ERROR", "a scene needs a name")
      scene.actionDevIds = entities("actions")
      scene.conditionDevIds = entities("conditions")
      JSONObject(mapOf("id" to scene.id))
    }
    // activator (scenes): an automation switched on or off by a member of its home (a tap-to-run scene has no switch)
    "thing.m.linkage.rule.enable", "thing.m.linkage.rule.disable" -> {
      val scene = scenes.firstOrNull { it.id == call.postData.getString("ruleId") } ?: throw Refused("RULE_NOT_EXIST", "no such scene")
      if (member(homes.getValue(scene.homeId), user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of its home")
      if (scene.conditionDevIds.isEmpty()) throw Refused("PARAM_ERROR", "a tap-to-run scene has no switch")
      scene.enabled = call.api.endsWith(".enable")
      true
    }
    // personal: the cloud projects linked to the account, one unlinked (false when it was not linked); the voice platforms the account authorized
    "thing.op.user.capp.list" -> {
      val account = user(call)
      JSONArray((userCloudProjects[account.uid] ?: emptyMap<String, String>()).map { (id, name) -> JSONObject(mapOf("cappId" to id, "name" to name)) })
    }
    "thing.op.user.capp.unbind" -> {
      val account = user(call)
      if (call.postData.getString("appUserId") != account.uid) throw Refused("PARAM_ERROR", "not this account")
      userCloudProjects[account.uid]?.remove(call.postData.getString("cappId")) != null
    }
    "thing.m.voice.skill.auth.platform.list" -> {
      val account = user(call)
      JSONArray((userVoicePlatforms[account.uid] ?: emptyList<String>()).map { JSONObject(mapOf("platformName" to it)) })
    }
    // miniapp: the web container's allow list (the hosts its pages may be trusted from) and the signed-in user's web token
    "thing.m.client.url.conf.get" -> { user(call); JSONObject(mapOf("include" to JSONArray(webAllowedHosts.toList()))) }
    "thing.m.token.get" -> {
      val account = user(call)
      JSONObject(mapOf("token" to webTokens.getOrPut(account.uid) { "web-" + UUID.randomUUID() }))
    }
    // ipc: the app's service domains; the camera services' pages ("ipc") are on this stand-in
    "thing.m.app.domain.list" -> {
      user(call)
      val host = baseUrl.removePrefix("http://").removeSuffix("/")
      JSONArray(listOf(JSONObject(mapOf("key" to "ipc", "appDomain" to host, "mappedDomain" to host))))
    }
    // personal: the account's DIY home settings ({configCode, configValue}), kept as saved; the professional mode
    // is never paid for here (its pay page, bannerUrl, is a page of this stand-in's host)
    "m.life.app.user.config.save" -> {
      val config = userConfigs.getOrPut(user(call).uid) { linkedMapOf() }
      JSON.parseArray(call.postData.getString("configData") ?: "[]", JSONObject::class.java).forEach { item ->
        config[item.getString("configCode") ?: throw Refused("PARAM_ERROR", "config code missing")] = item.getString("configValue") ?: ""
      }
      true
    }
    "m.life.app.user.config.query" -> {
      val config = userConfigs[user(call).uid] ?: emptyMap<String, String>()
      JSONObject(mapOf("configData" to JSONArray(config.map { (code, value) -> JSONObject(mapOf("configCode" to code, "configValue" to value)) }),
        "isPaid" to false, "bannerUrl" to baseUrl.removeSuffix("/") + "/whole_home/pro_mode"))
    }
    // rnpanel: the QQ sign-in kept on the account for the speaker's voice service ({openId, accessToken})
    "thing.m.speaker.qq.token.get" -> {
      val (openId, token) = qqSignIns[user(call).uid] ?: throw Refused("QQ_NOT_BOUND", "no QQ sign-in on the account")
      JSONObject(mapOf("openId" to openId, "accessToken" to token))
    }
    // panelmore: the camera products' configuration for the settings list: each product asked for (productIds, a JSON
    // list) that a device of the account has, with its 4G traffic renewal page from that device's meta
    // "trafficRenewal4g" (none when no device has it)
    "thing.m.ipc.product.config.list" -> {
      val account = user(call)
      val mine = devices.values.filter { homes[it.homeId]?.ownerUid == account.uid || account.uid in it.sharedWith }
      val asked = JSON.parseArray(call.postData.getString("productIds") ?: "[]", String::class.java)
      JSONArray(asked.filter { pid -> mine.any { it.productId == pid } }.map { pid ->
        val renewal = mine.firstOrNull { it.productId == pid && it.meta["trafficRenewal4g"] != null }?.meta?.get("trafficRenewal4g")
        JSONObject(mapOf("productId" to pid, "configMetas" to JSONObject(mapOf("trafficRenewal4g" to renewal))))
      })
    }
    // rnpanel: a device's privacy agreements (its product's, kept in productAgreements) against what the account
    // agreed to for that device (code -> version): 1 when each is agreed at its version, else 0 with the open codes
    "m.life.device.agreement.record" -> {
      val account = user(call)
      val devId = call.postData.getString("devId") ?: throw Refused("PARAM_ERROR", "devId missing")
      val agreed = deviceAgreements[account.uid + "/" + devId] ?: emptyMap<String, String>()
      val open = (productAgreements[call.postData.getString("pid")] ?: emptyList()).filter { agreed[it.code] != it.version }
      JSONObject(mapOf("agreeResult" to if (open.isEmpty()) 1 else 0, "agreementCodeList" to JSONArray(open.map { it.code })))
    }
    "m.life.device.agreement.list" -> {
      user(call)
      val codes = call.postData.getJSONArray("agreementCodes")?.map { it.toString() } ?: emptyList()
      JSONArray((productAgreements[call.postData.getString("pid")] ?: emptyList()).filter { it.code in codes }.map {
        JSONObject(mapOf("title" to it.title, "agreementCode" to it.code, "version" to it.version, "explain" to it.explain, "url" to it.url))
      })
    }
    "m.life.device.agreement.agree" -> {
      val account = user(call)
      val devId = call.postData.getString("devId") ?: throw Refused("PARAM_ERROR", "devId missing")
      val known = productAgreements[call.postData.getString("pid")] ?: emptyList()
      val given = call.postData.getJSONObject("agreements") ?: throw Refused("PARAM_ERROR", "agreements missing")
      if (given.isEmpty() || given.any { (code, version) -> known.none { it.code == code && it.version == version } }) {
        throw Refused("PARAM_ERROR", "unknown agreement")
      }
      deviceAgreements.getOrPut(account.uid + "/" + devId) { HashMap() }.putAll(given.mapValues { it.value.toString() })
      true
    }
    // rnpanel: whether a product asks for a guardian's verification, and the account's verification
    // (verifyType 1 lasting, 2 until expireTime; none: authorizeResult 0)
    "m.life.device.child.certification.support" -> { user(call); call.postData.getString("pid") in childCertifiedProducts }
    "m.life.user.parent.authorization.info" -> {
      val account = user(call)
      val (verifyType, expireTime) = parentAuthorizations[account.uid] ?: (0 to 0L)
      JSONObject(mapOf("uid" to account.uid, "authorizeResult" to if (verifyType == 0) 0 else 1, "verifyType" to verifyType,
        "expireTime" to expireTime))
    }
    // rnpanel: a product's panel guide as kept in panelGuides (none: not shown)
    "m.life.device.init.guide.info" -> {
      user(call)
      panelGuides[call.postData.getString("pid")] ?: JSONObject(mapOf("isShow" to false))
    }
    // family: the space panels of a home's rooms (spaceId: the home; roomIdList: the rooms asked for), for a member of
    // the home: each room's devices as its abilities (instance id = device id), the template's video area holding its
    // cameras (meta category "sp"), its environment area the readings (below) and its standard area the others, the room's video settings as saved
    // (m.life.app.user.room.config.save: room_video_show "0" hides, room_video_dev) and the room's scenes (roomRuleIds)
    "thing.m.space.panel.list" -> {
      val home = homes[call.postData.getLong("spaceId")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      val asked = JSON.parseArray(call.postData.getString("roomIdList") ?: "[]", String::class.java)
      JSONArray(asked.mapNotNull { id -> rooms[id.toLongOrNull()]?.takeIf { it.homeId == home.homeId } }.map { room ->
        val devs = room.devIds.mapNotNull { devices[it] }
        // a device's first boolean DP is its switch ability (a BoolButton card), else its first enum DP its multi-state
        // ability (an EnumView card, a button per value), else its first read-only value DP its reading (a ValueDisplay
        // of the environment area); the ability's value is the DP's as it is
        fun abilityDp(d: Device) = JSON.parseArray(d.schema).map { it as JSONObject }.let { dps ->
          dps.firstOrNull { it.getJSONObject("property")?.getString("type") in listOf("bool", "enum") }
            ?: dps.firstOrNull { it.getJSONObject("property")?.getString("type") == "value" && it.getString("mode") == "ro" }
        }
        val (cameras, others) = devs.partition { it.meta["category"] == "sp" }
        val (readings, standard) = others.partition { abilityDp(it)?.getJSONObject("property")?.getString("type") == "value" }
        fun area(code: String, of: List<Device>) = JSONObject(mapOf("areaCode" to code,
          "abilities" to of.mapIndexed { i, d -> JSONObject(mapOf("instantId" to d.devId, "index" to i)) }))
        JSONObject().apply {
          this["spacePanelInfo"] = JSONObject().apply {
            this["spacePanelId"] = room.roomId; this["roomId"] = room.roomId; this["spacePanelName"] = room.name
            this["abilities"] = devs.map { d ->
              val ability = abilityDp(d)
              val type = ability?.getJSONObject("property")?.getString("type")
              val dp = ability?.let { mapOf<String, Any?>("devId" to d.devId, "dpId" to it.getIntValue("id"), "dpCode" to it.getString("code")) }
              val view = mapOf<String, Any?>("text" to d.name) + when (type) {
                "bool" -> mapOf("viewCode" to "BoolButton", "icon" to "space_switch",
                  "subList" to listOf(mapOf("key" to "true", "color" to "#FF1E6FD9", "bgColor" to "#FFFFFFFF")))
                "enum" -> mapOf("viewCode" to "EnumView", "bgColor" to "#FF29AE7D", "subList" to ability!!.getJSONObject("property")
                  .getJSONArray("range").map { mapOf("key" to it.toString(), "text" to it.toString(), "icon" to "space_cold") })
                "value" -> mapOf("viewCode" to "ValueDisplay", "icon" to "space_light")
                else -> emptyMap()
              } + (abilityViews[d.devId] ?: emptyMap())
              val value: Map<String, Any?> = if (dp == null) emptyMap() else mapOf("dpId" to dp["dpId"], "dataTypeSpec" to "{\"type\":\"$type\"}",
                "mappings" to mapOf("ability2Dp" to listOf(dp + ("functionJsonStr" to "\$cp_value\$")),
                  "dp2Ability" to mapOf("statusJsonStr" to "\$dp_value\$", "watch" to listOf(dp))))
              // a door lock (meta category "ms") with a boolean DP is a lock ability: its card unlocks through the cloud's
              // service (thing.m.device.lock.remote.unlock, the lock's devId) instead of sending its DP
              val lock = type == "bool" && d.meta["category"] == "ms"
              val service: Map<String, Any?> = if (!lock) emptyMap() else mapOf("implementationMethod" to 1,
                "viewData" to JSONObject(view + mapOf("icon" to "space_lock")), "mappings" to mapOf("ability2Service" to mapOf(
                  "serviceKey" to "thing.m.device.lock.remote.unlock", "version" to "1.0",
                  "params" to listOf(mapOf("param" to "devId", "paramType" to "string", "paramVal" to "\$deviceId\$")))))
              JSONObject(mapOf<String, Any?>("instanceId" to d.devId, "devId" to d.devId, "abilityName" to d.name, "spacePanelId" to room.roomId,
                "viewData" to JSONObject(view)) + value + service)
            }
            this["template"] = JSONObject(mapOf("areas" to listOf(area("video", cameras), area("envir", readings), area("standard", standard))))
          }
          this["appUserRoomConfig"] = JSONObject(mapOf("roomConfig" to JSONObject(mapOf(
            "showVideo" to (room.config["room_video_show"] != "0"), "room_video_dev" to room.config["room_video_dev"]))))
          this["spacePanelRuleInfo"] = JSONArray((roomRuleIds[room.roomId] ?: emptyList()).mapNotNull { id -> scenes.firstOrNull { it.id == id } }
            .map { JSONObject(mapOf("ruleId" to it.id, "ruleName" to it.name, "hasTimer" to false)) })
        }
      })
    }
    // family: abilities of space panels given a name and icon (input: a list of {instanceId (a device id), data: {viewCode,
    // name, icon}}), each of a home of the user; the panels then show them
    "thing.m.space.ability.view.edit" -> {
      val account = user(call)
      val edits = JSON.parseArray(call.postData.getString("input") ?: "[]").map { it as JSONObject }
      for (edit in edits) {
        val home = devices[edit.getString("instanceId")]?.let { homes[it.homeId] } ?: throw Refused("ABILITY_NOT_EXIST", "no such ability")
        if (member(home, account.uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      }
      for (edit in edits) {
        val data = edit.getJSONObject("data")
        abilityViews[edit.getString("instanceId")] = listOfNotNull(data.getString("name")?.let { "text" to it }, data.getString("icon")?.let { "icon" to it }).toMap()
      }
      true
    }
    // family: a door lock opened from its room card (devId: a lock, meta category "ms", of the user's home): its first
    // boolean DP (the lock's open state) turns true, as the lock reports it
    "thing.m.device.lock.remote.unlock" -> {
      val lock = device(call, user(call))
      if (lock.meta["category"] != "ms") throw Refused("LOCK_NOT_EXIST", "not a lock")
      if (!lock.online) throw Refused("DEVICE_OFFLINE", "device offline")
      val open = JSON.parseArray(lock.schema).map { it as JSONObject }.firstOrNull { it.getJSONObject("property")?.getString("type") == "bool" }
        ?: throw Refused("LOCK_NOT_EXIST", "the lock has no open state")
      lock.dps[open.getString("id")] = true
      true
    }
    // family: what a custom role may be given in a home, for its admin or owner (homeId; classify 0 the home's devices, in
    // the rooms of roomIds when given, 1 its tap-to-run scenes, 2 its automations), and a custom role saved (gid; a new
    // role without roleId; permissionStr: the role's resources, a JSON list)
    "m.life.app.home.data.list" -> {
      val home = homes[call.postData.getLong("homeId")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if ((member(home, user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      val roomIds = call.postData.getString("roomIds")?.let { JSON.parseArray(it, Long::class.javaObjectType) }
      val classify = call.postData.getIntValue("classify")
      if (classify == 0) JSONArray(devices.values.filter { d -> d.homeId == home.homeId && (roomIds == null || roomIds.any { rooms[it]?.devIds?.contains(d.devId) == true }) }
        .map { JSONObject(mapOf("id" to it.devId, "name" to it.name, "icon" to it.iconUrl)) })
      else JSONArray(scenes.filter { it.homeId == home.homeId && it.conditionDevIds.isEmpty() == (classify == 1) }
        .map { JSONObject(mapOf("id" to it.id, "name" to it.name, "background" to "1E6FD9")) })
    }
    "m.life.group.role.save" -> {
      val home = ownHome(call, 1)
      val roleId = call.postData.getLong("roleId")
      if (roleId != null && customRoles[roleId]?.homeId != home.homeId) throw Refused("ROLE_NOT_EXIST", "no such role in this home")
      val role = roleId?.let { customRoles.getValue(it) } ?: CustomRole(ids.incrementAndGet(), home.homeId, "").also { customRoles[it.roleId] = it }
      call.postData.getString("name")?.let { role.name = it }
      role.permission = JSON.parseArray(call.postData.getString("permissionStr") ?: "[]")
      JSONObject(mapOf("resultCode" to 0))
    }
    // family: a group dismissed (groupId) by an admin or owner of its home
    "thing.m.group.dismiss" -> {
      val group = groups[call.postData.getLong("groupId")] ?: throw Refused("GROUP_NOT_EXIST", "no such group")
      val home = homes.getValue(group.homeId)
      if ((member(home, user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
      groups.remove(group.groupId)
      true
    }
    // rnpanel: where the phone was when it entered or left a device's beacon fence (devId, lon, lat), kept in deviceTracks
    "thing.m.device.track.add" -> {
      val device = device(call, user(call))
      deviceTracks.getOrPut(device.devId) { CopyOnWriteArrayList() }.add(call.postData.getString("lon") to call.postData.getString("lat"))
      true
    }
    // rnpanel: whether the mall sells goods for a product in a site (input: {site: the account's country code, pid,
    // type}), from mallGoods
    "thing.mall.public.app.site.access" -> {
      user(call)
      val input = JSON.parseObject(call.postData.getString("input") ?: "{}")
      JSONObject(mapOf("access" to (input.getString("pid") in (mallGoods[input.getString("site")] ?: emptySet<String>()))))
    }
    // family: a tap-to-run scene run (ruleId) by a member of its home, kept in sceneRuns (an automation runs by itself)
    "thing.m.linkage.rule.trigger" -> {
      val scene = scenes.firstOrNull { it.id == call.postData.getString("ruleId") } ?: throw Refused("RULE_NOT_EXIST", "no such scene")
      if (member(homes.getValue(scene.homeId), user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of its home")
      if (scene.conditionDevIds.isNotEmpty()) throw Refused("PARAM_ERROR", "an automation is not run by hand")
      sceneRuns += scene.id
      sceneLog += SceneRun("run-${ids.incrementAndGet()}", scene.id, System.currentTimeMillis(), scene.actionDevIds,
        scene.actionDevIds.filter { devices[it]?.online != true })
      true
    }
    // miniapp: a mini-app's privacy policy of a type (policies: link, version) and whether the account agreed to that
    // version (sign 2) or not (1); agreeing or refusing (status 1 or 0) keeps the account's choice in policyChoices
    "m.life.agreement.info" -> {
      val account = user(call)
      val type = call.postData.getString("type")
      val policy = policies[type]
      if (policy == null) JSONObject()
      else JSONObject(mapOf("link" to policy.first, "version" to policy.second,
        "sign" to if (policyChoices["${account.uid}/$type"] == policy.second) 2 else 1))
    }
    "m.life.agreement.agree" -> {
      val account = user(call)
      val type = call.postData.getString("type")
      if (policies[type]?.second != call.postData.getString("version")) throw Refused("PARAM_ERROR", "no such policy version")
      if (call.postData.getIntValue("status") == 1) policyChoices["${account.uid}/$type"] = call.postData.getString("version")
      else policyChoices.remove("${account.uid}/$type")
      true
    }
    else -> moreAnswers(call)
  }

  /** The APIs answer has no room for (a JVM method holds at most 64 KB). */
  private fun moreAnswers(call: Call): Any? = when (call.api) {
    // miniapp (device detail): who shared a device with the caller: the owner of its home, by name and account
    // (an account with an @ is an email, any other a phone number)
    "thing.m.sharing.sharer.resowner.find" -> {
      val account = user(call)
      val device = devices[call.postData.getString("resId")] ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      if (account.uid !in device.sharedWith) throw Refused("PERMISSION_DENIED", "not shared with you")
      val owner = accounts[homes[device.homeId]?.ownerUid] ?: throw Refused("USER_NOT_EXIST", "no owner")
      JSONObject().apply { this["name"] = owner.nickName; this[if ('@' in owner.uid) "email" else "mobile"] = owner.uid }
    }
    // ipc: a camera's cloud recordings between startTime and endTime (seconds), from its meta "cloudRecords" [{start, length}]
    "thing.m.ipc.cloud.timeline.get" -> {
      val device = device(call, user(call))
      val from = call.postData.getLongValue("startTime")
      val to = call.postData.getLongValue("endTime")
      JSONArray((device.meta["cloudRecords"] as? List<*>).orEmpty().map { it as Map<*, *> }
        .map { (it["start"] as Number).toLong() to (it["start"] as Number).toLong() + (it["length"] as Number).toLong() }
        .filter { (start, end) -> start < to && end > from }.sortedBy { it.first }
        .map { (start, end) -> JSONObject().apply { this["startTime"] = start; this["endTime"] = end } })
    }
    // imgupload: a device's P2P file-transfer session: its P2P configuration (P2P id: meta "p2pId", else its devId; type:
    // meta "p2pType", else 4) and the session's password (meta "p2pPassword", else the hex MD5 of devId|localKey)
    "thing.m.rtc.session.init" -> {
      val device = device(call, user(call))
      JSONObject().apply {
        this["password"] = device.meta["p2pPassword"]?.toString() ?: java.security.MessageDigest.getInstance("MD5")
          .digest("${device.devId}|${device.meta["localKey"] ?: ""}".toByteArray()).joinToString("") { "%02x".format(it) }
        this["p2pConfig"] = JSONObject().apply { this["p2pId"] = device.meta["p2pId"] ?: device.devId; this["p2pType"] = device.meta["p2pType"] ?: 4 }
      }
    }
    // imgupload: a picture or video for a device: its storage address on this stand-in (headers: cloudKey the upload's
    // token, localKey the key to encrypt it with), then the file added once put (1.0/2.0 its cloudKey, 3.0 the video's
    // and its thumbnail's): answers the new file id
    "thing.m.photo.file.path" -> {
      val device = device(call, user(call))
      val name = call.postData.getString("fileName") ?: throw Refused("PARAM_ERROR", "fileName missing")
      val token = "photo-${ids.incrementAndGet()}"
      uploadNames[token] = "${device.devId}/$name"
      audioKeys[token] = UUID.randomUUID().toString().replace("-", "").take(16)
      JSONObject().apply {
        this["url"] = "${baseUrl}upload/$token"
        this["headers"] = JSONObject().apply {
          this["cloudKey"] = token; this["localKey"] = audioKeys[token]; this["Content-Type"] = call.postData.getString("contentType")
        }
      }
    }
    "thing.m.photo.file.add" -> {
      device(call, user(call))
      val keys = if (call.version == "3.0") listOf("image", "video").map { JSON.parseObject(call.postData.getString(it) ?: "{}").getString("cloudKey") }
        else listOf(call.postData.getString("cloudKey"))
      keys.forEach { if (it == null || !uploads.containsKey(it)) throw Refused("FILE_NOT_UPLOADED", "no file was put for $it") }
      ids.incrementAndGet().toString()
    }
    // miniapp: files sent to a device encrypted: its key, a task's config (the files' name prefix, the storage), a
    // file's storage address on this stand-in (file name by token: devId/fileName), then the file recorded once put
    "m.tc.key.get" -> {
      val device = device(call, user(call))
      JSONObject().apply {
        this["tckey"] = tcKeys.getOrPut(device.devId) {
          java.util.Base64.getEncoder().encodeToString(ByteArray(16).also { java.security.SecureRandom().nextBytes(it) })
        }
      }
    }
    "m.tc.config.get" -> {
      val device = device(call, user(call))
      JSONObject().apply {
        this["prefix"] = "${device.devId}-${call.postData.getString("sid")}"
        this["credentials"] = JSONObject().apply { this["bucket"] = "device-files" }
      }
    }
    "m.tc.upload.url.sign" -> {
      val device = device(call, user(call))
      val name = call.postData.getString("fileName") ?: throw Refused("PARAM_ERROR", "fileName missing")
      val token = "tc-${ids.incrementAndGet()}"
      uploadNames[token] = "${device.devId}/$name"
      JSONObject().apply {
        this["url"] = "${baseUrl}upload/$token"
        this["headers"] = JSONObject().apply { this["Content-Type"] = call.postData.getString("contentType") }
      }
    }
    "m.tc.upload.url.save" -> {
      val name = "${device(call, user(call)).devId}/${call.postData.getString("fileName")}"
      if (uploadNames.none { it.value == name && uploads.containsKey(it.key) }) throw Refused("FILE_NOT_UPLOADED", "no file was put for $name")
      true
    }
    // miniapp: a product's thing model (pid, productVersion) as the user's devices of it keep it (meta "thingModel":
    // modelId, services [{properties, actions, events}], extensions)
    "thing.m.thing.model.get" -> {
      val account = user(call)
      val pid = call.postData.getString("pid")
      @Suppress("UNCHECKED_CAST")
      val model = devices.values.firstOrNull { it.productId == pid && it.meta["thingModel"] != null &&
        (homes[it.homeId]?.ownerUid == account.uid || account.uid in it.sharedWith) }?.meta?.get("thingModel") as? Map<String, Any?>
        ?: throw Refused("THING_MODEL_NOT_EXIST", "no thing model for $pid")
      JSONObject(LinkedHashMap(model)).apply { this["productId"] = pid; this["productVersion"] = call.postData.getString("productVersion") }
    }
    // miniapp: a scanned sign-in code authorised by the signed-in account (once; a code not shown or used refused)
    "thing.m.user.scan.login.authorize" -> synchronized(this) {
      val account = user(call)
      val token = call.postData.getString("token")
      if (token == null || !scanLoginTokens.containsKey(token) || scanLoginTokens[token] != null) throw Refused("QR_CODE_INVALID", "sign-in code invalid or used")
      scanLoginTokens[token] = account.uid
      true
    }
    // assoc: double control: the devices of the main's home that support it (attribute bit 29), a main's slaves (the
    // whole set, saved), the group a device is in (main first, each with its parentId), a device taken out of its group
    "thing.m.linkage.dev.sync.list" -> {
      val main = device(call, user(call))
      JSONArray(devices.values.filter { it.homeId == main.homeId && it.devId != main.devId && supports(it, 29) }
        .map { JSONObject().apply { this["devId"] = it.devId; this["name"] = it.name } })
    }
    "thing.m.linkage.dev.sync.save" -> {
      val main = device(call, user(call))
      val slaves = call.postData.getString("entityIds").orEmpty().split(",").filter { it.isNotEmpty() }
      slaves.forEach { if (devices[it]?.homeId != main.homeId) throw Refused("DEVICE_NOT_EXIST", "no device $it in this home") }
      if (slaves.isEmpty()) doubleControls.remove(main.devId) else doubleControls[main.devId] = slaves.toMutableList()
      true
    }
    "thing.m.linkage.dev.sync.query" -> {
      val asked = device(call, user(call)).devId
      val main = if (doubleControls.containsKey(asked)) asked else doubleControls.entries.firstOrNull { asked in it.value }?.key
      JSONArray(main?.let { m -> (listOf(m) + doubleControls.getValue(m)).map { id ->
        JSONObject().apply { this["devId"] = id; this["name"] = devices[id]?.name; this["parentId"] = m } } }.orEmpty())
    }
    "thing.m.linkage.dev.sync.del" -> {
      val account = user(call)
      val ids = call.postData.getString("devIds").orEmpty().split(",")
      ids.forEach { id -> val d = devices[id] ?: throw Refused("DEVICE_NOT_EXIST", "no device $id")
        if (homes[d.homeId]?.ownerUid != account.uid) throw Refused("PERMISSION_DENIED", "not your device") }
      ids.forEach { id -> doubleControls.remove(id); doubleControls.values.forEach { it.remove(id) } }
      doubleControls.entries.removeIf { it.value.isEmpty() }
      doubleControlDps.keys.removeIf { key -> key.split("/").any { it in ids } }
      true
    }
    // assoc: the data points linked between a main and one of its slaves ("dpJSON"), and the switches of each
    "thing.m.linkage.dev.sync.dp.query", "thing.m.linkage.dev.sync.dp.save" -> {
      val main = device(call, user(call))
      val slave = call.postData.getString("entityId")
      if (doubleControls[main.devId]?.contains(slave) != true) throw Refused("LINKAGE_NOT_EXIST", "$slave is not linked to ${main.devId}")
      if (call.api.endsWith(".save")) {
        doubleControlDps["${main.devId}/$slave"] = call.postData.getString("dpJSON") ?: "{}"
        true
      } else JSONObject().apply {
        this["dpIdMap"] = doubleControlDps["${main.devId}/$slave"] ?: "{}"
        this["dpIds"] = switchDps(main).joinToString(",") { it.getString("id") }
        this["subDpIds"] = switchDps(devices.getValue(slave)).joinToString(",") { it.getString("id") }
      }
    }
    // assoc: multi-control: the home's devices that support it (attribute bit 32), a device's switches, its data points
    // by name, a device's data points of a source data point's kind and the source's group, the group a data point is in
    "thing.m.linkage.dev.list" -> {
      val home = ownHome(call, 0)
      JSONArray(devices.values.filter { it.homeId == home.homeId && supports(it, 32) }
        .map { JSONObject().apply { this["devId"] = it.devId; this["name"] = it.name } })
    }
    "thing.m.linkage.multi.dp.support" -> {
      val device = device(call, user(call))
      JSONObject().apply { this["dps"] = JSONArray(switchDps(device).map { dpInfo(device, it) }) }
    }
    "thing.m.linkage.multi.query.i18n" -> device(call, user(call)).let { d -> JSONArray(schemaOf(d).map { dpInfo(d, it) }) }
    "thing.m.linkage.device.multi.datapoint" -> {
      val device = device(call, user(call))
      val source = devices[call.postData.getString("sourceDevId")] ?: throw Refused("DEVICE_NOT_EXIST", "no source device")
      val sourceDp = call.postData.getString("sourceDpId")
      val kind = schemaOf(source).firstOrNull { it.getString("id") == sourceDp }?.let { dpKind(it) }
        ?: throw Refused("DP_NOT_EXIST", "no data point $sourceDp")
      JSONObject().apply {
        this["mcGroupId"] = groupOf(source.devId, sourceDp.toInt())?.id ?: 0L
        this["datapoints"] = JSONArray(schemaOf(device).filter { dpKind(it) == kind }.map { dpInfo(device, it) })
      }
    }
    "thing.m.linkage.multi.control.list" -> {
      val device = device(call, user(call))
      JSONObject().apply { groupOf(device.devId, call.postData.getIntValue("dpId"))?.let { this["mcGroup"] = groupJson(it) } }
    }
    // assoc: a multi-control group saved (id 0: a new one) in the call's home, switched on or off
    "thing.m.linkage.multi.control.save" -> {
      val home = call.gid?.let { homes[it] } ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (home.ownerUid != user(call).uid) throw Refused("PERMISSION_DENIED", "not your home")
      val expr = JSON.parseObject(call.postData.getString("groupExpr") ?: throw Refused("PARAM_ERROR", "groupExpr missing"))
      val detail = (expr.getJSONArray("groupDetail") ?: JSONArray()).map { it as JSONObject }.map { dp ->
        val id = dp.getString("devId")
        if (devices[id]?.homeId != home.homeId) throw Refused("DEVICE_NOT_EXIST", "no device $id in this home")
        id to dp.getIntValue("dpId")
      }
      val id = expr.getLongValue("id")
      val group = if (id == 0L) MultiControlGroup(ids.incrementAndGet(), home.homeId, "", true, detail).also { multiControlGroups[it.id] = it }
        else multiControlGroups[id]?.takeIf { it.homeId == home.homeId } ?: throw Refused("MULTI_CONTROL_NOT_EXIST", "no group $id")
      group.name = expr.getString("groupName") ?: ""
      group.detail = detail
      groupJson(group)
    }
    "thing.m.linkage.multi.control.enable", "thing.m.linkage.multi.control.disable" -> {
      val account = user(call)
      val group = multiControlGroups[call.postData.getLong("multiControlId")]?.takeIf { homes[it.homeId]?.ownerUid == account.uid }
        ?: throw Refused("MULTI_CONTROL_NOT_EXIST", "no such group")
      group.enabled = call.api == "thing.m.linkage.multi.control.enable"
      true
    }
    // family (scenes): one scene of a home (gid, ruleId), for its members
    "thing.m.linkage.rule.detail.find" -> {
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      sceneJson(scenes.firstOrNull { it.id == call.postData.getString("ruleId") && it.homeId == home.homeId }
        ?: throw Refused("RULE_NOT_EXIST", "no such scene"))
    }
    // family (scenes): a home's scene runs (sceneLog) between startTime and endTime (ms), newest first, for its members;
    // size a page, the page after run lastId when given; .dev.query: the runs of the scenes acting on or watching devId
    "thing.m.linkage.log.info.query", "thing.m.linkage.log.info.dev.query" -> {
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      val devId = call.postData.getString("devId")
      if (call.api.endsWith(".dev.query") && devId.isNullOrEmpty()) throw Refused("PARAM_ERROR", "devId missing")
      val window = call.postData.getLongValue("startTime")..call.postData.getLongValue("endTime")
      val runs = sceneLog.reversed().filter { run ->
        val scene = scenes.firstOrNull { it.id == run.sceneId }
        run.time in window && scene != null && scene.homeId == home.homeId && (devId == null || devId in scene.actionDevIds + scene.conditionDevIds)
      }
      val lastId = call.postData.getString("lastId")?.takeIf { it.isNotEmpty() }
      val page = (if (lastId == null) runs else runs.dropWhile { it.eventId != lastId }.drop(1))
        .let { rest -> call.postData.getIntValue("size").takeIf { it > 0 }?.let { rest.take(it) } ?: rest }
      JSONObject().apply {
        this["totalCount"] = runs.size
        this["datas"] = JSONArray(page.map { run ->
          JSONObject().apply {
            this["eventId"] = run.eventId
            this["ruleId"] = run.sceneId
            this["ruleName"] = scenes.firstOrNull { it.id == run.sceneId }?.name
            this["execTime"] = run.time
            this["execResult"] = if (run.failedDevIds.isEmpty()) 1 else 0
            this["execResultMsg"] = if (run.failedDevIds.isEmpty()) "success" else "${run.failedDevIds.size} of ${run.actionDevIds.size} actions failed"
          }
        })
      }
    }
    // family (scenes): the actions of a scene's runs (gid, ruleId) between startTime and endTime, for its members;
    // returnType 1: the failed ones only (a device not online when the scene ran)
    "thing.m.linkage.log.detail.query" -> {
      val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
      if (member(home, user(call).uid)?.accepted != true) throw Refused("PERMISSION_DENIED", "not a member of this home")
      val scene = scenes.firstOrNull { it.id == call.postData.getString("ruleId") && it.homeId == home.homeId }
        ?: throw Refused("RULE_NOT_EXIST", "no such scene")
      val window = call.postData.getLongValue("startTime")..call.postData.getLongValue("endTime")
      JSONArray(sceneLog.filter { it.sceneId == scene.id && it.time in window }.flatMap { run ->
        run.actionDevIds.mapIndexed { i, id -> Triple(run, i, id) }
      }.filter { (run, _, id) -> call.postData.getIntValue("returnType") != 1 || id in run.failedDevIds }.map { (run, i, id) ->
        JSONObject().apply {
          this["actionId"] = "${run.eventId}-$i"
          this["actionEntityId"] = id
          this["actionEntityName"] = devices[id]?.name
          this["actionExecutor"] = "dpIssue"
          this["execStatus"] = if (id in run.failedDevIds) 0 else 1
          this["errorMsg"] = if (id in run.failedDevIds) "device not online" else null
        }
      })
    }
    // sim: a device's IoT card: its ICCID and real-name state (an uncertified owner is given this cloud's certification
    // page for the card; a device with no card gets no ICCID), and the card's data plan (a card the device does not
    // carry is refused)
    "thing.m.app.dev.authInfo.get" -> {
      val device = device(call, user(call))
      val card = simCards[device.devId]
      JSONObject().apply {
        this["iccid"] = card?.iccid
        this["authStatus"] = card?.certified ?: false
        this["authUrl"] = if (card == null || card.certified) "" else "${baseUrl}sim/certify?iccid=${card.iccid}"
      }
    }
    "thing.m.simcenter.card.info" -> {
      val account = user(call)
      val device = devices[call.postData.getString("deviceId")] ?: throw Refused("DEVICE_NOT_EXIST", "no device")
      if (homes[device.homeId]?.ownerUid != account.uid) throw Refused("PERMISSION_DENIED", "not your device")
      val card = simCards[device.devId]?.takeIf { it.iccid == call.postData.getString("iccid") }
        ?: throw Refused("CARD_NOT_EXIT", "no such IoT card in ${device.devId}")
      JSONObject().apply {
        this["iccid"] = card.iccid
        this["totalFlow"] = card.totalFlow
        this["remainFlow"] = maxOf(0.0, card.totalFlow - card.usedFlow)
      }
    }
    else -> throw Refused("API_NOT_FOUND", "no api ${call.api}")
  }

  /** assoc: whether a device's meta "attribute" has the bit: 29 double control, 32 multi-control. */
  private fun supports(device: Device, bit: Int) = ((device.meta["attribute"] as? Number)?.toLong() ?: 0L) and (1L shl bit) != 0L

  /** assoc: a device's data points (its schema), their kind (the property's type, e.g. bool), its switches (the bool ones). */
  private fun schemaOf(device: Device): List<JSONObject> = JSON.parseArray(device.schema).map { it as JSONObject }
  private fun dpKind(dp: JSONObject): String? = dp.getJSONObject("property")?.getString("type") ?: dp.getString("type")
  private fun switchDps(device: Device) = schemaOf(device).filter { dpKind(it) == "bool" }

  private fun dpInfo(device: Device, dp: JSONObject) = JSONObject().apply {
    this["devId"] = device.devId; this["devName"] = device.name; this["dpId"] = dp.getIntValue("id")
    this["dpCode"] = dp.getString("code"); this["dpName"] = dp.getString("name") ?: dp.getString("code")
  }

  /** assoc: the multi-control group a device's data point is in, and a group as the cloud gives it. */
  private fun groupOf(devId: String, dpId: Int) = multiControlGroups.values.firstOrNull { (devId to dpId) in it.detail }
  private fun groupJson(group: MultiControlGroup) = JSONObject().apply {
    this["id"] = group.id; this["groupName"] = group.name; this["enabled"] = group.enabled
    this["groupDetail"] = JSONArray(group.detail.map { (devId, dpId) ->
      devices[devId]?.let { d -> schemaOf(d).firstOrNull { it.getIntValue("id") == dpId }?.let { dpInfo(d, it) } }
        ?: JSONObject().apply { this["devId"] = devId; this["dpId"] = dpId } })
  }

  // ---- family: members ----

  /** The member uid is of home (its owner is one from the start), or null. */
  /** activator: a pairing kind as the category lists give it. */
  private fun kindJson(kind: PairingKind) = JSONObject().apply {
    this["category"] = kind.category
    this["pid"] = kind.pid
    this["linkModes"] = JSONArray(listOf(JSONObject(mapOf("linkMode" to kind.linkMode))))
  }

  /** activator: a home the caller may manage (admin or owner), else refused. */
  /** ipc: the home of the call's homeId, refused unless the user is an accepted member there. */
  private fun faceHome(call: Call): Home {
    val home = homes[call.postData.getLong("homeId")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
    member(home, user(call).uid)?.takeIf { it.accepted } ?: throw Refused("PERMISSION_DENIED", "not a member of this home")
    return home
  }

  /** ipc: the faces of the call's home whose ids the JSON array text ids names, refused unless each is there. */
  private fun homeFaces(call: Call, ids: String?): List<CameraFace> {
    val home = faceHome(call)
    val wanted = JSON.parseArray(ids ?: "[]", String::class.java)
    val faces = wanted.map { id -> cameraFaces.firstOrNull { it.id == id && it.homeId == home.homeId } ?: throw Refused("FACE_NOT_EXIST", "no such face") }
    if (faces.isEmpty()) throw Refused("FACE_NOT_EXIST", "no face named")
    return faces
  }

  /** ipc: a face picture's encryption as the cloud sends it ({} when plain, else {"key": key}). */
  private fun faceKey(key: String?) = JSONObject().apply { if (key != null) this["key"] = key }

  private fun managedHome(call: Call, homeId: Long): Home {
    val home = homes[homeId] ?: throw Refused("HOME_NOT_EXIST", "no such home")
    if ((member(home, user(call).uid)?.takeIf { it.accepted }?.role ?: -1) < 1) throw Refused("PERMISSION_DENIED", "not allowed in this home")
    return home
  }

  fun member(home: Home, uid: String): Member? = synchronized(this) {
    if (members.values.none { it.homeId == home.homeId && it.role == 2 && it.uid == home.ownerUid }) {
      addMember(home.homeId, home.ownerUid, 2)
    }
    members.values.firstOrNull { it.homeId == home.homeId && it.uid == uid }
  }

  /** Makes uid a member of home homeId with role; accepted false: invited, not yet answered. */
  fun addMember(homeId: Long, uid: String, role: Int, accepted: Boolean = true): Member = synchronized(this) {
    Member(ids.incrementAndGet(), homeId, uid, accounts[uid]?.nickName ?: uid, role, accepted).also { members[it.memberId] = it }
  }

  /** Refused unless uid is an accepted member of home with a role of at least max(1, role): the one who adds or changes members. */
  private fun permitted(home: Home, uid: String, role: Int) {
    if ((member(home, uid)?.takeIf { it.accepted }?.role ?: -1) < maxOf(1, role)) throw Refused("PERMISSION_DENIED", "may not change this member")
  }

  /** The call's member (memberId) whose invitation is still open, refused for others or to those who may not invite. */
  private fun openMember(call: Call): Member {
    val target = members[call.postData.getLong("memberId")]?.takeIf { !it.accepted } ?: throw Refused("INVITATION_NOT_EXIST", "no open invitation")
    permitted(homes.getValue(target.homeId), user(call).uid, target.role)
    return target
  }

  private fun memberJson(m: Member) = JSONObject().apply {
    this["homeId"] = m.homeId; this["memberId"] = m.memberId; this["uid"] = m.uid; this["nickName"] = m.name
    this["account"] = m.uid; this["role"] = m.role; this["admin"] = m.role >= 1; this["memberStatus"] = if (m.accepted) 2 else 1
  }

  /** A room named name in home homeId holding the devices devIds. */
  fun addRoom(homeId: Long, name: String, vararg devIds: String): Room = synchronized(this) {
    Room(ids.incrementAndGet(), homeId, name, devIds.toMutableList()).also { rooms[it.roomId] = it }
  }

  /** A new invitation code for home homeId. */
  fun addInvitationCode(homeId: Long): String = synchronized(this) {
    UUID.randomUUID().toString().take(8).uppercase().also { invitationCodes[it] = homeId }
  }

  /** The home of the call's gid, refused unless the user's role there is at least minRole. */
  private fun ownHome(call: Call, minRole: Int): Home {
    val account = user(call)
    val home = homes[call.postData.getLong("gid")] ?: throw Refused("HOME_NOT_EXIST", "no such home")
    if ((member(home, account.uid)?.takeIf { it.accepted }?.role ?: -1) < minRole) throw Refused("PERMISSION_DENIED", "not allowed in this home")
    return home
  }

  /** The device a timer call is for, checked as the caller's. */
  private fun timerTarget(call: Call): String = device(call, user(call)).devId

  /** A firmware as the cloud describes it: what runs, what is offered, and its upgradeStatus (0 none, 1 offered, 2 upgrading). */
  private fun firmwareJson(firmware: Firmware) = JSONObject().apply {
    this["type"] = firmware.type; this["currentVersion"] = firmware.version; this["version"] = firmware.offered ?: firmware.version
    this["upgradeStatus"] = if (firmware.progress >= 0) 2 else if (firmware.offered != null) 1 else 0; this["desc"] = firmware.desc
    this["canUpgrade"] = firmware.offered != null
  }

  private fun messageJson(message: Message) = JSONObject().apply {
    this["id"] = message.id
    this["msgContent"] = message.content
    this["time"] = message.time
  }

  /**
   * camkit: what a device sends back to a message (the answer to thing.m.device.mqtt.publish, {devId, protocol,
   * data} each); a camera answers the Wi-Fi switch (protocol 801) from its meta: "wifi" (the network it is on:
   * ssid, signal, network 0 Wi-Fi / 1 wired, freq) and "wifiList" (the networks it sees: ssid, signal, freq,
   * has_key, and the password "pwd" each needs). wifiConnect to a listed network with its password (sent
   * AES-CBC-encrypted under the first 16 bytes of the SHA-256 of the camera's id, the key the app holds for it)
   * moves the camera there and answers resCode 1; anything else answers 2.
   */
  @Suppress("UNCHECKED_CAST")
  private fun deviceAnswers(device: Device, protocol: Int, data: JSONObject): JSONArray = synchronized(this) {
    if (protocol == 22) return rebootAnswers(device, data)
    if (protocol == 600) return thingAnswers(device, data)
    if (protocol != 801) return JSONArray()
    val request = data.getJSONObject("data") ?: JSONObject()
    val networks = (device.meta["wifiList"] as? List<Map<String, Any?>>).orEmpty()
    val answer: Any = when (data.getString("reqType")) {
      "wifiInfo" -> JSONObject((device.meta["wifi"] as? Map<String, Any?>).orEmpty())
      "wifiList" -> JSONObject().apply { this["list"] = JSONArray(networks.map { JSONObject(it - "pwd") }) }
      "wifiConnect" -> {
        val chosen = networks.firstOrNull { it["ssid"] == request.getString("ssid") }
        val pwd = try {
          val key = java.security.MessageDigest.getInstance("SHA-256").digest(device.devId.toByteArray())
          val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
          cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, 0, 16, "AES"),
            javax.crypto.spec.IvParameterSpec(hex(request.getString("iv"))))
          String(cipher.doFinal(hex(request.getString("pwd"))))
        } catch (e: Exception) { null }
        val ok = chosen != null && pwd != null && pwd == chosen["pwd"]
        if (ok) device.meta["wifi"] = mapOf("ssid" to chosen!!["ssid"], "signal" to chosen["signal"], "network" to 0,
          "freq" to chosen["freq"])
        JSONObject().apply { this["devId"] = device.devId; this["resCode"] = if (ok) 1 else 2 }
      }
      "backupWifiInfo", "backupWifiList", "backupWifiUpdate", "backupWifiSwitch", "backupWifiConnect" ->
        backupWifiAnswer(device, data.getString("reqType"), request, networks)
      else -> return JSONArray()
    }
    JSONArray(listOf(JSONObject().apply {
      this["devId"] = device.devId
      this["protocol"] = protocol
      this["data"] = JSONObject().apply {
        this["data"] = JSONObject().apply { this["respType"] = data.getString("reqType"); this["tId"] = data.getString("tId"); this["data"] = answer }
      }
    }))
  }

  /**
   * miniapp: a device's backup Wi-Fi networks (meta "backupWifi": [{ssid, hash, pwd}], at most meta "backupWifiMax" or 3),
   * each known by the Base64 SHA-256 of its local key (meta "localKey") + ssid + password. A new list is kept only when
   * each entry's hash fits its password (or, without one, names a kept entry); a switch (to a kept hash, or to a
   * new ssid and "passwd") moves meta "wifi" to a network of "wifiList" whose "pwd" it fits. resCode 1 done, 2 refused.
   */
  @Suppress("UNCHECKED_CAST")
  private fun backupWifiAnswer(device: Device, reqType: String, request: JSONObject, networks: List<Map<String, Any?>>): JSONObject {
    fun hash(ssid: Any?, pwd: Any?) = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
      .digest("${device.meta["localKey"] ?: ""}$ssid$pwd".toByteArray()))
    val kept = (device.meta["backupWifi"] as? List<Map<String, Any?>>).orEmpty()
    val max = (device.meta["backupWifiMax"] as? Number)?.toInt() ?: 3
    fun moveTo(ssid: Any?, pwd: Any?): JSONObject {
      val chosen = networks.firstOrNull { it["ssid"] == ssid && it["pwd"] == pwd }
      if (chosen != null) device.meta["wifi"] = mapOf("ssid" to ssid, "signal" to chosen["signal"], "network" to 0, "freq" to chosen["freq"])
      return JSONObject().apply { this["resCode"] = if (chosen != null) 1 else 2 }
    }
    return when (reqType) {
      "backupWifiInfo" -> JSONObject(LinkedHashMap((device.meta["wifi"] as? Map<String, Any?>).orEmpty())).apply {
        val ssid = this["ssid"]
        networks.firstOrNull { it["ssid"] == ssid }?.let { this["hash"] = hash(ssid, it["pwd"]) }
      }
      "backupWifiList" -> JSONObject().apply {
        this["maxNum"] = max.toString(); this["backupList"] = JSONArray(kept.map { JSONObject(it - "pwd") })
      }
      "backupWifiUpdate" -> {
        val asked = (request.getJSONArray("backupList") ?: JSONArray()).map { it as JSONObject }
        val list = asked.map { e ->
          if (e["passwd"] != null) mapOf("ssid" to e["ssid"], "hash" to e["hash"], "pwd" to e["passwd"]).takeIf { hash(e["ssid"], e["passwd"]) == e["hash"] }
          else kept.firstOrNull { it["hash"] == e["hash"] }
        }
        val ok = list.size <= max && list.all { it != null }
        if (ok) device.meta["backupWifi"] = list
        JSONObject().apply { this["resCode"] = if (ok) 1 else 2 }
      }
      "backupWifiSwitch" -> kept.firstOrNull { it["hash"] == request.getString("hash") }?.let { moveTo(it["ssid"], it["pwd"]) }
        ?: JSONObject().apply { this["resCode"] = 2 }
      else -> moveTo(request.getString("ssid"), request.getString("passwd"))
    }
  }

  /**
   * miniapp: a thing-model device's answer to a thing message (protocol 600, {type, payload}): properties set are kept
   * (meta "thingProperties", by code) and reported back with the values the device now holds; an action or event sent
   * is only taken (deviceMessages keeps it). Then the events the device has raised (meta "thingEvents", their payloads)
   * are reported, once.
   */
  @Suppress("UNCHECKED_CAST")
  private fun thingAnswers(device: Device, data: JSONObject): JSONArray {
    fun message(type: String, payload: Map<String, Any?>) = JSONObject().apply {
      this["devId"] = device.devId
      this["protocol"] = 600
      this["data"] = JSONObject().apply { this["type"] = type; this["payload"] = JSONObject(payload) }
    }
    val answers = JSONArray()
    val payload = data.getJSONObject("payload") ?: JSONObject()
    if (data.getString("type") == "property") {
      val kept = LinkedHashMap((device.meta["thingProperties"] as? Map<String, Any?>).orEmpty()).apply { putAll(payload) }
      device.meta["thingProperties"] = kept
      answers.add(message("property", payload.keys.associateWith { kept[it] }))
    }
    (device.meta.remove("thingEvents") as? List<Map<String, Any?>>).orEmpty().forEach { answers.add(message("event", it)) }
    return answers
  }

  /** device: a device's answer (protocol 23) to a reboot request (protocol 22, "dev_reboot"): now, or its timers. */
  private fun rebootAnswers(device: Device, data: JSONObject): JSONArray = synchronized(this) {
    if (data.getString("reqType") != "dev_reboot") return JSONArray()
    val request = data.getJSONObject("data") ?: JSONObject()
    val timers = restartTimers.getOrPut(device.devId) { mutableListOf() }
    val answer = JSONObject().apply { this["rId"] = request.getString("rId"); this["rebootType"] = request.getString("rebootType"); this["retCode"] = 0 }
    when (request.getString("rebootType")) {
      "immediate" -> {}
      "query" -> answer["timers"] = JSONArray(timers.toList())
      "add" -> {
        val added = (request.getJSONArray("timers") ?: JSONArray()).map { JSONObject(it as Map<String, Any?>).apply { this["tid"] = "t${ids.incrementAndGet()}" } }
        timers += added
        answer["timers"] = JSONArray(added.map { it["tid"] })
      }
      "update" -> timers.find { it["tid"] == request.getString("tid") }
        ?.apply { listOf("time", "loops", "status").forEach { k -> this[k] = request[k] } } ?: answer.put("retCode", 1)
      "delete" -> timers.removeIf { it["tid"] == request.getString("tid") }
      else -> answer["retCode"] = 1
    }
    JSONArray(listOf(JSONObject().apply {
      this["devId"] = device.devId
      this["protocol"] = 23
      this["data"] = JSONObject().apply { this["data"] = JSONObject().apply { this["reqType"] = "dev_reboot"; this["data"] = answer } }
    }))
  }

  private fun hex(text: String?): ByteArray = (text ?: "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

  /** personal: whether version [a] is newer than [b], dotted numbers compared part by part ("1.10" > "1.9"). */
  private fun newerVersion(a: String, b: String): Boolean {
    val x = a.split(".").map { it.toIntOrNull() ?: 0 }
    val y = b.split(".").map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
      val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
      if (d != 0) return d > 0
    }
    return false
  }

  /** miniapp: the member id of a share with an account (fits an int, as the share plugins read it). */
  private fun shareMemberId(uid: String): Long = uid.hashCode().toLong() and 0x7fffffffL

  /** personal: a session of the account signed in on another terminal; its sid. */
  fun addSession(uid: String, terminalId: String, platform: String, os: String): String = synchronized(this) {
    val sid = UUID.randomUUID().toString()
    sessions[sid] = uid
    terminals[sid] = Terminal(uid, terminalId, platform, os, System.currentTimeMillis() / 1000)
    sid
  }

  /** miniapp: the hosts the web container trusts ("a.com", "*.a.com"), and each account's web token. */
  val webAllowedHosts = mutableListOf<String>()
  val webTokens = HashMap<String, String>()

  /** The cloud region this stand-in serves, handed to each signed-in user as the domain's region code. */
  val cloudRegion = "AZ"

  /** personal: each account's saved settings (the DIY home's), code -> value. */
  val userConfigs = HashMap<String, MutableMap<String, String>>()

  /** rnpanel: each account's QQ sign-in (open id, access token), as the QQ sign-in gave it to the account. */
  val qqSignIns = HashMap<String, Pair<String, String>>()

  /** activator (Wi-Fi pairing): a device that reached the cloud over the network it was handed binds itself with the
   *  pairing token into the token's home; false (the device stays unbound) when the cloud never issued the token. */
  fun bindWithToken(token: String?, device: Device): Boolean = synchronized(this) {
    val homeId = pairingTokens[token] ?: return false
    unboundDevices.remove(device.devId)
    device.homeId = homeId
    device.meta["token"] = token
    devices[device.devId] = device
    true
  }

  /** rnpanel: a product's device privacy agreements (pid -> agreements), what each account agreed to for a device
   * ("uid/devId" -> code -> version), the products asking for a guardian's verification, each account's verification
   * (verify type, expiry) and each product's panel guide (the cloud's guide answer). */
  class Agreement(val code: String, val version: String, val title: String, val explain: String?, val url: String?)
  val productAgreements = HashMap<String, List<Agreement>>()
  val deviceAgreements = HashMap<String, MutableMap<String, String>>()
  val childCertifiedProducts = HashSet<String>()
  val parentAuthorizations = HashMap<String, Pair<Int, Long>>()
  val panelGuides = HashMap<String, JSONObject>()

  /** miniapp: a home's device groups (devices of one product driven together), by group id. A group's state is its
   *  first device's: publishing to a group sets each of its devices. */
  class Group(val groupId: Long, val homeId: Long, var name: String, val productId: String, val devIds: MutableList<String>)
  val groups: MutableMap<Long, Group> = java.util.concurrent.ConcurrentHashMap()

  fun addGroup(homeId: Long, name: String, productId: String, vararg devIds: String): Group = synchronized(this) {
    Group(ids.incrementAndGet(), homeId, name, productId, devIds.toMutableList()).also { groups[it.groupId] = it }
  }

  private fun groupJson(group: Group) = JSONObject().apply {
    this["id"] = group.groupId; this["name"] = group.name; this["productId"] = group.productId
    this["devIds"] = JSONArray(group.devIds.toList())
    this["dps"] = JSONObject(group.devIds.firstNotNullOfOrNull { devices[it] }?.dps ?: emptyMap<String, Any?>())
    this["isOnline"] = group.devIds.any { devices[it]?.online == true }
    this["homeDisplayOrder"] = homeDisplayOrder(group.homeId, group.groupId.toString())
  }

  /** rnpanel: the products the mall sells goods for, by site (a country code). */
  val mallGoods = HashMap<String, MutableSet<String>>()

  /** rnpanel: each device's track (lon, lat as the app sent them), from thing.m.device.track.add. */
  val deviceTracks = java.util.concurrent.ConcurrentHashMap<String, MutableList<Pair<String?, String?>>>()

  /** miniapp: the mini-apps' privacy policies (type -> link, version) and the version each account agreed to ("uid/type"). */
  val policies = HashMap<String, Pair<String, String>>()
  val policyChoices = java.util.concurrent.ConcurrentHashMap<String, String>()
}

/*
 * Runs the panel kit's middle-service functions against a local HTTP server that serves one
 * generated panel zip, checking the path from download through launch to cleanup, plus the failure
 * codes. setUp registers the kit with the Robolectric application and starts the server on a free
 * port before each test. tearDown stops the server and wipes stored panels, so no test sees
 * another's download. Asynchronous answers and progress events arrive through the main looper, so
 * requestAsync and idleUntil keep idling it until the awaited value is in. The zip and its MD5 are
 * built once per test instance, and panel() hands both, with the served URL, to the requests that
 * name the panel.
 */
package com.mivizo.yrpannelkit

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** yrcx://yrpannelkit: download of a panel zip the test serves, ishavevalidpanel, loadpannel, cleanallpannel, and their failures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YRPannelKitTest {
    private lateinit var server: HttpServer
    /**
     * Built in memory with one bundle entry and one asset under YRTestPannel/, so the downloaded
     * bundle's text can be compared with this literal.
     */
    private val zip = panelZip("// the panel's bundle\n")
    /**
     * Lower-case hex of the zip's MD5, two digits per byte; panel() sends it as remoteBundleZipMd5
     * by default, so a normal download passes the digest check.
     */
    private val zipMd5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }

    @Before
    fun setUp() {
        YRPannelKit().registerSelf(RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port, which url() reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only a path ending in /YRTestPannel_1.0.1.zip gets the zip with status 200. Any other
        // name under /panels/ gets 404 with length -1, meaning no body, which the failing-download
        // test relies on.
        server.createContext("/panels/") { exchange ->
            val body = if (exchange.requestURI.path.endsWith("/YRTestPannel_1.0.1.zip")) zip else null
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Removes what the test downloaded from the application's storage, so ishavevalidpanel
        // starts false in the next test.
        YRPannelStore.cleanAll(RuntimeEnvironment.getApplication())
    }

    private fun url(name: String) = "http://127.0.0.1:${server.address.port}/panels/$name"

    /**
     * md5 defaults to the real digest and is overridden only to make a download fail its check.
     */
    private fun panel(zipName: String, md5: String = zipMd5) = mapOf(
        "uiid" to "YRTestPannel", "moduleName" to "YRTestPannel", "remoteBundleZipUrl" to url(zipName),
        "remoteBundleVersion" to "1.0.1", "remoteBundleZipMd5" to md5
    )

    @Test
    fun downloadedPanelIsValidAndLoads() {
        // Asks ishavevalidpanel again on each call, so it reflects the stored state before the
        // download, after it and after cleanup.
        val valid = { (request("ishavevalidpanel", panel("YRTestPannel_1.0.1.zip")).responsed as Map<*, *>)["data"] }
        assertEquals(false, valid())
        val progress = mutableListOf<Any?>()
        val owner = Any()
        // Collects each progress value the kit publishes while downloading; owner is the key
        // reused for the remove-progress listening below.
        YRMiddleServiceManager.listening("yrcx://yrpannelkit/add/progress", owner, emptyMap()) { progress.add((it.responsed as Map<*, *>)["progress"]) }

        // requestAsync waits, idling the main looper, until the kit answers; a download answered
        // with 1000 carries the extracted bundle's path.
        val done = requestAsync("download", panel("YRTestPannel_1.0.1.zip"))
        assertEquals(1000, done.code)
        val bundle = File((done.responsed as Map<*, *>)["path"] as String)
        // The path points at the extracted index.android.bundle, so its text is exactly what
        // panelZip wrote.
        assertEquals("// the panel's bundle\n", bundle.readText())
        assertEquals(true, valid())
        // The looper is idled until 100 shows up rather than checked once, since the event need
        // not be delivered before the download's answer.
        idleUntil { progress.contains(100) }

        // loadpannel/v2 answers an Intent for YRPannelActivity carrying the bundle path and the
        // initParams string unchanged.
        val intent = (requestAsync("loadpannel/v2", panel("YRTestPannel_1.0.1.zip") + ("initParams" to "{\"a\":1}")).responsed as Map<*, *>)["data"] as Intent
        assertEquals(YRPannelActivity::class.java.name, intent.component!!.className)
        assertEquals(bundle.path, intent.getStringExtra(YRPannelActivity.EXTRA_JS_PATH))
        assertEquals("{\"a\":1}", intent.getStringExtra(YRPannelActivity.EXTRA_INIT_PARAMS))
        assertEquals(YRPannelActivity::class.java.name, YRMiddleServiceManager.request("yrcx://yrpannelkit/getactivityname", emptyMap()).responsed)

        // The bundle is there, but React Native's JS engine cannot load on the JVM: the host says so.
        val host = org.robolectric.Robolectric.buildActivity(YRPannelActivity::class.java, intent).setup().get()
        assertEquals("YRTestPannel", host.title.toString())
        // host.problem is also the assertion message, so a failure shows the text the activity
        // reported.
        assertTrue(host.problem!!, host.problem!!.startsWith("The panel could not start"))

        YRMiddleServiceManager.listening("yrcx://yrpannelkit/remove/progress", owner, emptyMap(), null)
        // Once cleanallpannel answers 1000, the same panel no longer counts as valid.
        assertEquals(1000, requestAsync("cleanallpannel", emptyMap()).code)
        assertEquals(false, valid())
    }

    @Test
    fun failedDownloadsLeaveNoPanel() {
        val missing = requestAsync("download", panel("NoSuch.zip"))
        // A 404 from the server ends as code 1002 with the status in errorMsg.
        assertEquals(1002, missing.code)
        assertTrue(missing.errorMsg!!, missing.errorMsg!!.contains("404"))
        // The zip downloads, but this digest does not match it, so the kit refuses it with a
        // message naming md5.
        val corrupt = requestAsync("download", panel("YRTestPannel_1.0.1.zip", md5 = "00112233445566778899aabbccddeeff"))
        assertEquals(1002, corrupt.code)
        assertTrue(corrupt.errorMsg!!, corrupt.errorMsg!!.contains("md5"))
        // Only the URL names x; uiid and version are the real panel's, so false shows that neither
        // failure left that panel stored.
        assertEquals(false, (request("ishavevalidpanel", panel("x")).responsed as Map<*, *>)["data"])
    }

    @Test
    fun anUnknownPanelIsRefused() {
        // Loading a uiid that was never downloaded fails with 1002 and names it, and a load with
        // no parameters fails the same way. A function name the kit lacks gets 1001 instead.
        val unknown = requestAsync("loadpannel/v2", mapOf("uiid" to "NoSuchPannel"))
        assertEquals(1002, unknown.code)
        assertTrue(unknown.errorMsg!!.contains("NoSuchPannel"))
        assertEquals(1002, requestAsync("loadpannel", emptyMap()).code)
        assertEquals(1001, request("nosuch", emptyMap()).code)
    }

    /**
     * Synchronous call: the answer is the return value.
     */
    private fun request(function: String, params: Map<String, Any?>) = YRMiddleServiceManager.request("yrcx://yrpannelkit/$function", params)

    private fun requestAsync(function: String, params: Map<String, Any?>): YRMiddleServiceResponse<*> {
        var answer: YRMiddleServiceResponse<*>? = null
        // The listener stores the answer, and idleUntil runs queued main-looper work until it is
        // set; answer!! meets null only if idleUntil has already thrown.
        YRMiddleServiceManager.requestAsync("yrcx://yrpannelkit/$function", params, YRMiddleServiceListener { answer = it })
        idleUntil { answer != null }
        return answer!!
    }

    /**
     * Runs pending main-looper tasks, then polls condition every 20 ms, throwing
     * IllegalStateException "timed out" after 15 seconds. Callbacks posted to the main looper by
     * work on other threads run inside this loop.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * use closes the ZipOutputStream, which writes the archive's central directory, before
     * toByteArray reads the bytes.
     */
    private fun panelZip(bundle: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            z.putNextEntry(ZipEntry("YRTestPannel/index.android.bundle"))
            z.write(bundle.toByteArray())
            z.closeEntry()
            z.putNextEntry(ZipEntry("YRTestPannel/assets/logo.txt"))
            z.write("logo".toByteArray())
            z.closeEntry()
        }
        return out.toByteArray()
    }
}

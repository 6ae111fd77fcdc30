/*
 * Checks that FileDownloadManager.startDownloadCloudFile fetches a file over HTTP into a folder
 * and reports how the task ended. setUp starts a loopback HttpServer with one path that serves a
 * 64 KiB array and honours Range headers, and one path that always answers 404. It also installs
 * an OkDownload singleton and empties the downloads folder. download() starts a task and pumps the
 * main looper until the end callback gives a cause or 15 s pass. The tests compare the written
 * bytes with the array, expect ERROR from the 404 path and expect no task for an empty URL.
 */
package com.braderix.xplayer

import android.os.Looper
import com.braderix.xplayer.download.FileDownloadManager
import com.braderix.xplayer.download.bean.DownloadParam
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress

/** Cloud recordings downloaded to the phone, from a file server on 127.0.0.1 started here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileDownloadManagerTest {

    private lateinit var server: HttpServer
    /**
     * 64 * 1024 = 65,536 bytes whose values cycle through 0..250, so a chunk written at the wrong
     * offset fails the byte comparison.
     */
    private val clip = ByteArray(64 * 1024) { (it % 251).toByte() }
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which url() reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { ex ->
            // A plain file server: answers byte ranges (206 + Content-Range) as a CDN does.
            val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
            // With no Range header `from` is 0 and the whole array goes out with 200; "bytes=100-"
            // gives from 100 and to 65,535, so the body is 65,436 bytes.
            val from = range?.groupValues?.get(1)?.toInt() ?: 0
            // An open or too large end is clamped to the last index: "bytes=0-99999" ends at
            // 65,535.
            val to = range?.groupValues?.get(2)?.takeIf { it.isNotEmpty() }?.toInt()?.coerceAtMost(clip.size - 1) ?: (clip.size - 1)
            // copyOfRange's end is exclusive, hence to + 1.
            val body = clip.copyOfRange(from, to + 1)
            ex.responseHeaders.add("Content-Type", "video/mp4")
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${clip.size}")
            val head = ex.requestMethod == "HEAD"
            // A length of -1 tells HttpExchange that no body follows, which is what a HEAD answer
            // needs.
            ex.sendResponseHeaders(if (range != null) 206 else 200, if (head) -1 else body.size.toLong())
            if (!head) ex.responseBody.use { it.write(body) } else ex.close()
        }
        server.createContext("/gone.mp4") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        server.start()
        val app: android.app.Application = RuntimeEnvironment.getApplication()
        // The catch lets a test run after an earlier one in the same process keep the instance
        // already set up.
        try { OkDownload.setSingletonInstance(OkDownload.Builder(app).build()) } catch (_: IllegalArgumentException) { }
        // Emptying the folder first means a clip.mp4 left by an earlier test can't pass the byte
        // check.
        dir = File(app.cacheDir, "downloads").apply { deleteRecursively(); mkdirs() }
        // the phone has room for the file (Robolectric reports no free space otherwise)
        org.robolectric.shadows.ShadowStatFs.registerStats(dir, 100_000, 100_000, 100_000)
        org.robolectric.shadows.ShadowStatFs.registerStats(File(dir, "clip.mp4"), 100_000, 100_000, 100_000)
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Set by the end callback and used as the assertion message, so an unexpected end cause shows
     * its exception.
     */
    private var failure: Exception? = null

    /**
     * The end callback may be posted to the main looper, so the loop idles it every 20 ms; null
     * comes back if no cause arrives within 15 s.
     */
    private fun download(path: String): EndCause? {
        var end: EndCause? = null
        val task = FileDownloadManager.startDownloadCloudFile(
            DownloadParam(url(path), dir.absolutePath, "clip.mp4"),
            onTaskEndBlock = { _, cause, e -> failure = e; end = cause })
        assertNotNull(task)
        val until = System.currentTimeMillis() + 15_000
        while (end == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return end
    }

    @Test
    fun cloudFileIsDownloadedWhole() {
        assertEquals("$failure", EndCause.COMPLETED, download("/clip.mp4"))
        assertArrayEquals(clip, File(dir, "clip.mp4").readBytes())
    }

    @Test
    fun downloadThatFailsEndsInError() {
        assertEquals(EndCause.ERROR, download("/gone.mp4"))
    }

    @Test
    fun missingUrlStartsNoDownload() {
        // An empty URL returns null straight away, with no task and no callback.
        assertNull(FileDownloadManager.startDownloadCloudFile(DownloadParam("", dir.absolutePath, "clip.mp4")))
    }
}

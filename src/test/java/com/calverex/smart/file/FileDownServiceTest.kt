/*
 * Checks that the download service, found through MicroContext by its interface name, saves a file
 * served by the SmartProgram cloud into the app's cache, or reports a failure for a missing one.
 * Each test opens a SmartProgram inside use, so it is closed afterwards, and calls the download
 * helper, which turns the callback answer into a returned pair.
 */
package com.calverex.smart.file

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.file.download.FileDownService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The download service (looked up as its callers do) fetches a file from the cloud into its cache. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class FileDownServiceTest {

    /**
     * Blocks until either callback fires, then returns the saved path or the failure message; the
     * other value stays null.
     */
    private fun download(url: String, key: String): Pair<String?, String?> {
        val service = MicroContext.findServiceByInterface<FileDownService>(FileDownService::class.java.name)
        val latch = CountDownLatch(1)
        var path: String? = null
        var failure: String? = null
        service.download(url, key, -1, object : FileDownService.DownCallBackListener {
            override fun onSuccess(p: String) { path = p; latch.countDown() }
            override fun onProgress(progress: Int) {}
            // A null message is stored as an empty string, so a failure still differs from a
            // success.
            override fun onFailure(msg: String?) { failure = msg ?: ""; latch.countDown() }
        })
        // Throws IllegalStateException if neither callback arrives within 20 seconds.
        check(latch.await(20, TimeUnit.SECONDS)) { "no answer for $url" }
        return path to failure
    }

    @Test
    fun aPanelPackageIsDownloadedIntoTheCache() {
        SmartProgram().use { p ->
            val files = mapOf("index.html" to "<html>lamp</html>")
            p.cloud.addProduct("prod-dl", "lampui", files = files)
            val (path, failure) = download("${p.cloud.baseUrl}ui/lampui.tar.gz", "lamp-package")
            assertEquals(null, failure)
            // The file must land directly in filesDownload under the app's files directory.
            assertEquals(File(p.app.filesDir, "filesDownload").path, File(path!!).parent)
            assertArrayEquals(p.cloud.tarGz(files), File(path).readBytes())
        }
    }

    @Test
    fun aFileTheCloudDoesNotHaveFails() {
        SmartProgram().use { p ->
            val (path, failure) = download("${p.cloud.baseUrl}ui/missing.tar.gz", "missing-package")
            assertEquals(null, path)
            assertEquals(true, failure != null)
            // The cloud recorded exactly one request, for this path.
            assertEquals(listOf("/ui/missing.tar.gz"), p.cloud.downloads.toList())
        }
    }
}

/*
 * Drives the SDK's cloud module and the file downloader against a CloudStandIn started by
 * CloudProgram. Each test starts its own server through startCloud, which also registers that
 * server's address as "s3_baseurl", and the @After hook closes it. Token, upload and download
 * calls go out over HTTP, and the tests then check the server's recorded requests in
 * cloud.received and its file map. Downloader callbacks arrive on another thread, so download
 * blocks on a queue for the outcome.
 */
package com.dorbevo.sdk.api.network.cloud

import com.dorbevo.common.utils.downloader.Downloader
import com.dorbevo.common.utils.downloader.contract.DownloadContract
import com.dorbevo.sdk.api.network.base.bean.BaseResponse
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import retrofit2.Response
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * CloudService's Retrofit module (on the gateway's "s3_baseurl") and the file downloader (on the
 * gateway's "baseurl"), started with the program and answered by the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CloudServiceDownloaderTest {

    /**
     * Held in a field so stop can close whichever server the test started; it stays null if a test
     * fails before starting one.
     */
    private var cloud: CloudStandIn? = null

    @After
    fun stop() {
        cloud?.close()
    }

    private fun startCloud(): CloudStandIn {
        val cloud = CloudProgram.start().also { cloud = it }
        // the account module puts the S3 address in the gateway's env map once it knows it
        CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to cloud.baseUrl))
        return cloud
    }

    /**
     * onFailure counts as false and onResult passes its flag through; the 20-second poll turns a
     * missing callback into an error instead of a hang.
     */
    private fun download(url: String, dir: File, name: String): Boolean {
        val done = LinkedBlockingQueue<Boolean>()
        Downloader.getInstance().download(url, dir.path, name, object : DownloadContract.ProcessCallback {
            override fun onResponse(response: Response<*>?) {}
            override fun onFailure(errMsg: String?) { done.put(false) }
            override fun onResult(result: Boolean) { done.put(result) }
        })
        return done.poll(20, TimeUnit.SECONDS) ?: error("no download result")
    }

    @Test
    fun aFileUploadedThroughCloudServiceIsDownloadedBack() {
        val cloud = startCloud()
        // Registers cam-3 in the server's device map so the token request is accepted;
        // anAwsTokenForAnUnknownDeviceIsRefused shows code 1103 for a device not registered.
        CameraSdkPaths.devices(cloud)["cam-3"] = linkedMapOf("uuid" to "cam-3")

        // a relative call of the Retrofit module goes to the S3 address of the gateway's setting
        val token = CloudService.getInstance().cloudModule.getAwsToken("cam-3", "u-1").toBlocking().first() as BaseResponse<*>
        assertEquals(1000, token.code)

        val dir = Files.createTempDirectory("camsdk").toFile()
        val photo = File(dir, "snap.jpg").apply { writeText("pixels-123") }
        // The tagging string is sent as the x-amz-tagging header, as the checks on the last
        // received request show.
        val put = CloudService.getInstance().createUploadCall(cloud.baseUrl + "files/snap.jpg", "image/jpeg", "kind=snap", photo).execute()
        assertTrue(put.isSuccessful)
        assertEquals("pixels-123", CameraSdkPaths.files(cloud)["snap.jpg"])
        val putCall = cloud.received.last()
        assertEquals("PUT /files/snap.jpg", "${putCall.method} ${putCall.path}")
        assertEquals("kind=snap", putCall.headers["x-amz-tagging"])

        // The saved body is parsed as a JSON object whose "data" field carries the uploaded text,
        // which is why the target is named copy.json.
        assertTrue(download(cloud.baseUrl + "files/snap.jpg", dir, "copy.json"))
        assertEquals("pixels-123", JSONObject(File(dir, "copy.json").readText()).getString("data"))
        // The first recorded request is the token call, so received keeps requests in the order
        // the test made them.
        assertEquals("GET /get_awstoken", cloud.received.first().let { "${it.method} ${it.path}" })
    }

    @Test
    fun aMissingFileIsNotWritten() {
        val cloud = startCloud()
        val dir = Files.createTempDirectory("camsdk").toFile()
        // A missing file gives false and leaves no file on disk under the target name.
        assertFalse(download(cloud.baseUrl + "files/none.jpg", dir, "none.jpg"))
        assertFalse(File(dir, "none.jpg").exists())
    }

    @Test
    fun anAwsTokenForAnUnknownDeviceIsRefused() {
        startCloud()
        val token = CloudService.getInstance().cloudModule.getAwsToken("cam-404", "u-1").toBlocking().first() as BaseResponse<*>
        assertEquals(1103, token.code)
    }
}

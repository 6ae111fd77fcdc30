/*
 * Runs the image uploader against the SmartProgram's cloud and compares what that cloud stored
 * with the local file's bytes. Each test writes a small file into the app cache and starts the
 * upload with a callback. That callback stores the result or the error in local variables and
 * counts down a latch. The test thread waits on the latch for up to 20 s before asserting. Because
 * the latch's countDown happens before its await returns, the values the callback wrote are
 * visible to the asserts.
 */
package com.calverex.smart.file

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.file.uploader.UploaderFactory
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** An image uploader (from the factory its callers use) signs, puts the file to the storage url and checks it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class FileUploadTest {

    @Test
    fun anImageIsPutToTheSignedUrlAndItsPublicUrlAnswered() {
        // use closes the program after the block, even when an assertion throws.
        SmartProgram().use { p ->
            p.login("u-upload")
            // These five bytes are what the cloud must hold under the returned file id afterwards.
            val image = File(p.app.cacheDir, "door.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
            // A count of one lets either callback end the wait, so a failed upload is reported as
            // an error rather than as a timeout.
            val latch = CountDownLatch(1)
            var result: FileUploadResult? = null
            var error: String? = null
            UploaderFactory.newImageUploader("scene", image).startUpload(object : IThingResultCallback<FileUploadResult> {
                override fun onSuccess(r: FileUploadResult) { result = r; latch.countDown() }
                override fun onError(code: String?, message: String?) { error = "$code $message"; latch.countDown() }
            })
            // If neither callback runs within 20 s, check throws IllegalStateException with this
            // message.
            check(latch.await(20, TimeUnit.SECONDS)) { "no answer to the upload" }
            // Checking the error first makes a failed upload show its code and message, instead of
            // a NullPointerException on result below.
            assertEquals(null, error)
            val token = result!!.fileId!!
            // The fileId is the key under which the cloud recorded the bytes it was sent.
            assertArrayEquals(image.readBytes(), p.cloud.uploads[token])
            // Example: for token t1 the expected url is the base url followed by
            // files/t1/door.jpg.
            assertEquals("${p.cloud.baseUrl}files/$token/door.jpg", result!!.publicUrl)
        }
    }

    /** The factory's width ratio may be left null: the image is then uploaded at its own width. */
    @Test
    fun anImageUploaderWithoutAWidthRatioPutsTheImage() {
        SmartProgram().use { p ->
            p.login("u-upload")
            val image = File(p.app.cacheDir, "porch.jpg").apply { writeBytes(byteArrayOf(6, 7, 8)) }
            val latch = CountDownLatch(1)
            var result: FileUploadResult? = null
            // The null width ratio is the case under test; only the stored bytes are checked
            // afterwards.
            UploaderFactory.newImageUploader("scene", image, null, 100).startUpload(object : IThingResultCallback<FileUploadResult> {
                override fun onSuccess(r: FileUploadResult) { result = r; latch.countDown() }
                // An error only releases the latch, so result stays null and the !! below fails
                // the test.
                override fun onError(code: String?, message: String?) { latch.countDown() }
            })
            check(latch.await(20, TimeUnit.SECONDS)) { "no answer to the upload" }
            assertArrayEquals(image.readBytes(), p.cloud.uploads[result!!.fileId!!])
        }
    }
}

/*
 * Exercises the image encrypt upload kit through engineCall against a scripted cloud. Each test
 * points the context's cacheDir at the app cache and writes its files there. Upload results are
 * not in the call's answer: they arrive as an onUploadFileToDeviceComplete event on the
 * ThingLiveBus channel named from the same context. For that reason the upload tests register an
 * observer before calling and remove it in finally. Both upload tests call initializeUploadFile
 * before uploadFileToDevice, and the first then decrypts the stored bytes with the device's tckey
 * to compare them with the original file.
 */
package com.calverex.android.universal.apimanager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.Observer
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The image encrypt upload kit, called by its API names as a mini-app's engine calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppImageUploadKitTest {

    @Test
    fun anImageReachesTheCloudSealedWithTheDevicesKey() {
        SmartProgram().use { p ->
            p.login("u-img-1")
            val home = p.cloud.addHome("u-img-1", "Home")
            p.cloud.addDevice(home.homeId, "dev-img-1", "Frame", "frame_pid")
            // Given as a path string with a trailing slash.
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp).apply { extraEnv.cacheDir = p.app.cacheDir.path + "/" }
            val image = File(p.app.cacheDir, "photo.jpg")
            // An 8 by 8 bitmap saved as a JPEG at quality 90 gives the upload real image bytes.
            image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val done = LinkedBlockingQueue<UploadCompleteEvent>()
            // Keeps only the upload-complete events and casts their data to UploadCompleteEvent.
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIImageEncryptUploadManager.onUploadFileToDeviceComplete") done.add(it.data as UploadCompleteEvent)
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            // Registered on the main thread, where LiveData observers are added.
            p.onMain { bus.observeForever(host) }
            val taskId = try {
                val init = engineCall(ctx, "TUNIImageEncryptUploadManager", "initializeUploadFile",
                    bean("tuniimageencryptuploadmanager.bean.InitBean", "deviceId" to "dev-img-1"))
                // The init answer's data.tckey must equal the key the cloud holds for the device.
                assertEquals(p.cloud.tcKeys["dev-img-1"], (init.second["data"] as Map<*, *>)["tckey"])
                val upload = engineCall(ctx, "TUNIImageEncryptUploadManager", "uploadFileToDevice",
                    bean("tuniimageencryptuploadmanager.bean.UploadFileBean", "deviceId" to "dev-img-1", "fileList" to listOf(image.path)))
                // The failure message includes the upload answer's body to show why no event came.
                val event = done.poll(20, TimeUnit.SECONDS) ?: error("no complete event; ${upload.second}")
                // The image is listed as uploaded and nothing as failed.
                assertEquals(listOf(image.path) to emptyList<String>(), event.uploaded to event.failed)
                (upload.second["data"] as Map<*, *>)["taskId"] as String
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
            // what the cloud keeps is the image sealed with the device's key (AES-CBC, the IV first)
            val sealed = p.cloud.uploads.getValue(p.cloud.uploadNames.entries.single { it.value.startsWith("dev-img-1/") }.key)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key is the Base64-decoded tckey, and the IV is the first 16 bytes of the stored
            // data.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(p.cloud.tcKeys["dev-img-1"]), "AES"),
                IvParameterSpec(sealed, 0, 16))
            // The bytes after the IV decrypt back to exactly the file's original contents.
            assertArrayEquals(image.readBytes(), cipher.doFinal(sealed, 16, sealed.size - 16))
            // a finished task is no longer known: cancelling it is refused
            assertEquals(TUNIPluginError.INCORRECT_PARAM.code, engineCall(ctx, "TUNIImageEncryptUploadManager", "cancelUploadFileToDevice",
                bean("tuniimageencryptuploadmanager.bean.CancelUploadBean", "taskId" to taskId)).second["errorCode"])
        }
    }

    /** An empty image and one already gone from its folder each get an answer, so the task completes. */
    @Test
    fun aTaskWithAnEmptyAndAMissingFileStillCompletes() {
        SmartProgram().use { p ->
            p.login("u-img-2")
            val home = p.cloud.addHome("u-img-2", "Home")
            p.cloud.addDevice(home.homeId, "dev-img-2", "Frame", "frame_pid")
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp).apply { extraEnv.cacheDir = p.app.cacheDir.path + "/" }
            // A zero-byte file, while missing.jpg is never written.
            val empty = File(p.app.cacheDir, "empty.jpg").apply { writeBytes(ByteArray(0)) }
            val missing = File(p.app.cacheDir, "missing.jpg")
            val done = LinkedBlockingQueue<UploadCompleteEvent>()
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIImageEncryptUploadManager.onUploadFileToDeviceComplete") done.add(it.data as UploadCompleteEvent)
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            p.onMain { bus.observeForever(host) }
            try {
                engineCall(ctx, "TUNIImageEncryptUploadManager", "initializeUploadFile",
                    bean("tuniimageencryptuploadmanager.bean.InitBean", "deviceId" to "dev-img-2"))
                engineCall(ctx, "TUNIImageEncryptUploadManager", "uploadFileToDevice",
                    bean("tuniimageencryptuploadmanager.bean.UploadFileBean", "deviceId" to "dev-img-2", "fileList" to listOf(empty.path, missing.path)))
                val event = done.poll(20, TimeUnit.SECONDS) ?: error("no complete event")
                // The empty file counts as uploaded and the missing one as failed, in a single
                // event.
                assertEquals(listOf(empty.path) to listOf(missing.path), event.uploaded to event.failed)
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    /** Two photos of one name from two folders are compressed to two files, each the shrunk copy of its own photo. */
    @Test
    fun photosOfOneNameFromTwoFoldersCompressToTheirOwnFiles() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp).apply { extraEnv.cacheDir = p.app.cacheDir.path + "/" }
            // Folders a and b each get a photo.jpg, 8 and 16 pixels wide respectively.
            val photos = listOf("a" to 8, "b" to 16).map { (folder, size) ->
                File(p.app.cacheDir, "$folder/photo.jpg").apply {
                    // The subfolder does not exist yet under the cache directory.
                    parentFile!!.mkdirs()
                    outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                }
            }
            val answer = engineCall(ctx, "TUNIImageEncryptUploadManager", "compressImage",
                bean("tuniimageencryptuploadmanager.bean.CompressImageBean", "fileList" to photos.map { it.path }))
            val out = (answer.second["data"] as Map<*, *>)["fileList"] as List<*>
            // Widths 8 then 16, in input order, show that each output decodes from its own source
            // rather than both writing one path.
            assertEquals(listOf(8, 16), out.map { BitmapFactory.decodeFile(it as String).width })
        }
    }
}

/*
 * Drives the image picker, authorize and common media kits by API name through TUNIApiManager.call
 * and engineCall, inside a SmartProgram that runs the app under Robolectric with a signed-in user
 * and its cloud. Each test builds a TUNIContext over a host activity or the application, sends a
 * request bean, and reads the answer as a kind, "success" or "error", with its parsed map. Calls
 * that open another page or ask for a permission answer later. For those, the test uses
 * awaitOnMain to wait for the started intent or permission request, hands the result back through
 * TUNIApiManager.onActivityResult, onRequestPermissionsResult or the shadow's receiveResult, then
 * polls the queue the callbacks fill. Each test that builds an activity destroys it in a finally
 * block.
 */
package com.calverex.android.universal.apimanager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** What the main thread gives within 20 s: the page a plugin opened, the permission it asked for. */
private fun <T : Any> awaitOnMain(p: SmartProgram, read: () -> T?): T {
    // The deadline is absolute, so the total wait is about 20 seconds however long each read
    // takes.
    val end = System.currentTimeMillis() + 20000
    while (true) {
        // Each read runs on the main thread through p.onMain, and the first non-null value returns
        // at once; null means the plugin has not reached that point yet.
        p.onMain(read)?.let { return it }
        // Once the deadline has passed, check throws IllegalStateException("nothing came") and
        // fails the test; otherwise the loop sleeps 20 ms and reads again.
        check(System.currentTimeMillis() < end) { "nothing came" }
        Thread.sleep(20)
    }
}

/** The image picker, authorize and common media kits (over the picker module's and the container's services), called by their API names as a mini-app's engine calls them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppKitsTest {

    @Test
    fun chooseImageFromTheAlbumAnswersThePickedPicturesCopyInTheTempFolder() {
        // use closes the program when the block ends, whether the assertions pass or throw.
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // The activity is built and set up through p.onMain because, in INSTRUMENTATION_TEST
            // looper mode, the test body runs on its own thread and not on the main looper.
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // The kit's copy of the picked file is expected in extraEnv.tempDir, so the folder
                // is made before its path is put on the context.
                val temp = File(p.app.cacheDir, "mini/tmp").apply { mkdirs() }
                val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp).apply { extraEnv.tempDir = temp.path }
                // Each callback adds its kind paired with its answer parsed as JSON, so one poll
                // tells both which callback fired and what it carried.
                val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
                // A count of 1 with sourceType "album" takes the path that starts a chooser over
                // an ACTION_PICK intent, as checked below.
                val choose = bean("tuniimagepickermanager.bean.ChooseImageBean", "count" to 1, "sourceType" to listOf("album"))
                TUNIApiManager.call(ctx, "TUNIImagePickerManager", "chooseImage", choose,
                    ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it)) },
                    ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it)) })

                // The picker is started for a result on the host at some later point, so the test
                // waits for it rather than reading once.
                val picker = awaitOnMain(p) { shadowOf(host.get()).nextStartedActivityForResult }
                // The started intent wraps the pick intent in EXTRA_INTENT, and the !! fails the
                // test when it is absent.
                val pick = picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! // the system's chooser
                assertEquals(listOf(Intent.ACTION_PICK, "image/*"), listOf(pick.action, pick.type))

                // the phone's picture the user picked, handed by the container to its plugins
                val picture = File(p.app.filesDir, "DCIM/cat.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3, 4)) }
                // The result goes back with the request code the picker was started with, and its
                // data is a file URI for the picture.
                TUNIApiManager.onActivityResult(ctx, picker.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
                // The poll waits up to 20 s for either callback, and the !! turns a missing answer
                // into a test failure.
                val (kind, result) = answer.poll(20, TimeUnit.SECONDS)!!
                // The whole answer is the assertion message, so a failure shows the error the kit
                // gave.
                assertEquals(result.toString(), "success", kind)
                // The copy keeps the picked file's name, cat.jpg, directly under the temp folder.
                val copy = File(temp, "cat.jpg")
                assertEquals(listOf(copy.path), (result["data"] as Map<*, *>)["tempFilePaths"])
                // Comparing bytes shows that the content was copied, not just that the path was
                // reported.
                assertArrayEquals(picture.readBytes(), copy.readBytes())
            } finally {
                // The host's lifecycle is wound down on the main thread even when an assertion
                // above failed.
                p.onMain { host.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun chooseImageFromTheCameraAnswersThePhotoThePickerServiceTook() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // CAMERA is granted before the call, which lets the kit start the capture intent that
            // the test waits for next.
            shadowOf(p.app).grantPermissions(Manifest.permission.CAMERA)
            // This test's host is a FragmentActivity, where the album test uses a plain Activity.
            val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
            try {
                val temp = File(p.app.cacheDir, "mini/tmp").apply { mkdirs() }
                val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp).apply { extraEnv.tempDir = temp.path }
                val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
                TUNIApiManager.call(ctx, "TUNIImagePickerManager", "chooseImage",
                    bean("tuniimagepickermanager.bean.ChooseImageBean", "count" to 1, "sourceType" to listOf("camera")),
                    ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it)) },
                    ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it)) })

                // the phone's camera app writes its photo where the intent says (the file provider's root path)
                val camera = awaitOnMain(p) { shadowOf(host.get()).nextStartedActivityForResult }
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
                // The capture intent names its output file as a URI; the !! fails the test if it
                // is missing.
                val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                // The URI's path is the file's absolute path behind a "/root" prefix, so removing
                // the prefix gives the file the camera app would write.
                File(output.path!!.removePrefix("/root")).writeBytes(byteArrayOf(5, 6, 7))
                // The result is delivered to the host for the capture intent with no data, since
                // the photo is already at EXTRA_OUTPUT.
                p.onMain { shadowOf(host.get()).receiveResult(camera.intent, Activity.RESULT_OK, null) }
                val (kind, result) = answer.poll(20, TimeUnit.SECONDS)!!
                assertEquals(result.toString(), "success", kind)
                // single() fails unless exactly one path is answered.
                val copy = File(((result["data"] as Map<*, *>)["tempFilePaths"] as List<*>).single() as String)
                // Only the folder is checked here; the copy's file name is not.
                assertEquals(temp.path, copy.parent)
                assertArrayEquals(byteArrayOf(5, 6, 7), copy.readBytes())

                // a crop from the camera that took nothing (the user went back) answers the picker's error
                TUNIApiManager.call(ctx, "TUNIImagePickerManager", "chooseCropImage",
                    bean("tuniimagepickermanager.bean.ChooseCropImageBean", "sourceType" to listOf("camera")),
                    ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it)) },
                    ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it)) })
                // The answer queue is shared with the first call, whose answer was already polled,
                // so the next poll can only be the crop's.
                val again = awaitOnMain(p) { shadowOf(host.get()).nextStartedActivityForResult }
                // RESULT_CANCELED with no data stands for a capture that produced nothing.
                p.onMain { shadowOf(host.get()).receiveResult(again.intent, Activity.RESULT_CANCELED, null) }
                val (cancelKind, cancel) = answer.poll(20, TimeUnit.SECONDS)!!
                // The cancelled capture reaches the error callback with the picker's error code.
                assertEquals(listOf("error", TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR.code), listOf(cancelKind, cancel["errorCode"]))
            } finally {
                p.onMain { host.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun previewImageOpensTheGalleryPreviewAtTheCurrentPicture() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            // There are two URLs, so a current of 1 points at the second picture, b.jpg.
            val urls = listOf("${p.cloud.baseUrl}a.jpg", "${p.cloud.baseUrl}b.jpg")
            // engineCall answers a pair of the kind and the answer map, so .first is "success" or
            // "error" and .second carries errorCode or data.
            fun preview(ctx: TUNIContext, urls: List<String>) = engineCall(ctx, "TUNIImagePickerManager", "previewImage",
                bean("tuniimagepickermanager.bean.PreviewImageBean", "urls" to urls, "current" to 1))
            // A context over the application, with no activity, is answered with
            // ACTIVITY_IS_INVALID.
            assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code,
                preview(TUNIContext(p.app, TUNIChannelType.MiniApp), urls).second["errorCode"])

            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
                // An empty URL list on a valid activity is answered with INCORRECT_PARAM.
                assertEquals(TUNIPluginError.INCORRECT_PARAM.code, preview(ctx, emptyList()).second["errorCode"])
                assertEquals("success", preview(ctx, urls).first)
                // The preview is started with a plain startActivity, not for a result, so it is
                // read through nextStartedActivity on the main thread.
                val opened = p.onMain { shadowOf(host.get()).nextStartedActivity }
                assertEquals(ImagePreviewActivity::class.java.name, opened.component!!.className)
                // The pictures travel as a parcelable list of PhotoInfo under "picture_content",
                // with each originalUrl in the same order as the request's URLs.
                assertEquals(urls, opened.getParcelableArrayListExtra<PhotoInfo>("picture_content")!!.map { it.originalUrl })
                // The default of 0 differs from the expected 1, so a missing "position" extra
                // fails the assertion.
                assertEquals(1, opened.getIntExtra("position", 0))
            } finally {
                p.onMain { host.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun authorizeAsksForTheScopesPermissionAndAnswersWhatTheUserChose() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
                fun scope(name: String) = bean("tuniauthorizemanager.bean.AuthorizeBean", "scope" to name)
                // Before CAMERA is granted, the status of scope.camera is answered with
                // APP_NO_PERMISSION_ERROR.
                assertEquals(TUNIPluginError.APP_NO_PERMISSION_ERROR.code,
                    engineCall(ctx, "TUNIAuthorizeManager", "authorizeStatus", scope("scope.camera")).second["errorCode"])
                // A scope the kit does not know is refused with UNDEFINED_SCOPE_PERMISSION_ERROR.
                assertEquals(TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR.code,
                    engineCall(ctx, "TUNIAuthorizeManager", "authorize", scope("scope.teleport")).second["errorCode"])

                // Only which callback fired matters here, so the queue holds just "success" or
                // "error".
                val answer = LinkedBlockingQueue<String>()
                TUNIApiManager.call(ctx, "TUNIAuthorizeManager", "authorize", scope("scope.camera"),
                    ITUNIChannelCallback<Any> { answer.add("success") }, ITUNIChannelCallback<Any> { answer.add("error") })
                // The kit's permission request on the host comes at some later point, so the test
                // waits for it.
                val asked = awaitOnMain(p) { shadowOf(host.get()).lastRequestedPermission }
                // scope.camera asks for exactly the CAMERA permission.
                assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
                // the user allows it; the container hands the answer to its plugins
                shadowOf(p.app).grantPermissions(Manifest.permission.CAMERA)
                // The request code and permissions are echoed from the request itself, with one
                // PERMISSION_GRANTED for the one permission.
                TUNIApiManager.onRequestPermissionsResult(ctx, asked.requestCode, asked.requestedPermissions,
                    intArrayOf(PackageManager.PERMISSION_GRANTED))
                assertEquals("success", answer.poll(20, TimeUnit.SECONDS))
                // After the grant, the status call for the same scope succeeds.
                assertEquals("success", engineCall(ctx, "TUNIAuthorizeManager", "authorizeStatus", scope("scope.camera")).first)
            } finally {
                p.onMain { host.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun getSettingGivesTheSignedInUsersInfoAndTheScopesThePhoneAllows() {
        SmartProgram().use { p ->
            p.login("u-miniapp")
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
                // getSetting takes no parameters, and the helper drills into data.authSetting for
                // the map of scopes to booleans.
                fun setting() = (engineCall(ctx, "TUNIAuthorizeManager", "getSetting", null)
                    .second["data"] as Map<*, *>)["authSetting"] as Map<*, *>
                // the album needs no permission on Android 13 and later
                assertEquals(mapOf("scope.userInfo" to true, "scope.userLocation" to false, "scope.writePhotosAlbum" to true), setting())
                // Granting only ACCESS_COARSE_LOCATION is enough to turn scope.userLocation true.
                shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                assertEquals(true, setting()["scope.userLocation"])
            } finally {
                p.onMain { host.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun commonMediaMakesAVideosPicturesInTheCacheAndClearsThem() {
        SmartProgram().use { p ->
            val cache = File(p.app.cacheDir, "mini/cache").apply { mkdirs() }
            // The cache path is given with a trailing "/", and the thumbnail folder is expected
            // under it.
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp).apply { extraEnv.cacheDir = cache.path + "/" }
            // The video file holds a single byte, because its frames come from the shadow
            // retriever, which is keyed by this path.
            val video = File(p.app.filesDir, "walk.mp4").apply { writeBytes(byteArrayOf(0)) }
            // the pictures the platform's reader finds in the video, a second apart
            for (s in 0..2) ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(video.path), s * 1_000_000L, 32, 18,
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888))
            fun thumbnails(start: Int, end: Int, count: Int) = engineCall(ctx, "TUNICommonMediaManager", "fetchVideoThumbnails",
                bean("tunicommonmediamanager.bean.VideoThumbnailsBean", "filePath" to video.path, "startTime" to start,
                    "endTime" to end, "thumbnailCount" to count, "thumbnailWidth" to 32, "thumbnailHeight" to 18))
            // Asking for three thumbnails from 0 to 2000 gives one picture for each registered
            // frame.
            val (kind, result) = thumbnails(0, 2000, 3)
            assertEquals(result.toString(), "success", kind)
            // The folder is named after the video's file name without its extension, so walk.mp4
            // gives video_clip_thumbnails/walk.
            val folder = File(cache, "video_clip_thumbnails/walk")
            val pictures = ((result["data"] as Map<*, *>)["thumbnailsPath"] as List<*>).map { File(it as String) }
            // The pictures are numbered from 0 in order, as thumb_0.jpg to thumb_2.jpg.
            assertEquals(listOf("thumb_0.jpg", "thumb_1.jpg", "thumb_2.jpg"), pictures.map { it.name })
            // Each picture lies in that folder and is not empty.
            assertTrue(pictures.all { it.parentFile == folder && it.length() > 0 })
            // past the video's end there is no picture
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, thumbnails(5000, 6000, 2).second["errorCode"])

            // The clear request names the video by its full path, and the same walk folder is
            // removed.
            val clear = bean("tunicommonmediamanager.bean.ClearVideoThumbnailsBean", "videoName" to video.path)
            assertEquals("success", engineCall(ctx, "TUNICommonMediaManager", "clearVideoThumbnails", clear).first)
            assertFalse(folder.exists())

            // a clip that ends before it starts is refused before the transcoder is asked
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
            val clip = bean("tunicommonmediamanager.bean.VideoClipBean", "filePath" to video.path,
                "startTime" to 1500, "endTime" to 500, "level" to 2)
            val refused = engineCall(ctx, "TUNICommonMediaManager", "clipVideo", clip).second
            assertEquals(TUNIPluginError.INTERNAL_ERROR.code, refused["errorCode"])
        }
    }

    @Test
    fun videoInfoAnswersTheVideosFrameRateAndBitRate() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // The file's 250,000 bytes are 2,000,000 bits, and over 4 s that is 500,000 bits a
            // second, answered as 500.
            val video = File(p.app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(250_000)) }
            // what the platform's readers find in the 4 s video: one track at 25 frames a second
            val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
                .apply { setInteger(MediaFormat.KEY_FRAME_RATE, 25); setLong(MediaFormat.KEY_DURATION, 4_000_000L) }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), format, ByteArray(0))
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
            val (kind, result) = engineCall(ctx, "TUNIImagePickerManager", "getVideoInfo",
                bean("tuniimagepickermanager.bean.GetVideoInfoParams", "src" to video.path))
            assertEquals(result.toString(), "success", kind)
            val info = result["data"] as Map<*, *>
            // Both numbers are compared as floats, so the check holds whether the answer's JSON
            // numbers parse as integers or decimals.
            assertEquals(listOf(25f, 500f), listOf("fps", "bitrate").map { (info[it] as Number).toFloat() }) // 2,000,000 bits in 4 s
        }
    }

    @Test
    fun videoInfoAnswersTheSizeOfAVideoWhoseFirstTrackIsItsSound() {
        SmartProgram().use { p ->
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val video = File(p.app.filesDir, "talk.mp4").apply { writeBytes(ByteArray(1000)) }
            // The audio track is added first and the video track second, so the width and height
            // must come from track 1, not track 0.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), ByteArray(0))
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), MediaFormat.createVideoFormat("video/avc", 640, 360), ByteArray(0))
            val (kind, result) = engineCall(ctx, "TUNIImagePickerManager", "getVideoInfo",
                bean("tuniimagepickermanager.bean.GetVideoInfoParams", "src" to video.path))
            assertEquals(result.toString(), "success", kind)
            val info = result["data"] as Map<*, *>
            // 640 by 360 are the video track's dimensions, compared as floats.
            assertEquals(listOf(640f, 360f), listOf("width", "height").map { (info[it] as Number).toFloat() })
        }
    }

    @Test
    fun aPrivacyPolicyIsAskedOfTheCloudAndTheUsersAgreementKept() {
        SmartProgram().use { p ->
            p.login("u-policy")
            // The cloud's "ai" policy pairs its link with version "2".
            p.cloud.policies["ai"] = "${p.cloud.baseUrl}policy/ai.html" to "2"
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            fun status() = engineCall(ctx, "TUNIAuthorizeManager", "authorizePolicyStatus",
                bean("tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean", "type" to "ai")).second["data"] as Map<*, *>
            // Before any choice, the status gives the cloud's link and a sign of 1; status() is
            // called once for each field.
            assertEquals(listOf("${p.cloud.baseUrl}policy/ai.html", 1), listOf(status()["link"], status()["sign"]))

            // status 1 agrees to version "2", the version the cloud holds.
            val agree = bean("tuniauthorizemanager.bean.AuthorizePolicyReqBean", "type" to "ai", "version" to "2", "status" to 1)
            val (kind, result) = engineCall(ctx, "TUNIAuthorizeManager", "authorizePolicy", agree)
            assertEquals(result.toString(), "success", kind)
            assertEquals(true, (result["data"] as Map<*, *>)["agreed"])
            // The cloud records the agreed version under the key of the user id and the policy
            // type joined by "/".
            assertEquals("2", p.cloud.policyChoices["u-policy/ai"])
            // the kit answers the engine first, then keeps the agreement for the next status
            val end = System.currentTimeMillis() + 15_000
            while (status()["sign"] != 2 && System.currentTimeMillis() < end) Thread.sleep(20)
            assertEquals(2, status()["sign"])
        }
    }

    @Test
    fun aPrivacyPolicyTheUserRefusesIsNoLongerReportedAsAgreed() {
        SmartProgram().use { p ->
            p.login("u-policy-refuse")
            p.cloud.policies["ai"] = "${p.cloud.baseUrl}policy/ai.html" to "2"
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // Each choice must be answered with success, or the helper's assertion fails.
            fun choose(status: Int) = assertEquals("success", engineCall(ctx, "TUNIAuthorizeManager", "authorizePolicy",
                bean("tuniauthorizemanager.bean.AuthorizePolicyReqBean", "type" to "ai", "version" to "2", "status" to status)).first)
            fun sign() = (engineCall(ctx, "TUNIAuthorizeManager", "authorizePolicyStatus",
                bean("tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean", "type" to "ai")).second["data"] as Map<*, *>)["sign"]
            choose(1)
            // The sign reads 2 at once here, with no wait.
            assertEquals(2, sign()) // the cloud's answer, agreed, is kept
            // status 0 refuses the same version.
            choose(0)
            // The sign is polled for up to 5 s until it falls back to 1, the value it had before
            // agreeing.
            val end = System.currentTimeMillis() + 5000
            while (sign() != 1 && System.currentTimeMillis() < end) Thread.sleep(20)
            assertEquals(1, sign())
        }
    }
}

/*
 * Helpers for a local photo and video album. They check whether a path holds a decodable image or
 * a video with readable duration metadata, load or decode images through Fresco, delete files, and
 * format millisecond durations as clock text. Most helpers are static in the companion object. The
 * instance methods delete files on the RxJava IO scheduler and deliver any result on the Android
 * main thread. Fresco must already be initialised before the image helpers or isCache are called.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.camera.utils.L
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

class DeviceLocalAlbumTools {

    private var mCallback: AlbumCallback? = null

    companion object {
        private const val TAG = "AlbumTools"
        private const val TYPE_PHOTO = 1
        private const val TYPE_VIDEO = 2

        /**
         * Built lazily on the first getBitmapViaFresco call and then shared by all later calls,
         * with one thread per available processor core.
         */
        private val executorSupplier = lazy {
            DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors())
        }

        /**
         * Returns false whenever Fresco's format checker reports the format as unknown for this
         * file.
         */
        fun checkImgAvailable(fileName: String): Boolean =
                ImageFormatChecker.getImageFormat(fileName) != ImageFormat.UNKNOWN

        /**
         * A file counts as playable only if the retriever opens it and reports a duration. Any
         * exception, such as a missing or corrupt file, yields false.
         */
        fun checkVideoAvailable(fileName: String): Boolean {
            val file = File(fileName)
            var mmr: MediaMetadataRetriever? = null
            return try {
                mmr = MediaMetadataRetriever()
                mmr.setDataSource(file.absolutePath)
                val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                L.i(TAG, "checkVideoAvailable duration $duration")
                duration != null
            } catch (ex: Exception) {
                L.e(TAG, "$fileName checkVideoAvailable err: $ex")
                false
            } finally {
                // Runs on both the success and the failure path so the retriever is freed. It
                // stays null if the constructor itself threw.
                mmr?.release()
            }
        }

        /**
         * A missing path is silently ignored; a failed delete is only logged.
         */
        fun deleteLocalFile(path: String) {
            val needDeleteTargetFile = File(path)
            if (needDeleteTargetFile.exists()) {
                val isDelete = needDeleteTargetFile.delete()
                L.i(TAG, "delete $path} $isDelete")
            }
        }

        /**
         * The callback runs on a background executor thread, not the main thread, and only when a
         * non-null bitmap arrives. On failure it is never invoked.
         */
        fun getBitmapViaFresco(path: String, callback: (Bitmap) -> Unit) {
            Fresco.getImagePipeline().fetchDecodedImage(
                    ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(path)))
                            .disableDiskCache().build(), this
            ).subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    bitmap?.let { callback(it) }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                }
            }, executorSupplier.value.forBackgroundTasks())
        }

        /**
         * Nothing loads until the Observable is subscribed, because the controller is attached
         * inside create. The subscriber then gets true when the final image is set, or false on
         * failure, followed by completion. Assigning the controller replaces any earlier one on
         * the view.
         */
        fun loadImgViaFresco(ig: DraweeView<GenericDraweeHierarchy>, path: String): Observable<Boolean> {
            L.d(TAG, "load $path")
            return Observable.create {
                val listener = object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        it.onNext(true)
                        it.onComplete()
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                        it.onNext(false)
                        it.onComplete()
                    }
                }
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(path)))
                        .disableDiskCache().build()
                val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setControllerListener(listener).build()
                ig.controller = controller

            }
        }

        /**
         * Output is mm:ss, with an h: prefix only when hours are non-zero. For example, 3661500 ms
         * gives 1 h, 1 min, 1 s and 500 ms left over, which rounds to "1:01:02".
         */
        fun parseDuration(time: Long): String {
            if (time == 0L) return "00:00"
            var hour = (time / (60 * 60 * 1000)).toInt()
            val minute = ((time - hour * 60 * 60 * 1000) / (60 * 1000))
            val second = ((time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000)
            val micro = ((time - hour * 60 * 60 * 1000 - minute * 60 * 1000 - second * 1000) % 1000).toInt()
            var parseMinute = minute
            var parseSecond = second.toInt()
            // Leftover milliseconds round up to the next full second
            if (micro > 0) {
                // This carries at 59 seconds. For example, 59500 ms becomes "01:00", and 3599500
                // ms rolls minute 59 over into "1:00:00".
                if (parseSecond >= 59) {
                    if (parseMinute < 59) {
                        parseMinute++
                    } else {
                        parseMinute = 0
                        hour++
                    }
                    parseSecond = 0
                } else {
                    parseSecond++
                }
            }
            val result = StringBuilder("")
            if (hour > 0) result.append(hour).append(":")
            if (parseMinute >= 10) {
                result.append(parseMinute).append(":")
            } else {
                result.append("0").append(parseMinute).append(":")
            }
            if (parseSecond >= 10) {
                result.append(parseSecond)
            } else {
                result.append("0").append(parseSecond)
            }
            return result.toString()
        }
    }

    @SuppressLint("DefaultLocale")
    private fun checkIsImageFile(fileName: String): Boolean {
        // The extension is the text after the last dot, lowercased. A name without a dot is
        // compared whole.
        val fileType = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return "jpeg" == fileType || "png" == fileType || "jpg" == fileType
    }

    @SuppressLint("DefaultLocale")
    private fun checkIsVideoFile(fileName: String): Boolean {
        val fileType = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return "mp4" == fileType
    }

    /**
     * Returns true if the file is on disk or its decoded bitmap is still in Fresco's memory cache,
     * so a file deleted after display can still count as cached.
     */
    fun isCache(path: String): Boolean {
        val isLoadFromLocal = Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.fromFile(File(path)))
        return File(path).exists() || isLoadFromLocal
    }

    /**
     * The deletion runs on the IO scheduler and the result is delivered on the main thread. The
     * result is false when the file is missing or cannot be deleted. A null callback simply drops
     * the result.
     */
    @SuppressLint("CheckResult")
    fun removeFile(path: String, callBack: AlbumDeleteCallback?) {
        Observable.create<Boolean> {
            val isSuccess = File(path).delete()
            it.onNext(isSuccess)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            callBack?.onResult(it)
        }
    }

    @SuppressLint("CheckResult")
    fun removeFiles(paths: List<String>) {
        // Each path is handled independently, so one failure does not stop the rest. Missing files
        // are skipped and failed deletions are only logged. The caller receives no result.
        Observable.create<Int> {
            for (path in paths) {
                val targetFile = File(path)
                if (targetFile.exists()) {
                    val isSuccess = targetFile.delete()
                    if (!isSuccess) {
                        L.e(TAG, "removeFiles method delete file fail, file is $path")
                    }
                }
            }
            it.onNext(1)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
        }
    }

    /**
     * Replaces any previously stored callback.
     */
    fun setCallback(callback: AlbumCallback) {
        this.mCallback = callback
    }

    interface AlbumCallback {
        fun onError(msg: String?)
    }

    interface AlbumDeleteCallback {
        fun onResult(isSuccess: Boolean)
    }
}

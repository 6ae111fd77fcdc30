/*
 * Gathers width, height, orientation and type for images and videos, and saves videos to the
 * album, reporting through success and fail callbacks. Image sources may be local paths, file or
 * content URIs, or remote URLs that are downloaded first through a lazily built helper before
 * measuring. Video info reads a local file directly, combining the first video track's format from
 * a MediaExtractor with file length and duration to derive size, frame rate and bitrate. Each
 * entry point checks its input first and, on a bad value, calls fail and returns without
 * measuring.
 */
package com.calverex.smart.plugin.tuniimagepickermanager

import android.content.ContentResolver
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB
import com.calverex.smart.plugin.tuniimagepickermanager.extend.imageOrientation
import com.calverex.smart.plugin.tuniimagepickermanager.extend.imageSize
import com.calverex.smart.plugin.tuniimagepickermanager.extend.mimeType
import com.calverex.smart.plugin.tuniimagepickermanager.utils.AlbumUtils
import com.calverex.smart.plugin.tuniimagepickermanager.utils.DownloadHelper
import com.calverex.smart.plugin.tuniimagepickermanager.utils.duration
import com.calverex.smart.plugin.tuniimagepickermanager.utils.mimeType
import java.io.File

class TUNIImagePickerManagerKT(
    private val context: Context
) {

    /**
     * Built only on the first remote image request, so local-only use never creates the helper.
     */
    private val mDownloadHelper: DownloadHelper by lazy {
        DownloadHelper(context)
    }

    fun getImageInfo(
        params: GetImageInfoParams,
        success: ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>>?,
        fail: (TUNIPluginError, reason: String) -> Unit
    ) {
        if (TextUtils.isEmpty(params.src)) {
            fail.invoke(TUNIPluginError.INCORRECT_PARAM, "param src is empty:${params.src}")
            return
        }
        // A bare path like "/sdcard/a.jpg" parses with no scheme, so an existing file replaces it
        // with a file URI that the next check accepts.
        var mCurrentUri = Uri.parse(params.src)
        val mCurrentFile = File(params.src)
        if (mCurrentFile.exists()) {
            mCurrentUri = Uri.fromFile(mCurrentFile)
        }
        if (mCurrentUri.scheme == ContentResolver.SCHEME_FILE ||
            mCurrentUri.scheme == ContentResolver.SCHEME_CONTENT
        ) {
            // May be file path url or content path url, we still use Uri to load content
            TUNIResultUtil.success(success, getImageInfoWithUri(context, mCurrentUri))
            return
        }
        // Reached only for other schemes, such as http; anything URLUtil rejects fails here
        // instead of being downloaded.
        if (!URLUtil.isValidUrl(params.src)) {
            fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR, "url is invalid:$mCurrentUri")
            return
        }
        // The result is measured from the downloaded local copy, not the remote URL.
        mDownloadHelper.downloadFile(
            url = mCurrentUri.toString(),
            success = { file ->
                TUNIResultUtil.success(success, getImageInfoWithUri(context, Uri.fromFile(file)))
            },
            fail = {
                fail.invoke(
                    TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR,
                    "download fail:$mCurrentUri"
                )
            }
        )
    }

    fun getVideoInfo(
        params: GetVideoInfoParams,
        success: (VideoInfoCB) -> Unit,
        fail: (TUNIPluginError, reason: String) -> Unit
    ) {
        // Only local files are accepted here; unlike images, a URI or URL string fails this check.
        val mCurrentFile = File(params.src)
        if (!mCurrentFile.exists()) {
            fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARAMS_INVALID, "file is not exists")
            return
        }

        val mCurrentUri = Uri.fromFile(mCurrentFile)
        val cb = VideoInfoCB()
        val meta = getVideoMetaData(mCurrentFile.absolutePath)
        cb.width = meta.width.toFloat()
        cb.height = meta.height.toFloat()
        cb.orientation = mCurrentUri.imageOrientation(context)
        // Keeps the text after the last slash, so "video/mp4" becomes "mp4".
        cb.type = mCurrentUri.mimeType(context).split("/").last()
        cb.duration = mCurrentFile.duration().toFloat() / 1000
        // The kilobyte value is truncated, so 1536 bytes gives 1.5 and then 1.
        cb.size = getFileSizeKB(mCurrentFile.absolutePath).toLong()
        cb.fps = meta.frameRate.toFloat()
        // Bytes times 8 over 1000, divided by duration: 2,000,000 bytes over 10 gives 1600. A zero
        // duration yields 0 instead of dividing by zero.
        cb.bitrate = if (cb.duration > 0) mCurrentFile.length() * 8 / 1000f / cb.duration else 0f

        success.invoke(cb)
    }

    fun saveVideoToPhotosAlbum(
        params: SaveVideoParams,
        success: (String) -> Unit,
        fail: (TUNIPluginError, reason: String) -> Unit
    ) {
        val mCurrentFile = File(params.filePath)
        if (!mCurrentFile.exists()) {
            fail.invoke(TUNIPluginError.BASEKIT_MEDIA_INFO_PARAMS_INVALID, "file is not exists")
            return
        }
        success.invoke(
            AlbumUtils.saveToAlbum(
                context,
                params.filePath,
                mCurrentFile.mimeType(context),
                false,
                params.modifyCreationDate
            )
        )
    }

    /**
     * Returns 0 for an empty path, a missing file, a directory or any exception, so callers never
     * see a failure from here.
     */
    private fun getFileSizeKB(path: String): Float {
        if (TextUtils.isEmpty(path)) {
            return 0f
        }

        try {
            val file = File(path)
            if (file.exists() && file.isFile) {
                return (file.length() / 1024.0).toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0f
    }

    private fun getVideoMetaData(src: String): VideoMetaData {
        val mRetriever = MediaExtractor()
        // The extractor is released right after copying the track format, which stays readable
        // afterwards.
        mRetriever.setDataSource(src)
        // The first video track: a sound track may come before it
        val videoTrack = (0 until mRetriever.trackCount).firstOrNull {
            // Tracks without a mime string are skipped; if no track is video, track 0 is used as a
            // fallback.
            mRetriever.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
        } ?: 0
        val mTrackFormat = mRetriever.getTrackFormat(videoTrack)
        mRetriever.release()

        return if (mTrackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            val frameRate = mTrackFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            // Microseconds become whole seconds by integer division, so 10,500,000 gives 10 and 30
            // fps yields 300 frames.
            val duration = mTrackFormat.getLong(MediaFormat.KEY_DURATION) / 1000 / 1000
            val frames = (frameRate * duration).toLong()

            VideoMetaData(
                width = mTrackFormat.getInteger(MediaFormat.KEY_WIDTH),
                height = mTrackFormat.getInteger(MediaFormat.KEY_HEIGHT),
                frames = frames,
                frameRate = frameRate
            )
        } else {
            // Without a frame rate key, frames and frameRate keep their defaults of 0, so
            // getVideoInfo reports fps 0.
            VideoMetaData(
                width = mTrackFormat.getInteger(MediaFormat.KEY_WIDTH),
                height = mTrackFormat.getInteger(MediaFormat.KEY_HEIGHT)
            )
        }
    }

    companion object {
        /**
         * Static so callers can measure a URI without an instance; the size array holds width at
         * index 0 and height at index 1.
         */
        fun getImageInfoWithUri(context: Context, uri: Uri): ImageInfoCB {
            val cb = ImageInfoCB()
            val size = uri.imageSize(context)
            cb.width = size[0].toFloat()
            cb.height = size[1].toFloat()
            cb.orientation = uri.imageOrientation(context)
            cb.type = uri.mimeType(context).split("/").last()
            return cb
        }
    }

}

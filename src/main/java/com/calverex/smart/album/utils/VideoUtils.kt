package com.calverex.smart.album.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import java.util.Arrays

object VideoUtils{

    const val TAG = "VideoUtils"

    /**
     * Checks whether the picture size is within the maximum size supported by a hardware HEVC decoder
     * @param width video width
     * @param height video height
     * @return true picture size is supported, false picture size is not supported
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun isFrameSizeSupported(width: Int, height: Int): Boolean {
        // A zero dimension means the size is unknown, so playback is not blocked.
        if (width == 0 || height == 0) {
            return true
        }
        try {
            //1.get decoder information
            val mediaCodecListCount = MediaCodecList.getCodecCount()
            for (index in 0 until mediaCodecListCount) {
                val mediaCodecInfo = MediaCodecList.getCodecInfoAt(index)
                // Only decoders count; encoders are skipped.
                if (mediaCodecInfo.isEncoder)
                    continue
                val mediaCodecTypes = mediaCodecInfo.supportedTypes
                for (mediaCodecType in mediaCodecTypes) {
                    if (!mediaCodecType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, true)) {
                        continue
                    }
                    val hevcCodecCapabilities =
                        mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)
                    val capabilities = hevcCodecCapabilities.videoCapabilities
                    // Software HEVC decoders are not counted, so the result reflects hardware
                    // limits only.
                    if (mediaCodecInfo.name.contains("OMX.google") || mediaCodecInfo.name.contains("OMX.ffmpeg") || (mediaCodecInfo.name.contains(
                            "OMX.SEC"
                        ) && mediaCodecInfo.name.contains(".sw."))
                    ) {
                        //ignore software decoders
                        continue
                    }
                    val supportedWidth = capabilities.supportedWidths.upper      //Get the maximum supported picture width
                    val supportedHeight = capabilities.supportedHeights.upper    //Get the maximum supported picture height
                    L.i(
                        TAG,
                        "HEVC decoder=" + mediaCodecInfo.name + " supported-width=" + supportedWidth + " supported-height=" + supportedHeight + " color-formats=" + Arrays.toString(
                            hevcCodecCapabilities.colorFormats
                        )
                    )

                    //2.Determine if it meets the devices condition
                    if (width <= supportedWidth && height <= supportedHeight && (supportedWidth * supportedHeight) >= (width * height)) {
                        return true
                    }
                }
            }
            // Reached when no hardware HEVC decoder exists or none is large enough.
            L.i(TAG, "picture size is out of limit...")
            return false
        }catch (e: Exception){
            e.printStackTrace()
            // On an error the size is treated as supported, the same as for an unknown size.
            return true
        }
    }
}

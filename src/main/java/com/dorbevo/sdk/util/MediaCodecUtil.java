/*
 * Checks whether the device's media codecs can handle a given frame size for a MIME type.
 * isMediaCodecSupportSize first returns false for a fixed set of device models from PhoneUtil and
 * for one exact encoder size. It then asks selectSupportCodec for codecs whose encoder or decoder
 * role and audio or video kind match, and compares each codec's upper width and height limits with
 * the request. Only the log tag is kept between calls.
 */
package com.dorbevo.sdk.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.dorbevo.sdk.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class MediaCodecUtil {

    private static String TAG = "MediaCodecUtil";

    public static boolean isMediaCodecSupportSize(boolean encode, boolean video, String mime, int width, int height) {
        boolean result = false;
        // Each listed model makes the method report no support before any codec is queried.
        if (PhoneUtil.isRedmi7A() ||
                PhoneUtil.isSamSungSMG9910() ||
                PhoneUtil.isSamSungSMS908B() ||
                PhoneUtil.isPixel4A() ||
                PhoneUtil.isPixel3A() ||
                PhoneUtil.isPixel7Pro() ||
                PhoneUtil.isSamSungSMX916B() ||
                PhoneUtil.isMotoG55() ||
                PhoneUtil.isSamSungSMG8750() ||
                PhoneUtil.isPixel9()) return false;
        // For an encoder, this exact size is always rejected, whatever the codecs report.
        if (encode && width == 2592 && height == 1456) return false;
        List<MediaCodecInfo> mediaCodecInfos = selectSupportCodec(encode, video, mime);
        for (MediaCodecInfo mci :
                mediaCodecInfos) {
            MediaCodecInfo.CodecCapabilities capabilities = null;
            try {
                capabilities = mci.getCapabilitiesForType(mime);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (capabilities == null) continue;
            int w = (int) capabilities.getVideoCapabilities().getSupportedWidths().getUpper();
            // A codec whose widest supported width is below the request cannot fit, so its height
            // is not checked.
            if (w < width) continue;
            // The height limit is read for the requested width, or for the widest width if the
            // codec does not accept the requested width.
            int h;
            try {
                h = (int) capabilities.getVideoCapabilities().getSupportedHeightsFor(width).getUpper();
            } catch (IllegalArgumentException e) {
                h = (int) capabilities.getVideoCapabilities().getSupportedHeightsFor(w).getUpper();
            }
            NLog.e(TAG, "MediaCodecInfo " + mci.getName() + " support width:" + w + " height:" + h);
            // One fitting codec is enough for true, but the loop still runs over the rest, so
            // every candidate gets logged.
            if (w >= width && h >= height) result = true;
        }
        return result;
    }


    private static List<MediaCodecInfo> selectSupportCodec(boolean encode, boolean video, String mimeType) {
        NLog.e(TAG, "selectSupportCodec mimeType:" + mimeType + " encode:" + (encode ? "true" : "false") + " video:" + (video ? "true" : "false"));
        List<MediaCodecInfo> mediaCodecInfos = new ArrayList<>();
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            //判断是否为编码器，是否为视频编码
            if (!(!mediaCodecInfo.isEncoder() || encode) || (!mediaCodecInfo.isEncoder() && encode))
                continue;
            // Reaching here means the codec's encoder flag equals encode, because the combined
            // condition above skips both kinds of mismatch.
            String[] types = mediaCodecInfo.getSupportedTypes();
            for (String type : types) {
                // The kind test is a substring check on the type, so a type that contains neither
                // "audio" nor "video" passes for both kinds.
                if ((video && type.contains("audio")) || (!video && type.contains("video"))) {
                    continue;
                }
                NLog.e(TAG, "MediaCodecInfo:" + mediaCodecInfo.getName() + " type:" + type);
                // The match is by substring, not equality, and the break adds each codec at most
                // once even if several of its types match.
                if (type.contains(mimeType)) {
                    mediaCodecInfos.add(mediaCodecInfo);
                    break;
                }
            }
        }
        return mediaCodecInfos;
    }
}

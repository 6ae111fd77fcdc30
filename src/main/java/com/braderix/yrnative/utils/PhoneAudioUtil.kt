/*
 * Reads and sets stream volume through AudioManager, converting between the platform's integer
 * volume steps and a 0–100 percentage. Each call fetches the audio service again through
 * getAudioManager, which returns null instead of throwing. The other helpers turn failures into 0,
 * an empty map or false. getVolumeInfo reports the current and minimum levels as percentages of
 * the stream maximum, with the maximum fixed at 100. setVolume maps a percentage back to a step
 * index.
 */
package com.braderix.yrnative.utils

import android.content.Context
import android.media.AudioManager
import android.os.Build

/**
 *
 * @Description: 音量工具
 */
object PhoneAudioUtil {


    fun getAudioManager(context: Context): AudioManager? {
        return try {
            // Null when the service is absent or is not an AudioManager.
            when (val service = context.getSystemService(Context.AUDIO_SERVICE)) {
                is AudioManager -> service
                else -> null
            }
        } catch (ignore: Exception) {
            null
        }
    }


    /**
     * @param streamType 流类型:
     * 1.STREAM_MUSIC：用于播放音乐，music file、online music 等紧用这个type的api
     * 2.STREAM_SYSTEM：用于播放系统声音如soundpool 、new ToneGenerator(AudioManager.STREAM_SYSTEM，volumn) 音量调节音，
     * 与STREAM_RING区分开
     * 3.STREAM_RING：用于播放铃声,这个主要用于调节来电铃声，
     * 4.STREAM_VOICE_CALL：通话时的铃声使用这个type；
     */
    fun getMaxVolume(context: Context,streamType: Int): Float {
        return try {
            // Yields 0 when the manager is unavailable, which setVolume and toVolumePercent both
            // treat as invalid.
            getAudioManager(context)?.getStreamMaxVolume(streamType)?.toFloat() ?: 0f
        } catch (ignore: Exception) {
            0f
        }
    }

    fun toVolumePercent(volumeIndex: Int, maxVolume: Int): Float {
        // Out-of-range input yields 0 rather than an error. For example, index 5 of max 15 gives
        // 33.33, while index 16 of max 15 gives 0.
        return if (volumeIndex < 0 || maxVolume <= 0 || volumeIndex > maxVolume) {
            0f
        } else volumeIndex.toFloat() / maxVolume.toFloat() * 100f
    }

    fun getVolumeInfo(context: Context, streamType: Int = AudioManager.STREAM_MUSIC): Map<String, Float> {
        val info = linkedMapOf<String, Float>()
        try {
            val maxVolume = getMaxVolume(context,streamType)
            val am = getAudioManager(context)
            // If the manager is unavailable, the map is returned empty with none of the three
            // keys.
            if (am != null) {
                val current = am.getStreamVolume(streamType)
                // The maximum started as an Int, so converting it back loses nothing.
                val maxInt = maxVolume.toInt()
                info["currentVolume"] = toVolumePercent(current, maxInt)
                info["maxVolume"] = 100f
                // The stream minimum is only available from API 28, so older levels report 0.
                info["minVolume"] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    toVolumePercent(am.getStreamMinVolume(streamType), maxInt)
                } else {
                    0f
                }
            }
        } catch (ignore: Exception) {
        }
        return info
    }


    /**
     * 设置音量百分比
     * 手机上对[volumePercent]音量0-100返回0-1之间的倍数，由于手机音量节点难以精细控制，如果音量不足100，所以该接口只是设置百分比而已
     * @param volumePercent 需要设置的音量百分比
     * @param streamType 设置的音量类型：
     * 1.STREAM_MUSIC：用于播放音乐，music file、online music 等紧用这个type的api
     * 2.STREAM_SYSTEM：用于播放系统声音如soundpool 、new ToneGenerator(AudioManager.STREAM_SYSTEM，volumn) 音量调节音，
     * 与STREAM_RING区分开
     * 3.STREAM_RING：用于播放铃声,这个主要用于调节来电铃声，
     * 4.STREAM_VOICE_CALL：通话时的铃声使用这个type；
     * @param flags 表示一些额外的标志位。例如AudioManager.FLAG_PLAY_SOUND表示在设置音量的同时播放提示音。
     * @return 是否调用成功
     */
    fun setVolume(context: Context,volumePercent: Int, streamType: Int = AudioManager.STREAM_MUSIC ,flags: Int = 0): Boolean {
        if (getAudioManager(context) == null) {
            return false
        }
        val maxVolume = getMaxVolume(context,streamType)
        // Percentages outside 0–100, or a stream maximum of 0, are rejected before the volume is
        // touched.
        if (volumePercent < 0 || maxVolume <= 0f || volumePercent > 100) {
            return false
        }
        val mC = if (volumePercent > 100) 100f else volumePercent.toFloat()
        // The step is truncated toward zero. For example, 50 percent of a 15-step stream is 7.5
        // and sets step 7, so getVolumeInfo later reads back 46.67 rather than 50.
        val index = (mC / 100f * maxVolume).toInt()
        return try {
            getAudioManager(context)?.setStreamVolume(
                streamType, index, flags
            )
            // True only means that no exception was thrown.
            true
        } catch (ignore: Exception) {
            false
        }
    }

}

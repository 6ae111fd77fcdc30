/*
 * Plays one sound resource through a single shared SoundPool. loadSound tears down any existing
 * pool, builds a new one and starts loading the resource. When loading finishes, onSoundLoaded
 * plays the sound and tells the listener whether it succeeded. loadedSoundId is the state shared
 * between loading, playing and release.
 */
package com.braderix.xplayer.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

object MediaPlayUtil {

    private var soundPool: SoundPool? = null

    fun loadSound(
        context: Context,
        path: String? = null,
        resId : Int,
        listener: (isSuccess: Boolean) -> Unit
    ) {

        // Releasing first means the null check below always passes, so every call builds a fresh
        // pool and pauses any sound still playing.
        releaseSoundPool()

        if (soundPool == null) {
            soundPool = createSoundPool() ?: return listener.invoke(false)
        }

        soundPool?.let { sp ->
            try {
                // Only resId is loaded; the path argument is never read.
                loadedSoundId = sp.load(context, resId, 1)
                sp.setOnLoadCompleteListener { soundPool, sampleId, status ->
                    onSoundLoaded(listener, soundPool, sampleId, status)
                }
            } catch (e: Exception) {
                listener.invoke(false)
            }
        } ?: run {
            listener.invoke(false)
        }
    }

    private fun onSoundLoaded(
        listener: (isSuccess: Boolean) -> Unit,
        soundPool: SoundPool?,
        sampleId: Int,
        status: Int
    ) {
        if (status == 0 && soundPool != null) {
            // Plays loadedSoundId rather than sampleId, at full volume, with a loop count of 30,
            // which SoundPool treats as one play plus 30 repeats.
            soundPool.play(loadedSoundId, 1f, 1f, 1, 30, 1f)
            listener.invoke(true)
            return
        }
        listener.invoke(false)
    }

    /**
     * 0 marks that no sound is loaded; releaseSoundPool resets it to 0.
     */
    private var loadedSoundId = 0

    private fun createSoundPool() : SoundPool? {
        return try {
            SoundPool.Builder()
                .apply {
                    // With a single stream, this pool plays only one sound at a time.
                    setMaxStreams(1)
                    setAudioAttributes(
                        AudioAttributes.Builder().apply {
                            setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        }.build())
                }.build()
        }catch (e: Exception) {
            return null
        }
    }

    /**
     * When no pool exists, this only clears the field.
     */
    internal fun releaseSoundPool() {
        soundPool?.let {
            it.autoPause()
            it.unload(loadedSoundId)
            loadedSoundId = 0
            it.release()
        }
        soundPool = null
    }

}

package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio

/**
 * Higher-level controller that starts playback from a StreamAudio source, from file or from
 * streamed chunks, and frees resources.
 */
interface IStreamPlayManager {

    /**
     * Initializes the player with audio parameters.
     * This must be called before starting playback.
     *
     * @param sampleRate The sample rate of the audio in Hz.
     * @param channel The audio channel configuration (e.g., mono, stereo).
     * @param bitWidth The bit width of the audio samples.
     * @param callback A callback to receive playback events.
     */
    fun startPlayer(sampleRate: Int, channel: Int, bitWidth: Int, callback: AudioPlayCallback)

    /**
     * Starts playing a new audio stream.
     *
     * @param audio The stream audio information.
     * @param callback A callback to receive playback status and results.
     */
    fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback)

    /**
     * Stops the current audio playback.
     *
     * @return An error code. 0 indicates success, or an error value.
     */
    fun stopPlayAudio(): Int

    /**
     * Releases all associated resources.
     */
    fun destroy()

    /**
     * Configures whether the temporary audio file should be deleted after playback.
     *
     * @param enable `true` to enable automatic file deletion, `false` to disable it.
     */
    fun autoDeleteFile(enable: Boolean)
    /**
     * Adds raw audio data to the player's queue for playback.
     *
     * This method is used when audio data is received in chunks from a streaming source
     * rather than from a file.
     *
     * @param data The audio data chunk to be played.
     * @return An error code. 0 indicates success, or an error value.
     */
    fun playAudioData(data: ByteArray): Int

    /**
     * Signals to the player that the stream of audio data has reached its end.
     */
    fun signalDataComplete()

}

/*
 * Plays raw PCM audio through one shared AudioTrack in streaming mode. Callers run init once with
 * the output format, pass byte ranges to playPcm as they arrive, and call release when done;
 * playPcm relies on init having created the track.
 */
package com.dorbevo.sdk.audio.play;

import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioWaveOut {
    private static AudioWaveOut waveOut = new AudioWaveOut();
    private AudioTrack audioTrack;
    private int frequency;
    private int channel;
    private int sampleBit;

    private AudioWaveOut() {
    }

    public static AudioWaveOut getInstance() {
        return waveOut;
    }

    public void init(int frequency, int channel, int sampleBit) {
        this.frequency = frequency;
        this.channel = channel;
        this.sampleBit = sampleBit;
        // The track buffer is the platform minimum for this format, and byte-array writes in
        // streaming mode block until that buffer has room.
        int bufferSize = AudioTrack.getMinBufferSize(frequency, channel, sampleBit);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                frequency, channel, sampleBit, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    public void playPcm(byte[] pcm, int offsetInBytes, int sizeInBytes) {
        // Null arrays and zero sizes are skipped; a failing write, including one made before init,
        // is caught and only printed.
        if (pcm != null && sizeInBytes != 0)
            try {
                audioTrack.write(pcm, offsetInBytes, sizeInBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    public void release() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
    }
}

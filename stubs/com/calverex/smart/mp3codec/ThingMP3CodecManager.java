package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;

import java.util.Arrays;

/**
 * Stand-in for the MP3 codec library (a native LAME encoder that cannot load on the JVM). Its encoder
 * encodes nothing: each "frame" it hands back is the PCM it was given, unchanged, so an .mp3 recorded
 * through it holds raw PCM. Asked to encode before initialize, or with no PCM, it hands back null.
 */
public final class ThingMP3CodecManager {
    private ThingMP3CodecManager() {
    }

    /** Loads the codec library: nothing to load here. */
    public static void init() {
    }

    public static ThingMP3EncoderInterface createMP3Encoder() {
        return new ThingMP3EncoderInterface() {
            private boolean ready;

            @Override
            public int initialize(int sampleRate, int channels, int bitRate) {
                ready = sampleRate > 0 && channels > 0 && bitRate > 0;
                return ready ? 0 : -1;
            }

            @Override
            public byte[] encodeFrame(byte[] pcm, int length) {
                if (!ready || pcm == null || length <= 0) return null;
                return Arrays.copyOf(pcm, Math.min(length, pcm.length));
            }
        };
    }
}

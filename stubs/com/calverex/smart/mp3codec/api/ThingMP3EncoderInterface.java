package com.calverex.smart.mp3codec.api;

/**
 * Stand-in for the MP3 codec library's encoder interface (the codec is a native LAME library that cannot
 * load on the JVM): PCM in, MP3 frames out.
 */
public interface ThingMP3EncoderInterface {
    /** Prepares the encoder for PCM of this sample rate and channel count at this bit rate; 0 when ready. */
    int initialize(int sampleRate, int channels, int bitRate);

    /** Encodes [length] bytes of 16-bit PCM; the frames made, or null when none. */
    byte[] encodeFrame(byte[] pcm, int length);
}

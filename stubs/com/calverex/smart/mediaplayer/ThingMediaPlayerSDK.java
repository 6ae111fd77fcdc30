package com.calverex.smart.mediaplayer;

/**
 * Part of the media player stand-in (see ThingMediaPlayer): the engine's start. The engine loads its native decoder
 * library here; the stand-in has no native side to load, so starting it sets up nothing and players work without it.
 */
public final class ThingMediaPlayerSDK {
    private ThingMediaPlayerSDK() {
    }

    public static void initialize() {
    }
}

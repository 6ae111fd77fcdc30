package com.calverex.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

/** The camera screens' audio set-up: the audio mode, and the music focus they take while in front. */
public class AudioUtils {
    private static final String TAG = "AudioUtils";

    /** mode 0: normal (playback), 1: in communication (talk). */
    public static void choiceAudioModel(Context context, int mode) {
        AudioManager am = audioManager(context);
        if (am == null) return;
        am.setMode(mode == 1 ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }

    /** Back to the normal audio mode (after a recording). */
    public static void choiceAudioModel(Context context) {
        choiceAudioModel(context, 0);
    }

    /** Takes the music focus (other players pause); answers whether it was granted. */
    public static boolean pauseMusic(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = audioManager(context);
        if (am == null) return false;
        int result = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        L.d(TAG, "pauseMusic result=" + result);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the focus back. */
    public static void dispose(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = audioManager(context);
        if (am != null) am.abandonAudioFocus(listener);
    }

    private static AudioManager audioManager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}

/*
 * Converts between AudioManager's integer stream levels and shares of each stream's maximum.
 * Callers set a listener and call registerReceiver; each volume broadcast is filtered, turned into
 * current/max for its stream and handed on, until unregisterReceiver. A broadcast that arrives
 * while no listener is set is dropped, so the listener may be set before or after registering.
 */
package com.calverex.smart.plugin.tuniphonemanager.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

/**
 * The phone's stream volumes: read and set as a share (0..1) of each stream's maximum; while registered, the system's
 * volume-change broadcast is passed on to the listener as the changed stream's share.
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(float value, int volumeMode);
    }

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions, and drops the event if no listener is set.
            if (!VOLUME_CHANGED_ACTION.equals(intent.getAction()) || listener == null) return;
            // Falls back to STREAM_RING when the broadcast names no stream.
            int stream = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_RING);
            int max = getMaxSystemVolume(stream);
            // The max > 0 guard avoids dividing by zero; for example, level 7 of 15 is sent as
            // about 0.467, and a missing AudioManager gives 0.
            listener.onVolumeChanged(max > 0 ? (float) getCurrentSystemVolume(stream) / max : 0f, stream);
        }
    };

    public VolumeChangeObserver(Context context) {
        // Registering on the application context keeps the receiver free of any activity's
        // lifetime.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxSystemVolume(int volumeMode) {
        return audioManager == null ? 0 : audioManager.getStreamMaxVolume(volumeMode);
    }

    public int getCurrentSystemVolume(int volumeMode) {
        return audioManager == null ? 0 : audioManager.getStreamVolume(volumeMode);
    }

    /** Sets the stream to value (0..1) of its maximum. */
    public void updateSystemVolume(float value, int volumeMode) {
        if (audioManager == null) return;
        // Rounds to the nearest level: 0.5 of max 15 is 7.5, which becomes 8; flags 0 shows no
        // volume UI.
        audioManager.setStreamVolume(volumeMode, Math.round(value * getMaxSystemVolume(volumeMode)), 0);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        // The flag turns a repeated register into a no-op, and it lets unregisterReceiver skip a
        // receiver that was never registered, which Android would reject.
        if (registered) return;
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the export flag is passed explicitly, and EXPORTED lets the system's
            // broadcast reach this receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void unregisterReceiver() {
        if (!registered) return;
        context.unregisterReceiver(receiver);
        registered = false;
    }
}

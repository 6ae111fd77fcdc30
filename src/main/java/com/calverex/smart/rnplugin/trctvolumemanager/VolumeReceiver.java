/*
 * Listens for system volume-change broadcasts. Only changes to the music stream are passed on,
 * each as a map holding that stream's volume, to the listener given at construction.
 */
package com.calverex.smart.rnplugin.trctvolumemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

class VolumeReceiver extends BroadcastReceiver {
    private VolumeChangeListener callback;

    public VolumeReceiver(VolumeChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (intent == null || intent.getExtras() == null || intent.getAction() == null) {
            return;
        }
        // If the extra is missing, this reads as 0, which is not STREAM_MUSIC, so such broadcasts
        // are skipped below.
        int streamType = intent.getExtras().getInt("android.media.EXTRA_VOLUME_STREAM_TYPE");
        // 不是应用的音量异常，则略过
        if (!intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") || streamType != AudioManager.STREAM_MUSIC) {
            return;
        }
        // Read after the change, so "volumeAfter" carries the new current index.
        int max = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        WritableMap resp = Arguments.createMap();
        resp.putDouble("volumeAfter", max);
        callback.onChange(resp);
    }
}

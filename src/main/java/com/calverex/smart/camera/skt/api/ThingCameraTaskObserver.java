/*
 * Supplies empty bodies for ITaskObserver's playback, download, delete, camera status and task
 * begin and end callbacks, so a subclass overrides only the events it needs.
 */
package com.calverex.smart.camera.skt.api;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.Map;

public abstract class ThingCameraTaskObserver implements ITaskObserver {
    @Override
    public void playbackBegin(String str) {
    }

    @Override
    public void downloadPlaybackBegin(String str) {
    }

    @Override
    public void downloadPlaybackProgress(String str, int i) {
    }

    @Override
    public void deletePlaybackBegin(String str) {
    }

    @Override
    public void onCameraStatusUpdate(String str) {
    }

    @Override
    @UiThread
    public void onTaskBegin(String str, ThingCameraEvent thingCameraEvent, Map<String, Object> map) {
    }

    @Override
    @UiThread
    public void onTaskEnd(String str, ThingCameraEvent thingCameraEvent, Map<String, Object> map, int i, @Nullable Object obj) {
    }
}

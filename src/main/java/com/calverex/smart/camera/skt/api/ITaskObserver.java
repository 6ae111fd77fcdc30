/*
 * Callbacks that report a task camera's playback, download and delete steps, its status changes,
 * and the start and end of dispatched tasks with their parameters.
 */
package com.calverex.smart.camera.skt.api;

import java.util.Map;

/** Follows a task camera's tasks and status. */
public interface ITaskObserver {
    void playbackBegin(String devId);

    void downloadPlaybackBegin(String devId);

    void downloadPlaybackProgress(String devId, int progress);

    void deletePlaybackBegin(String devId);

    void onCameraStatusUpdate(String devId);

    void onTaskBegin(String devId, ThingCameraEvent event, Map<String, Object> params);

    void onTaskEnd(String devId, ThingCameraEvent event, Map<String, Object> params, int code, Object result);
}

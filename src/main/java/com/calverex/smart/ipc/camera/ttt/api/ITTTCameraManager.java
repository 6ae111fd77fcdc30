/*
 * Defines the camera operations that a container can call for a device. These are lifecycle hooks
 * forwarded from the container, start and cancel of bird identification, toggles for echo
 * cancellation, gain control and noise suppression, a full-screen support query, and camera cover
 * image queries. Results go back through the given success and error channel callbacks, a
 * CoverCallback, or a Business.ResultListener.
 */
package com.calverex.smart.ipc.camera.ttt.api;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.cover.CoverCallback;

public interface ITTTCameraManager {
    /**
     * Lifecycle hooks; the container must call pause and resume in pairs, because the
     * implementation detaches and re-attaches a window layout listener on them.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onContainerDestroy();

    void onContainerPause();

    void onContainerResume();

    void startIdentifyingBirds(@NonNull String devId, String imgBase64, ITUNIChannelCallback callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void cancelIdentifyingBirds(@NonNull String devId, String imgBase64, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Each audio toggle reports success or failure through exactly one of the two callbacks once
     * the camera answers.
     */
    void enableAudioAEC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void enableAudioAGC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void enableAudioNS(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getCameraCoverByDevId(String devId, CoverCallback callback);

    void isSupportCameraCover(String devId, Business.ResultListener<Boolean> isSupportListener);

}

/*
 * Declares what the native camera module answers to a panel script: connection and preview, talk
 * and mute, local and cloud playback, recording and snapshots, pan-tilt moves and jumps to other
 * native screens. Queries answer through one Callback, actions take a success and an error
 * Callback, and the other void methods, such as the PTZ moves and navigation jumps, return nothing
 * to the script.
 */
package com.calverex.smart.rnplugin.trctcameramanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the RN camera module (TYRCTCameraManager) answers to a panel's bundle. */
public interface ITRCTCameraManagerSpec {
    /**
     * The state queries from here on take one Callback and no error callback, so that one path
     * must carry every answer.
     */
    void isConnecting(Callback callback);

    void isConnected(Callback callback);

    void isSupportedTalk(Callback callback);

    void isSupportedSound(Callback callback);

    void isRecording(Callback callback);

    void supportedAudioMode(Callback callback);

    void isSupportedCloudStorage(Callback callback);

    void isPlaybackStarting(Callback callback);

    void isHDOn(Callback callback);

    /**
     * A mode string goes in and no callback comes back, so the script cannot learn the call's
     * outcome.
     */
    void ipcRNOperatorLog(String mode);

    void isMobileDataNetworkType(Callback callback);

    void getCloudRequestInfo(Callback callback);

    void thingIsRecording(Callback callback);

    void thingSnapShoot(Callback successCallback, Callback errorCallback);

    void thingStartRecord(Callback successCallback, Callback errorCallback);

    void thingStopRecord(Callback successCallback, Callback errorCallback);

    /**
     * Two string ids in and nothing back; there is no success or error path here.
     */
    void createDevice(String mNewDpId, String mOldDpId);

    /**
     * Same callback pair as startPreview, plus an int definition; the interface puts no range on
     * it.
     */
    void startPreviewWithDefinition(int definition, Callback callback, Callback errorCallback);

    void startPreview(Callback callback, Callback errorCallback);

    void stopPreview(Callback callback, Callback errorCallback);

    void enableMute(boolean mute, Callback successCallback, Callback errorCallback);

    void connectIPC(Callback successCallback, Callback errorCallback);

    /**
     * Takes no arguments and gives no result, so the caller cannot tell when it has finished.
     */
    void destoryDevice();

    void setScreenOrientation(int orientation);

    /**
     * Both configCloudData and configCloudDataV2 take a String; only the V2 form reports through
     * success and error callbacks.
     */
    void configCloudData(String cloudDataJson);

    void configCloudDataV2(String cloudData, Callback successCallback, Callback errorCallback);

    void isSupportStitchingPanorama(Callback callback);

    void startStitchingPTZPanorama(Callback successCallback, Callback errorCallback);

    void cancelStitchingPTZPanorama(Callback callback, Callback errorCallback);

    void startTalk(Callback successCallback, Callback errorCallback);

    /**
     * A bare boolean switch with no callback, unlike enableMute, enableCloudMute and enableHd,
     * which report through a callback pair.
     */
    void enableConnectOptimization(boolean enableConnectOptimization);

    void stopTalk(Callback successCallback, Callback errorCallback);

    void enableCloudMute(boolean mute, Callback successCallback, Callback errorCallback);

    void enableHd(boolean hd, Callback successCallback, Callback errorCallback);

    void obtainWifiSignal(Callback callback);

    void obtainCameraConfigInfo(Callback callback);

    void connect(Callback successCallback, Callback errorCallback);

    void disconnect();

    void getMobileOrientation(Callback callback);

    void gotoHybridContainer(String url);

    void photos();

    /**
     * Local playback takes its time, id and code as strings; playbackSeek takes three string slots
     * in the same order, its second named path.
     */
    void playbackStart(String time, String localId, String code, Callback successCallback, Callback errorCallback);

    void playbackStop(Callback successCallback, Callback errorCallback);

    void playbackPause(Callback successCallback, Callback errorCallback);

    void playbackResume(Callback successCallback, Callback errorCallback);

    /**
     * Cloud playback has its own start, stop, pause and resume set apart from local playback;
     * start takes start and stop times as strings, an isEvent flag and an extra-parameters string.
     */
    void cloudPlaybackStart(String cloudData, String startTime, boolean isEvent, String stopTime, String extraParams, Callback successCallback, Callback errorCallback);

    void cloudPlaybackStop(Callback successCallback, Callback errorCallback);

    void cloudPlaybackPause(Callback successCallback, Callback errorCallback);

    void cloudPlaybackResume(Callback successCallback, Callback errorCallback);

    void switchChannelWithChannel(int channel, Callback successCallback, Callback errorCallback);

    void gotoPhotoLibrary();

    /**
     * Date parts come as separate ints; the day query answers through one Callback, while
     * getBackDataByMonth has success and error callbacks.
     */
    void requestPlaybackTimeSliceDataByDay(int year, int month, int day, Callback callback);

    void getBackDataByMonth(int year, int month, Callback successCallback, Callback errorCallback);

    void gotoCameraApmodelPanel();

    void isSupportFloatWindow(Callback callback);

    void isPlayingInFloatWindow(Callback callback);

    /**
     * Two ways to open the float window: this one reports through callbacks, openFloatWindow
     * reports nothing.
     */
    void openFloatWindowWithCallback(Callback callback, Callback errCallback);

    void openFloatWindow();

    void closeFloatWindow(Callback callback);

    void showTip(String tip);

    void isPad(Callback callback);

    void networkStatusDidChanged(ReadableMap param);

    void gotoCameraNewPlaybackPanelWithParams(ReadableMap params);

    void gotoCameraNewPlaybackPanel();

    void gotoCameraMessageCenterPanelWithParams(ReadableMap params);

    void gotoCameraMessageCenterPanel();

    void gotoMultiCameraPanel();

    void gotoCameraPanelMore();

    void gotoCloudStoragePanelWithParams(ReadableMap params);

    void gotoCloudStoragePanel();

    void gotoMediaPlayer(ReadableMap params);

    void snapShoot(Callback successCallback, Callback errorCallback);

    void updateName(String id, Callback successCallback, Callback errorCallback);

    void startRecord(Callback successCallback, Callback errorCallback);

    void stopRecord(Callback successCallback, Callback errorCallback);

    void isTalkBacking(Callback callback);

    void isMuting(Callback callback);

    void messageDeleteEvent();

    void gotoCameraAlbumPanelWithParams(ReadableMap params);

    void gotoCameraDevicePhotoLibraryWithParams(ReadableMap params);

    /**
     * The four PTZ moves and stopPtz take no arguments and give no result.
     */
    void startPtzLeft();

    void startPtzRight();

    void startPtzUp();

    void startPtzDown();

    void stopPtz();

    /**
     * Recording and snapshots each come in several forms: plain, with two file-path strings, with
     * a params map (V1) and one named as fetching a path; all use the success and error callback
     * pair.
     */
    void startRecordWithFilePath(String filePath, String path, Callback successCallback, Callback errorCallback);

    void startRecordV1(ReadableMap params, Callback successCallback, Callback errorCallback);

    void getVideoBitRateKBPS(Callback callback);

    void playbackSeek(String time, String path, String code, Callback successCallback, Callback errorCallback);

    void isPreviewOn(Callback callback);

    void stopRecordAndFetchPath(Callback successCallback, Callback errorCallback);

    void snapShootV1(ReadableMap params, Callback successCallback, Callback errorCallback);

    void snapShootAndFetchPath(Callback successCallback, Callback errorCallback);

    void snapshootWithFilePath(String filePath, String path, Callback successCallback, Callback errorCallback);

    void setVideoClarity(int value, Callback successCallback, Callback errorCallback);

    /**
     * Unlike most getters here, this read takes a success and an error callback rather than one
     * Callback.
     */
    void getVideoClarity(Callback successCallback, Callback errorCallback);

    void getLastAudioEffect(Callback callback);

    void getStatusBarHeight(Callback callback);

    void enableVoiceEffect(int effect, Callback successCallback, Callback errorCallback);

    void allowAutoRotate(boolean enabled);

    void getIpcTimeZoneId(Callback callback);

    void wakeUpDoorBell();

    void enableAudioEffect(int value);

    void alarm();

    void videoSeiRotationChange(ReadableMap params);
}

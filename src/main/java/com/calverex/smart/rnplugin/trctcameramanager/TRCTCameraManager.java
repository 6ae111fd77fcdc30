/*
 * Exposes an IP camera manager to React Native JavaScript as a bridge module, forwarding every
 * call to an ICameraManager built by TRCTFactory in the constructor. Almost every method checks
 * that the delegate exists and hands it the JavaScript arguments and callbacks unchanged, so
 * results reach JavaScript only when the delegate invokes those callbacks. initialize registers
 * the same delegate as a lifecycle listener on the application context, so it sees host resume,
 * pause and destroy events alongside the calls routed through this class. enableVoiceEffect is the
 * one method that answers a callback itself. enableConnectOptimization and videoSeiRotationChange
 * carry no @ReactMethod annotation, and videoSeiRotationChange has an empty body.
 */
package com.calverex.smart.rnplugin.trctcameramanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.ipc.camera.rnpanel.TRCTFactory;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraManager;

/**
 * Holds no state of its own apart from the delegate; every method returns void, so each answer
 * travels back through a Callback, and a React Native Callback may be invoked at most once, which
 * the delegate must respect for each success or error pair it receives.
 */
public class TRCTCameraManager extends ReactContextBaseJavaModule implements ITRCTCameraManagerSpec {
    /**
     * Assigned once in the constructor and never reassigned in this class. Every bridge method
     * checks it for null first, so if the factory yields null, each call silently does nothing and
     * no callback fires, which leaves JavaScript waiting for an answer that never arrives.
     */
    private ICameraManager impl;
    public TRCTCameraManager(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        // The factory receives the application context, so the delegate can reach the same React
        // context this module uses for lifecycle registration.
        impl = TRCTFactory.createCameraManager(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds the module under this string, which differs from the Java class name,
        // so renaming it breaks every JavaScript lookup of the module.
        return "TYRCTCameraManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Registration happens here rather than in the constructor, after super.initialize,
        // because React Native calls initialize once the module instance is set up.
        // addLifecycleEventListener only accepts a LifecycleEventListener, so the ICameraManager
        // type must extend that interface for this line to compile.
        getReactApplicationContext().addLifecycleEventListener(impl);
    }

    @ReactMethod
    @Override
    public void isConnecting(Callback callback) {
        // Query methods such as this take a single callback; what value it receives, and whether
        // it is called at all, is left entirely to the delegate.
        if (null != impl) {
            impl.isConnecting(callback);
        }
    }

    @ReactMethod
    @Override
    public void isConnected(Callback callback) {
        if (null != impl) {
            impl.isConnected(callback);
        }
    }

    @ReactMethod
    @Override
    public void isSupportedTalk(Callback callback) {
        if (null != impl) {
            impl.isSupportedTalk(callback);
        }
    }
    @ReactMethod
    @Override
    public void isSupportedSound(Callback callback) {
        if (null != impl) {
            impl.isSupportedSound(callback);
        }
    }
    @ReactMethod
    @Override
    public void isRecording(Callback callback) {
        if (null != impl) {
            impl.isRecording(callback);
        }
    }
    @ReactMethod
    @Override
    public void supportedAudioMode(Callback callback) {
        if (null != impl) {
            impl.supportedAudioMode(callback);
        }
    }
    @ReactMethod
    @Override
    public void isSupportedCloudStorage(Callback callback) {
        if (null != impl) {
            impl.isSupportedCloudStorage(callback);
        }
    }
    @ReactMethod
    @Override
    public void isPlaybackStarting(Callback callback) {
        if (null != impl) {
            impl.isPlaybackStarting(callback);
        }
    }
    @ReactMethod
    @Override
    public void isHDOn(Callback callback) {
        if (null != impl) {
            impl.isHDOn(callback);
        }
    }
    @ReactMethod
    @Override
    public void ipcRNOperatorLog(String mode) {
        if (null != impl) {
            impl.ipcRNOperatorLog(mode);
        }
    }

    @ReactMethod
    @Override
    public void isMobileDataNetworkType(Callback callback) {
        // Same null guard written in the other operand order; behaviour is identical.
        if (impl != null) {
            impl.isMobileDataNetworkType(callback);
        }
    }

    @ReactMethod
    @Override
    public void getCloudRequestInfo(Callback callback) {
        if (impl != null) {
            impl.getCloudRequestInfo(callback);
        }
    }

    @ReactMethod
    @Override
    public void thingIsRecording(Callback callback) {
        // The thing-prefixed methods map to separately named delegate methods rather than to the
        // plain ones such as isRecording or snapShoot, so the two families stay distinct and each
        // needs its own delegate implementation.
        if (null != impl) {
            impl.thingIsRecording(callback);
        }
    }

    @ReactMethod
    @Override
    public void thingSnapShoot(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.thingSnapShoot(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void thingStartRecord(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.thingStartRecord(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void thingStopRecord(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.thingStopRecord(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void createDevice(String mNewDpId, String mOldDpId) {
        // The two ids are forwarded positionally as new then old; swapping the JavaScript argument
        // order would silently hand the delegate the ids reversed.
        if (null != impl) {
            impl.createDevice(mNewDpId, mOldDpId);
        }
    }

    @ReactMethod
    @Override
    public void startPreviewWithDefinition(final int definition, final Callback callback, final Callback errorCallback) {
        if (null != impl) {
            // The definition value is forwarded without range checking, so whatever integer
            // JavaScript sends is what the delegate sees.
            impl.startPreviewWithDefinition(definition, callback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void startPreview(Callback callback, Callback errorCallback) {
        if (null != impl) {
            impl.startPreview(callback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void stopPreview(Callback callback, Callback errorCallback) {
        // Start and stop are separate delegate calls with their own success and error callbacks;
        // this class does not track whether a preview is running, so calling stop without a prior
        // start is left to the delegate to handle.
        if (null != impl) {
            impl.stopPreview(callback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void enableMute(boolean mute, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.enableMute(mute, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void connectIPC(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.connectIPC(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void destoryDevice() {
        // The method name must match both the interface and the JavaScript caller exactly, so
        // correcting its spelling here alone would break the override and the bridge lookup.
        if (null != impl) {
            impl.destoryDevice();
        }
    }

    @ReactMethod
    @Override
    public void setScreenOrientation(int orientation) {
        // The orientation integer passes through unchecked; its meaning is decided by the
        // delegate.
        if (null != impl) {
            impl.setScreenOrientation(orientation);
        }
    }

    @ReactMethod
    @Override
    public void configCloudData(String cloudDataJson) {
        if (null != impl) {
            // Unlike configCloudDataV2 below, this variant gives JavaScript no callback, so a
            // malformed JSON string can fail without any report back.
            impl.configCloudData(cloudDataJson);
        }
    }

    @ReactMethod
    @Override
    public void configCloudDataV2(String cloudData, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.configCloudDataV2(cloudData, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void isSupportStitchingPanorama(Callback callback) {
        if (null != impl) {
            impl.isSupportStitchingPanorama(callback);
        }
    }

    @ReactMethod
    @Override
    public void startStitchingPTZPanorama(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.startStitchingPTZPanorama(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void cancelStitchingPTZPanorama(Callback callback, Callback errorCallback) {
        if (null != impl) {
            impl.cancelStitchingPTZPanorama(callback, errorCallback);
        }
    }
    @ReactMethod
    @Override
    public void startTalk(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.startTalk(successCallback, errorCallback);
        }
    }

    @Override
    public void enableConnectOptimization(boolean enableConnectOptimization) {
        if (null != impl) {
            impl.enableConnectOptimization(enableConnectOptimization);
        }
    }

    @ReactMethod
    @Override
    public void stopTalk(Callback successCallback, Callback errorCallback) {

        // The blank line above has no effect; this forwards exactly like startTalk.
        if (null != impl) {
            impl.stopTalk(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void enableCloudMute(boolean mute, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.enableCloudMute(mute, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void enableHd(boolean hd, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.enableHd(hd, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void obtainWifiSignal(Callback callback) {
        if (null != impl) {
            impl.obtainWifiSignal(callback);
        }
    }

    @ReactMethod
    @Override
    public void obtainCameraConfigInfo(Callback callback) {
        if (null != impl) {
            impl.obtainCameraConfigInfo(callback);
        }
    }

    @ReactMethod
    @Override
    public void connect(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // connect and connectIPC map to different delegate methods with the same callback
            // shape, so choosing one over the other changes which delegate path runs.
            impl.connect(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void disconnect() {
        if (null != impl) {
            impl.disconnect();
        }
    }

    @ReactMethod
    @Override
    public void getMobileOrientation(Callback callback) {
        if (null != impl) {
            impl.getMobileOrientation(callback);
        }
    }

    @ReactMethod
    @Override
    public void gotoHybridContainer(String url) {
        if (null != impl) {
            impl.gotoHybridContainer(url);
        }
    }

    @ReactMethod
    @Override
    public void photos() {
        if (null != impl) {
            impl.photos();
        }
    }

    @ReactMethod
    @Override
    public void playbackStart(String time, String localId, String code, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // The time, localId and code strings are forwarded unparsed; any format they must
            // follow is enforced, if at all, by the delegate.
            impl.playbackStart(time, localId, code, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void playbackStop(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.playbackStop(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void playbackPause(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.playbackPause(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void playbackResume(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.playbackResume(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void cloudPlaybackStart(String cloudData, String startTime, boolean isEvent, String stopTime, String extraParams,
            Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // Seven arguments are forwarded in the same positional order they arrive in;
            // reordering parameters here without matching the JavaScript call and the delegate
            // signature would mismatch values of equal type, such as the four strings.
            impl.cloudPlaybackStart(cloudData, startTime, isEvent, stopTime, extraParams, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void cloudPlaybackStop(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.cloudPlaybackStop(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void cloudPlaybackPause(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.cloudPlaybackPause(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void cloudPlaybackResume(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.cloudPlaybackResume(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void switchChannelWithChannel(int channel, Callback successCallback, Callback errorCallback) {
        // The channel number is passed through without bounds checks, for example a channel of -1
        // would reach the delegate as -1.
        if (null != impl) {
            impl.switchChannelWithChannel(channel, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void gotoPhotoLibrary() {
        if (null != impl) {
            impl.gotoPhotoLibrary();
        }
    }

    @ReactMethod
    @Override
    public void requestPlaybackTimeSliceDataByDay(int year, int month, int day, Callback callback) {
        if (null != impl) {
            // Year, month and day arrive as separate integers and are not validated here, so a
            // call with month 13 reaches the delegate unchanged; whether months count from 0 or 1
            // is the delegate's convention.
            impl.requestPlaybackTimeSliceDataByDay(year, month, day, callback);
        }
    }

    @ReactMethod
    @Override
    public void getBackDataByMonth(int year, int month, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // Month-level lookup reports through a success and error pair, whereas the day-level
            // request above has only one callback, so JavaScript can distinguish failure only for
            // the month query.
            impl.getBackDataByMonth(year, month, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraApmodelPanel() {
        if (null != impl) {
            impl.gotoCameraApmodelPanel();
        }
    }

    @ReactMethod
    @Override
    public void isSupportFloatWindow(Callback callback) {
        if (null != impl) {
            impl.isSupportFloatWindow(callback);
        }
    }

    @ReactMethod
    @Override
    public void isPlayingInFloatWindow(Callback callback) {
        if (null != impl) {
            impl.isPlayingInFloatWindow(callback);
        }
    }

    @ReactMethod
    @Override
    public void openFloatWindowWithCallback(Callback callback, Callback errCallback) {
        if (null != impl) {
            // The callback variant lets JavaScript learn the outcome of opening the window;
            // openFloatWindow below gives no such signal.
            impl.openFloatWindowWithCallback(callback, errCallback);
        }
    }

    @ReactMethod
    @Override
    public void openFloatWindow() {
        if (null != impl) {
            impl.openFloatWindow();
        }
    }

    @ReactMethod
    @Override
    public void closeFloatWindow(Callback callback) {
        if (null != impl) {
            impl.closeFloatWindow(callback);
        }
    }

    @ReactMethod
    @Override
    public void showTip(String tip) {
        if (null != impl) {
            impl.showTip(tip);
        }
    }

    @ReactMethod
    @Override
    public void isPad(Callback callback) {
        if (null != impl) {
            impl.isPad(callback);
        }
    }

    @ReactMethod
    @Override
    public void networkStatusDidChanged(ReadableMap param) {
        if (null != impl) {
            // The ReadableMap comes straight from JavaScript and is handed over without reading
            // any keys, so the delegate defines which entries matter.
            impl.networkStatusDidChanged(param);
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraNewPlaybackPanelWithParams(ReadableMap params) {
        if (null != impl) {
            // The WithParams and parameterless navigation methods are separate delegate calls, so
            // JavaScript chooses between them; an empty map is not translated into the
            // parameterless form here.
            impl.gotoCameraNewPlaybackPanelWithParams(params);
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraNewPlaybackPanel() {
        if (null != impl) {
            impl.gotoCameraNewPlaybackPanel();
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraMessageCenterPanelWithParams(ReadableMap params) {
        if (null != impl) {
            impl.gotoCameraMessageCenterPanelWithParams(params);
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraMessageCenterPanel() {
        if (null != impl) {
            impl.gotoCameraMessageCenterPanel();
        }
    }

    @ReactMethod
    @Override
    public void gotoMultiCameraPanel() {
        if (null != impl) {
            impl.gotoMultiCameraPanel();
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraPanelMore() {
        if (null != impl) {
            impl.gotoCameraPanelMore();
        }
    }

    @ReactMethod
    @Override
    public void gotoCloudStoragePanelWithParams(ReadableMap params) {
        if (null != impl) {
            impl.gotoCloudStoragePanelWithParams(params);
        }
    }

    @ReactMethod
    @Override
    public void gotoCloudStoragePanel() {
        if (null != impl) {
            impl.gotoCloudStoragePanel();
        }
    }

    @ReactMethod
    @Override
    public void gotoMediaPlayer(ReadableMap params) {
        if (null != impl) {
            impl.gotoMediaPlayer(params);
        }
    }

    @ReactMethod
    @Override
    public void snapShoot(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.snapShoot(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void updateName(String id, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // The id string and both callbacks are forwarded untouched; this class does not
            // interpret the name update result.
            impl.updateName(id, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void startRecord(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.startRecord(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void stopRecord(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.stopRecord(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void isTalkBacking(Callback callback) {
        if (null != impl) {
            impl.isTalkBacking(callback);
        }
    }

    @ReactMethod
    @Override
    public void isMuting(Callback callback) {
        if (null != impl) {
            impl.isMuting(callback);
        }
    }

    @ReactMethod
    @Override
    public void messageDeleteEvent() {
        if (null != impl) {
            // No arguments and no callback: JavaScript cannot tell whether the delegate acted on
            // the event.
            impl.messageDeleteEvent();
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraAlbumPanelWithParams(ReadableMap params) {
        if (null != impl) {
            impl.gotoCameraAlbumPanelWithParams(params);
        }
    }

    @ReactMethod
    @Override
    public void gotoCameraDevicePhotoLibraryWithParams(ReadableMap params) {
        if (null != impl) {
            impl.gotoCameraDevicePhotoLibraryWithParams(params);
        }
    }

    @ReactMethod
    @Override
    public void startPtzLeft() {
        if (null != impl) {
            // PTZ start calls return no callback, so JavaScript cannot confirm motion began;
            // stopPtz is the separate call the JavaScript side issues to end a move.
            impl.startPtzLeft();
        }
    }

    @ReactMethod
    @Override
    public void startPtzRight() {
        if (null != impl) {
            impl.startPtzRight();
        }
    }

    @ReactMethod
    @Override
    public void startPtzUp() {
        if (null != impl) {
            impl.startPtzUp();
        }
    }

    @ReactMethod
    @Override
    public void startPtzDown() {
        if (null != impl) {
            impl.startPtzDown();
        }
    }

    @ReactMethod
    @Override
    public void stopPtz() {
        if (null != impl) {
            impl.stopPtz();
        }
    }

    @ReactMethod
    @Override
    public void startRecordWithFilePath(String filePath, String path, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // Both path strings are forwarded in order filePath then path; the class does not
            // combine or check them.
            impl.startRecordWithFilePath(filePath, path, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void startRecordV1(ReadableMap params, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // The V1 form takes its options in a map, while the plain startRecord takes none, and
            // each maps to its own delegate method.
            impl.startRecordV1(params, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void getVideoBitRateKBPS(Callback callback) {
        if (null != impl) {
            impl.getVideoBitRateKBPS(callback);
        }
    }

    @ReactMethod
    @Override
    public void playbackSeek(String time, String path, String code, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // Takes the same time, path and code string triple shape as playbackStart, again
            // forwarded without parsing.
            impl.playbackSeek(time, path, code, successCallback, errorCallback);
        }

    }

    @ReactMethod
    @Override
    public void isPreviewOn(Callback callback) {
        if (null != impl) {
            impl.isPreviewOn(callback);
        }
    }

    @ReactMethod
    @Override
    public void stopRecordAndFetchPath(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.stopRecordAndFetchPath(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void snapShootV1(ReadableMap params, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.snapShootV1(params, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void snapShootAndFetchPath(Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            // The AndFetchPath variants rely on the delegate to put the resulting path into the
            // success callback; this class adds nothing to the payload.
            impl.snapShootAndFetchPath(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void snapshootWithFilePath(String filePath, String path, Callback successCallback, Callback errorCallback) {
        if (null != impl) {
            impl.snapshootWithFilePath(filePath, path, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void setVideoClarity(int value, Callback successCallback, Callback errorCallback) {
        if (impl != null) {
            // The clarity value is forwarded as given, with no mapping between JavaScript values
            // and delegate values in this class.
            impl.setVideoClarity(value, successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void getVideoClarity(Callback successCallback, Callback errorCallback) {
        if (impl != null) {
            impl.getVideoClarity(successCallback, errorCallback);
        }
    }

    @ReactMethod
    @Override
    public void getLastAudioEffect(Callback callback) {
        if (impl != null) {
            impl.getLastAudioEffect(callback);
        }
    }

    @ReactMethod
    @Override
    public void getStatusBarHeight(Callback callback) {
        if (impl != null) {
            // Even a value the host could compute locally is delegated, so the delegate is the
            // single place that answers it.
            impl.getStatusBarHeight(callback);
        }
    }

    @ReactMethod
    @Override
    public void enableVoiceEffect(int effect, Callback successCallback, Callback errorCallback) {
        // Applies the effect through the same delegate call as enableAudioEffect, then answers
        // JavaScript directly instead of passing the callbacks to the delegate.
        if (null != impl) {
            impl.setAudioEffect(effect);
            if (null != successCallback) {
                // Success echoes the requested value rather than a result read back from the
                // delegate, for example an effect of 2 yields successCallback(2) right after
                // setAudioEffect returns. errorCallback is never invoked in this method, and when
                // the delegate is null neither callback fires.
                successCallback.invoke(effect);
            }
        }
    }

    @ReactMethod
    @Override
    public void allowAutoRotate(boolean enabled) {
        if (impl != null) {
            // The flag is forwarded as is; whether rotation actually follows it is up to the
            // delegate.
            impl.allowAutoRotate(enabled);
        }
    }

    @ReactMethod
    @Override
    public void getIpcTimeZoneId(Callback callback) {
        if(impl != null) {
            impl.getIpcTimeZoneId(callback);
        }
    }

    @ReactMethod
    @Override
    public void wakeUpDoorBell() {
        if(impl != null) {
            impl.wakeUpDoorBell();
        }
    }

    @ReactMethod
    @Override
    public void enableAudioEffect(int value) {
        if(impl != null) {
            // Same delegate call as enableVoiceEffect but with no callbacks, so JavaScript gets no
            // confirmation.
            impl.setAudioEffect(value);
        }
    }

    @ReactMethod
    @Override
    public void alarm() {
        if(impl != null) {
            // Takes no arguments and returns nothing to JavaScript; its effect lives entirely in
            // the delegate.
            impl.alarm();
        }
    }

    @Override
    public void videoSeiRotationChange(ReadableMap params) {}
}

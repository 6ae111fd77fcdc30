/*
 * Native module that lets JavaScript set and read the device's music-stream volume and get an
 * event when that volume changes. Reads and writes go through an AudioManager that is fetched and
 * cached on first use, and results are returned through callbacks. Change events come from a
 * VolumeReceiver that onHostResume registers; it hands each change to volumeChanged, which emits
 * it to JavaScript. initialize must run first or the lifecycle hooks never fire.
 */
package com.calverex.smart.rnplugin.trctvolumemanager;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TRCTVolumeManager extends ReactContextBaseJavaModule implements ITRCTVolumeManagerSpec, LifecycleEventListener {
    /**
     * Null whenever no receiver is registered. Every register and unregister path tests and resets
     * it, so the receiver is neither registered nor unregistered twice.
     */
    private VolumeReceiver volumeReceiver;
    private AudioManager mAudioManager = null;
    private ReactApplicationContext reactApplicationContext;

    public TRCTVolumeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    private void setStreamVolume(int volume) {
        if (mAudioManager == null) {
            // The AudioManager is cached from the first call; it comes from the application context,
            // so no attached activity is needed.
            mAudioManager = (AudioManager) reactApplicationContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // FLAG_SHOW_UI makes the system show its volume panel. The value is a stream index bounded
        // by what getMaxVolume reports.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    @ReactMethod
    public void unRegisterChanged() {
        if (volumeReceiver != null && reactApplicationContext != null) {
            reactApplicationContext.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    @Override
    @ReactMethod
    public void changeVolume(float changeValue) {
        // The float from JavaScript is truncated toward zero, so 7.9 sets index 7 and 0.5 sets 0.
        setStreamVolume((int) changeValue);
    }

    @Override
    @ReactMethod
    public void getCurrentVolume(Callback successCallback) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) reactApplicationContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // Holds the current music-stream index. It is widened to float and sent as a double.
        float currentMusicMaxValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        WritableMap respMap = Arguments.createMap();
        respMap.putDouble("volume", currentMusicMaxValue);
        successCallback.invoke(respMap);
    }

    @Override
    @ReactMethod
    public void getMaxVolume(Callback successCallback) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) reactApplicationContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // Uses the same "volume" key as getCurrentVolume, so callers tell the two results apart
        // only by which method they called.
        float currentMusicMaxValue = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        WritableMap respMap = Arguments.createMap();
        respMap.putDouble("volume", currentMusicMaxValue);
        successCallback.invoke(respMap);
    }

    /**
     * Nothing happens on pause, so the receiver stays registered and events keep arriving while
     * the app is in the background.
     */
    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {
        // Registers only when no receiver is held, so repeated resumes keep one receiver. After
        // unRegisterChanged, the next resume registers a new one.
        if (volumeReceiver == null && reactApplicationContext != null) {
            volumeReceiver = new VolumeReceiver(new VolumeChangeListener() {
                @Override
                public void onChange(WritableMap resp) {
                    volumeChanged(resp);
                }
            });
            IntentFilter intent = new IntentFilter();
            intent.addAction("android.media.VOLUME_CHANGED_ACTION");
            reactApplicationContext.registerReceiver(volumeReceiver, intent);
        }
    }

    @Override
    public void onHostDestroy() {
        if (volumeReceiver != null && reactApplicationContext != null) {
            reactApplicationContext.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    @Override
    public void volumeChanged(ReadableMap body) {
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("volumeChanged", body);
        }
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name.
        return "TYRCTVolumeManager";
    }

    @Override
    public void initialize() {
        // Without this listener, onHostResume never runs and no change events are delivered.
        getReactApplicationContext().addLifecycleEventListener(this);
    }
}

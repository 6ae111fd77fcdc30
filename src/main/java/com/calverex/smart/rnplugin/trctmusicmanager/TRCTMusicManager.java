/*
 * Exposes music-driven lighting to React Native JavaScript. Each bridge method checks the host
 * activity and then forwards to a LightMusicPresenter that is created lazily. The presenter
 * reports colour samples through the RGB listener, which packs them into a map and emits them as
 * the "audioRgbChange" device event. Fetching the music list and starting voice first need runtime
 * permissions; when these are missing, the callbacks are parked in fields and resumed from
 * onRequestPermissionsResult, which tells the two requests apart by their request codes.
 * Destroying the host releases the presenter.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

public class TRCTMusicManager extends ReactContextBaseJavaModule implements ITRCTMusicManagerSpec, PermissionListener, LifecycleEventListener, ReactModuleWithSpec {
    private static final String TAG = "TRCTMusicManager";
    /**
     * Created on first use by getMusicPresenter. Callers go through that getter, except
     * onHostDestroy, which only releases an instance that already exists.
     */
    private LightMusicPresenter mMusicPresenter;
    /**
     * Held only while a permission request for the music list is pending; it is cleared once the
     * list is fetched with both permissions granted.
     */
    protected Callback mMusicListCallback;
    /**
     * Parked by checkPermissionAndStartVoice while the record permission request is pending, then
     * used by onRequestPermissionsResult.
     */
    protected Callback mStartVoiceSuccess;
    protected Callback mStartVoiceFailed;
    //判断权限用
    private CheckPermissionUtils mPermissionUtils;
    /**
     * Request codes passed to requestPermissions so that the shared onRequestPermissionsResult can
     * tell the list request from the voice request.
     */
    protected static final int MUSIC_RECORD_LIST = 267;
    protected static final int MUSIC_RECORD_AUDIO = 268;

    /**
     * Receives colour samples from the presenter and forwards them to JavaScript. Parameters c, l
     * and db are emitted under the keys C, L and dB, whatever the log line labels them.
     */
    private IMusicRgbListener iMusicRgbListener = new IMusicRgbListener() {
        @Override
        public void onMusicRgbChange(int r, int g, int b, int c, int l, int db, int index) {
            L.d(TAG, " R:" + r + "   G:" + g + "    B:" + b + "    W:" + c + "    C:" + l + "  brightness:" + db + " index:" + index);
            ReactContext reactContext = getReactApplicationContext();
            // Skips the event when no React instance is active, since emitting needs a live JS
            // module.
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                WritableMap mapRgb = Arguments.createMap();
                // Multiplying by 1.0f and casting back returns the same int for any value up to
                // 16,777,216 in size, so R, G and B pass through as received.
                mapRgb.putInt("R", (int) (r * 1.0f));
                mapRgb.putInt("G", (int) (g * 1.0f));
                mapRgb.putInt("B", (int) (b * 1.0f));
                mapRgb.putInt("C", c);
                mapRgb.putInt("L", l);
                mapRgb.putInt("dB", db);
                mapRgb.putInt("index", index);
                audioRgbChange(mapRgb);
            }
        }
    };

    public TRCTMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @ReactMethod
    public void customOperation(Callback successCallback, Callback failureCallback) {

    }

    @ReactMethod
    @Override
    public void getMusicList(Callback successCallback, Callback failureCallback) {
        // Returns without invoking either callback when there is no live activity or presenter.
        // failureCallback is not used on this path.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || getMusicPresenter() == null) {
            return;
        }
        checkMusicRecordListPermission(successCallback);
    }

    @ReactMethod
    @Override
    public void playMusic(ReadableMap params, Callback successCallback, Callback failureCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || getMusicPresenter() == null) {
            return;
        }
        int itemIndex = params.getInt("itemIndex");
        getMusicPresenter().selectMusic(itemIndex, successCallback, failureCallback);
    }

    @ReactMethod
    @Override
    public void musicThreshold(ReadableMap params) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || getMusicPresenter() == null) {
            return;
        }
        double threshold = params.getDouble("threshold");
        getMusicPresenter().setThreshold(threshold);
    }

    @ReactMethod
    @Override
    public void stopMusic(Callback successCallback, Callback failureCallback) {
        // Stop, pause, resume and stopVoice need no activity, only a presenter, which exists
        // whenever the application context does.
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().stopMusic(successCallback, failureCallback);
    }

    @ReactMethod
    @Override
    public void pauseMusic(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().pause(successCallback, failureCallback);
    }

    @ReactMethod
    @Override
    public void resumeMusic(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().resumeMusic(successCallback, failureCallback);
    }

    @ReactMethod
    @Override
    public void startVoice(Callback successCallback, Callback failureCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || getMusicPresenter() == null) {
            return;
        }
        checkPermissionAndStartVoice(successCallback, failureCallback);
    }

    @ReactMethod
    @Override
    public void stopVoice(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().stopVoice(successCallback);
    }

    @Override
    public void audioRgbChange(ReadableMap params) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("audioRgbChange", params);
    }


    /**
     * Lazy getter: the first call made with a context builds the presenter around
     * iMusicRgbListener, and later calls return that same instance. Returns null only when no
     * application context is available.
     */
    public LightMusicPresenter getMusicPresenter() {
        if (mMusicPresenter == null && getReactApplicationContext() != null) {
            mMusicPresenter = new LightMusicPresenter(getReactApplicationContext(), iMusicRgbListener);
        }
        return mMusicPresenter;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this string, which differs from the class name.
        return "TYRCTMusicManager";
    }

    @Override
    public void initialize() {
        // Registers for host lifecycle events so that onHostDestroy can release the presenter.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mMusicPresenter != null) {
            mMusicPresenter.onDestroy();
        }
    }

    /**
     * A null callback ends the call at once, so a permission result with no parked callback does
     * nothing.
     */
    public void checkMusicRecordListPermission(Callback listCallback) {
        if (listCallback == null)
            return;
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        int sdk = Build.VERSION.SDK_INT;
        // Needs both microphone and audio-file access. From Android 13 (TIRAMISU) file access is
        // READ_MEDIA_AUDIO, and before that it is READ_EXTERNAL_STORAGE. Example: on SDK 33 with
        // RECORD_AUDIO granted but READ_MEDIA_AUDIO not, the else branch parks the callback and
        // requests both.
        if (mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) && mPermissionUtils.hasPermission(sdk >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE)) {
            getMusicPresenter().getMusicList(listCallback);
            mMusicListCallback = null;
        } else {
            mMusicListCallback = listCallback;
            // If the activity cannot handle permission requests, the callback stays parked and
            // nothing is requested or reported.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, sdk >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE}, MUSIC_RECORD_LIST, this);
            }
        }
    }

    public void checkPermissionAndStartVoice(Callback successCallback, Callback failureCallback) {
        // The utility is rebuilt on each check and kept in the field because
        // onRequestPermissionsResult consults it for the voice request.
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            getMusicPresenter().startVoice(successCallback);
        } else {
            // Without a PermissionAwareActivity, neither callback is invoked.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                mStartVoiceSuccess = successCallback;
                mStartVoiceFailed = failureCallback;
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MUSIC_RECORD_AUDIO) {
            // For the voice request, the permission utility decides whether access was granted; a
            // null utility counts as denied.
            if (mPermissionUtils != null && mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                if (mStartVoiceSuccess != null) {
                    getMusicPresenter().startVoice(mStartVoiceSuccess);
                }
            } else {
                if (mStartVoiceFailed != null) {
                    mStartVoiceFailed.invoke();
                    mStartVoiceFailed = null;
                }
            }
        } else if (requestCode == MUSIC_RECORD_LIST) {
            // Every entry must be granted. An empty result array, as when the request is
            // cancelled, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted & (result == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                // Re-runs the check instead of fetching directly, so the parked callback gets the
                // list only after both permissions are confirmed, and the field is cleared there.
                checkMusicRecordListPermission(mMusicListCallback);
            } else {
                // On denial the parked list callback is neither invoked nor cleared. The user sees
                // a dialog with the app name formatted into the record_failure text.
                String tip = MicroContext.getApplication().getResources().getString(R.string.record_failure);
                tip = CommonUtil.formatString(tip, MicroContext.getLauncherApplicationAgent().getAppName());
                DialogUtil.simpleSmartDialog(getCurrentActivity(), tip, new DialogInterface.OnClickListener() {
                    @ReactMethod
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        }
        // Returns true for every request code, including codes this module did not issue.
        return true;
    }

}

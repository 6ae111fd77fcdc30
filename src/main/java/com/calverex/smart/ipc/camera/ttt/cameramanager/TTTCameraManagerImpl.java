/*
 * Implements the container camera manager by keeping one lazily created TTTCameraInfoHolder per
 * devId and resolving the device's P2P camera through it. The audio toggles call the camera and
 * map its async result to a channel success or a fixed error. Bird identification checks the
 * storage permission, finds the recognition service, gives its presenter a view whose only active
 * method is onRecognitionEnd, and relays the end code to the callbacks. A FoldableManager started
 * in the constructor can switch full-screen support off, and container pause and resume detach and
 * re-attach its window listener.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.cover.CoverCallback;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

public class TTTCameraManagerImpl extends BaseUniImpl implements ITTTCameraManager {

    /**
     * Null until startIdentifyingBirds finds the service; onContainerDestroy destroys its
     * presenter only when this has been set.
     */
    AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;

    private FoldableManager mFoldableManager;//折叠屏管理
    /**
     * Starts true and is only ever set to false, when the fold callback reports a foldable device;
     * nothing in this class sets it back to true.
     */
    private boolean isSupportLandscape = true;
    /**
     * Keyed by devId with one holder per device; entries are added on first use and never removed
     * here.
     */
    private volatile Map<String, TTTCameraInfoHolder> infoHolderMap = new HashMap<>();

    static final String TAG = "TTTCameraManagerImpl";

    /**
     * Double-checked creation: a first unlocked lookup, then a re-check under a class-wide lock,
     * so two threads asking for "abc" at once end up sharing the holder that the first one inside
     * the lock created. The lock is on the class, so creation is serialized across all instances.
     */
    private TTTCameraInfoHolder ensureCameraInfoReady(String devId) {
        TTTCameraInfoHolder holder = infoHolderMap.get(devId);
        if (holder == null) {
            synchronized (TTTCameraManagerImpl.class) {
                holder = infoHolderMap.get(devId);
                if (holder == null) {
                    holder = new TTTCameraInfoHolder(getUniContext(), devId);
                    infoHolderMap.put(devId, holder);
                }
            }
        }
        return holder;
    }

    /**
     * May return null when the holder has no camera; each audio toggle maps that case to
     * DEVICEKIT_DEVICE_ID_INVALID.
     */
    private IThingSmartCameraP2P getCamera(String devId) {
        return ensureCameraInfoReady(devId).getCamera();
    }

    public TTTCameraManagerImpl(TUNIContext context) {
        super(context);
        initFoldManager();
    }

    private void initFoldManager() {
        // Without a context no fold manager exists, so the pause and resume calls skip it and
        // full-screen support stays true.
        if (null == getContext()) {
            return;
        }
        mFoldableManager = new FoldableManager();
        // The callback can only turn landscape support off; a report of false leaves the current
        // value unchanged.
        mFoldableManager.initWindowInfoTracker(getContext(), (isFoldable) -> {
            L.i(TAG, "FoldableManager callback foldable " + isFoldable);
            if (isFoldable) {
                isSupportLandscape = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "----onActivityResult----");
    }

    @Override
    public void onContainerDestroy() {
        L.d(TAG, "----onContainerDestroy----");
        // Both checks are needed: the service field may never have been set, and the presenter
        // exists only after initPresenter.
        if (null != mAbsCameraBirdIdentityService && null != mAbsCameraBirdIdentityService.getPresenter()) {
            mAbsCameraBirdIdentityService.getPresenter().onDestroy();
        }
    }

    @Override
    public void onContainerPause() {
        L.d(TAG, "----onContainerPause----");
        if (null != mFoldableManager) {
            // The listener removed here is added back in onContainerResume, so fold updates are
            // received only while the container is resumed.
            mFoldableManager.removeWindowLayoutInfoListener();
        }
    }

    @Override
    public void onContainerResume() {
        L.d(TAG, "----onContainerResume----");
        if (null != mFoldableManager) {
            mFoldableManager.addWindowLayoutInfoListener(getContext());
        }
    }

    @Override
    public void startIdentifyingBirds(@NonNull String devId, String path, ITUNIChannelCallback callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Request code 10 is passed to the permission helper. If it returns false, identification
        // does not start and the error callback gets code -2903 instead.
        if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            // Looked up on each start and stored in the field, replacing any earlier service. If
            // the lookup gives null, neither callback is ever invoked.
            mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
            if (mAbsCameraBirdIdentityService != null) {
                // All view methods except onRecognitionEnd are empty, so loading, toast and expiry
                // events from the presenter have no effect here.
                mAbsCameraBirdIdentityService.initPresenter(path, new IRecognitionView() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void showLoading(int i) {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void showToast(int i) {

                    }

                    @Override
                    public void showToast(String s) {

                    }

                    @Override
                    public void onRecognitionStart() {

                    }

                    @Override
                    public void onRecognitionEnd(int i, JSONObject jsonObject) {
                        // Code 1 reports success and code 2 is ignored; any other code, for
                        // example 3, goes to errorCallback as JSON with errorCode 3 and an empty
                        // errorMsg.
                        if (i == 1) {
                            TUNIResultUtil.success(callback);
                        } else if (i == 2) {
                            // code 2 gets no callback
                        } else {
                            if (null != errorCallback) {
                                ThingPluginResult pluginResult = new ThingPluginResult();
                                pluginResult.errorCode = i;
                                pluginResult.errorMsg = "";
                                errorCallback.invoke(JSON.toJSONString(pluginResult));
                            }
                        }
                    }

                    @Override
                    public void onServiceExpire() {

                    }

                    @Override
                    public void finishActivity() {

                    }
                });
                // The presenter must be created before identification starts for this devId.
                mAbsCameraBirdIdentityService.getPresenter().onCreate();
                mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(devId);
            }
        } else {
            if (null != errorCallback) {
                ThingPluginResult pluginResult = new ThingPluginResult();
                pluginResult.errorCode = -2903;
                pluginResult.errorMsg = "";
                errorCallback.invoke(JSON.toJSONString(pluginResult));
            }
        }
    }

    @Override
    public void cancelIdentifyingBirds(@NonNull String devId, String path, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The service is looked up again instead of reading the field, so a cancel works on
        // whatever presenter the service currently holds.
        AbsCameraBirdIdentityService service = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (null != service && null != service.getPresenter()) {
            service.getPresenter().cancelBirdIdentity();
        }
        // Success is reported even when there was no service or presenter to cancel.
        TUNIResultUtil.success(callback);
    }

    @Override
    public void enableAudioAEC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IThingSmartCameraP2P mCamera = getCamera(devId);
        if (mCamera != null) {
            // The camera answers asynchronously; each outcome calls only one of the two callbacks.
            mCamera.enableAudioAEC(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(successCallback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // The camera's errCode is dropped; every failure is reported as
                    // INTERNAL_ERROR.
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            // A null camera is reported as an invalid device id before any call to the camera.
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void enableAudioAGC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IThingSmartCameraP2P mCamera = getCamera(devId);
        if (mCamera != null) {
            // Same result mapping as enableAudioAEC: onSuccess reports success, and any failure
            // becomes INTERNAL_ERROR.
            mCamera.enableAudioAGC(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(successCallback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void enableAudioNS(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IThingSmartCameraP2P mCamera = getCamera(devId);
        if (mCamera != null) {
            // Same result mapping as enableAudioAEC, here for noise suppression.
            mCamera.enableAudioNS(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(successCallback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "isSupportFullScreen enter isSupportLandscape " + isSupportLandscape);
        ThingPluginResult result = new ThingPluginResult();
        // Reflects the current fold state, so the answer can change from true to false after the
        // fold callback fires; errorCallback is never used.
        result.data = isSupportLandscape;
        if (successCallback != null) {
            successCallback.invoke(JSON.toJSONString(result));
        }
    }

    @Override
    public void getCameraCoverByDevId(String devId, CoverCallback callback) {
        // The lookup and the callback timing are entirely up to the shared cover image utility.
        IPCCoverImageUtil.INSTANCE.getLatestCoverImage(devId, callback);
    }

    @Override
    public void isSupportCameraCover(String devId, Business.ResultListener<Boolean> isSupportListener) {
        // Passes the container's context, which may be null if the container has none.
        IPCCoverImageUtil.INSTANCE.isSupportCoverShow(devId, getContext(), isSupportListener);
    }
}

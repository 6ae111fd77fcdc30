/*
 * Connects React Native camera view props and commands to native ThingCameraView instances.
 * createViewInstance builds either a plain view or a split-screen ThingMultiCameraView, depending
 * on the camera config for the device id taken from the current activity's intent. It tracks
 * attached views in a stack, whose top is the view that host pause, resume and orientation events
 * act on. setDevId records each view's device id by identity and re-runs initialization on the
 * view's thread. initCameraView creates the dp helper, registers on the event bus and enables PTZ.
 * That helper is a single shared field, which each initialization replaces and onHostDestroy
 * releases.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.UiThread;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * One instance serves every view it creates, so the id map, view stack, dpHelper and zoom listener
 * are shared by all of those views.
 */
public class TRCTCameraPlayer implements ICameraPlayer<ThingCameraView> {
    private static final String TAG = "TRCTCameraPlayer";

    public static final String EXTRA_DEVID = "devId";

    private final ReactContext mReactContext;

    /**
     * Keys are System.identityHashCode values of views and values are the device ids passed to
     * setDevId. A view that never went through setDevId has no entry.
     */
    private final Map<Integer, String> code2DevIdMap = new HashMap<>();

    /**
     * Set only when initCameraView sees a known device, and replaced on each such call. PTZ
     * callbacks, drag publishing and onHostDestroy read this field when they run, so they use the
     * helper of the most recently initialized device.
     */
    private IThingIPCDpHelper dpHelper;

    /**
     * Push on attach, remove on detach. The view that detached is removed wherever it sits in
     * the stack.
     */
    private final Stack<ThingCameraView> cameraViews = new Stack<>();

    /**
     * The listener stays registered, so a view that is detached and then re-attached is pushed
     * again.
     */
    private void addOnAttachStateChangeListener(ThingCameraView cameraView) {
        cameraView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                L.i(TAG, "attach " + v);

                if (v instanceof ThingCameraView) {
                    // Pushing on attach makes the most recently attached view the one
                    // getTopCameraView returns. A view is only pushed on attach and removed on
                    // detach, so it appears in the stack at most once.
                    cameraViews.push((ThingCameraView) v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                L.i(TAG, "detached " + v);

                if (v instanceof ThingCameraView) {
                    cameraViews.remove(v);
                }
            }
        });
    }

    private ThingCameraView getTopCameraView() {
        // Returns null instead of letting peek throw EmptyStackException when no view is attached,
        // and every caller checks for null.
        return cameraViews.isEmpty() ? null : cameraViews.peek();
    }

    /**
     * Hands each rendering surface to the RNCameraLinker singleton under devId. A split view binds
     * every sub-view it has created to the same id.
     */
    private void bindView2Camera(String devId, ThingCameraView cameraView) {
        // 分屏场景绑定
        if (cameraView instanceof ThingMultiCameraView) {
            ThingMultiCameraView multiCameraView = (ThingMultiCameraView) cameraView;
            for (View view : multiCameraView.createdViews()) {
                RNCameraLinker.getInstance().bindView2Camera(devId, view);
            }
        } else {
            RNCameraLinker.getInstance().bindView2Camera(devId, cameraView.createdView());
        }
    }

    public TRCTCameraPlayer(ReactContext reactContext) {
        this.mReactContext = reactContext;

        // Registering makes onHostResume, onHostPause and onHostDestroy arrive for this player.
        if (reactContext != null) {
            // 添加生命周期监听
            reactContext.addLifecycleEventListener(this);
        }
    }

    /**
     * RN endpoint
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    /**
     * Get devId by view.
     */
    private String getDevIdOfView(ThingCameraView view) {
        // Uses object identity, the same key that setDevId stores, rather than the view's equals
        // or hashCode.
        int identity = System.identityHashCode(view);

        // A view created by createViewInstance but never given an id through setDevId yields "".
        // That "" is what onHostResume and setAction then pass to bindView2Camera.
        return code2DevIdMap.containsKey(identity) ? code2DevIdMap.get(identity) : "";
    }

    /**
     * Reached from createViewInstance with the intent id and later from setDevId's posted
     * runnable, so one view can be initialized twice. Each call registers with the event bus again
     * and may replace dpHelper.
     */
    private void initCameraView(ThingCameraView camera, String devId) {
        // 注册初始化
        ThingSdk.getEventBus().register(this);
        // A device unknown to the home data gets no video view, no zoom listener and no PTZ.
        boolean knownDevice = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null;
        if (knownDevice) {
            // A fresh helper is created on every call for a known device.
            dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
            // The view callback keeps this particular helper, so touch-driven PTZ from
            // TRCTCreateVideoViewCallback is tied to this device.
            camera.setViewCallback(new TRCTCreateVideoViewCallback(devId, mReactContext, dpHelper));
            camera.createVideoView(devId);
            camera.setZoomListener(onRenderZoomListener);
        }
        L.d(TAG, "initCameraView");
        // PTZ is offered only when the device reports the ptz_control dp code. For an unknown
        // device dpHelper may still hold an older helper, which is why knownDevice is tested
        // first.
        if (knownDevice && dpHelper != null && dpHelper.querySupportByDPCode("ptz_control")) {
            L.d(TAG, "initCameraView  supportPTZ");
            camera.supportPTZ();
            // These handlers read the dpHelper field at call time, not the local helper of this
            // call. A later initialization for another device therefore redirects them.
            camera.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.LEFT);
                    }
                }

                @Override
                public void onRight() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.RIGHT);
                    }
                }

                @Override
                public void onUp() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.UP);
                    }
                }

                @Override
                public void onDown() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.DOWN);
                    }
                }

                @Override
                public void onCancel() {
                    if (dpHelper != null) {
                        // Cancel stops whichever direction was started, with no direction
                        // argument.
                        DpHelperExtendKt.stopPtz(dpHelper);
                    }
                }
            });
        }
    }

    @UiThread
    public void initCameraBindView(ThemedReactContext reactContext, ThingCameraView camera) {
        L.d(TAG, "initCameraBindView");
        String deviceId = getExtraDevid();
        // With no current activity or no "devId" extra the id is "", and the view stays
        // uninitialized until setDevId supplies one.
        if (!TextUtils.isEmpty(deviceId)) {
            initCameraView(camera, deviceId);
        }
    }


    /**
     * Sends the event to JS as "topChange", addressed by the view's id. It is dropped silently
     * when the context or the view is null.
     */
    @Override
    public void onChange(View camera, WritableMap event) {
        // 事件转发
        if (getReactApplicationContext() != null && camera != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                    camera.getId(), "topChange", event);
        }
    }

    /**
     * Receives orientation events through the event bus registration made in initCameraView. It
     * hops to the UI thread through the current activity and is dropped when there is none. Only a
     * split view at the top of the stack reacts.
     */
    public void onEvent(final PanelOrientationEventModel model) {
        L.i(TAG, "setScreenOrientation onEvent");
        if (getReactApplicationContext() != null && getReactApplicationContext().getCurrentActivity() != null) {
            getReactApplicationContext().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThingCameraView thingCameraView = getTopCameraView();
                    if (thingCameraView instanceof ThingMultiCameraView) {
                        ((ThingMultiCameraView) thingCameraView).setScreenOrientation(model.orientation);
                    }
                }
            });
        }

    }

    /**
     * Releases only the helper from the last initialization and unregisters this player from the
     * event bus. The views themselves are not touched here.
     */
    @Override
    public void onHostDestroy() {
        if (dpHelper != null) {
            dpHelper.onDestroy();
        }
        L.d(TAG, "onHostDestroy");
        ThingSdk.getEventBus().unregister(this);

    }

    @Override
    public void onHostPause() {
        // Only the topmost attached view is paused. Views lower in the stack keep running.
        ThingCameraView thingCameraView = getTopCameraView();
        if (thingCameraView != null) {
            thingCameraView.onPause();
        }
    }

    @Override
    public void onHostResume() {
        ThingCameraView thingCameraView = getTopCameraView();
        if (thingCameraView != null) {
            // Rebinding before onResume re-links the view's surfaces to RNCameraLinker under its
            // recorded id, or under "" when none was recorded.
            bindView2Camera(getDevIdOfView(thingCameraView), thingCameraView);
            thingCameraView.onResume();
        }
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
        L.d(TAG, "createViewInstance reactContext " + reactContext);
        // Reads the intent id once and uses it both for the split-screen config check and, through
        // initCameraBindView, for initialization.
        final String deviceId = getExtraDevid();
        ThingCameraView tRCTCameraView = new ThingCameraView(reactContext);
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            ICameraConfigInfo configInfo = cameraInstance.getCameraConfig(deviceId);
            // A split view replaces the plain one only when the camera config for this id supports
            // video segmentation. Otherwise the plain ThingCameraView created above is returned.
            if (configInfo != null && configInfo.isSupportVideoSegmentation()) {
                ThingVideoSplitInfo splitinfo = configInfo.getCameraVideoSegmentationModel();
                ThingMultiCameraView multiView = new ThingMultiCameraView(reactContext);
                tRCTCameraView = multiView;
                multiView.setDragLocationCallback(new ThingMultiCameraView.DragLocationCallback() {
                    @Override
                    public void dragLocation(float x, float y) {
                        // Drag coordinates are scaled by 100 and truncated by the int cast. For
                        // example, x 0.537 and y 0.2 give "53" and "20", published as "53,20".
                        String xValue = (int) (100 * x) + "";
                        String yValue = (int) (100 * y) + "";
                        String valueTemp = xValue + "," + yValue;
                        L.d(TAG, "createViewInstance publish dp ipc_multi_locate_coor  value=" + valueTemp);
                        // dpHelper is read when the drag happens. It is null if the device bean
                        // was missing during init, and the drag is then not published.
                        if (dpHelper == null) {
                            // The drag reads dpHelper when it happens, so it publishes through
                            // whichever helper was created most recently.
                            return;
                        }
                        dpHelper.publishDps("ipc_multi_locate_coor", valueTemp, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                L.d(TAG, "createViewInstance publish dp ipc_multi_locate_coor success");
                            }

                            @Override
                            public void onError(String code, String error) {
                                L.e(TAG, "createViewInstance publish dp ipc_multi_locate_coor error" + code);
                            }
                        });
                    }
                });
                multiView.setThingVideoSplitInfo(splitinfo);
                // The width comes from the full display width in pixels, not from the view's
                // laid-out width.
                multiView.setCameraViewWidth(reactContext.getResources().getDisplayMetrics().widthPixels);
            }
        }
        // Registered before the view is attached, so its first attach already pushes it onto the
        // stack.
        addOnAttachStateChangeListener(tRCTCameraView);
        initCameraBindView(reactContext, tRCTCameraView);

        return tRCTCameraView;
    }

    @Override
    public void expandVertical(ThingCameraView camera, boolean expand) {
        L.i(TAG, "expandVertical toolbarFolding=" + expand);
        // Vertical expansion applies only to split views. Plain views ignore it.
        if (camera instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) camera).changeExpandVertical(expand);
        }
    }

    /**
     * Action codes: 1 and 3 defer the binding through post and bind only if the top activity is a
     * ThingRCTSmartPanelActivity. 3 also registers a null P2P listener. 0 and 5 bind at once. 2
     * binds and notifies JS with a "preview" topChange. Any other value does nothing.
     */
    @Override
    public void setAction(final ThingCameraView camera, int action) {
        // The id is looked up before any posting, so the deferred runnables use the id recorded at
        // call time.
        final String devId = getDevIdOfView(camera);
        switch (action) {
            case 1:
                // The try covers only scheduling the runnable. An exception thrown later inside
                // run() is not caught here.
                try {
                    camera.post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = ActivityUtils.getTopActivity();
                            L.i(TAG, "top: " + activity);
                            if (activity instanceof ThingRCTSmartPanelActivity) {
                                bindView2Camera(devId, camera);
                            }
                        }
                    });
                } catch (Throwable e) {
                    L.e(TAG, e.toString());
                }
                break;
            case 5:
            case 0:
                bindView2Camera(devId, camera);
                break;
            case 2:
                bindView2Camera(devId, camera);

                // 通知 RN 层 preview 事件
                WritableMap event = Arguments.createMap();
                event.putString("key", "preview");

                mReactContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(camera.getId(), "topChange", event);
                break;
            case 3:
                camera.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity instanceof ThingRCTSmartPanelActivity) {
                            bindView2Camera(devId, camera);
                            // Registering with a null listener is done only on the panel activity
                            // path of action 3.
                            RNCameraLinker.getInstance().registerOnP2PCameraListener(devId, null);
                        } else {
                            L.i(TAG, "setAction ignore, current activity is not ThingRCTSmartPanelActivity");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void setCoverImage(ThingCameraView camera, ReadableMap map) {
        L.d(TAG, "setCoverImage =" + map);
        if (camera == null || null == map) {
            return;
        }
        // Any exception while reading "url" or "secretK" from the map, or while setting the cover,
        // is logged, and the cover is left unchanged.
        try {
            String loadUrl = map.getString("url");
            String secretK = map.getString("secretK");
            camera.setCoverImage(loadUrl, secretK);
        } catch (Exception e) {
            L.e(TAG, "setCoverImage params parse error");
        }

    }

    @Override
    public void setDevId(final ThingCameraView camera, final String devId) {
        // The mapping is stored right away, before the posted initialization, so setAction and
        // onHostResume can find the id even before initCameraView has run.
        code2DevIdMap.put(System.identityHashCode(camera), devId);
        L.d(TAG, "setDevId");
        // Initialization is posted to the view's message queue rather than run inline.
        camera.post(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "setDevId  view.post");
                initCameraView(camera, devId);
            }
        });
    }

    @Override
    public void setEnableBinocularCameraLinkage(ThingCameraView view, boolean enableBinocularCameraLinkage) {
        L.d(TAG, "setEnableBinocularCameraLinkage enableBinocularCameraLinkage=" + enableBinocularCameraLinkage);
        //true表示支持联动
        if (view instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) view).setEnableBinocularCameraLinkage(enableBinocularCameraLinkage);
        }

    }

    @Override
    public void setMaxScaleMultiple(ThingCameraView camera, float maxScale) {
        if (camera != null) {
            camera.setMaxScaleFactor(maxScale);
        }
    }

    @Override
    public void setPTZControllable(ThingCameraView camera, boolean controllable) {
        if (camera != null) {
            camera.setPTZControllable(controllable);
        }
    }

    @Override
    public void setRotateZ(ThingCameraView camera, float rotateZ) {
        if (camera != null) {
            camera.setRotateAngle(rotateZ);
        }

    }

    @Override
    public void setScalable(ThingCameraView camera, boolean scalable) {
        if (camera != null) {
            camera.setScalable(scalable);
        }

    }

    @Override
    public void setScaleMode(ThingCameraView camera, int mode) {
        if (camera != null) {
            camera.setMonitorScaleMode(mode);
        }
    }

    @Override
    public void setScaleMultiple(ThingCameraView camera, float value) {
        if (camera != null) {
            camera.setMonitorScaleMultiple(value);
        }
    }

    @Override
    public void setSetAvailableRockerDirections(ThingCameraView camera, ReadableMap map) {
        if (camera == null || null == map) {
            return;
        }

        try {
            // The rocker is switched first. When it is disabled the other keys are not read, and
            // the earlier direction settings stay as they were.
            boolean rockerEnabled = map.getBoolean("rockerEnabled");
            camera.setRockerEnabled(rockerEnabled);
            if (rockerEnabled) {
                boolean en = map.getBoolean("showIndicator");
                camera.setRockerArrowIndicatorVisibility(en);

                boolean left = map.getBoolean("left");
                boolean right = map.getBoolean("right");
                boolean up = map.getBoolean("up");
                boolean down = map.getBoolean("down");
                camera.setAvailableRockerDirection(left, right, up, down);
            }
        } catch (Exception e) {
            // A missing or mistyped key after "rockerEnabled" leaves the settings already applied
            // in place, because the exception only skips the remaining calls.
            L.d(TAG, "params parse error");
        }
    }

    @Override
    public void setShowBinocularCameraTips(ThingCameraView view, boolean showBinocularCameraTips) {
        L.d(TAG, "setShowBinocularCameraTips showBinocularCameraTips=" + showBinocularCameraTips);
        //false表示隐藏
        if (view instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) view).setShowBinocularCameraTips(showBinocularCameraTips);
        }
    }

    @Override
    public void setShowCover(ThingCameraView camera, boolean showCover) {
        if (camera != null) {
            camera.isShowCover(showCover);
        }
    }

    @Override
    public void setSmallWindowHide(ThingCameraView camera, boolean smallWindowHide) {
        L.i(TAG, "setSmallWindowHide " + smallWindowHide);
        // Hiding the small window applies only to split views.
        if (camera instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) camera).setSmallWindowHide(smallWindowHide);
        }


    }

    @Override
    public void setTrackingStatus(ThingCameraView camera, boolean status) {
        if (camera != null) {
            camera.setTrackingStatus(status);
        }
    }

    /**
     * Events are emitted only while some view is attached and a React context exists. They go to
     * JS as the device event "zoomFree".
     */
    private final OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {
        @Override
        public void onZoomFree(float x, float y) {
            if (getTopCameraView() != null) {
                if (mReactContext != null) {
                    int zoomStatus;
                    // x is a sentinel here. -1 maps to zoomStatus 0, -2 maps to 1, and any other
                    // value maps to 2. For example, x 1.5 gives 2.
                    if (x == -1.0f) {
                        zoomStatus = 0;
                    } else if (x == -2.0f) {
                        zoomStatus = 1;
                    } else {
                        zoomStatus = 2;
                    }

                    WritableMap event = Arguments.createMap();
                    event.putInt("zoomStatus", zoomStatus);
                    // The raw x and y are sent unchanged as scaleStatus and currentVideoScale,
                    // alongside the derived status.
                    event.putDouble("scaleStatus", x);
                    event.putDouble("currentVideoScale", y);

                    getReactApplicationContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("zoomFree", event);
                }
            }
        }
    };

    private String getExtraDevid() {
        ReactContext reactContext = getReactApplicationContext();
        Activity activity = reactContext.getCurrentActivity();
        String deviceId = "";
        if (activity != null) {
            // The extra is read twice, and deviceId keeps "" unless the first read is non-null.
            if (activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
                deviceId = activity.getIntent().getStringExtra(EXTRA_DEVID);
            }
        }
        L.d(TAG, "getExtraDevid  deviceId" + deviceId);
        return deviceId;
    }


}

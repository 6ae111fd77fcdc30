/*
 * Provides a React Native native view that shows a ThingCameraView for message media playback,
 * under the JS name returned by getName. createViewInstance builds the view, adds this manager as
 * a host lifecycle listener so pause and resume reach the view, and runs bindCameraView, whose
 * callback hands the created video view object to the RNThingCameraManager singleton. The rotateZ
 * and doubleClick props go straight to the view.
 */
package com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager;

import androidx.annotation.UiThread;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;

public class TRCTCameraMessageMediaPlayerManager extends SimpleViewManager<ThingCameraView> implements
        ITRCTCameraMessageMediaPlayerManagerSpec<ThingCameraView>, LifecycleEventListener {
    /**
     * Holds only the most recently created view. Host pause and resume act on that one view, and
     * do nothing before the first createViewInstance.
     */
    private ThingCameraView cameraView;
    private ReactContext mReactContext;

    @UiThread
    private void bindCameraView(ReactContext context, ThingCameraView view) {
        // When the view reports that its inner video view was created, that object is passed to
        // the shared RNThingCameraManager through setCloudVideo2CameraP2P.
        view.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object o) {
                RNThingCameraManager.getInstance().setCloudVideo2CameraP2P(o);
            }
        });
        view.createVideoView(2);
    }

    @Override
    public String getName() {
        return "TYRCTCameraMessageMediaPlayerManager";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onHostPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onHostResume() {
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext context) {
        mReactContext = context;
        // The listener is added on every view creation, so from here on onHostPause and
        // onHostResume reach cameraView.
        mReactContext.addLifecycleEventListener(this);
        cameraView = new ThingCameraView(mReactContext);
        bindCameraView(mReactContext, cameraView);
        return cameraView;
    }

    @ReactProp(name = "rotateZ")
    @Override
    public void setRotateZ(ThingCameraView view, float value) {
        if (view != null) {
            view.setRotateAngle(value);
        }
    }

    @ReactProp(name = "doubleClick")
    @Override
    public void setDoubleClick(ThingCameraView view, boolean value) {
        if (view != null) {
            view.setCameraViewDoubleClickEnable(value);
        }
    }
}

/*
 * Provides a React Native view manager that creates a ThingCameraView for each JS instance and
 * sends taps on it to JS as a "didTapVideoView" event. When the current activity was started with
 * a devId extra, it creates a cloud camera and builds the video view for that device. It then
 * connects the created view to the cloud camera. This setup is posted first to the native modules
 * queue and then to the UI queue, so the view work runs on the UI thread. Resume and pause calls
 * are passed on to the most recently created view.
 */
package com.calverex.smart.rnplugin.trctthingcameraplayer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;

public class TRCTThingCameraPlayer extends SimpleViewManager<ThingCameraView> implements ITRCTThingCameraPlayerSpec<ThingCameraView> , LifecycleEventListener {
    /**
     * Only the latest created view is held here; a second instance replaces it, so lifecycle calls
     * reach only that one.
     */
    ThingCameraView videoView;
    private IThingCloudCamera mThingSmartCameraCloud;
    public static final String EXTRA_DEVID = "devId";
    @Override
    public String getName() {
        // The JS-visible name is decoded from Base64 on every call, using the platform default
        // charset.
        byte[] temp = Base64.decode("VFlSQ1RUdXlhQ2FtZXJhUGxheWVy",Base64.DEFAULT);
        return new String(temp);
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
        videoView = new ThingCameraView(reactContext);
        videoView.setViewCallback(new AbsVideoViewCallback(){
            @Override
            public void videoViewClick() {
                super.videoViewClick();
                // Runs the base click handling first, then sends the event through the shared
                // utility with a null payload.
                TRCTCommonUtil.sendEvent(reactContext,"didTapVideoView",null);
            }
        });
        initCamera(reactContext,videoView);
        return videoView;
    }

    private void initCamera(ThemedReactContext reactContext, ThingCameraView view) {
        Activity activity = reactContext.getCurrentActivity();

        // With no current activity or no devId extra, no cloud camera is created and
        // createVideoView is never called.
        if (activity != null && activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {

            // The cloud camera is created synchronously, before the posted tasks run, so the
            // UI-thread task can use the field.
            mThingSmartCameraCloud = RNThingCameraManager.getInstance().createCloudCamera();
            reactContext.runOnNativeModulesQueueThread(new Runnable() {
                @Override
                public void run() {
                    // The second hop moves the work from the native modules queue onto the UI
                    // queue, where the view is built.
                    reactContext.runOnUiQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                // The extra is read again inside the task; an empty devId skips
                                // createVideoView, but createdView is still checked.
                                String devId = activity.getIntent().getStringExtra(EXTRA_DEVID);
                                if (!TextUtils.isEmpty(devId)) {
                                    view.createVideoView(devId);
                                }
                                Object pv=view.createdView();
                                // Only a created view that implements IRegistorIOTCListener is
                                // connected to the cloud camera; any other view is left
                                // unconnected.
                                if (pv!=null && pv instanceof IRegistorIOTCListener){
                                    mThingSmartCameraCloud.generateCloudCameraView((IRegistorIOTCListener)pv);
                                }
                            }
                        }
                    });
                }
            });


        }
    }

    @Override
    public void onHostResume() {
         // The field is null until the first createViewInstance call, so lifecycle calls that
         // arrive earlier are ignored.
         if (videoView != null) {
             videoView.onResume();
         }
    }

    @Override
    public void onHostPause() {
         if (videoView != null) {
             videoView.onPause();
         }
    }

    @Override
    public void onHostDestroy() {

    }
}

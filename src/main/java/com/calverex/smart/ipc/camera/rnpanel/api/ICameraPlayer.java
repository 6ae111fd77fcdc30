/*
 * Declares what a React Native view manager for the camera player must provide. createViewInstance
 * builds a view of type T for a themed context, and every setter takes that view as its first
 * argument with one prop value, so one implementation can serve several player views. Extending
 * LifecycleEventListener adds the host resume, pause and destroy callbacks.
 */
package com.calverex.smart.ipc.camera.rnpanel.api;

import android.view.View;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

/** The RN camera panel's player view (TYRCTCameraPlayer): its view, its props and the panel's lifecycle. */
public interface ICameraPlayer<T extends View> extends LifecycleEventListener {
    /**
     * Receives the view that raised an event and the event's payload as a WritableMap, the
     * bridge's map type for data sent to JavaScript.
     */
    void onChange(View view, WritableMap event);

    /**
     * Builds the view of type T that the setters below later receive.
     */
    T createViewInstance(ThemedReactContext reactContext);

    void expandVertical(T camera, boolean expand);

    void setAction(T camera, int action);

    void setCoverImage(T camera, ReadableMap map);

    void setDevId(T camera, String devId);

    void setEnableBinocularCameraLinkage(T view, boolean enable);

    void setMaxScaleMultiple(T camera, float maxScale);

    void setPTZControllable(T camera, boolean controllable);

    void setRotateZ(T camera, float rotateZ);

    void setScalable(T camera, boolean scalable);

    void setScaleMode(T camera, int mode);

    void setScaleMultiple(T camera, float value);

    void setSetAvailableRockerDirections(T camera, ReadableMap map);

    void setShowBinocularCameraTips(T view, boolean show);

    void setShowCover(T camera, boolean showCover);

    void setSmallWindowHide(T camera, boolean hide);

    void setTrackingStatus(T camera, boolean status);
}

/*
 * Declares the props a panel script can set on the camera player view, plus one onChange method
 * taking a view and a WritableMap event. The setters are typed by the generic view T, while
 * onChange takes any View.
 */
package com.calverex.smart.rnplugin.trctcameraplayer;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/** What TRCTCameraPlayer (TYRCTCameraPlayer) answers: its change events and the props the bundle sets. */
public interface ITRCTCameraPlayerSpec<T extends View> {
    void onChange(View view, WritableMap event);

    void setScaleMode(T view, int mode);

    void setScalable(T view, boolean scalable);

    void setMaxScaleMultiple(T view, float max);

    void setPTZControllable(T view, boolean controllable);

    void setScaleMultiple(T view, float value);

    void setDevId(T view, String devId);

    void setAction(T view, int action);

    /**
     * The only prop here that takes a ReadableMap; the others take an int, float, boolean or
     * String.
     */
    void setSetAvailableRockerDirections(T view, ReadableMap map);

    void setSmallVideoViewsHidden(T view, boolean hidden);

    void setRotateZ(T view, float rotateZ);

    void setEnableBinocularCameraLinkage(T view, boolean enable);

    void setShowBinocularCameraTips(T view, boolean show);

    void setTrackingStatus(T view, boolean status);

    void setToolbarFolding(T view, boolean folding);
}

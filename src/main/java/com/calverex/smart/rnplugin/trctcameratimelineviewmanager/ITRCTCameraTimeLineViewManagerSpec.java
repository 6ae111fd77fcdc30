/*
 * Declares the props a panel script sets on the camera time line: colours, playback day and
 * current time as strings, orientation as an int and the time pieces as a ReadableArray.
 */
package com.calverex.smart.rnplugin.trctcameratimelineviewmanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/** The props a bundle sets on the camera's time line (TYRCTCameraTimeLineView). */
public interface ITRCTCameraTimeLineViewManagerSpec<T extends View> {
    void setBackColor(T view, String value);

    void setTimeTextColor(T view, String value);

    void setShortScaleLineColor(T view, String value);

    void setLongScaleLineColor(T view, String value);

    void setTimePiecesSourceColor(T view, String value);

    void setPlaybackDay(T view, String value);

    void setOrientation(T view, int value);

    void setMiddleLineColor(T view, String value);

    /**
     * The only array-typed prop; the shape of its elements is set by the implementing view.
     */
    void setTimePieceList(T view, ReadableArray value);

    void setCurrentTime(T view, String value);
}

package com.calverex.smart.rnplugin.trctnumberpicker;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/** What TRCTNumberPicker answers: its props and the event it sends the bundle (the view manager's interface). */
public interface ITRCTNumberPickerSpec<T extends View> {

    void onChange(View v, WritableMap event);

    void setValues(T view, ReadableMap values);
}

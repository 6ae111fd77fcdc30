package com.calverex.smart.rnplugin.trctpicker;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

/** What TRCTPicker answers: its props and the event it sends the bundle (the view manager's interface). */
public interface ITRCTPickerSpec<T extends View> {

    void onChange(View view, WritableMap params);

    void setCenterTextColor(T view, int centerTextColor);

    void setDividerColor(T view, int dividerColor);

    void setInitSelectedIndex(T view, int initSelectedIndex);

    void setItems(T view, ReadableArray items);

    void setLoop(T view, boolean loop);

    void setOuterTextColor(T view, int outerTextColor);

    void setScaleCenter(T view, float scale);

    void setSelectedIndex(T view, int position);

    void setTextSize(T view, float textSize);
}

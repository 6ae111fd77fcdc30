package com.calverex.smart.rnplugin.trctdigitalfunbitmapview;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;

/** What the panel bundle calls on TRCTDigitalFunBitmapView (the view manager's interface). */
public interface ITRCTDigitalFunBitmapViewSpec<T extends View> {

    void setBitmapColorDataMap(T view, ReadableArray value);

    void setElementBorderRadius(T view, float value);

    void setElementHeight(T view, float value);

    void setElementWidth(T view, float value);
}

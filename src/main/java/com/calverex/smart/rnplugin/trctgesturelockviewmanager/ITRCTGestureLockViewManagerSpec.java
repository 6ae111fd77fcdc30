package com.calverex.smart.rnplugin.trctgesturelockviewmanager;

import android.view.View;
import com.facebook.react.bridge.WritableMap;

/** What the panel bundle calls on TRCTGestureLockViewManager (the view manager's interface). */
public interface ITRCTGestureLockViewManagerSpec<T extends View> {

    void onGestureEnd(View view, WritableMap passcode);

    void setMinDrawableCount(T view, int minDrawableCount);

    void setPassword(T view, String password);
}

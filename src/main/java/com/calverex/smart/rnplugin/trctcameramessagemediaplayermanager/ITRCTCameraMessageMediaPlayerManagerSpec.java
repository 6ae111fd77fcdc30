package com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager;

import android.view.View;

/** What TRCTCameraMessageMediaPlayerManager answers: its props (the view manager's interface). */
public interface ITRCTCameraMessageMediaPlayerManagerSpec<T extends View> {

    void setRotateZ(T view, float value);

    void setDoubleClick(T view, boolean value);
}

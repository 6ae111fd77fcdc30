package com.calverex.smart.rnplugin.trctnewtopbar;

import android.view.View;
import com.facebook.react.bridge.WritableMap;

/** What the panel bundle calls on TRCTNewTopBar (the view manager's interface). */
public interface ITRCTNewTopBarSpec<T extends View> {

    void onChange(View v, WritableMap event);

    void setCenterText(T view, String centerText);

    void setIsLeftBack(T view, boolean isLeftBack);

    void setRightImage(T view, String rightImageRes);

    void setRightText(T view, String rightText);
}

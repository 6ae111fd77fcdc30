package com.calverex.smart.rnplugin.trcttopbar;

import android.view.View;

/** The props TRCTTopBar takes from the bundle (the view manager's interface). */
public interface ITRCTTopBarSpec<T extends View> {

    void setShowBackIcon(T view, boolean showBackIcon);

    void setShowRightMenu(T view, boolean showRightMenu);

    void setTitle(T view, String title);
}

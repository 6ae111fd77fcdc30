/*
 * A PopupWindow holding a content view and an OnClickMediaListener with four option callbacks. The
 * static getters let this package's click and touch listeners read both fields.
 */
package com.braderix.appcore.widget;

import android.view.View;
import android.widget.PopupWindow;

public class MediaPopupWindows extends PopupWindow {

    public View popupView;
    public OnClickMediaListener listener;

    public static OnClickMediaListener getListener(MediaPopupWindows windows) {
        return windows.listener;
    }

    public static View getPopupView(MediaPopupWindows windows) {
        return windows.popupView;
    }

    public interface OnClickMediaListener {
        void onOption1();
        void onOption2();
        void onOption3();
        void onOption4();
    }
}

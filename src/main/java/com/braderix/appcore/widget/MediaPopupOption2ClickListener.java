/*
 * Forwards a click to the popup listener's onOption2 if a listener is set, then dismisses;
 * popupWindow must be set before clicks.
 */
package com.braderix.appcore.widget;

import android.view.View;

class MediaPopupOption2ClickListener implements View.OnClickListener {
        public MediaPopupWindows popupWindow;

        @Override
        public void onClick(View v) {
            if (MediaPopupWindows.getListener(popupWindow) != null) {
                MediaPopupWindows.getListener(popupWindow).onOption2();
            }
            popupWindow.dismiss();
        }
    }

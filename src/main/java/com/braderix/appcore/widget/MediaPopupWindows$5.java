package com.braderix.appcore.widget;

import android.view.View;

/**
 * Closes the popup without notifying the listener.
 */
class MediaPopupWindows$5 implements View.OnClickListener {
        public MediaPopupWindows popupWindow;

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    }

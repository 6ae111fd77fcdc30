/*
 * A click listener that closes the MediaPopupWindows held in popupWindow, which must be assigned
 * before any click.
 */
package com.braderix.appcore.widget;

import android.view.View;

class MediaPopupDismissClickListener implements View.OnClickListener {
        public MediaPopupWindows popupWindow;

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    }

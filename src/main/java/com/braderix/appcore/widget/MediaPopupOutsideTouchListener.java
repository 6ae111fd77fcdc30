/*
 * A touch listener that dismisses the MediaPopupWindows when a touch is released above the top of
 * its containerBtn view. That top is read from popupView on every event.
 */
package com.braderix.appcore.widget;

import android.view.MotionEvent;
import android.view.View;

import com.braderix.appcore.R;

class MediaPopupOutsideTouchListener implements View.OnTouchListener {
        public MediaPopupWindows popupWindow;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int height = MediaPopupWindows.getPopupView(popupWindow).findViewById(R.id.containerBtn).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    popupWindow.dismiss();
                }
            }
            // Returns true for every event, consuming the whole gesture.
            return true;
        }
    }

/*
 * Cancels the popup when a touch ends above its content block, calling onCancel on any listener
 * before dismissing. It consumes every touch event it receives.
 */
package com.mivizo.bluetooth.ui;

import android.view.MotionEvent;
import android.view.View;

class AddBleOutsideTouchListener implements View.OnTouchListener {
    public AddBlePopupWindows popupWindows;

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        View contentView = AddBlePopupWindows.getContentView(this.popupWindows);
        int top = contentView.findViewById(R.id.clsContentRoot).getTop();
        int y = (int) event.getY();
        // A touch released above the content area cancels and closes the popup
        boolean isActionUp = event.getAction() == 1;
        if(isActionUp && y < top) {
            if(AddBlePopupWindows.getListener(this.popupWindows) != null) {
                AddBlePopupWindows.getListener(this.popupWindows).onCancel();
            }

            this.popupWindows.dismiss();
        }

        // Returning true, even for the down event, keeps the gesture coming to this listener, so
        // the later up event arrives here.
        return true;
    }
}

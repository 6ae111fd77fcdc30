/*
 * Handles the "not now" button: it calls onCancel when a listener is set, then always dismisses
 * the popup.
 */
package com.mivizo.bluetooth.ui;

import android.view.View;

class AddBleCancelClickListener implements View.OnClickListener {
    public AddBlePopupWindows popupWindows;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if(AddBlePopupWindows.getListener(this.popupWindows) != null) {
            AddBlePopupWindows.getListener(this.popupWindows).onCancel();
        }

        this.popupWindows.dismiss();
    }
}

/*
 * Handles the "scan for more" link: it reports an empty selection to any listener, then opens the
 * scan page and dismisses the popup, in that order.
 */
package com.mivizo.bluetooth.ui;

import android.view.View;

import com.mivizo.bluetooth.bean.DeviceBleInfoBean;

import java.util.Collections;

class AddBleScanClickListener implements View.OnClickListener {
    public AddBlePopupWindows popupWindows;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if(AddBlePopupWindows.getListener(this.popupWindows) != null) {
            // Collections.emptyList is immutable, so a listener must not add to the list it
            // receives.
            AddBlePopupWindows.getListener(this.popupWindows).onDevicesSelected(Collections.<DeviceBleInfoBean>emptyList());
        }

        AddBlePopupWindows.runOpenScanPage(this.popupWindows);
        this.popupWindows.dismiss();
    }
}

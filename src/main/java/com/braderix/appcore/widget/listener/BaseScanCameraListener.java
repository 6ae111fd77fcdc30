/*
 * Callback contract for reporting when a scan camera starts and stops.
 */
package com.braderix.appcore.widget.listener;

public interface BaseScanCameraListener {
    void onCameraStart();
    void onCameraStop();
}

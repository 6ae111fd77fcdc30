/*
 * Callback that hands a received Android Intent, unchanged, to its implementer.
 */
package com.dorbevo.common.hardware.wifi.listener;

import android.content.Intent;

public interface WifiScanReceiverListener {
    void onReceive(Intent intent);
}

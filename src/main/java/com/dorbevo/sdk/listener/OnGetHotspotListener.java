package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.DorbevoHotspot;

/**
 * Callback that receives an int result code together with a DorbevoHotspot object.
 */
public interface OnGetHotspotListener {
    void onResult(int result, DorbevoHotspot hotspot);
}

/*
 * Result bean holding a ZoneRect array; the array reference is shared, not copied, and is null
 * until set.
 */
package com.dorbevo.sdk.bean.cmd;

import com.dorbevo.sdk.device.bean.hub.ZoneRect;

public class PDZoneResult {

    private ZoneRect[] rects;

    public ZoneRect[] getRects() {
        return rects;
    }

    public void setRects(ZoneRect[] rects) {
        this.rects = rects;
    }
}

/*
 * Receives the information row whose tap a custom service handles itself.
 */
package com.calverex.smart.device.info.api.custom;

import com.calverex.smart.device.info.api.bean.IThingItem;

public interface CustomClickListener {
    void onCustomClick(IThingItem item);
}

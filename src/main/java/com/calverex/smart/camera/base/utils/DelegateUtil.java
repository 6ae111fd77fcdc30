package com.calverex.smart.camera.base.utils;

import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;

/**
 * Makes the rows of the camera settings lists.
 */
public class DelegateUtil {

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean isOpen) {
        SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setOpen(isOpen);
        return item;
    }
}

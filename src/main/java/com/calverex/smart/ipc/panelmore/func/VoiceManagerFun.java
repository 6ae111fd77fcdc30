/*
 * Adds a single arrow-marked click row that leads to voice management. Whether it shows is fixed
 * by the flag given at construction rather than queried from the device.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

//声音管理的入口
public class VoiceManagerFun extends DevFunc {
    /**
     * Captured once, so a later change in device capability is only reflected when a new instance
     * is built.
     */
    private final boolean isSupport;

    public VoiceManagerFun(int nameResId, boolean isSupport) {
        super(nameResId);
        this.isSupport = isSupport;
    }

    @Override
    public int getNameResId() {
        return R.string.doorbell_vmsg_library_conf;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        ClickItem voiceManagerClick = DelegateUtil.generateClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, true);
        // Only this row is given an arrow, and the returned list always holds just this one item.
        voiceManagerClick.setShowArrow(true);

        list.add(voiceManagerClick);

        return list;
    }

    @Override
    public String dynamicTypeName() {
        // Fixed type name, distinct from the "camerasetting_voice_manager_set" name that
        // VoiceManagerSetFun uses.
        return "camerasetting_voice_manager";
    }

}

/*
 * Adds one button row that carries an introduction text for the PC client. It shows only after
 * setSupport(true) has been called.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : PC客户端
 */
public class FuncPCClient extends DevFunc {
    /**
     * Starts false, so the row stays hidden until setSupport(true).
     */
    private boolean isShow;

    public FuncPCClient(int fatherFuncType) {
        super(fatherFuncType);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The row pairs the translated title with the introduction text, with its status set to
        // OFF.
        list.add(DelegateUtil.generateButtonMessageItem(
                getId(),
                context.getString(getNameResId()),
                context.getString(R.string.ipc_pc_client_introduce),
                NormaItem.LOCATE.MIDDLE,
                ButtonMessageItem.CHECK_STATUS.OFF,
                true));
        return list;
    }


    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PC_CLIENT.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pc_client_translate;
    }

    @Override
    public boolean isSupport() {
        // Visibility is decided entirely by the flag set from outside; no device capability is
        // checked.
        return isShow;
    }

    /**
     * Must be called before the list is built for the row to show.
     */
    public void setSupport(boolean isShow) {
        this.isShow = isShow;
    }
}

/*
 * Adds a bold button labelled with the cancel_connect string for removing the device, optionally
 * preceded by a spacer. The constructor flag alone decides whether the spacer is added; support
 * and tap handling are left to DevFunc.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除当前设备
 *
 *
 */

public class FuncRemoveDev extends DevFunc {

    /**
     * When true, a SpaceItem goes before the button to set it apart from the rows above.
     */
    private boolean isShowSpace;

    public FuncRemoveDev(int changeDisplayWhat, boolean isShowSpace) {
        super(changeDisplayWhat);
        this.isShowSpace = isShowSpace;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.REMOVE.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.cancel_connect;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();
        if (isShowSpace) {
            basicItems.add(new SpaceItem());
        }
        ButtonItem buttonItem = DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()));
        // Bold text sets this button apart from plain ones such as the reset password button.
        buttonItem.setBold(true);
        basicItems.add(buttonItem);
        return basicItems;
    }
}

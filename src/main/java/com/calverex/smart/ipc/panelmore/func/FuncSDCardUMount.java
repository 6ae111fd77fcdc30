/*
 * Adds an SD-card removal row to the settings list: a spacer followed by a clickable row titled
 * from a fixed string resource. Whether it appears is fixed by the isSupport flag given at
 * construction. No onOperate is defined here, so tap handling is inherited from DevFunc.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardUMount extends DevFunc {

    private boolean isSupport;

    public FuncSDCardUMount(int nameId, boolean isSupport) {
        super(nameId);
        this.isSupport = isSupport;
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_sdcard_umount";
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mList = new ArrayList<>();
        IDisplayableItem normaItem;
        SpaceItem spaceItem=new SpaceItem();
        mList.add(spaceItem);
        normaItem =
                DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        mList.add(normaItem);
        return mList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_remove;
    }

    @Override
    public String getId() {
        return FuncSDCardUMount.class.getSimpleName();
    }
}

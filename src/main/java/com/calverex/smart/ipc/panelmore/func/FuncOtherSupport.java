/*
 * Adds one grid row built from the third-party control list given to the constructor. The row
 * appears unless the large-screen helper reports that the panel should show as a pad.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :  第三方支持
 */
public class FuncOtherSupport extends DevFunc {

    /**
     * Holds the caller's list as passed; the grid is built from whatever it contains when the list
     * is requested.
     */
    private ArrayList<ThirdControlBean> mList;

    public FuncOtherSupport(int fatherFuncType, ArrayList<ThirdControlBean> list) {
        super(fatherFuncType);
        this.mList = list;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The whole list becomes a single grid item under this entry's id.
        list.add(DelegateUtil
                .generateGridListItem(
                        getId(),
                        mList));

        return list;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.THIRD_PARTY.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.thing_equipment_information;
    }

    @Override
    public boolean isSupport() {
        // Calls the helper with null, so the pad check does not depend on a particular context
        // here.
        return !LargeScreenUtil.showAsPad(null);
    }

}

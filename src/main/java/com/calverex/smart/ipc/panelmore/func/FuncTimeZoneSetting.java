/*
 * Builds one check-click row labelled with the fixed text "Time zone setting" and an empty value.
 * The class is deprecated, its name resource id is 0 and its dynamic type name is null, so it has
 * no localized name or dynamic type for the settings layout to use.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FuncTimeZoneSetting extends DevFunc {
    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }

    public FuncTimeZoneSetting(int id) {
        super(id);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        // The label is a literal English string rather than a string resource, so it is not
        // translated.
        CheckClickItem tip = DelegateUtil.generateCheckClickItem(getId(),"Time zone setting","", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        data.add(tip);
        return data;
    }
}

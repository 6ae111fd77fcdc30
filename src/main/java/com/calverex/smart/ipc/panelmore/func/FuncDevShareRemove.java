/*
 * Builds a button row labelled with the share-delete string, preceded by a spacer when no dynamic
 * configuration is found for the context. The button takes its id and text from the base class id
 * and this class's name resource. Taps go to the inherited operate handling with the click message
 * code given to the constructor.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManager;

import java.util.ArrayList;
import java.util.List;

public class FuncDevShareRemove extends DevFunc {
    public FuncDevShareRemove(int msgClick) {
        super(msgClick);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();


        // The spacer is added only when no dynamic configuration exists; when one exists, the
        // button row is the only item.
        if (!DynamicSettingManager.getInstance().isDynamicConfigExist(context)) {
            dataList.add(new SpaceItem());
        }

        dataList.add(DelegateUtil.generateButtonItem(this.getId(), context.getString(this.getNameResId())));
        return dataList;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.REMOVE.getName();
    }
    @Override
    public int getNameResId() {
        return R.string.thing_share_delete;
    }
}

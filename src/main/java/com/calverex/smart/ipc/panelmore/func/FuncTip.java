/*
 * Shows a single text row holding caller-supplied text. The constructor's tag is returned as the
 * dynamic type name, so one class can serve several tips that are told apart by tag.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncTip extends DevFunc {
    private String tag;
    private String text;

    @Override
    public int getNameResId() {
        // The row shows the text field, not this resource, whatever the tip is.
        return R.string.ipc_doorbell_do_not_disturb_hint;
    }

    public FuncTip(String tag, String text) {
        // Every tip uses id -2, so rows from different FuncTip instances share the same getId.
        super(-2);
        this.tag = tag;
        this.text = text;
    }

    @Override
    public String dynamicTypeName() {
        return this.tag;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(DelegateUtil.generateTextItem(getId(), this.text));
        return data;
    }
}

/*
 * Draws the final tip row of the list for HomeUILastTip items, inheriting from NaTipDelegate the
 * inflation of homepage_item_last into a plain holder and an empty bind, so the row never changes
 * with data.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUILastTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class NaLastDelegate extends NaTipDelegate {

    public NaLastDelegate(Context context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_last;
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUILastTip.class;
    }
}

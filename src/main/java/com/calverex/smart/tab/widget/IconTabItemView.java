/*
 * A tab item view whose only change from its TabItemView parent is the layout resource it returns.
 * Its four constructors pass their arguments unchanged to the matching parent constructors.
 */
package com.calverex.smart.tab.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.widget.TabItemView;

public class IconTabItemView extends TabItemView {

    @Override
    public int getLayoutId() {
        return R.layout.thing_tab_item_icon;
    }

    public IconTabItemView(Context context) {
        super(context);
    }

    public IconTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument form takes a default style resource, a View constructor that exists only
     * from API 21, so it is marked as needing that level.
     */
    @RequiresApi(api = 21)
    public IconTabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

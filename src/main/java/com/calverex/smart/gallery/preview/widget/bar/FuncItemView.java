/*
 * Builds its content from one layout and offers setters for the icon and title views it finds
 * there.
 */
package com.calverex.smart.gallery.preview.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.gallery.preview.R;

/** An action of the image preview's bar: an icon over its title (layout thing_func_item). */
public class FuncItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;

    public FuncItemView(Context context) {
        this(context, null);
    }

    public FuncItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the inflated children one above the other.
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // so the lookups below find them; looking them up before inflating would yield null.
        LayoutInflater.from(context).inflate(R.layout.thing_func_item, this, true);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
    }

    public void setIconImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

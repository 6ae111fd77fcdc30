/*
 * Builds its two children in code: a title TextView and an ImageView at the right end, both
 * centred vertically in a horizontal row. The setters and getters only pass through to those two
 * views.
 */
package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list cell: its title on the left, a function image (a check mark, an arrow) on the right. */
public class ThingCommonCell extends LinearLayout {
    private final TextView title;
    private final ImageView infoFunctionButton;

    public ThingCommonCell(Context context) {
        // Delegates with null attributes, so both constructors build the same two children.
        this(context, null);
    }

    public ThingCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        // Width 0 with weight 1 gives the title all the width the image does not take, so a long
        // title is squeezed beside the image rather than pushing the image out of the row.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        infoFunctionButton = new ImageView(context);
        addView(infoFunctionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    /** The image on the right; null shows none. */
    public void setInfoFunctionButtonImage(Drawable drawable) {
        infoFunctionButton.setImageDrawable(drawable);
    }

    public Drawable getInfoFunctionButtonImage() {
        return infoFunctionButton.getDrawable();
    }
}

package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The UI kit's ImageView (themed as the platform's). */
public class ThingImageView extends ImageView {
    public ThingImageView(Context context) {
        super(context);
    }

    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the drawable tinted with the colour. */
    public void setImageDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        setImageDrawable(drawable);
    }
}

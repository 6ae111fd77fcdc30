package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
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

    /** Rounds the image's corners by the radius (px): the view is clipped to a rounded outline; 0 squares them. */
    public void setCornerRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}

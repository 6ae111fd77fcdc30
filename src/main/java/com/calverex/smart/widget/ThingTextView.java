/*
 * Adds nothing to TextView: each constructor hands its arguments to the matching super
 * constructor, so it inflates and styles as a TextView does.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The UI kit's TextView (themed as the platform's). */
public class ThingTextView extends TextView {
    public ThingTextView(Context context) {
        super(context);
    }

    public ThingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

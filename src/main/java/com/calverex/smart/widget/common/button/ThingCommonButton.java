/*
 * Adds nothing to the platform Button: each of the three constructors hands its arguments straight
 * to the matching Button constructor, so it can stand wherever a Button is expected.
 */
package com.calverex.smart.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The UI kit's common button (themed as the platform's). */
public class ThingCommonButton extends Button {
    public ThingCommonButton(Context context) {
        super(context);
    }

    public ThingCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

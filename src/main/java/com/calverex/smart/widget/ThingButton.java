/*
 * Adds no behaviour to AppCompatButton; only the code and XML constructors exist, so no default
 * style attribute can be passed.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's button. */
public class ThingButton extends AppCompatButton {
    public ThingButton(Context context) {
        super(context);
    }

    public ThingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

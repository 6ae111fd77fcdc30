package com.braderix.mergelib.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's renamed copy of kyleduo's SwitchButton (com.kyleduo.switchbutton:library, served on
 * Maven Central): it hands on to that library's class.
 */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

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

    /** Told when the switch is turned, with the switch itself (the form yrxhome's device cards use). */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (listener == null) {
            super.setOnCheckedChangeListener(null);
        } else {
            super.setOnCheckedChangeListener((button, checked) -> listener.onCheckedChanged(this, checked));
        }
    }

    public void toggleChecked() {
        toggle();
    }
}

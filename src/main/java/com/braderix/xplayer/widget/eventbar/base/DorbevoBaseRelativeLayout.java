/*
 * A RelativeLayout adding no behaviour; its three constructors pass straight through, so it can be
 * built in code or inflated from XML.
 */
package com.braderix.xplayer.widget.eventbar.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DorbevoBaseRelativeLayout extends RelativeLayout {

    public DorbevoBaseRelativeLayout(Context context) {
        super(context);
    }

    public DorbevoBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DorbevoBaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}

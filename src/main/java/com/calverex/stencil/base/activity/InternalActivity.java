package com.calverex.stencil.base.activity;

import android.view.View;

/** The screens' view helpers. */
public class InternalActivity {

    /** Shows a view that may be null. */
    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}

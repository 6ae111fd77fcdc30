package com.calverex.smart.uispecs.component.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The UI kit's loading spinner: an indeterminate progress wheel, shown while a page loads. */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

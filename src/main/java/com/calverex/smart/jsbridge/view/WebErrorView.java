/*
 * A RelativeLayout with a theme background colour that shows the error content layout centred in
 * itself; every constructor runs the same init.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.theme.R;

public class WebErrorView extends RelativeLayout {
    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
        // Inflated against this parent without attaching, so the view is added next with explicit
        // wrap-content, centred params that replace those from the layout file.
        View errorView = LayoutInflater.from(context).inflate(com.calverex.smart.jsbridge.R.layout.error_content_ly, this, false);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(errorView, layoutParams);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebErrorView(Context context) {
        super(context);
        init(context);
    }
}

package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A camera page's title in its toolbar (the camera's name); hidden until the page shows it. */
public class ToolBarTitleView extends AppCompatTextView {
    public ToolBarTitleView(Context context) {
        this(context, null);
    }

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setTitleView(String title) {
        setText(title);
    }

    public void showTitleView() {
        setVisibility(VISIBLE);
    }
}

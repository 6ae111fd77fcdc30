/*
 * Square container for the gesture lock. On its first measure it creates a ContentView, adds the
 * ContentView's Drawl overlay and then the grid itself, and passes on any stored callback. Later
 * measures make the content square at this view's width.
 */
package com.calverex.smart.rnplugin.trctgesturelockviewmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GesturePasswordView extends FrameLayout{
    private ContentView content;//绘制区域
    /**
     * Kept so a callback set before the content exists is applied when the content is created.
     */
    private Drawl.GestureCallBack mCallBack;

    public GesturePasswordView(@NonNull Context context) {
        super(context);
    }

    public GesturePasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content == null) {
            content = new ContentView(getContext());
            // getDrawl is called before setGestureCallBack, which needs the Drawl to exist. The
            // Drawl is added first, so the grid is drawn above the lines.
            addView(content.getDrawl());
            addView(content);
            content.setGestureCallBack(mCallBack);
        }
        if (null != content)
            content.measure(widthMeasureSpec, widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width; // 正方形格式
        setMeasuredDimension(width, height);
    }

    /**
     * Returns null until the first measure has created the content.
     */
    public ContentView getContent() {
        return content;
    }

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        mCallBack = gestureCallBack;
        if (content != null)
            content.setGestureCallBack(mCallBack);
    }
}

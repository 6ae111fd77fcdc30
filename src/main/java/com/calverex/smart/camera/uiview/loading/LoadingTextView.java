/*
 * Shows either a text label or a loading indicator in one frame, using the same child-index scheme
 * as LoadingItemView. The text layout is inflated first as child 0, and the loading layout second
 * as child 1. Text setters cast child 0 to TextView, and showTextView and showLoading make only
 * one of those indices visible.
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * 文件描述：支持文字设置
 */
public class LoadingTextView extends FrameLayout {
    /**
     * These are layout resource ids, not views. Methods below declare a local TextView with the
     * same name, so inside them textView means child 0, while the early-return checks before that
     * declaration read this field.
     */
    private int textView, progressBar;

    public LoadingTextView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        // Reuses the LoadingItemView attribute set, reading the text layout from LVtext and the
        // loading layout from LVloading.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.LoadingItemView, 0, 0);
        textView = typedArray.getResourceId(R.styleable.LoadingItemView_LVtext, R.layout.camera_layout_loading_textview);
        progressBar = typedArray.getResourceId(R.styleable.LoadingItemView_LVloading, R.layout.camera_item_layout_loading);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Text first, loading second: this order is what makes index 0 the TextView and index 1
        // the loading layout.
        layoutInflater.inflate(textView, this, true);
        layoutInflater.inflate(progressBar, this, true);
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Leaves only the last child visible. With the two inflated layouts that is the loading
        // indicator at index 1, so the view starts out loading.
        for (int i = 0; i < childCount - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void setTextViewColor(int color) {
        if (textView == 0) {
            return;
        }
        // The cast requires the text layout's root view to be a TextView.
        TextView textView = (TextView) getChildAt(0);
        textView.setTextColor(color);
    }

    public void setViewText(String text) {
        if (textView == 0) {
            return;
        }
        TextView textView = (TextView) getChildAt(0);
        textView.setText(text);
    }
    public void setViewTextBackground(int bg, int widthDp, int heightDp) {
        if (textView == 0) {
            return;
        }
        TextView textView = (TextView) getChildAt(0);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Width and height are applied as raw LayoutParams values, that is, pixels or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        layoutParams.width = widthDp;
        layoutParams.height = heightDp;
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(bg);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Only child 1 stays visible; the text at 0 and any later children are hidden.
            if (i == 1) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 显示TextView布局
     */
    public void showTextView() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Child 0 becomes visible and the loading indicator at 1 is hidden.
            if (i == 0) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }
    public void setTextViewOnClickListener(View.OnClickListener onClickListener){
        // A null listener is ignored rather than clearing the current one, so this method cannot
        // remove a listener.
        if (null != onClickListener) {
            getChildAt(0).setOnClickListener(onClickListener);
        }
    }

}

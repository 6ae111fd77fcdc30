/*
 * Shows either an image or a loading indicator in one frame, and switches between them by child
 * position. The constructor inflates two layouts chosen by XML attributes into this view, so the
 * image layout becomes child 0 and the loading layout child 1. Every other method finds them by
 * those indices. The image setters cast child 0 to ImageView, and showImageView and showLoading
 * set visibility so that only one of the two indices stays visible.
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

public class LoadingItemView extends FrameLayout {
    /**
     * These hold layout resource ids read from attributes, not views. The image methods use
     * mImageView as a flag and return early when it is 0.
     */
    private int mImageView, progressBar;
    private static final int MUTE_IMAGE_ORIGIN_HEIGHT = 28;

    private static final int MUTE_IMAGE_ORIGIN_WIDTH = 60;

    private static final int MUTE_IMAGE_BIG_HEIGHT = 40;

    private static final int MUTE_IMAGE_BIG_WIDTH = 40;

    private static final int MUTE_IMAGE_RULER_PADDING = DensityUtil.dip2px(10f);

    private static final int MUTE_IMAGE_RULER_IMAGE_WIDTH = 55;


    private static final int MUTE_IMAGE_RULER_IMAGE_HEIGHT = 55;

    public LoadingItemView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.LoadingItemView, 0, 0);
        // When the attribute is absent, getResourceId falls back to the default layout given here,
        // and the same holds for the loading layout below.
        mImageView = typedArray.getResourceId(R.styleable.LoadingItemView_LVImage, R.layout.camera_newui_layout_imageview);
        progressBar = typedArray.getResourceId(R.styleable.LoadingItemView_LVloading, R.layout.camera_item_layout_loading);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflation order fixes the child indices: the image comes first at 0 and the loading
        // layout second at 1. Swapping these two lines would swap what every index-based method
        // below touches.
        layoutInflater.inflate(mImageView, this, true);
        layoutInflater.inflate(progressBar, this, true);
        // Both ids were already copied into fields, so the array is no longer needed once
        // inflation is done.
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Hides every child except the last one. With only the two inflated layouts, this hides
        // the image at 0 and leaves the loading layout at 1 visible, so the view starts in the
        // loading state. Children declared in XML are added after these two, which changes which
        // child stays shown.
        for (int i = 0; i < childCount - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void setImageResource(int resId) {
        // Only the child count is checked; child 0 must be an ImageView or the cast fails.
        if (getChildCount() > 0) {
            ImageView imageView = (ImageView) getChildAt(0);
            imageView.setImageResource(resId);
        }
    }

    public void setViewTextBackground(int bg, int widthDip, int heightDip) {
        if (mImageView == 0) {
            return;
        }

        ImageView imageView = (ImageView) getChildAt(0);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Both values go straight into LayoutParams, which Android reads as pixels or as constants
        // such as MATCH_PARENT, so callers pass sizes that are already converted.
        layoutParams.width = widthDip;
        layoutParams.height = heightDip;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(bg);
    }

    public void showBigIcon(boolean isShow) {
        if (mImageView == 0) {
            return;
        }
        ImageView imageView = (ImageView) getChildAt(0);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // true gives a 55 by 55 dip square on a black background with 10 dip padding on every
        // side. false gives 40 by 40 dip with a transparent background and no padding. Both sizes
        // go through DensityUtil.dip2px.
        if (isShow) {
            layoutParams.width = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_WIDTH);
            layoutParams.height = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_HEIGHT);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setPadding(MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING);
        } else {
            layoutParams.width = DensityUtil.dip2px(MUTE_IMAGE_BIG_WIDTH);
            layoutParams.height = DensityUtil.dip2px(MUTE_IMAGE_BIG_HEIGHT);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 设置图片选中状态
     */
    public void setImageSelected(boolean isSelected) {
        // There is no child-count check here, so this relies on the constructor having inflated
        // the image layout as child 0.
        View view = getChildAt(0);
        view.setSelected(isSelected);
    }

    /**
     * 显示图片布局
     */
    public void showImageView() {
        int childCount = getChildCount();
        // Child 0 is shown, and all others are hidden, including the loading layout at 1.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (i == 0) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        int childCount = getChildCount();
        // Only child 1, the loading layout, stays visible; the image at 0 and any later children
        // are hidden.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (i == 1) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }
}

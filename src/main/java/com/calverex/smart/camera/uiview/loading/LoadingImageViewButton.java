package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/** A loading button of a camera's video controls (mute): its image, or its spinner while the camera answers. */
public class LoadingImageViewButton extends LoadingItemView {
    private static final int ORIGIN_WIDTH = 60;
    private static final int ORIGIN_HEIGHT = 28;

    public LoadingImageViewButton(Context context) {
        this(context, null);
    }

    public LoadingImageViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRescource(int resId) {
        setImageResource(resId);
    }

    /** The image at its first (portrait) size. */
    public void showOriginIcon() {
        if (getChildCount() == 0) return;
        ImageView imageView = (ImageView) getChildAt(0);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = DensityUtil.dip2px(ORIGIN_WIDTH);
        params.height = DensityUtil.dip2px(ORIGIN_HEIGHT);
        imageView.setLayoutParams(params);
        imageView.setPadding(0, 0, 0, 0);
    }
}

/*
 * A RecyclerView whose height can be capped. When a positive maximum is set, measuring replaces
 * the parent's height spec with an AT_MOST spec of that maximum, so the list wraps its content up
 * to the cap. The parent's own height constraint is then dropped rather than combined with the
 * cap. The cap comes from the maxHeight layout attribute or from setMaxHeight.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.R;

/**
 * A wrapper to the RecyclerView to add a maxHeight attribute and view property.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Max height of the view in pixels; 0 or less means no limit.
     */
    private int mMaxHeight;

    /**
     * Created without attributes, the cap starts at 0, meaning no limit, until setMaxHeight is
     * called.
     */
    public MaxHeightRecyclerView (Context context) {
        super(context);
    }

    public MaxHeightRecyclerView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs){
        TypedArray custom = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Passing the field's current value, 0, as the default leaves the view unlimited when the
        // attribute is absent.
        mMaxHeight = custom.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        custom.recycle();
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A cap of 0 or less keeps the parent's spec unchanged.
        int properHeightSpec = mMaxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) :
                heightSpec;
        super.onMeasure(widthSpec, properHeightSpec);
    }

    /**
     * Takes effect at the next measure pass; this method does not request a layout itself.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

}

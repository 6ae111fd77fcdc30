/*
 * A RecyclerView whose height can be capped by the maxHeight styled attribute. Each constructor
 * reads the attribute into mMaxHeight, and onMeasure turns a positive value into an AT_MOST limit.
 */
package com.calverex.smart.permission.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.permission.ui.R;

public class PermissionUIRecyclerView extends RecyclerView {

    /**
     * Zero or a negative value means no cap.
     */
    private int mMaxHeight = 0;

    public PermissionUIRecyclerView(@NonNull Context context) {
        super(context);
        initialize(context, null);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension falls back to 0 when the attribute is absent. match_parent and
        // wrap_content give negative values, so neither sets a cap.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }



    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // With maxHeight 400px the list wraps shorter content but never grows past 400px. The
        // parent's heightSpec is ignored while a cap applies.
        int height = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, height);
    }

    public PermissionUIRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public PermissionUIRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }


}

/*
 * A text view that shrinks its own font until the text fits on one line. On every draw it checks
 * the line count; while that is above one and the size is above the minimum, it lowers the size by
 * a fixed pixel step. That change causes another layout and draw, so the size steps down one frame
 * at a time until the text fits or reaches the floor.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.android.common.utils.L;

public class AutoSizeTextView extends AppCompatTextView {
    private static final String TAG = "AutoSizeTextView";

    /**
     * The step, in pixels, removed on each draw. The default is 1dp rounded, for example 3 px at
     * density 2.75, since 1 × 2.75 + 0.5 = 3.25 truncates to 3.
     */
    private int textSizeChangedRange;//默认一个dp单位缩减
    /**
     * The floor for the text size, in pixels, compared directly with getTextSize(). When the
     * attribute is absent it defaults to 10 px, not 10 dp.
     */
    private int minTextSize;
    private float density;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        minTextSize = array.getLayoutDimension(R.styleable.AutoSizeTextView_minTextSize, 10);
        textSizeChangedRange = array.getLayoutDimension(R.styleable.AutoSizeTextView_textSizeChangedRange, (int) (1 * density + 0.5));
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        L.i(TAG, "onDraw: linecount = " + getLineCount() + " ; textsize = " + getTextSize() + " ; textSizeChanged = " + textSizeChangedRange + " ; minTextSize = " + minTextSize);
        if (getLineCount() > 1) {
            if (getTextSize() > minTextSize) {
                // Clamps the new size to the floor. For example, size 30 with step 3 and minimum
                // 28 gives 28, because 27 is not above 28.
                float smallerTextSize = getTextSize() - textSizeChangedRange > minTextSize ? getTextSize() - textSizeChangedRange : minTextSize;
                L.i(TAG, "smallerTextSize = " + smallerTextSize);
                // The size is set in pixels, so no density or font scaling is applied. The
                // call triggers a new layout and draw, which repeats the
                // shrink until the text fits on one line or reaches the minimum.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerTextSize);
            }
        }
        super.onDraw(canvas);
    }
}

/*
 * Arranges visible children in one left-to-right row, each placed at the top padding edge with its
 * own side margins. onMeasure gives the first child marked extra in its LayoutParams first claim
 * on the width. It then measures the other children in order with whatever width is left, so later
 * children can be squeezed to zero. onLayout places children in child order, whatever order they
 * were measured in.
 */
package com.calverex.smart.familylist.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.familylist.ui.R;

public class KeyViewHorizontalLayout extends ViewGroup {

    public KeyViewHorizontalLayout(Context context) {
        super(context);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new KeyViewHorizontalLayout.LayoutParams(p);
    }

    /**
     * nextX moves right by each child's left margin, width and right margin in turn. GONE children
     * take no space, and nothing stops children from passing the right padding.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int nextX = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // This cast needs every child to carry this class's LayoutParams.
            KeyViewHorizontalLayout.LayoutParams lp = (KeyViewHorizontalLayout.LayoutParams) child.getLayoutParams();
            nextX += lp.leftMargin;
            child.layout(nextX, getPaddingTop(), nextX + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            nextX += child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    /**
     * Every child is measured to exactly the parent's height, whatever its own height param says.
     * Width is handed out AT_MOST of the remaining space. For example, with 300 px available and
     * an extra child with 10 px of margins measuring 120, the next child with no margins gets at
     * most 170.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        View extraView = null;
        int extraViewWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            KeyViewHorizontalLayout.LayoutParams lp = (KeyViewHorizontalLayout.LayoutParams) child
                    .getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (lp.extra) {
                extraView = child;
                extraViewWidth += lp.leftMargin + lp.rightMargin;
                child.measure(MeasureSpec.makeMeasureSpec(parentWidth - extraViewWidth,
                        MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
                extraViewWidth += child.getMeasuredWidth();
                // Only the first visible child marked extra is measured first; any later extra
                // child is measured with the rest.
                break;
            }
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == extraView || child.getVisibility() == GONE) {
                continue;
            }
            KeyViewHorizontalLayout.LayoutParams lp = (KeyViewHorizontalLayout.LayoutParams) child
                    .getLayoutParams();
            extraViewWidth += lp.leftMargin + lp.rightMargin;
            child.measure(
                    MeasureSpec.makeMeasureSpec(parentWidth - extraViewWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
            extraViewWidth += child.getMeasuredWidth();
        }
        // With an exact width spec, the incoming specs are kept. Otherwise the width is the sum of
        // children, margins and horizontal padding, and the height spec is passed through.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(extraViewWidth + getPaddingLeft() + getPaddingRight(),
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    public KeyViewHorizontalLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public KeyViewHorizontalLayout.LayoutParams generateDefaultLayoutParams() {
        return new KeyViewHorizontalLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The extra flag is read only by the XML attribute constructor. The other constructors leave
     * it false, so params converted from another type are never extra.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        boolean extra = false;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ExtraLayout_Layout);
            extra = a.getBoolean(R.styleable.ExtraLayout_Layout_extra_view, false);

            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new KeyViewHorizontalLayout.LayoutParams(getContext(), attrs);
    }

    public KeyViewHorizontalLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}

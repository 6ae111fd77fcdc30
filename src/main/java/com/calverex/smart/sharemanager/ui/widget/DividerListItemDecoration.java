/*
 * Adds spacing between RecyclerView items and paints a rectangle into that spacing. getItemOffsets
 * reserves a gap of mDividerSize pixels, using the orientation it reads from the LayoutManager.
 * onDraw then fills matching rectangles, using the orientation fixed at construction or by
 * setOrientation. Three constructors use a transparent paint, so the divider shows as empty space.
 * The fourth resolves a color resource and takes the size in raw pixels.
 */
package com.calverex.smart.sharemanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.utils.DensityUtil;

public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels. The dp constructors convert through DensityUtil, the color
     * constructor takes the value unconverted, and the default is 1.
     */
    private int mDividerSize = 0;
    private int mOrientation;
    private Paint mPaint;

    public static final int HORIZONTAL_LIST = OrientationHelper.HORIZONTAL;

    public static final int VERTICAL_LIST = OrientationHelper.VERTICAL;

    /**
     * True when pos is the final index of size items, e.g. pos 4 with size 5.
     */
    private boolean isLastColum(int pos, int size) {
        if ((pos + 1) == size) {
            return true;
        }else {
            return false;
        }
    }

    public DividerListItemDecoration() {
        setOrientation(VERTICAL_LIST);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a transparent paint the drawn rect shows nothing, so the divider is just the gap
        // that getItemOffsets leaves.
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);

        mDividerSize = 1;
    }

    public DividerListItemDecoration(Context context, int orientation, int dividerDp) {
        setOrientation(orientation);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);

        mDividerSize = DensityUtil.dip2px(context, dividerDp);
    }

    public DividerListItemDecoration(Context context, int dividerDp) {

        setOrientation(VERTICAL_LIST);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);

        mDividerSize = DensityUtil.dip2px(context, dividerDp);
    }

    public DividerListItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        setOrientation(orientation);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id resolved through the context's resources, not an
        // ARGB value.
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);

        mDividerSize = dividerSize;
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation
     *         {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing follows mOrientation, whereas getItemOffsets reads the LayoutManager's
        // orientation, so the painted rect lines up with the gap only when the two agree.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The rect starts just below the child's bottom margin, e.g. a bottom of 200 with a
            // divider of 16 paints 200 to 216, the gap reserved by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom;
            // i counts attached children, not adapter positions, so the last visible child gets a
            // zero-height rect, even when it is not the last item.
            if (isLastColum(i, childCount)) {
                bottom = top + 0;
            }else {
                bottom = top + mDividerSize;
            }
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int right = child.getRight() + params.rightMargin;
            // The rect begins at the outer edge of each child's right margin and is drawn for
            // every child, the last included; nothing is painted in the leading gap before item 0.
            final int left = right;
            c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildAdapterPosition(view);
        // 1 equals VERTICAL_LIST, so layout managers that are not a LinearLayoutManager get
        // vertical spacing.
        int orientation = 1;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            orientation = manager.getOrientation();
        }
        if (orientation == HORIZONTAL_LIST) {
            // In a horizontal list, item 0 gets the gap on both sides, e.g. a size of 16 gives
            // left 16 and right 16, while later items get only right 16.
            if (pos == 0) {
                rect.set(mDividerSize, 0, mDividerSize, 0);
            } else {
                rect.set(0, 0, mDividerSize, 0);
            }
        } else {
            // Vertical lists reserve the gap below every item, the last one included.
            rect.set(0, 0, 0, mDividerSize);
        }
    }

}

/*
 * Draws a filled strip under each row of a list. getItemOffsets reserves size pixels below every
 * row, and onDraw paints that gap under the rows, inset by margin on both sides. The values come
 * from the Builder, which resolves dimension resources through its context when each method is
 * called.
 */
package com.calverex.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line of one colour and height under each row of a list. */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int margin;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        margin = builder.margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is reserved, so the strip lies between a row and the next one.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, that is, the rows currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For a row 1080 wide ending at y 200, with margin 16 and size 2, the strip covers
            // 16..1064 by 200..202.
            c.drawRect(child.getLeft() + margin, child.getBottom(), child.getRight() - margin, child.getBottom() + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * An ARGB int; left at 0 the strip is fully transparent.
         */
        private int color;
        /**
         * One pixel unless sizeResId is called.
         */
        private int size = 1;
        private int margin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        /** The line's inset from the row's left and right edges. */
        public Builder marginResId(int marginId) {
            margin = context.getResources().getDimensionPixelSize(marginId);
            return this;
        }

        /** The last row has its line too (every row has one here). */
        public Builder showLastDivider() {
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

/*
 * Unlike the library's wheel, which keeps spinning with inertia after a fling and then eases onto
 * the nearest item, this wheel moves only while the finger does. It also draws flat rows with no
 * curve.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * LoopView (the wheel picker library com.weigan:loopview, served by no registry here): a small working
 * replacement. It draws the items around the selected one (that one in the centre colour, between two
 * divider lines), a vertical drag moves the selection by one item a row height, and the listener is told
 * the index the wheel settles on when the finger lifts. The wheel loops unless {@link #setNotLoop()}.
 */
public class LoopView extends View {

    private static final int VISIBLE = 7;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private int initPosition;
    private int selectedItem;
    private float downY;
    private int downItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerPaint.setColor(0xFFAFAFAF);
        centerPaint.setColor(0xFF313131);
        dividerPaint.setColor(0xFFC5C5C5);
        setTextSize(16f);
    }

    public final void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selectedItem = clamp(initPosition);
        invalidate();
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public final void setNotLoop() {
        loop = false;
    }

    public final void setInitPosition(int initPosition) {
        this.initPosition = initPosition < 0 ? 0 : initPosition;
        selectedItem = clamp(this.initPosition);
        invalidate();
    }

    /** Moves the wheel to an item without telling the listener; an index outside the items is ignored. */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size() && position != selectedItem) {
            initPosition = position;
            selectedItem = position;
            invalidate();
        }
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    /** The text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0f) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            outerPaint.setTextSize(px);
            centerPaint.setTextSize(px);
            invalidate();
        }
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    private int clamp(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        if (loop) {
            return ((index % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight() * VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float top = (getHeight() - row) / 2f;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + row, getWidth(), top + row, dividerPaint);
        for (int offset = -VISIBLE / 2; offset <= VISIBLE / 2; offset++) {
            int index = selectedItem + offset;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            String text = items.get(clamp(index));
            Paint paint = offset == 0 ? centerPaint : outerPaint;
            float x = (getWidth() - paint.measureText(text)) / 2f;
            canvas.drawText(text, x, top + offset * row + (row + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = selectedItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The selection moves by the drag distance in whole rows, rounded, and clamp then
                // wraps it or stops it at the ends. For example, with a 32 px text size a row is
                // 64 px, so dragging up 100 px gives round(1.5625) = 2 items further down the
                // list.
                selectedItem = clamp(downItem + Math.round((downY - event.getY()) / rowHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                selectedItem = clamp(downItem + Math.round((downY - event.getY()) / rowHeight()));
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(selectedItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

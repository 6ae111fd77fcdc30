/*
 * Lays out a square 3x3 grid of node images and builds a matching hit box for each node. Drawl
 * uses these boxes to turn touches into digits. onMeasure derives cellSize as a third of the
 * width. onLayout builds the Point list and hands it to Drawl, then places each image inset by a
 * sixth of a cell on every side. Error and clear requests are forwarded to the Drawl that getDrawl
 * creates lazily. getDrawl must be called before setGestureCallBack, because drawl is null until
 * then.
 */
package com.calverex.smart.rnplugin.trctgesturelockviewmanager.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.rnplugin.trctgesturelockviewmanager.R;
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.model.Point;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup {

    private static final int MAX_CHILD_COUNT = 9;
    private static final int ITEM_WIDTH_DIVIDE = 3;
    private static final int ROW_COUNT = 3;
    private static final int BASE_NUM = 6;
    private static final int EXTRA_DIVIDE = BASE_NUM;
    private List<Point> mPoints = new ArrayList<Point>();

    private Drawl drawl;
    private int cellSize;

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        drawl.setGestureCallBack(gestureCallBack);
    }

    public void setInputError() {
        drawl.setError();
    }


    public void clearScreen() {
        drawl.clearScreen();
    }


    public ContentView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int x = 0; x < getChildCount(); x++) {
            // Children get the width spec for both dimensions, which keeps every child square.
            getChildAt(x).measure(widthMeasureSpec, widthMeasureSpec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width; // 正方形格式
        // With a width of 300, cellSize is 100 and the inset cellSize / 6 is 16.
        cellSize = getMeasuredWidth() / ITEM_WIDTH_DIVIDE;

        if (drawl != null)
            drawl.measure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(width, height);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Points are built on the first layout and rebuilt when the bounds change so hit boxes follow the grid.
        if (mPoints == null || mPoints.isEmpty()) {
            addChildes();
        } else if (changed) {
            mPoints.clear();
            addChildes();
        }
        // The same list object is passed each time, so Drawl sees the rebuilt boxes without a
        // second call.
        drawl.setPoints(mPoints);

        int childNum = 0;
        // Assumes exactly nine children, one per cell, in row-major order.
        for (int x = 0; x < ROW_COUNT; x++) {
            for (int y = 0; y < ITEM_WIDTH_DIVIDE; y++) {

                View child = getChildAt(childNum++);
                // For cellSize 100, the node in row 1, column 2 spans x 216..284 and y 116..184.
                child.layout(y * cellSize + cellSize / EXTRA_DIVIDE,
                        x * cellSize + cellSize / EXTRA_DIVIDE,
                        y * cellSize + cellSize - cellSize / EXTRA_DIVIDE,
                        x * cellSize + cellSize - cellSize / EXTRA_DIVIDE);
            }
        }
    }

    /**
     * Reuses existing images on a rebuild, so only the first pass adds views. Each box gets the
     * same inset bounds as its image, column range first and row range second. Its number x, from
     * 0 to 8, becomes the digit appended to the password.
     */
    private void addChildes() {
        for (int x = 0; x < MAX_CHILD_COUNT; x++) {
            ImageView image;
            if (x < getChildCount()) {
                image = (ImageView) getChildAt(x);
            } else {
                image = new ImageView(getContext());
                image.setBackgroundResource(R.drawable.personal_gesture_node_normal);
                addView(image);
            }
            // j is the row and i is the column; for example, x = 5 gives row 1, column 2.
            int j = x / ROW_COUNT, i = x % ITEM_WIDTH_DIVIDE;

            Point point = new Point(i * cellSize + cellSize / EXTRA_DIVIDE, i
                    * cellSize + cellSize - cellSize / EXTRA_DIVIDE, j
                    * cellSize + cellSize / EXTRA_DIVIDE, j * cellSize
                    + cellSize - cellSize / EXTRA_DIVIDE, image, x);
            mPoints.add(point);
        }
    }


    public Drawl getDrawl() {
        if (drawl == null) {
            drawl = new Drawl(getContext());
        }
        return drawl;
    }
}

/*
 * Holds one gesture-lock node: its pixel bounds for hit tests and its centre, the ImageView that
 * draws it and its number, with a highlight flag. Setting the flag also swaps the node's
 * background drawable, while the error state only changes the drawable.
 */
package com.calverex.smart.rnplugin.trctgesturelockviewmanager.model;

import android.widget.ImageView;

import com.calverex.smart.rnplugin.trctgesturelockviewmanager.R;

/** One node of the gesture lock: its hit box, its image and the number it adds to the password. */
public class Point {
    private final int leftX;
    private final int rightX;
    private final int topY;
    private final int bottomY;
    private final ImageView image;
    private final int num;
    private boolean highLighted;

    public Point(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        this.num = num;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    /**
     * Integer division drops the half pixel: bounds 10 and 25 give a centre of 17.
     */
    public int getCenterX() {
        return (leftX + rightX) / 2;
    }

    public int getCenterY() {
        return (topY + bottomY) / 2;
    }

    public int getNum() {
        return num;
    }

    public boolean isHighLighted() {
        return highLighted;
    }

    /**
     * Changes the flag and the drawable together, so highlight changes made here keep the two in
     * step.
     */
    public void setHighLighted(boolean highLighted) {
        this.highLighted = highLighted;
        image.setBackgroundResource(highLighted ? R.drawable.personal_gesture_node_selected_gray : R.drawable.personal_gesture_node_normal);
    }

    /**
     * Shows the error drawable without touching highLighted, so isHighLighted still returns the
     * earlier value.
     */
    public void setHighLightedError() {
        image.setBackgroundResource(R.drawable.personal_gesture_node_error);
    }
}

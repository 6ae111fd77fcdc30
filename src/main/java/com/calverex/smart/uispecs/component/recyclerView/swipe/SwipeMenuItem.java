/*
 * Holds one swipe-menu button's look for SwipeMenuRecyclerView, which turns it into a TextView;
 * every setter returns the item, so calls can be chained.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;

/** One item of a swipe menu: its text, colours and size in pixels (a height of MATCH_PARENT takes the row's). */
public class SwipeMenuItem {
    /**
     * Used only to resolve string ids in setText(int).
     */
    private final Context context;
    private int backgroundColor;
    private String text;
    private int textColor;
    /**
     * Pixel width; used as the button's layout width and added into the menu bar's total width.
     */
    private int width;
    /**
     * Pixels, or MATCH_PARENT, which SwipeMenuRecyclerView replaces with the row's current height.
     */
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        // The string is looked up now and stored as plain text.
        return setText(context.getString(resId));
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

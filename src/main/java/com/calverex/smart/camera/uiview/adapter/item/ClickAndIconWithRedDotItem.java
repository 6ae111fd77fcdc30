/*
 * Settings row that adds an icon resource, a red-dot flag, clickability and an arrow to the base
 * row. These values change only through the setters, because updateValues leaves them alone.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/** A row that opens something, with an icon and a red dot while there is something new behind it. */
public class ClickAndIconWithRedDotItem extends NormaItem {

    /**
     * Android resource id of the icon; 0 until the setter is called.
     */
    private int iconResId;
    private boolean showRedDot;
    private boolean clickable;
    private boolean showArrow;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * Always false: values passed in here change nothing on this row.
     */
    @Override
    public boolean updateValues(Object[] objs) {
        return false;
    }
}

package com.calverex.smart.camera.uiview.adapter.item;

/** A blank gap between groups of rows; its height in dp (0 keeps the layout's own). */
public class SpaceItem implements IDisplayableItem {
    private final int spaceHeight;

    public SpaceItem() {
        this(0);
    }

    public SpaceItem(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    public int getSpaceHeight() {
        return spaceHeight;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public boolean updateValues(Object[] objs) {
        return false;
    }
}

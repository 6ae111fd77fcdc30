package com.calverex.stencil.bean;

/** Where a menu row's divider runs; the last row of a group (not the last group) gets the middle one. */
public class BorderBean {
    public static final int TYPE_MIDDLE = 1;

    private final int type;

    private BorderBean(int type) {
        this.type = type;
    }

    /** The divider that ends a group of rows. */
    public static BorderBean middle() {
        return new BorderBean(TYPE_MIDDLE);
    }

    public int getType() {
        return type;
    }
}

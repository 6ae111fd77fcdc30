package com.calverex.stencil.base.activity;

/** How a page lays itself out on a tablet: a page hands its own adapter (getCustomPadStyleAdapter). */
public interface PadStyleAdapter {
    /** The page turned to portrait (true) or landscape. */
    void rotate(boolean portrait);
}

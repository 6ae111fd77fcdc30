package com.weigan.loopview;

/** LoopView (served by no registry here): told the index a wheel settles on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

package com.braderix.appcore.widget.helper;

/**
 * Empty outer class; the gesture and touch listeners are separate classes that reference it by
 * name.
 */
public class RecyclerMarginClickHelper {
}

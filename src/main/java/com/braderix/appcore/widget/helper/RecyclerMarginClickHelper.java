package com.braderix.appcore.widget.helper;

/**
 * Empty outer class; its gesture and touch listeners are the separate classes
 * {@link RecyclerMarginTapGestureListener} and {@link RecyclerMarginTouchListener}.
 */
public class RecyclerMarginClickHelper {
}

package com.calverex.smart.floatingx.listener;

import android.view.View;

import com.calverex.smart.floatingx.view.FxViewHolder;

/** Told when the floating view is made, put on and taken off the screen, and when its window shows or hides. */
public interface IFxViewLifecycle {

    default void attach(View view) {
    }

    default void detached(View view) {
    }

    /** @deprecated use {@link #initView(FxViewHolder)} */
    @Deprecated
    default void initView(View view) {
    }

    default void initView(FxViewHolder holder) {
    }

    default void windowsVisibility(int visibility) {
    }
}

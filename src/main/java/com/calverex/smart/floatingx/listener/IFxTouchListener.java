package com.calverex.smart.floatingx.listener;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.calverex.smart.floatingx.view.IFxInternalHelper;

/** Told of the touches on a floating view: down, each drag step (its new place), up. */
public interface IFxTouchListener {

    default void onDown() {
    }

    default void onDragIng(MotionEvent event, float x, float y) {
    }

    default void onUp() {
    }

    /** True takes the touch from the floating view's own handling. */
    default boolean onInterceptTouchEvent(MotionEvent event, @Nullable IFxInternalHelper fxHelper) {
        return false;
    }

    /** True when the listener handled the touch itself. */
    default boolean onTouch(MotionEvent event, @Nullable IFxInternalHelper fxHelper) {
        return false;
    }
}

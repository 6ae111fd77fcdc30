package com.calverex.smart.homepage.exposure.api;

import android.view.View;

import java.util.List;

/** The adapter positions (and their views) that came into view. */
public interface OnExposeCallback {
    void onExpose(List<Integer> positions, List<View> views);
}

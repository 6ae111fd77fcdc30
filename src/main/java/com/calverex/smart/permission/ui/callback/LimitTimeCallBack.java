package com.calverex.smart.permission.ui.callback;

/** Told whether the sheet is held back by its 48-hour limit. */
public interface LimitTimeCallBack {
    void ifHitTimeLimit(boolean hit);
}

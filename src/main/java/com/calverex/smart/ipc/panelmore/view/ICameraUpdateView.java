package com.calverex.smart.ipc.panelmore.view;

/** A settings page drawn from the camera's data points: drawn again (updateView), a message said, loading shown. */
public interface ICameraUpdateView extends ICameraLoadView {
    void updateView();

    void showToast(int resId);
}

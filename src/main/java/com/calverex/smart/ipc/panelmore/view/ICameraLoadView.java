package com.calverex.smart.ipc.panelmore.view;

/** A settings page that shows loading while a change is published. */
public interface ICameraLoadView {
    void showLoading();

    void hideLoading();
}

package com.calverex.smart.ipc.panelmore.model;

/** The camera's one detection rectangle (DP motion_area): read, moved, published. */
public interface IScreenNapShotModel extends IPanelMoreModel {
    String getDevId();

    void getScreenNapShot();

    void setScreenNapShot(int left, int top, int right, int bottom);

    void publishScreenNapshot();

    void cancelSnapshot();
}

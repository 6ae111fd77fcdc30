package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The battery page: its rows, and the low-power tip's dialog (the level to choose). */
public interface ICameraElectricView extends IBaseListView {
    void showLowPowerDialog();

    void hideLowPowerDialog();
}

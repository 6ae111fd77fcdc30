package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The indoor receiver's settings list as its presenter drives it; besides a list page's, the receiver's pairing steps. */
public interface ICameraReceiverSetView extends IBaseListView {

    void showConnectReceiverDialog();
}

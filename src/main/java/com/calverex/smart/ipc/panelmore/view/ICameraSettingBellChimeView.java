package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The doorbell's chime settings list as its presenter drives it: besides a list page's, the chime time's dialog. */
public interface ICameraSettingBellChimeView extends IBaseListView {

    void showChimeRuntimDialog();

    void hideChimeRuntimeDialog();
}

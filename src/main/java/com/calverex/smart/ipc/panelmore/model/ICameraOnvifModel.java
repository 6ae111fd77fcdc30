package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The ONVIF page's model: its rows, a row's operation, and ONVIF switched on (after a forced password change). */
public interface ICameraOnvifModel extends IPanelMoreModel {
    List<IDisplayableItem> getShowList();

    void onOperateClickItem(String id, ICameraFunc.OPERATE_TYPE type, boolean checked);

    void openOnVif();
}

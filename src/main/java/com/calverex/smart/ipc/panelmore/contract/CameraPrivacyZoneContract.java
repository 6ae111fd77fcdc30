package com.calverex.smart.ipc.panelmore.contract;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import java.util.List;

/** The privacy zone page: its switch and the row that opens the zone editor. */
public interface CameraPrivacyZoneContract {

    interface View extends IBaseListView {
    }

    interface Model extends IPanelMoreModel {
        List<IDisplayableItem<?>> getListShowData();

        void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

        String getDevId();
    }
}

package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.android.device.bean.ValueSchemaBean;

/** The recording's storage days page's model: whether the camera has it, its range, its value, a new value published. */
public interface ICameraRecordMaxDaysModel extends IPanelMoreModel {
    ValueSchemaBean getRecordMaxDaysConfig();

    int getRecordMaxDaysProgress();

    boolean isSupportRecordMaxDays();

    void setRecordMaxDaysProgress(int progress);
}

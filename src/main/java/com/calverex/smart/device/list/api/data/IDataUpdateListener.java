package com.calverex.smart.device.list.api.data;

/** Told when the list's items changed and the views should follow. */
public interface IDataUpdateListener {
    void onDataUpdate(IDeviceUIDataContainer dataContainer, boolean fromRequest);
}

package com.calverex.smart.device.list.api;

import com.calverex.smart.device.list.api.data.IDeviceMapper;

/** Told as a mapper turns the home's devices (or groups) into list items: before, per item, after. */
public interface OnDataMapperListener<T> {
    void onBeforeDataMap();

    void onDataMapping(IDeviceMapper<T> mapper, T data);

    void onDataMapped();
}

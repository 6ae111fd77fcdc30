package com.calverex.smart.device.list.api;

import com.calverex.smart.device.list.api.data.IDeviceMapper;

/** A data mapper listener that does nothing unless a subclass overrides a step. */
public class SimpleDataMapperListener<T> implements OnDataMapperListener<T> {
    @Override
    public void onBeforeDataMap() {
    }

    @Override
    public void onDataMapping(IDeviceMapper<T> mapper, T data) {
    }

    @Override
    public void onDataMapped() {
    }
}

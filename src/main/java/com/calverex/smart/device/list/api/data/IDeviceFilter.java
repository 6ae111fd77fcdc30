package com.calverex.smart.device.list.api.data;

import java.util.List;

/** Drops the items the list does not show. */
public interface IDeviceFilter<T> {
    List<T> filter(List<T> list);
}

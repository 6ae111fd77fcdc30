package com.calverex.smart.device.list.api.data;

/** A room provider that says whether the home has rooms at all. */
public interface IRoomDataProvider2 extends IRoomDataProvider {
    boolean isSupportRoom();
}

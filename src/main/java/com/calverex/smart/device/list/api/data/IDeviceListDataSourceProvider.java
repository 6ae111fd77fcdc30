package com.calverex.smart.device.list.api.data;

/** Hands out the cached source and the source that asks the cloud. */
public interface IDeviceListDataSourceProvider {
    IDeviceListDataSource provideCacheSource();

    IDeviceListDataSource provideDataRepo();
}

package com.zalnorel.osaio.smart.electrician.presenter;

/** Loads one device for the device information screen and keeps it current. */
public interface IDeviceInfoPresenter {
    void loadDevice(String devId);

    void watchDevice(String devId);

    void loadDeviceInfo(String devId);

    void release();
}

package com.calverex.smart.ipc.panelmore.model;

/** The gateway's sub-devices: listing them (answer 9000: arg1 0 and the list, else 1) and removing one (then 1200). */
public interface ICameraIPCGateWayModel {

    void getIPCGetWay();

    void removeDevice(String deviceId);

    void onDestroy();
}

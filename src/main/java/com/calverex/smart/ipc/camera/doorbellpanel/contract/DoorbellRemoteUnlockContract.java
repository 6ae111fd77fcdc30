package com.calverex.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.List;

/** The doorbell's remote unlock page: the locks bound to it, unbinding them. */
public interface DoorbellRemoteUnlockContract {

    interface IDoorbellRemoteUnlockView {
        void showBindList(List<DoorLockBean> doorLockBeanList);

        void showUnBindSuccess();
    }
}

package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;

import java.util.List;

/** The multi-camera page's presenter: its cameras, the home's rooms and the room shown. */
public interface IMultiPresenter {
    void onCreate();

    void onDestroy();

    List<RoomBean> getRoomList();

    void updateRoomBean(RoomBean roomBean);

    List<MultiCameraBean> getAllCameraList();

    List<MultiCameraBean> getCameraList();

    RoomBean getCurRoomBean();

    boolean isIPCGateWay();
}

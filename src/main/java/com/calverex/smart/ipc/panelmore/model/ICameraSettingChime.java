package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The doorbell's chime settings (camera_bell_settings): the chime type, the ring's pairing, tune, volume and chime
 * time, and the ring's removal. The handler is told 10001 (the list again), 10006 (a moved volume to publish), 10007
 * (the chime time to ask), 10008 (the chime time published) and the rows' page messages (1221, 1222, 1226, 10004).
 */
public interface ICameraSettingChime extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    String getDevId();

    /** A ring is bound to the doorbell (doorbell_ring_exist). */
    boolean isRing();

    void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean value);

    void onOpreateProgressChanged(String key, int progress);

    int getVolumeProgress();

    void controlRingVolume(int progress);

    void removeRing(DoorBellRingMode mode);

    void addRing();

    int getRuntimeValue();

    void setRuntimeValue(int runtime);
}

package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The device sound page: the speaker volume slider and the microphone sensitivity row. */
public interface ICameraVoiceVolumeAdjust extends IPanelMoreModel {
    String getDevId();

    List<IDisplayableItem> getListShowData();

    void onProgressChanged(String id, int progress);

    void onOperateClickItem(String id);
}

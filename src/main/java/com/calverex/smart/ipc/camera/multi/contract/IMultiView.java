package com.calverex.smart.ipc.camera.multi.contract;

import android.content.Intent;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;

import java.util.List;

/** The multi-camera page as its presenter sees it. */
public interface IMultiView {
    Intent getIntent();

    /** The cameras first loaded, and the one the page was opened for (null: none). */
    void onDataInit(List<MultiCameraBean> cameraList, MultiCameraBean startBean);

    /** The cameras of the room chosen. */
    void onDataChanged(List<MultiCameraBean> cameraList);
}

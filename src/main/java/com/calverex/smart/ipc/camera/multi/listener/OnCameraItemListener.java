package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;

/** Taps on a camera of the multi-camera grid. */
public interface OnCameraItemListener {
    /** Whether the grid takes taps now. */
    boolean isLayoutClickable();

    /** A double tap; index is the camera's place in the whole list. */
    void onDoubleClick(MultiCameraView view, int index);

    void onItemClick(MultiCameraView view);

    void onLongItemClick(MultiCameraBean bean);
}

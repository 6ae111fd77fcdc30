package com.calverex.smart.ipc.camera.multi.listener;

/**
 * The tool buttons of the multi-camera page: 2 record, 3 snapshot, 4 talk, 5 mute, 6 full screen, 7 settings.
 */
public interface OnMultiOperateListener {
    void onClick(int type);

    /** A touch on a button held down: action 1 down, 2 up or cancelled. */
    void onTouch(int type, int action);
}

package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.base.func.ICameraFunc;

/** A settings function with its place in configList.json's order (null when no config lists it). */
class CameraFuncHolder {

    final ICameraFunc func;
    final Integer index;

    CameraFuncHolder(ICameraFunc func, Integer index) {
        this.func = func;
        this.index = index;
    }
}

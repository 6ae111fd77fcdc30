package com.calverex.smart.camera.base.log;

import com.calverex.smart.camera.utils.L;

/** The camera kit's log of a step: its module, action and result on one line. */
public final class ThingCameraL {
    private ThingCameraL() {
    }

    public static void i(String tag, String module, String action, String result) {
        L.i(tag, module + " " + action + " " + result);
    }

    public static void i(String tag, String module, String action, String result, String detail) {
        L.i(tag, module + " " + action + " " + result + " " + detail);
    }
}

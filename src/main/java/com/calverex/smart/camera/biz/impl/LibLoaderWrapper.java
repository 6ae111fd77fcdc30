package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.toolkit.api.ILibLoader;
import com.calverex.smart.camera.utils.L;

/** Loads the camera modules' native libraries through the platform; a library that cannot load is logged. */
public class LibLoaderWrapper implements ILibLoader {
    @Override
    public void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable t) {
            L.e("LibLoaderWrapper", "cannot load " + libName, t);
        }
    }
}

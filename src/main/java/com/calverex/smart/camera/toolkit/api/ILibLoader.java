package com.calverex.smart.camera.toolkit.api;

/** Loads a native library of the camera modules by its name. */
public interface ILibLoader {
    void loadLibrary(String libName);
}

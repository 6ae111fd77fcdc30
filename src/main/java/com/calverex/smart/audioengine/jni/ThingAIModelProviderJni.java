/*
 * Static native entry points that pass one path or an array of paths to the native side for a
 * model kind chosen by the integer constants below.
 */
package com.calverex.smart.audioengine.jni;

import androidx.annotation.Keep;

@Keep
public class ThingAIModelProviderJni {
    public static final int MODEL_SILERO_VAD = 0;
    public static final int MODEL_DTLN = 1;
    public static final int MODEL_DEEPFILTER = 2;

    private ThingAIModelProviderJni() {}

    public static native void nativeSetModelPath(int modelType, String path);

    public static native void nativeSetModelPaths(int modelType, String[] paths);
}

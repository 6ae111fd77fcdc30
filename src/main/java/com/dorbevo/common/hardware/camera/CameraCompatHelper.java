/*
 * Switches a camera's flash between torch and off by reading its Parameters, changing the flash
 * mode and writing them back.
 */
package com.dorbevo.common.hardware.camera;

import android.hardware.Camera;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CameraCompatHelper {

    public static void setTorchEnabled(Camera camera, boolean enable) {
        // A null camera is ignored.
        if (camera == null) {
            return;
        }
        // Any exception from reading or writing the parameters is printed and swallowed, so
        // callers get no failure signal.
        try {
            Reference weakReference = new WeakReference<>(camera);
            if (weakReference.get() != null) {
                Camera.Parameters parameters = ((Camera) weakReference.get()).getParameters();
                if (enable) {
                    // getParameters returns a separate copy, so the change takes effect only once
                    // setParameters is called.
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    ((Camera) weakReference.get()).setParameters(parameters);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    ((Camera) weakReference.get()).setParameters(parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

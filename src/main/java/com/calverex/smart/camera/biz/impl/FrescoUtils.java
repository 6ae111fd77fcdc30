package com.calverex.smart.camera.biz.impl;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/** Fresco's image cache as the camera kit uses it. */
final class FrescoUtils {
    private FrescoUtils() {
    }

    /** Drops the cached images of a local file, so that the file is read again (when Fresco runs). */
    static void evictFromCache(String path) {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().evictFromCache(Uri.fromFile(new File(path)));
        }
    }
}

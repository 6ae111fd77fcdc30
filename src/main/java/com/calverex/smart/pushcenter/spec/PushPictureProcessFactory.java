/*
 * Chooses the IPushPictureProcess for a spec name. Each class named in a fixed list is loaded by
 * reflection, instantiated, and returned if its getType equals the spec. Otherwise a
 * PushPictureBaseProcess is returned, so the result is never null.
 */
package com.calverex.smart.pushcenter.spec;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;
import java.util.List;

public class PushPictureProcessFactory {
    public static final String TAG = "Push-PushPictureProcessFactory";

    /**
     * Fixed once in the constructor; the names are tried in list order.
     */
    private final List<String> processClzNames;

    public static class InnerPushPictureProcessFactory {
        private static final PushPictureProcessFactory mInstance = new PushPictureProcessFactory();

        private InnerPushPictureProcessFactory() {
        }
    }

    public static PushPictureProcessFactory getInstance(){
        return InnerPushPictureProcessFactory.mInstance;
    }

    private PushPictureProcessFactory() {
        processClzNames = Arrays.asList(
                "com.calverex.smart.camera.push.IPCPictureProcess"
        );
    }

    @NonNull
    public IPushPictureProcess getProcess(@Nullable String spec) {

    // A new instance is created on every call. A class that cannot be loaded, built or cast is
    // logged and skipped.
    for (String className : processClzNames) {
      try {
        IPushPictureProcess pictureProcess =
            (IPushPictureProcess) Class.forName(className).newInstance();

        if (!TextUtils.isEmpty(pictureProcess.getType())
            && pictureProcess.getType().equals(spec)) {
          L.i(TAG, "pictureProcess: " + className);
          return pictureProcess;
        }
      } catch (Exception e) {
        L.e(TAG, e.getMessage());
      }
    }

    // Reached for a null spec or when no listed processor matches.
    L.i(TAG, "pictureProcess: " + PushPictureBaseProcess.class.getSimpleName());
    return new PushPictureBaseProcess();
  }
}

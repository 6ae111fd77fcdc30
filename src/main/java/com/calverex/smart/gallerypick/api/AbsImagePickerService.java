package com.calverex.smart.gallerypick.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;

import java.util.HashMap;

/**
 * The picker module's service: takes a photo or a video with the camera, or picks one from the
 * phone's pictures, and answers through the callback. Looked up by this class's name.
 */
public abstract class AbsImagePickerService extends MicroService {

    public abstract void launchCamera(Activity activity, HashMap<String, Object> options, ImagePickerCallback callback);

    public abstract void launchImageLibrary(Activity activity, HashMap<String, Object> options, ImagePickerCallback callback);

    /** The page that launched a picker is gone: drop what was kept for it. */
    public abstract void onResDestroy(Activity activity);
}

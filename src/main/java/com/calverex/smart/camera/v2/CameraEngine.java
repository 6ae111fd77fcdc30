/*
 * Adapts the camera engine interface onto static native calls: every method other than
 * genMp4Thumbnail forwards its arguments to the same-named static method of
 * ThingCameraEngineNative and returns its result, so return codes and engine state live on the
 * native side. All of them except setNetworkListener first write a debug line through the SDK
 * manager's logger. genMp4Thumbnail is the only method done in Java, pulling a frame from an MP4
 * with Android's ThumbnailUtils and saving it as a JPEG. The class has no instance fields.
 */
package com.calverex.smart.camera.v2;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calverex.smart.camera.ThingCameraSDKManager;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.api.ThingCameraEngineInterface;
import com.calverex.smart.camera.api.ThingNetworkTypeInterface;
import com.calverex.smart.camera.nativeapi.ThingCameraEngineNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraEngine implements ThingCameraEngineInterface {

    public static ThingCameraEngineInterface instance;

    public CameraEngine() {
    }

    @Override
    public int deInitP2PModule() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "deInitP2PModule() called ");
        return ThingCameraEngineNative.deInitP2PModule();
    }

    @Override
    public int deInitialize() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "deInitialize() called ");
        return ThingCameraEngineNative.deInitialize();
    }

    /**
     * Writes one MINI_KIND frame of the video at mp4FilePath to thumbnailPath as a JPEG. It
     * returns nothing, so callers learn of failures only from the log or printed stack traces.
     */
    @Override
    public void genMp4Thumbnail(String mp4FilePath, String thumbnailPath) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "genMp4Thumbnail() called with: mp4FilePath = [" + mp4FilePath + "], thumbnailPath = [" + thumbnailPath + "]");
        // Either path being null ends the call silently, before any thumbnail work is done.
        if (mp4FilePath == null || thumbnailPath == null)
            return;
        // createVideoThumbnail returns null when no frame can be extracted, and in that case
        // nothing is written and no error is logged.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mp4FilePath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            File file = new File(thumbnailPath);
            // Directory and file creation is attempted only for a missing target that has a
            // parent. A bare file name skips this step and is opened relative to the process
            // working directory.
            if (!file.exists() && file.getParentFile() != null) {
                try {
                    boolean mkdirs = file.getParentFile().mkdirs();
                    boolean newFile = file.createNewFile();
                    // The error fires whenever either call returns false. For mkdirs that includes
                    // a parent directory that already existed, so this line can appear even when
                    // createNewFile succeeded.
                    if (!(mkdirs && newFile)) {
                        ThingCameraSDKManager.Builder().getILog().e("ThingCameraEngine", "genMp4Thumbnail mkdirs is " + mkdirs + ", createNewFile is " + newFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // FileOutputStream creates or truncates the file itself, so the write can still
                // succeed after createNewFile returned false, provided the directory exists.
                fileOutputStream = new FileOutputStream(file);
                // Quality 100 is the top of the 0 to 100 JPEG scale, trading file size for the
                // least compression loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run in finally so the stream is released on every path that
                // opened it. Close errors are only printed, like the open error above.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean getCurVideoSoftDecodeStatus() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "getCurVideoSoftDecodeStatus() called ");
        return ThingCameraEngineNative.getCurVideoSoftDecodeStatus();
    }

    @Override
    public boolean getSoftDecodeStatus() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "getSoftDecodeStatus() called ");
        return ThingCameraEngineNative.getSoftDecodeStatus();
    }

    @Override
    public String getVersion() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "getVersion() called ");
        return ThingCameraEngineNative.getVersion();
    }

    @Override
    public int initP2PModule(String arg) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "initP2PModule() called ");
        return ThingCameraEngineNative.initP2PModule(arg);
    }

    @Override
    public int initialize() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "initialize() called ");
        return ThingCameraEngineNative.initialize();
    }

    @Override
    public int setLogPath(String path) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setLogPath() called path=[]");
        return ThingCameraEngineNative.setLogPath(path);
    }

    @Override
    public int setNetWorkType(ThingCameraConstants.NetWorkType type) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setNetWorkType() called ");
        // The enum constant is passed to native code as its value(). A null type throws
        // NullPointerException before the native call is made.
        return ThingCameraEngineNative.setNetWorkType(type.value());
    }

    @Override
    public int setRemoteOnline(String arg) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setRemoteOnline() called ");
        return ThingCameraEngineNative.setRemoteOnline(arg);
    }

    @Override
    public void setSoftDecodeStatus(boolean status) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setSoftDecodeStatus() called ");
        ThingCameraEngineNative.setSoftDecodeStatus(status);
    }

    @Override
    public int setNetworkListener(ThingNetworkTypeInterface thingNetworkTypeInterface) {
        // Unlike the other methods there is no log line here; the listener goes straight to the
        // native layer.
        return ThingCameraEngineNative.setNetworkListener(thingNetworkTypeInterface);
    }
}

package com.calverex.smart.android.camera.sdk.api;

/** A camera's P2P configuration as the cloud gives it: its P2P id and type, and the raw JSON (with its "skill"). */
public interface ICameraConfigInfo {
    String getP2pId();

    int getP2PType();

    String getRawDataJsonStr();

    /** Whether the camera's picture is cut into areas of several lenses (skill "video_segmentation" of two or more). */
    boolean isSupportVideoSegmentation();

    com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo getCameraVideoSegmentationModel();
}

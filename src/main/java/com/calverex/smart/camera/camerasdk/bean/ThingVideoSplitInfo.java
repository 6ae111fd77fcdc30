package com.calverex.smart.camera.camerasdk.bean;

/** How a camera's picture is cut into its lenses' areas (its config's skill "video_segmentation"): the number of areas. */
public class ThingVideoSplitInfo {
    private final int count;

    public ThingVideoSplitInfo(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

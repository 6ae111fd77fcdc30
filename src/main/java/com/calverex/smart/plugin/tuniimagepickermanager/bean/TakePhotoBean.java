/*
 * Plain data holder for a photo request: an optional source label, optional guide info and three
 * boolean switches.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TakePhotoBean {
    @Nullable
    public String bizSource;
    @NonNull
    public boolean isShowScan;
    @Nullable
    public TakePhotoGuide guideInfo;
    @NonNull
    public boolean isLaunchGuideImg;
    @NonNull
    public boolean isLocalModel;
}

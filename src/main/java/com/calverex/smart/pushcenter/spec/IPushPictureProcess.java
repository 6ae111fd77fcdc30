package com.calverex.smart.pushcenter.spec;

import android.graphics.Bitmap;

import com.calverex.smart.pushcenter.bean.PushCenterBean;

/**
 * Fetches a push's pictures for its notification; PushPictureProcessFactory picks one by getType.
 */
public interface IPushPictureProcess {
    Bitmap fetchBigPicture(PushCenterBean pushCenterBean);

    Bitmap fetchLargeIcon(PushCenterBean pushCenterBean);

    String getType();
}

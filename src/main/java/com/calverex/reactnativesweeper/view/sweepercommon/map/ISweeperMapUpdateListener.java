package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

/** Told when the split model has drawn a new room bitmap. */
public interface ISweeperMapUpdateListener {

    void onMapUpdate(Bitmap bitmap, int width, int height);
}

package com.calverex.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

/** The single-rectangle detection area editor: its snapshot, its rectangle, closing. */
public interface IScreenNapShotView {
    void setNapShotView(int left, int top, int right, int bottom);

    void renderBitmap(Bitmap bitmap);

    void finish();
}
